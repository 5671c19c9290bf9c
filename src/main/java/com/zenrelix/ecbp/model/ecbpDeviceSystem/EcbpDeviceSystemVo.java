/*
 * Carries one device's storage, memory and CPU usage figures plus creator and modifier audit
 * fields as a JSON view object. Every value, including the times and usage figures, is held as a
 * String, so no parsing or unit handling happens here.
 */
package com.zenrelix.ecbp.model.ecbpDeviceSystem;

import com.baomidou.mybatisplus.annotation.TableField;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class EcbpDeviceSystemVo {
    /**
     * 存储空间主键
     */
    @JsonProperty("id")
    private String id;

    /**
     * 关联Device
     */
    @JsonProperty("deviceId")
    private String deviceId;

    /**
     * 总存储空间
     */
    @JsonProperty("store")
    private String store;

    /**
     * 已用存储空间
     */
    @JsonProperty("storeUsed")
    private String storeUsed;

    /**
     * 总内存
     */
    @TableField("memory")
    private String memory;

    /**
     * 已用内存
     */
    @JsonProperty("memoryUsed")
    private String memoryUsed;

    /**
     * CPU利用率
     */
    @JsonProperty("cpuUsed")
    private String cpuUsed;

    /**
     * 创建用户
     */
    @JsonProperty("creatorUserId")
    private String creatorUserId;

    /**
     * 创建时间
     */
    @JsonProperty("creatorTime")
    private String creatorTime;

    /**
     * 修改用户
     */
    @JsonProperty("lastModifyUserId")
    private String lastModifyUserId;

    /**
     * 修改时间
     */
    @JsonProperty("lastModifyTime")
    private String lastModifyTime;
}
