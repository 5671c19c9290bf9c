package com.zenrelix.ecbp.model.ecbpDeviceCameraGroup;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.List;

/**
 * 摄像头分组树节点
 */
@Data
public class EcbpDeviceCameraGroupInfoVo {
    /**
     * 主键
     */
    @JsonProperty("id")
    private String id;
    /**
     * 上级分组id
     */
    @JsonProperty("parentId")
    private String parentId;
    /**
     * 分组名称
     */
    @JsonProperty("groupName")
    private String groupName;
    /**
     * 上级分组名称
     */
    @JsonProperty("parentName")
    private String parentName;
    /**
     * 所属设备
     */
    @JsonProperty("deviceIds")
    private String deviceIds;
    /**
     * 节点名称
     */
    @JsonProperty("cameraName")
    private String cameraName;
    /**
     * 下级分组和摄像头
     */
    @JsonProperty("children")
    private List<Object> children;
}
