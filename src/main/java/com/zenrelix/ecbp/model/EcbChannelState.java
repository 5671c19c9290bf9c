/*
 * Lombok data bean linking channel, camera and algorithm ids with an enabled mark.
 */
package com.zenrelix.ecbp.model;

import lombok.Data;

@Data
public class EcbChannelState {
    //通道id
    private String channelId;
    //摄像头id
    private String cameraId;
    //算法id
    private String aiId;
    //启用标记
    private String enabledMark;
}
