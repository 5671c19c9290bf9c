/*
 * Holds device-business fields for requests, with paging fields inherited from Pagination and
 * accessors generated by Lombok's @Data.
 */
package com.zenrelix.ecbp.model.ecbpDeviceBusiness;

import com.zenrelix.common.base.Pagination;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class EcbpDeviceBusinessModel extends Pagination {

    private String id;

    @JsonProperty("deviceId")
    private String deviceId;

    @JsonProperty("businessId")
    private String businessId;

    @JsonProperty("businessName")
    private String businessName;

    @JsonProperty("enabledMark")
    private Integer enabledMark;

    @JsonProperty("description")
    private String description;

    @JsonProperty("creatorUserId")
    private String creatorUserId;

    /**
     * Kept as a String, so Jackson neither parses nor formats it as a date.
     */
    @JsonProperty("creatorTime")
    private String creatorTime;

    @JsonProperty("lastModifyUserId")
    private String lastModifyUserId;

    @JsonProperty("lastModifyTime")
    private String lastModifyTime;
}
