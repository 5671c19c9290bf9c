package com.zenrelix.ecbp.model;

import lombok.Data;

/**
 * 摄像头
 */
@Data
public class EcbCamera {
    //摄像头id
    private String cameraId;
    //摄像头名称
    private String cameraName;
    //分组id
    private String groupId;
    //协议
    private String protocal;
    //在线状态
    private Integer enabledMark;
}
