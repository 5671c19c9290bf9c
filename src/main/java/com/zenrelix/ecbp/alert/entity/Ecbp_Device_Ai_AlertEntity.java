/*
 * Maps one row of the ECBP_DEVICE_AI_ALERT table for MyBatis-Plus, binding each field to its
 * column by name and linking an alert to a device, channel, AI unit and camera through string ids;
 * Lombok generates accessors and equality over all fields.
 */
package com.zenrelix.ecbp.alert.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

@Data
@EqualsAndHashCode
@TableName("ECBP_DEVICE_AI_ALERT")
public class Ecbp_Device_Ai_AlertEntity {
    /**
     * Primary key column, used by the by-id operations that BaseMapper provides.
     */
    @TableId("ID")
    private String id;

    @TableField("DEVICE_ID")
    private String deviceId;

    @TableField("CHANNEL_ID")
    private String channelId;

    @TableField("AI_ID")
    private String aiId;

    @TableField("CAMERA_ID")
    private String cameraId;

    @TableField("ALERT_CODE")
    private String alertCode;

    @TableField("ALERT_LEVEL")
    private String alertLevel;

    @TableField("FILES")
    private String files;

    /**
     * Held as an Integer here, while the create form carries the same value as a String.
     */
    @TableField("ENABLED_MARK")
    private Integer enabledMark;

    @TableField("DESCRIPTION")
    private String description;

    @TableField("CREATOR_TIME")
    private Date creatorTime;

    @TableField("CREATOR_USER_ID")
    private String creatorUserId;

    @TableField("LAST_MODIFY_TIME")
    private Date lastModifyTime;

    @TableField("LAST_MODIFY_USER_ID")
    private String lastModifyUserId;

}
