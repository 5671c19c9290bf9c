/*
 * Lombok data bean for an alert, tying channel, algorithm and camera ids to its code, level and
 * description.
 */
package com.zenrelix.ecbp.model;

import lombok.Data;

import java.util.List;
import java.util.Map;

/**
 * Attached files are a list of string-to-string maps.
 */
@Data
public class EcbAlert {
    //通道id
    private String channelId;
    //算法id
    private String aiId;
    //摄像头id
    private String cameraId;
    //告警编码
    private String alertCode;
    //告警等级
    private String alertLevel;
    //描述
    private String description;
    //文件
    private List<Map<String,String>> files;
}
