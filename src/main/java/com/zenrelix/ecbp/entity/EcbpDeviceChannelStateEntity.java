package com.zenrelix.ecbp.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Data;

import java.util.Date;

/**
 * 设备通道状态
 */
@Data
@TableName(value = "ECBP_DEVICE_CHANNEL_STATE",autoResultMap = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EcbpDeviceChannelStateEntity {
    /**
     * 主键
     */
    @TableId("ID")
    private String id;

    /**
     * 设备ID
     */
    @TableField("DEVICE_ID")
    private String deviceId;

    /**
     * 通道号
     */
    @TableField("CHANNEL_ID")
    private String channelId;

    /**
     * 摄像头ID
     */
    @TableField("CAMERA_ID")
    private String cameraId;

    /**
     * AIID
     */
    @TableField("AI_ID")
    private String aiId;

    /**
     * 数据上报状态
     */
    @TableField("DATA_STATE")
    private Integer dataState;

    /**
     * 有效标志
     */
    @TableField("ENABLED_MARK")
    private String enabledMark;

    /**
     * 备注
     */
    @TableField("DESCRIPTION")
    private String description;

    /**
     * 创建者主键
     */
    @TableField(value = "CREATOR_USER_ID", fill = FieldFill.INSERT)
    private String creatorUserId;

    /**
     * 创建时间
     */
    @TableField(value = "CREATOR_TIME", fill = FieldFill.INSERT)
    private Date creatorTime;

    /**
     * 修改者主键
     */
    @TableField(value = "LAST_MODIFY_USER_ID",fill = FieldFill.INSERT_UPDATE)
    private String lastModifyUserId;

    /**
     * 修改时间
     */
    @TableField(value = "LAST_MODIFY_TIME",fill = FieldFill.INSERT_UPDATE)
    private Date lastModifyTime;
}
