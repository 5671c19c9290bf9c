/*
 * Display record for one camera: identity, group, owning device ids, protocol and status, plus the
 * device and channel it belongs to.
 */
package com.zenrelix.ecbp.model.ecbpDeviceCamera;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * 摄像头信息
 */
@Data
public class EcbpDeviceCameraVo {
    /**
     * 主键
     */
    @JsonProperty("id")
    private String id;
    /**
     * 摄像头id
     */
    @JsonProperty("cameraId")
    private String cameraId;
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
    private String enabledMarkStr;
    /**
     * 设备id
     */
    @JsonProperty("deviceId")
    private String deviceId;
    /**
     * 设备名称
     */
    @JsonProperty("deviceName")
    private String deviceName;
    /**
     * 通道id
     */
    @JsonProperty("channelId")
    private String channelId;
    /**
     * 通道名称
     */
    @JsonProperty("channelName")
    private String channelName;
}
