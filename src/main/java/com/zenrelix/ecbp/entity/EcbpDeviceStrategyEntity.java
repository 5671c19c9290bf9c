package com.zenrelix.ecbp.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Data;

import java.util.Date;

/**
 * 通道策略
 */
@Data
@TableName(value = "ECBP_DEVICE_STRATEGY", autoResultMap = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EcbpDeviceStrategyEntity {
    /**
     * 主键
     */
    @TableId(value = "ID")
    private String id;
    /**
     * 终端策略id
     */
    @TableField(value = "STRATEGY_ID")
    private String strategyId;
    /**
     * 名称
     */
    @TableField(value = "NAME")
    private String name;
    /**
     * 通道id
     */
    @TableField(value = "CHANNEL_ID")
    private String channelId;
    /**
     * 开始时间
     */
    @TableField(value = "BEGIN_TIME")
    private String beginTime;
    /**
     * 结束时间
     */
    @TableField(value = "END_TIME")
    private String endTime;
    /**
     * 启用状态
     */
    @TableField(value = "ENABLED_MARK")
    private Integer enabledMark;
    /**
     * 描述
     */
    @TableField(value = "DESCRIPTION")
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
