/*
 * Update form for a smart scene, with its name, device, camera ids as one string, operate type and
 * item list.
 */
package com.zenrelix.ecbp.model.ecbpDeviceSmartScene;

import com.zenrelix.ecbp.model.ecbp_device_smart_scene.EcbpDeviceSmartSceneItemModel;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.List;

/**
 * Lombok derives accessors from the snake_case field, for example getEcbp_device_smart_scene_item.
 */
@Data
public class EcbpDeviceSmartSceneUpForm {

    /**
     * 名称
     */
    @JsonProperty("name")
    private String name;

    /**
     * 设备id
     */
    @JsonProperty("deviceId")
    private String deviceId;

    /**
     * 摄像头
     */
    @JsonProperty("cameraIds")
    private String cameraIds;

    /**
     * 操作类型
     */
    @JsonProperty("operateType")
    private String operateType;

    /**
     * 操作项
     */
    @JsonProperty("ecbp_device_smart_scene_item")
    private List<EcbpDeviceSmartSceneItemModel> ecbp_device_smart_scene_item;
}
