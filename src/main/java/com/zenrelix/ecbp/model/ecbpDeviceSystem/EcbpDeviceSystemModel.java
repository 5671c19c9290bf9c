/*
 * Holds a device's storage, memory and CPU usage figures as strings, together with the paging
 * fields inherited from Pagination, so one object carries both the query criteria and the page
 * settings.
 */
package com.zenrelix.ecbp.model.ecbpDeviceSystem;

import com.baomidou.mybatisplus.annotation.TableField;
import com.zenrelix.common.base.Pagination;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class EcbpDeviceSystemModel extends Pagination {
    private String id;
    @JsonProperty("deviceId")
    private String deviceId;
    @JsonProperty("store")
    private String store;
    @JsonProperty("storeUsed")
    private String storeUsed;
    @TableField(value = "memory")
    private String memory;
    @JsonProperty("memoryUsed")
    private String memoryUsed;
    @JsonProperty("cpuUsed")
    private String cpuUsed;
    @JsonProperty("creatorUserId")
    private String creatorUserId;
    @JsonProperty("creatorTime")
    private String creatorTime;
    @JsonProperty("lastModifyUserId")
    private String lastModifyUserId;
    @JsonProperty("lastModifyTime")
    private String lastModifyTime;
}
