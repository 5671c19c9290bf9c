/*
 * Holds the filters for looking up force settings by device, channel and camera. Extending
 * Pagination lets the same object also carry the paging fields that class defines.
 */
package com.zenrelix.ecbp.model.ecbpDeviceCmdForce;

import com.zenrelix.common.base.Pagination;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * The audit times are plain strings here, so binding a request does no date parsing or time-zone
 * conversion on them.
 */
@Data
public class EcbpDeviceCmdForceModel extends Pagination{
    /**
     * id
     */
    private String id;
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
     * 摄像头序列号
     */
    @JsonProperty("cameraId")
    private String cameraId;
    /**
     * 创建用户
     */
    @JsonProperty("creatorUserId")
    private String creatorUserId;
    /**
     * 创建时间
     */
    @JsonProperty("creatorTime")
    private String creatorTime;
    /**
     * 修改用户
     */
    @JsonProperty("lastModifyUserId")
    private String lastModifyUserId;
    /**
     * 修改时间
     */
    @JsonProperty("lastModifyTime")
    private String lastModifyTime;
}
