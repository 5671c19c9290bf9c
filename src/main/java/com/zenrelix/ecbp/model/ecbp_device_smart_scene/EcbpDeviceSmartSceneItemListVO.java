/*
 * Holds one channel ID and camera ID pair as a JSON view object, both kept as Strings, with
 * Lombok-generated accessors.
 */
package com.zenrelix.ecbp.model.ecbp_device_smart_scene;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class EcbpDeviceSmartSceneItemListVO {

    /**
     * 通道ID
     */
    @JsonProperty("channelId")
    private String channelId;

    /**
     * 摄像头ID
     */
    @JsonProperty("cameraId")
    private String cameraId;


}
