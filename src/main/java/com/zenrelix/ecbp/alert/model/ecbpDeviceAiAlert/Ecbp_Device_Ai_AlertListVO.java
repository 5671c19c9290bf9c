/*
 * Holds one row of the alert event list for JSON output. Unlike the detail view, it carries the
 * raw deviceId, aiId and cameraId beside list-level nested models, plus a flow state.
 */
package com.zenrelix.ecbp.alert.model.ecbpDeviceAiAlert;

import com.zenrelix.ecbp.alert.model.ecbp_device_ai_alert.Ecbp_DeviceListVO;
import com.zenrelix.ecbp.alert.model.ecbp_device_ai_alert.Ecbp_Device_AiListVO;
import com.zenrelix.ecbp.alert.model.ecbp_device_ai_alert.Ecbp_Device_CameraListVO;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.Date;

/**
 * 告警事件
 *
 */
@Data
public class Ecbp_Device_Ai_AlertListVO {
    private String id;

    /**
     * Formatted like the detail view's creatorTime, as yyyy-MM-dd HH:mm:ss in UTC+8.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone="GMT+8")
    @JsonProperty("creatorTime")
    private Date creatorTime;

    @JsonProperty("enabledMark")
    private String enabledMark;

    @JsonProperty("files")
    private String files;

    /**
     * Plain key of the device. The ecbp_device field below holds that device's listed details.
     */
    @JsonProperty("deviceId")
    private String deviceId;

    @JsonProperty("aiId")
    private String aiId;

    @JsonProperty("cameraId")
    private String cameraId;

    @JsonProperty("description")
    private String description;

    /**
     * 设备AI识别配置
     */
    @JsonProperty("ecbp_device_ai")
    private Ecbp_Device_AiListVO ecbp_device_ai;

    /**
     * ECBP_设备通道配置
     */
    @JsonProperty("ecbp_device_camera")
    private Ecbp_Device_CameraListVO ecbp_device_camera;

    /**
     * ECBP_设备信息
     */
    @JsonProperty("ecbp_device")
    private Ecbp_DeviceListVO ecbp_device;

    /**
     * 流程状态
     */
    @JsonProperty("flowState")
    private Integer flowState;

}
