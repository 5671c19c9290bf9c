package com.zenrelix.ecbp.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Data;

import java.util.Date;

/**
 * 边缘计算盒请求记录
 */
@Data
@TableName(value = "ECBP_REQUEST", autoResultMap = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EcbpRequestEntity {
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
     * 指令id
     */
    @TableField(value = "CMD_ID")
    private String cmdId;
    /**
     * 序号
     */
    @TableField(value = "SEQ")
    private String seq;
    /**
     * 请求时间
     */
    @TableField(value = "TIME")
    private String time;
    /**
     * 设备信息
     */
    @TableField(value = "DEVICE")
    private String device;
    /**
     * 系统信息
     */
    @TableField(value = "`SYSTEM`")
    private String system;
    /**
     * 通道状态
     */
    @TableField(value = "CHANNEL_STATE")
    private String channelState;
    /**
     * 通道列表
     */
    @TableField(value = "CHANNEL_LIST")
    private String channelList;
    /**
     * 算法列表
     */
    @TableField(value = "AI_LIST")
    private String aiList;
    /**
     * 告警列表
     */
    @TableField(value = "ALERT_LIST")
    private String alertList;
    /**
     * 摄像头分组列表
     */
    @TableField(value = "CAMERA_GROUP_LIST")
    private String cameraGroupList;
    /**
     * 摄像头列表
     */
    @TableField(value = "CAMERA_LIST")
    private String cameraList;
    /**
     * 响应
     */
    @TableField(value = "RESPONSE")
    private String response;
    /**
     * 业务列表
     */
    @TableField(value = "BUSINESS_LIST")
    private String businessList;
    /**
     * 服务端响应
     */
    @TableField(value = "SERVER_RESPONSE")
    private String serverResponse;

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
