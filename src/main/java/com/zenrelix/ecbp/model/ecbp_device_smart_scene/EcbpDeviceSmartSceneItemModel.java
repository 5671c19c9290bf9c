/*
 * Carries a channel ID and camera ID, both Strings, under the same JSON names and Lombok @Data
 * accessors as the list view object.
 */
package com.zenrelix.ecbp.model.ecbp_device_smart_scene;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class EcbpDeviceSmartSceneItemModel {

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
