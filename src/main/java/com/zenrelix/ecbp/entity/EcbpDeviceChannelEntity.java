package com.zenrelix.ecbp.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Data;

import java.util.Date;

/**
 *
 * 设备通道
 */
@Data
@TableName(value = "ECBP_DEVICE_CHANNEL",autoResultMap = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EcbpDeviceChannelEntity {
    /**
     * 主键
     */
    @TableId("ID")
    private String id;

    /**
     * 名称
     */
    @TableField("CHANNEL_NAME")
    private String channelName;

    /**
     * 设备ID
     */
    @TableField("DEVICE_ID")
    private String deviceId;

    /**
     * 推流状态
     */
    @TableField("PUSH_STATE")
    private String pushState;

    /**
     * 推流地址
     */
    @TableField("PUSH_URL")
    private String pushUrl;

    /**
     * 链接状态
     */
    @TableField("LOCAL_STATE")
    private String localState;

    /**
     * 端口
     */
    @TableField("PORT")
    private String port;

    /**
     * 协议
     */
    @TableField("PROTOCAL")
    private String protocal;

    /**
     * 路数
     */
    @TableField("SCREEN_NUM")
    private Integer screenNum;

    /**
     * 有效标志
     */
    @TableField("ENABLED_MARK")
    private Integer enabledMark;

    /**
     * 备注
     */
    @TableField("DESCRIPTION")
    private String description;

    /**
     * 创建者主键
     */
    @TableField(value = "CREATOR_USER_ID", fill = FieldFill.INSERT)
    private String creatorUserId;

    /**
     * 创建时间
     */
    @TableField(value = "CREATOR_TIME", fill = FieldFill.INSERT)
    private Date creatorTime;

    /**
     * 修改者主键
     */
    @TableField(value = "LAST_MODIFY_USER_ID",fill = FieldFill.INSERT_UPDATE)
    private String lastModifyUserId;

    /**
     * 修改时间
     */
    @TableField(value = "LAST_MODIFY_TIME",fill = FieldFill.INSERT_UPDATE)
    private Date lastModifyTime;

}
