/*
 * Holds the details of one device alert event for JSON output. Lombok @Data generates its
 * accessors, and Jackson writes each field under its @JsonProperty name. The device, channel and
 * AI-recognition models are nested whole rather than referenced by id.
 */
package com.zenrelix.ecbp.alert.model.ecbpDeviceAiAlert;

import com.zenrelix.ecbp.alert.model.ecbp_device_ai_alert.Ecbp_DeviceModel;
import com.zenrelix.ecbp.alert.model.ecbp_device_ai_alert.Ecbp_Device_AiModel;
import com.zenrelix.ecbp.alert.model.ecbp_device_ai_alert.Ecbp_Device_CameraModel;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.Date;

/**
 * 
 * 设备告警事件详情
 *
 */
@Data
public class Ecbp_Device_Ai_AlertInfoVO {
    @JsonProperty("id")
    private String id;

    /**
     * Jackson writes this Date as text in UTC+8 rather than in the server's zone, so an instant at
     * midnight UTC comes out with the time 08:00:00. Reading JSON back uses the same pattern and
     * zone.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone="GMT+8")
    @JsonProperty("creatorTime")
    private Date creatorTime;

    @JsonProperty("enabledMark")
    private String enabledMark;

    @JsonProperty("files")
    private String files;

    @JsonProperty("description")
    private String description;

    /**
     * 设备AI识别配置
     */
    @JsonProperty("ecbp_device_ai")
    private Ecbp_Device_AiModel ecbp_device_ai;

    /**
     * ECBP_设备通道配置
     */
    @JsonProperty("ecbp_device_camera")
    private Ecbp_Device_CameraModel ecbp_device_camera;

    /**
     * ECBP_设备信息
     */
    @JsonProperty("ecbp_device")
    private Ecbp_DeviceModel ecbp_device;

}
