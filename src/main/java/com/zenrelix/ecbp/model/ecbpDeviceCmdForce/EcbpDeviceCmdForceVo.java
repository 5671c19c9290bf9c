/*
 * Returns a channel and camera pair with its force-execution mark.
 */
package com.zenrelix.ecbp.model.ecbpDeviceCmdForce;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * Here enabledMark is a String, while EcbpDeviceCmdVo holds it as an Integer.
 */
@Data
public class EcbpDeviceCmdForceVo {
    /**
     * 通道id
     */
    @JsonProperty("channelId")
    private String channelId;
    /**
     * 摄像头序列号
     */
    @JsonProperty("cameraId")
    private String cameraId;
    /**
     * 是否强制执行
     */
    @JsonProperty("enabledMark")
    private String enabledMark;
}
