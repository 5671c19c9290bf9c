package com.zenrelix.ecbp.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Data;

import java.util.Date;

/**
 * <p>
 * 设备算法告警表
 * </p>
 *
 */
@Data
@TableName(value = "ECBP_DEVICE_AI_ALERT", autoResultMap = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EcbpDeviceAiAlertEntity{

    /**
    * 主键
    **/
    @TableId("ID")
    private String id;

    /**
     * 设备ID
     */
    @TableField("DEVICE_ID")
    private String deviceId;

    /**
     * 通道编号
     */
    @TableField("CHANNEL_ID")
    private String channelId;

    /**
     * 算法编号
     */
    @TableField("AI_ID")
    private String aiId;

    /**
     * 摄像机编码
     */
    @TableField("CAMERA_ID")
    private String cameraId;

    /**
     * 告警CODE
     */
    @TableField("alert_code")
    private String alertCode;

    /**
     * 告警等级
     */
    @TableField("alert_level")
    private String alertLevel;

    /**
     * 附件
     */
    @TableField("FILES")
    private String files;

    /**
     * 状态
     */
    @TableField("ENABLED_MARK")
    private Integer enabledMark;

    /**
     * 描述
     */
    @TableField("DESCRIPTION")
    private String description;

    /**
     * 创建人
     */
    @TableField(value = "CREATOR_USER_ID", fill = FieldFill.INSERT)
    private String creatorUserId;

    /**
     * 创建时间
     */
    @TableField(value = "CREATOR_TIME", fill = FieldFill.INSERT)
    private Date creatorTime;

    /**
     * 最后修改人
     */
    @TableField(value = "LAST_MODIFY_USER_ID", fill = FieldFill.INSERT_UPDATE)
    private String lastModifyUserId;

    /**
     * 最后修改时间
     */
    @TableField(value = "LAST_MODIFY_TIME", fill = FieldFill.INSERT_UPDATE)
    private Date lastModifyTime;

}
