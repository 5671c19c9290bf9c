package com.zenrelix.ecbp.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Data;

import java.util.Date;

/**
 * 智能场景
 */
@Data
@TableName(value = "ECBP_DEVICE_SMART_SCENE", autoResultMap = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EcbpDeviceSmartSceneEntity {
    /**
     * 主键
     */
    @TableId(value = "ID")
    private String id;
    /**
     * 名称
     */
    @TableField(value = "NAME")
    private String name;
    /**
     * 设备id
     */
    @TableField(value = "DEVICE_ID")
    private String deviceId;
    /**
     * 摄像头
     */
    @TableField(value = "CAMERA_IDS")
    private String cameraIds;
    /**
     * 操作类型
     */
    @TableField(value = "OPERATE_TYPE")
    private String operateType;
    /**
     * 执行状态
     */
    @TableField(value = "ENABLED_MARK")
    private Integer enabledMark;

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
