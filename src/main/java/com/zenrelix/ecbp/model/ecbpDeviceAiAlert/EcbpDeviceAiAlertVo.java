/*
 * Carries one device alert record as a JSON view object: Jackson maps each field to a property of
 * the same name, and Lombok's @Data generates accessors, equals, hashCode and toString.
 */
package com.zenrelix.ecbp.model.ecbpDeviceAiAlert;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.Date;

@Data
public class EcbpDeviceAiAlertVo {
    @JsonProperty("id")
    private String id;

    @JsonProperty("deviceId")
    private String deviceId;

    @JsonProperty("channelId")
    private String channelId;

    @JsonProperty("aiId")
    private String aiId;

    @JsonProperty("cameraId")
    private String cameraId;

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

    /**
     * Read and written as yyyy-MM-dd HH:mm:ss text in GMT+8 instead of Jackson's default epoch
     * number, unlike lastModifyTime, which is a plain String.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    @JsonProperty("creatorTime")
    private Date creatorTime;

    @JsonProperty("lastModifyUserId")
    private String lastModifyUserId;

    @JsonProperty("lastModifyTime")
    private String lastModifyTime;

    private String aiName;
    private String deviceName;
    private String channelName;
    private String cameraName;

}
