/*
 * Represents one row of a smart scene listing. It has the detail object's fields plus an enabled
 * mark and a second creation-time string, and its items use the list-entry type instead of the
 * item model.
 */
package com.zenrelix.ecbp.model.ecbpDeviceSmartScene;

import com.zenrelix.ecbp.model.ecbp_device_smart_scene.EcbpDeviceSmartSceneItemListVO;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.List;

@Data
public class EcbpDeviceSmartSceneListVO {

    private String id;
    /**
     * 名称
     */
    @JsonProperty("name")
    private String name;
    /**
     * 创建人ID
     */
    @JsonProperty("creatorUserId")
    private String creatorUserId;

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
     * 创建时间
     */
    @JsonProperty("creatorTime")
    private String creatorTime;
    /**
     * Like enabledMark below, this field has no annotation, so it is serialized under its own
     * field name.
     */
    private String creatorTimeStr;

    private String enabledMark;
    /**
     * 操作项
     */
    @JsonProperty("ecbp_device_smart_scene_item")
    private List<EcbpDeviceSmartSceneItemListVO> ecbp_device_smart_scene_item;
}
