/*
 * Maps one row of ECBP_DEVICE_CMD_FORCE to a MyBatis-Plus entity that is also serialized to JSON
 * without null fields. Each row links a device id to a channel id and a camera id, plus audit
 * columns.
 */
package com.zenrelix.ecbp.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Data;

import java.util.Date;

/**
 * Only the four audit fields carry fill strategies. The creator pair is filled on insert alone,
 * while the last-modify pair is filled on both insert and update. A new row can therefore get both
 * pairs, and later updates touch only the last-modify pair.
 */
@Data
@TableName(value = "ECBP_DEVICE_CMD_FORCE", autoResultMap = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EcbpDeviceCmdForceEntity {
    /**
     * 主键
     */
    @TableId(value = "ID")
    private String id;
    /**
     * 设备id
     */
    @TableField(value = "DEVICE_ID")
    private String deviceId;
    /**
     * 通道id
     */
    @TableField(value = "CHANNEL_ID")
    private String channelId;
    /**
     * 摄像头id
     */
    @TableField(value = "CAMERA_ID")
    private String cameraId;

    /**
     * 创建用户
     */
    @TableField(value = "CREATOR_USER_ID", fill = FieldFill.INSERT)
    private String creatorUserId;
    /**
     * 创建时间
     */
    @TableField(value = "CREATOR_TIME", fill = FieldFill.INSERT)
    private Date creatorTime;
    /**
     * 修改用户
     */
    @TableField(value = "LAST_MODIFY_USER_ID", fill = FieldFill.INSERT_UPDATE)
    private String lastModifyUserId;
    /**
     * 修改时间
     */
    @TableField(value = "LAST_MODIFY_TIME", fill = FieldFill.INSERT_UPDATE)
    private Date lastModifyTime;

}
