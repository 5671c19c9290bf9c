/*
 * Holds a strategy-to-AI record's fields plus the paging settings inherited from Pagination, so
 * one object can carry both a query's filters and its page request. Lombok @Data generates the
 * accessors, equals, hashCode and toString.
 */
package com.zenrelix.ecbp.model.ecbpDeviceStraegyAi;

import com.zenrelix.common.base.Pagination;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class EcbpDeviceStrategyAiModel extends Pagination {
    private String id;

    @JsonProperty("strategyId")
    private String strategyId;

    @JsonProperty("aiId")
    private String aiId;

    @JsonProperty("aiName")
    private String aiName;

    @JsonProperty("businessId")
    private String businessId;

    @JsonProperty("duration")
    private String duration;

    @JsonProperty("enabledMark")
    private Integer enabledMark;

    @JsonProperty("description")
    private String description;

    @JsonProperty("creatorUserId")
    private String creatorUserId;

    @JsonProperty("creatorTime")
    private String creatorTime;

    @JsonProperty("lastModifyUserId")
    private String lastModifyUserId;

    @JsonProperty("lastModifyTime")
    private String lastModifyTime;

}
