package com.zenrelix.ecbp.model.ecbpDeviceCamera;

import com.zenrelix.common.base.Pagination;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * 摄像头查询/提交模型
 */
@Data
public class EcbpDeviceCameraModel extends Pagination {
    /**
     * 主键
     */
    @JsonProperty("id")
    private String id;
    /**
     * 摄像头名称
     */
    @JsonProperty("cameraName")
    private String cameraName;
    /**
     * 分组id
     */
    @JsonProperty("groupId")
    private String groupId;
    /**
     * 分组名称
     */
    @JsonProperty("groupName")
    private String groupName;
    /**
     * 设备id
     */
    @JsonProperty("deviceId")
    private String deviceId;
    /**
     * 通道id
     */
    @JsonProperty("channelId")
    private String channelId;
    /**
     * 所属设备
     */
    @JsonProperty("deviceIds")
    private String deviceIds;
    /**
     * 协议
     */
    @JsonProperty("protocal")
    private String protocal;
    /**
     * 在线状态
     */
    @JsonProperty("enabledMark")
    private Integer enabledMark;
}
