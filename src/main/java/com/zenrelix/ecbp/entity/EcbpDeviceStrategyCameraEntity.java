/*
 * Maps one row of ECBP_DEVICE_STRATEGY_CAMERA, which links a strategy id to a camera id and name,
 * to a MyBatis-Plus entity. It has the same shape as the strategy-algorithm entity, with the
 * algorithm pair replaced by the camera pair and no business id.
 */
package com.zenrelix.ecbp.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Data;

import java.util.Date;

/**
 * Jackson skips null fields, so partly filled objects serialize without empty keys. enabledMark is
 * a boxed Integer, so it can be absent instead of defaulting to zero.
 */
@Data
@TableName(value = "ECBP_DEVICE_STRATEGY_CAMERA", autoResultMap = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EcbpDeviceStrategyCameraEntity {

    /**
     * id
     */
    @TableId(value= "ID")
    private String id;

    /**
     * 策略id
     */
    @TableField(value ="STRATEGY_ID")
    private String strategyId;

    /**
     * 摄像头Id
     */
    @TableField(value = "CAMERA_ID")
    private String cameraId;

    /**
     * 摄像头名称
     */
    @TableField(value = "CAMERA_NAME")
    private String cameraName;

    /**
     * 检查时间
     */
    @TableField(value = "DURATION")
    private String duration;

    /**
     * 是否启用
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
