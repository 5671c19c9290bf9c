/*
 * Maps one row of the ECBP_DEVICE_SMART_SCENE_ITEM table to a MyBatis-Plus entity, with Lombok
 * generating accessors, equals, hashCode and toString. The four audit columns are marked for
 * MyBatis-Plus auto-fill: creation fields on insert, and modification fields on both insert and
 * update.
 */
package com.zenrelix.ecbp.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.util.Date;

@Data
@TableName("ECBP_DEVICE_SMART_SCENE_ITEM")
public class EcbpDeviceSmartSceneItemEntity {
    /**
     * Primary key column ID; no id type is given here, so key generation follows the MyBatis-Plus
     * default.
     */
    @TableId(value= "ID")
    private String id;

    @TableField(value = "SMART_SCENE_ID")
    private String smartSceneId;

    @TableField(value = "CHANNEL_ID")
    private String channelId;

    @TableField(value = "CAMERA_ID")
    private String cameraId;

    @TableField(value = "DESCRIPTION")
    private String description;

    /**
     * 创建时间
     */
    @TableField(value = "CREATOR_TIME", fill = FieldFill.INSERT)
    private Date creatorTime;

    /**
     * 创建用户
     */
    @TableField(value = "CREATOR_USER_ID", fill = FieldFill.INSERT)
    private String creatorUserId;

    /**
     * 修改时间
     */
    @TableField(value = "LAST_MODIFY_TIME", fill = FieldFill.INSERT_UPDATE)
    private Date lastModifyTime;

    /**
     * 修改用户
     */
    @TableField(value = "LAST_MODIFY_USER_ID", fill = FieldFill.INSERT_UPDATE)
    private String lastModifyUserId;
}
