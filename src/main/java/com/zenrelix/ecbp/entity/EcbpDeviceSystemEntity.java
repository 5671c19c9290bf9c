/*
 * Maps one row of table ECBP_DEVICE_SYSTEM for MyBatis-Plus. Each row holds a device's storage,
 * memory and CPU readings, all kept as strings, plus audit columns. When serialized by Jackson,
 * null fields are left out of the JSON.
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
 * Lombok generates the accessors, equals, hashCode and toString. autoResultMap lets MyBatis-Plus
 * build the result map from these field annotations.
 */
@Data
@TableName(value = "ECBP_DEVICE_SYSTEM", autoResultMap = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EcbpDeviceSystemEntity {
    @TableId("ID")
    private String id;
    @TableField("DEVICE_ID")
    private String deviceId;
    @TableField("STORE")
    private String store;
    @TableField("STORE_USED")
    private String storeUsed;
    @TableField("MEMORY")
    private String memory;
    @TableField("MEMORY_USED")
    private String memoryUsed;
    @TableField("CPU_USED")
    private String cpuUsed;
    /**
     * The creator columns are marked for auto-fill on insert only, while the last-modify columns
     * below are filled on both insert and update.
     */
    @TableField(value = "CREATOR_USER_ID", fill = FieldFill.INSERT)
    private String creatorUserId;
    @TableField(value = "CREATOR_TIME", fill = FieldFill.INSERT)
    private Date creatorTime;
    @TableField(value = "LAST_MODIFY_USER_ID", fill = FieldFill.INSERT_UPDATE)
    private String lastModifyUserId;
    @TableField(value = "LAST_MODIFY_TIME", fill = FieldFill.INSERT_UPDATE)
    private Date lastModifyTime;
}
