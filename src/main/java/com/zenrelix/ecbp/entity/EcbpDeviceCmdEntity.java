/*
 * Maps one row of ECBP_DEVICE_CMD to a MyBatis-Plus entity that is also serialized to JSON. Each
 * row is a command record tied to a device, holding its force value, parameters, command text and
 * response as strings. Null fields are dropped from JSON output. The creator and modifier audit
 * columns are marked for automatic fill on insert and on update.
 */
package com.zenrelix.ecbp.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Data;

import java.util.Date;

@Data
@TableName(value = "ECBP_DEVICE_CMD", autoResultMap = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EcbpDeviceCmdEntity {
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
     * 设备发出的命令
     */
    @TableField(value = "`FORCE`")
    private String force;

    /**
     * 请求参数
     */
    @TableField(value = "PARAS")
    private String paras;

    /**
     * CMD has no fill strategy, so it is stored only as the caller sets it. FORCE above is
     * backquoted because FORCE is a reserved word in MySQL.
     */
    @TableField(value = "CMD")
    private String cmd;

    /**
     * 响应
     */
    @TableField(value = "RESPONSE")
    private String response;

    /**
     * 有效标志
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
