/*
 * Holds a single device name, exchanged as JSON key deviceName.
 */
package com.zenrelix.ecbp.alert.model.ecbp_device_ai_alert;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class Ecbp_DeviceModel {
    /**
     * 所属设备
     */
    @JsonProperty("deviceName")
    private String deviceName;
}
