/*
 * Holds one smart scene's details for output: id, name, creator, creation time, camera ids,
 * operation type and item models. It mirrors the create form but adds identity and audit fields
 * and has no device id.
 */
package com.zenrelix.ecbp.model.ecbpDeviceSmartScene;

import com.zenrelix.ecbp.model.ecbp_device_smart_scene.EcbpDeviceSmartSceneItemModel;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.List;

@Data
public class EcbpDeviceSmartSceneInfoVO {
    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("creatorUserId")
    private String creatorUserId;

    /**
     * The creation time is a String, so Jackson writes it out as given, with no date formatting of
     * its own.
     */
    @JsonProperty("creatorTime")
    private String creatorTime;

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
