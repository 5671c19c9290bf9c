/*
 * Holds a single camera name, which Jackson reads and writes under the JSON key cameraName.
 */
package com.zenrelix.ecbp.alert.model.ecbp_device_ai_alert;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class Ecbp_Device_CameraListVO {
    /**
     * 所属摄像头
     */
    @JsonProperty("cameraName")
    private String cameraName;
}
