package com.zenrelix.ecbp.model;

import lombok.Data;

/**
 * 设备信息
 */
@Data
public class EcbDevice {
    //设备名称
    private String deviceName;
}
