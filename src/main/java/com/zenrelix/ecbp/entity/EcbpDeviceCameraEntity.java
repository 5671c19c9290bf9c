package com.zenrelix.ecbp.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Data;

import java.util.Date;

/**
 * 边缘计算盒摄像头
 */
@Data
@TableName(value = "ECBP_DEVICE_CAMERA", autoResultMap = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EcbpDeviceCameraEntity {
    /**
     * 主键
     */
    @TableId(value = "ID")
    private String id;
    /**
     * 摄像头id
     */
    @TableField(value = "CAMERA_ID")
    private String cameraId;
    /**
     * 摄像头名称
     */
    @TableField(value = "CAMERA_NAME")
    private String cameraName;
    /**
     * 分组id
     */
    @TableField(value = "GROUP_ID")
    private String groupId;
    /**
     * 分组名称
     */
    @TableField(value = "GROUP_NAME")
    private String groupName;
    /**
     * 设备id
     */
    @TableField(value = "DEVICE_IDS")
    private String deviceIds;
    /**
     * 协议
     */
    @TableField(value = "PROTOCAL")
    private String protocal;
    /**
     * 在线状态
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
