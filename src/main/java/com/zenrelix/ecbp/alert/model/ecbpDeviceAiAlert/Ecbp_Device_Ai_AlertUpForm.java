/*
 * Holds a JSON-bound alert form: plain values kept as strings, plus nested models for the linked
 * AI, camera and device records.
 */
package com.zenrelix.ecbp.alert.model.ecbpDeviceAiAlert;

import com.zenrelix.ecbp.alert.model.ecbp_device_ai_alert.Ecbp_DeviceModel;
import com.zenrelix.ecbp.alert.model.ecbp_device_ai_alert.Ecbp_Device_AiModel;
import com.zenrelix.ecbp.alert.model.ecbp_device_ai_alert.Ecbp_Device_CameraModel;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.List;
import java.util.Map;

@Data
public class Ecbp_Device_Ai_AlertUpForm {
    
    private String id;
    @JsonProperty("status")
    private String status;
    private Map<String, List<String>> candidateList;
    @JsonProperty("creatorTime")
    private String creatorTime;
    @JsonProperty("enabledMark")
    private String enabledMark;
    @JsonProperty("files")
    private String files;
    @JsonProperty("description")
    private String description;
    /**
     * The explicit names pin these JSON keys to their underscore form, whatever name the Lombok
     * getter produces.
     */
    @JsonProperty("ecbp_device_ai")
    private Ecbp_Device_AiModel ecbp_device_ai;
    @JsonProperty("ecbp_device_camera")
    private Ecbp_Device_CameraModel ecbp_device_camera;

    @JsonProperty("ecbp_device")
    private Ecbp_DeviceModel ecbp_device;
}
