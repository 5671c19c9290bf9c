package com.zenrelix.ecbp.model.ecbpDevice;

import com.zenrelix.common.base.Pagination;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * 设备信息查询/提交模型
 */
@Data
public class EcbpDeviceModel extends Pagination {
    /**
     * 主键
     */
    @JsonProperty("id")
    private String id;
    /**
     * 设备id
     */
    @JsonProperty("deviceId")
    private String deviceId;
    /**
     * 设备名称
     */
    @JsonProperty("deviceName")
    private String deviceName;
    /**
     * 在线状态
     */
    @JsonProperty("enabledMark")
    private Integer enabledMark;
}
