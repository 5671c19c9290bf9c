/*
 * Holds a single analysis name, which Jackson reads and writes under the JSON key aiName.
 */
package com.zenrelix.ecbp.alert.model.ecbp_device_ai_alert;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class Ecbp_Device_AiListVO {

    /**
     * 所属智能分析
     */
    @JsonProperty("aiName")
    private String aiName;
}
