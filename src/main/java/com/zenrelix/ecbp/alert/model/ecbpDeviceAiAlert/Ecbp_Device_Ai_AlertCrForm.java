/*
 * Carries the JSON body for creating an alert through the workflow, extending FlowTaskRequest with
 * the alert's own fields plus nested AI device, camera and main device models under snake_case
 * keys. Creation time and the enabled flag arrive as strings, unlike the entity's Date and
 * Integer, so they cannot be copied across by type unchanged.
 */
package com.zenrelix.ecbp.alert.model.ecbpDeviceAiAlert;

import com.zenrelix.ecbp.alert.model.ecbp_device_ai_alert.Ecbp_DeviceModel;
import com.zenrelix.ecbp.alert.model.ecbp_device_ai_alert.Ecbp_Device_AiModel;
import com.zenrelix.ecbp.alert.model.ecbp_device_ai_alert.Ecbp_Device_CameraModel;
import com.zenrelix.workflow.engine.model.flowtask.FlowTaskRequest;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.List;
import java.util.Map;

/**
 * candidateList has no JsonProperty, so Jackson binds it under its getter-derived name.
 */
@Data
public class Ecbp_Device_Ai_AlertCrForm extends FlowTaskRequest {

    /**
     * 经办权限
     */
    private Map<String, List<String>> candidateList;

    /**
     *创建时间
     */
    @JsonProperty("creatorTime")
    private String creatorTime;

    /**
     *有效
     */
    @JsonProperty("enabledMark")
    private String enabledMark;

    /**
     *附件
     */
    @JsonProperty("files")
    private String files;

    /**
     *备注
     */
    @JsonProperty("description")
    private String description;

    /**
     *ai设备
     */
    @JsonProperty("ecbp_device_ai")
    private Ecbp_Device_AiModel ecbp_device_ai;

    /**
     *摄像头
     */
    @JsonProperty("ecbp_device_camera")
    private Ecbp_Device_CameraModel ecbp_device_camera;

    /**
     *主设备
     */
    @JsonProperty("ecbp_device")
    private Ecbp_DeviceModel ecbp_device;

}
