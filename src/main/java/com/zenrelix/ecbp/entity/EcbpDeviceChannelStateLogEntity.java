/*
 * Maps one row of ECBP_DEVICE_CHANNEL_STATE_LOG to a MyBatis-Plus entity that is also used as a
 * JSON body. Each row records a device, channel, camera and algorithm combination with an integer
 * data state. Lombok generates the accessors, equals, hashCode and toString, and null fields are
 * left out of serialized JSON. The four audit columns carry fill strategies, so MyBatis-Plus's
 * field-fill hook can set them instead of callers.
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
 * autoResultMap makes MyBatis-Plus build a result map from these column annotations, so selected
 * upper-case columns map back onto these fields.
 */
@Data
@TableName(value = "ECBP_DEVICE_CHANNEL_STATE_LOG", autoResultMap = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EcbpDeviceChannelStateLogEntity {
    /**
     * 主键
     */
    @TableId("ID")
    private String id;

    /**
     * 设备id
     */
    @TableField("DEVICE_ID")
    private String deviceId;

    /**
     * 通道id
     */
    @TableField("CHANNEL_ID")
    private String channelId;

    /**
     * 摄像头id
     */
    @TableField("CAMERA_ID")
    private String cameraId;

    /**
     * 算法id
     */
    @TableField("AI_ID")
    private String aiId;

    /**
     * 报警数据值
     */
    @TableField("DATA_STATE")
    private Integer dataState;

    /**
     * 有效标志
     */
    @TableField("ENABLED_MARK")
    private String enabledMark;

    /**
     * 说明
     */
    @TableField("DESCRIPTION")
    private String description;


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
