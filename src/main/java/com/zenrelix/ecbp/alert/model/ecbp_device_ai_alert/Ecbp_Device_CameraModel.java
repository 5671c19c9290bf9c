/*
 * Holds a cameraName string, which Jackson maps to the JSON key cameraName.
 */
package com.zenrelix.ecbp.alert.model.ecbp_device_ai_alert;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class Ecbp_Device_CameraModel {
    @JsonProperty("cameraName")
    private String cameraName;
}
