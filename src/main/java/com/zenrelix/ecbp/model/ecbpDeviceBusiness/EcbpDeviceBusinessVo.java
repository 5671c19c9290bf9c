/*
 * Holds one link between a device and a business as plain fields, which Jackson reads and writes
 * under matching JSON keys, while Lombok's @Data generates the accessors.
 */
package com.zenrelix.ecbp.model.ecbpDeviceBusiness;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class EcbpDeviceBusinessVo {
    /**
     * Even without an annotation, the JSON key is still "id", taken from the generated getter's
     * name.
     */
    private String id;
    @JsonProperty("deviceId")
    private String deviceId;
    @JsonProperty("businessId")
    private String businessId;
    @JsonProperty("businessName")
    private String businessName;
    @JsonProperty("enabledMark")
    private Integer enabledMark;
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
