package com.zenrelix.ecbp.model.ecbpDeviceCamera;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * 分组树中的摄像头节点
 */
@Data
public class EcbpDeviceCameraInfoVo {
    /**
     * 主键
     */
    @JsonProperty("id")
    private String id;
    /**
     * 摄像头名称
     */
    @JsonProperty("cameraName")
    private String cameraName;
}
