package com.zenrelix.ecbp.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Data;

import java.util.Date;

/**
 * 设备关联业务实体类模型
 */
@Data
@TableName(value = "ECBP_DEVICE_BUSINESS", autoResultMap = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EcbpDeviceBusinessEntity {
    /**
     * @Description 主键
     */
    @TableId(value = "ID")
    private String id;

    /**
     * @Description 设备ID
     */
    @TableField(value = "DEVICE_ID")
    private String deviceId;

    /**
     * @Description 业务ID
     */
    @TableField(value = "BUSINESS_ID")
    private String businessId;

    /**
     * @Description 业务名称
     */
    @TableField(value = "BUSINESS_NAME")
    private String businessName;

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
