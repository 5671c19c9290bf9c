/*
 * Carries a device AI alert record as a Lombok bean whose JSON keys match its field names. Every
 * value, including timestamps, is a String. Through Pagination it also holds the paging inputs for
 * list queries.
 */
package com.zenrelix.ecbp.model.ecbpDeviceAiAlert;

import com.zenrelix.common.base.Pagination;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class EcbpDeviceAiAlertModel extends Pagination {
    private String id;

    @JsonProperty("aiId")
    private String aiId;

    @JsonProperty("deviceId")
    private String deviceId;

    @JsonProperty("cameraId")
    private String cameraId;

    @JsonProperty("channelId")
    private String channelId;

    @JsonProperty("alertCode")
    private String alertCode;

    @JsonProperty("alertLevel")
    private String alertLevel;

    @JsonProperty("files")
    private String files;

    @JsonProperty("enabledMark")
    private String enabledMark;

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
