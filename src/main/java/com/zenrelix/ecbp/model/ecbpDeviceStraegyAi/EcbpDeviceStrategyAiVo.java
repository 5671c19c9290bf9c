/*
 * Carries the same JSON fields as EcbpDeviceStrategyAiModel but without the inherited paging
 * settings, so output built from it holds only the record's own values.
 */
package com.zenrelix.ecbp.model.ecbpDeviceStraegyAi;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class EcbpDeviceStrategyAiVo {
    @JsonProperty("id")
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

    /**
     * A boxed Integer, so an unset value stays null rather than 0 and is written as JSON null.
     */
    @JsonProperty("enabledMark")
    private Integer enabledMark;

    @JsonProperty("description")
    private String description;

    @JsonProperty("creatorUserId")
    private String creatorUserId;

    /**
     * Times are plain strings, so Jackson passes them through with no date parsing or formatting.
     */
    @JsonProperty("creatorTime")
    private String creatorTime;

    @JsonProperty("lastModifyUserId")
    private String lastModifyUserId;

    @JsonProperty("lastModifyTime")
    private String lastModifyTime;

}
