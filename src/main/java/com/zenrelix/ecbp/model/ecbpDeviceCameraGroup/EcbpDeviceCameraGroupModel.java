/*
 * Request body for a camera group: name, parent, owning device ids, status and description.
 * Extending Pagination adds the paging fields, so the same model also serves list queries.
 */
package com.zenrelix.ecbp.model.ecbpDeviceCameraGroup;

import com.zenrelix.common.base.Pagination;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * 摄像头分组提交模型
 */
@Data
public class EcbpDeviceCameraGroupModel extends Pagination {
    /**
     * 主键
     */
    @JsonProperty("id")
    private String id;
    /**
     * 分组名称
     */
    @JsonProperty("groupName")
    private String groupName;
    /**
     * 上级分组id
     */
    @JsonProperty("parentId")
    private String parentId;
    /**
     * 所属设备
     */
    @JsonProperty("deviceIds")
    private String deviceIds;
    /**
     * 设备id
     */
    @JsonProperty("deviceId")
    private String deviceId;
    /**
     * 启用状态
     */
    @JsonProperty("enabledMark")
    private Integer enabledMark;
    /**
     * 描述
     */
    @JsonProperty("description")
    private String description;
    /**
     * The JSON key is fixed by the annotation, so renaming the field alone does not change what
     * clients must send.
     */
    @JsonProperty("lodGroupName")
    private String lodGroupName;
    @JsonProperty("newGroupName")
    private String newGroupName;
}
