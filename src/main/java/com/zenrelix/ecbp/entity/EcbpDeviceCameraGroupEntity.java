package com.zenrelix.ecbp.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Data;

import java.util.Date;

/**
 * 摄像头分组实体类模型
 */
@Data
@TableName(value = "ECBP_DEVICE_CAMERA_GROUP", autoResultMap = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EcbpDeviceCameraGroupEntity {
    /**
     * @Description 摄像头分组ID 主键
     */
    @TableId(value = "ID")
    private String id;

    /**
     * @Description 分组名称
     */
    @TableField(value = "GROUP_NAME")
    private String groupName;

    /**
     * @Description 父节点ID
     */
    @TableField(value = "PARENT_ID")
    private String parentId;

    /**
     * @Description 摄像头id
     */
    @TableField(value = "DEVICE_IDS")
    private String deviceIds;

    /**
     * @Description 功能启用状态
     */
    @TableField(value = "ENABLED_MARK")
    private Integer enabledMark;

    /**
     * @Description 描述
     */
    @TableField(value = "DESCRIPTION")
    private String description;

    /**
     * @Description 创建用户
     */
    @TableField(value = "CREATOR_USER_ID", fill = FieldFill.INSERT)
    private String creatorUserId;

    /**
     * @Description 创建时间
     */
    @TableField(value = "CREATOR_TIME", fill = FieldFill.INSERT)
    private Date creatorTime;

    /**
     * @Description 修改用户
     */
    @TableField(value = "LAST_MODIFY_USER_ID", fill = FieldFill.INSERT_UPDATE)
    private String lastModifyUserId;

    /**
     * @Description 修改时间
     */
    @TableField(value = "LAST_MODIFY_TIME", fill = FieldFill.INSERT_UPDATE)
    private Date lastModifyTime;
}
