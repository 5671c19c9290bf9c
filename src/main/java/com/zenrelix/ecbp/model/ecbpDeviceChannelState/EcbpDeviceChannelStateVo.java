/*
 * Holds one device channel state row for JSON output. Lombok's @Data generates its accessors,
 * equals, hashCode and toString, and Jackson writes each annotated field under its @JsonProperty
 * name. creatorTime is formatted as yyyy-MM-dd HH:mm:ss in GMT+8, while lastModifyTime is a String
 * that is passed through unchanged.
 */
package com.zenrelix.ecbp.model.ecbpDeviceChannelState;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.Date;

@Data
public class EcbpDeviceChannelStateVo {

    /**
     * 主键
     */
    @JsonProperty("id")
    private String id;
    /**
     * 设备
     */
    @JsonProperty("deviceId")
    private String deviceId;
    /**
     * 通道
     */
    @JsonProperty("channelId")
    private String channelId;
    /**
     * 相机
     */
    @JsonProperty("cameraId")
    private String cameraId;
    /**
     * AI执行器
     */
    @JsonProperty("aiId")
    private String aiId;
    /**
     * 状态参数
     */
    @JsonProperty("dataState")
    private String dataState;
    /**
     * 有效标志
     */
    @JsonProperty("enabledMark")
    private String enabledMark;
    /**
     * 备注
     */
    @JsonProperty("description")
    private String description;
    /**
     * 创建用户
     */
    @JsonProperty("creatorUserId")
    private String creatorUserId;
    /**
     * 创建时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @JsonProperty("creatorTime")
    private Date creatorTime;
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

    private String aiName;
    private String cameraName;
    private String deviceName;
    private String channelName;
    private String files;
}
