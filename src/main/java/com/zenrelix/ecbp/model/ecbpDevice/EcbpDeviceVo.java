package com.zenrelix.ecbp.model.ecbpDevice;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * 设备信息
 */
@Data
public class EcbpDeviceVo {
    /**
     * 主键
     */
    @JsonProperty("id")
    private String id;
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
