/*
 * Flattens an AI alert for the digital twin. Severity and status are numeric codes, and the
 * server, channel, AI service and camera each come as an id plus a display name. Lombok @Data
 * supplies the accessors.
 */
package com.zenrelix.ecbp.model.ecbpDeviceAiAlert;

import lombok.Data;

/**
 * 用于传输到数字孪生的数据对象
 */

@Data
public class EcbpDeviceAiAlertToTwin {
    private String id;

    /**
     * 摄像头编号
     */
    private String twinID;

    /**
     * 告警等级
     * 4:prominent,3:major,2:minor,1:info
     */
    private Integer severity;

    /**
     * 状态:1:声明,2:确认,3:解除
     */
    private Integer status;


    /**
     * 告警识别码_唯一标识码
     */
    private String sourceAlertKey;
    /**
     * 告警概要信息
     */
    private String summary;

    /**
     * 告警来源标识符
     */
    private String sourceIdentifier;

    /**
     * 最近发生的时间
     */
    private String lastOccurrence;

    /**
     * 文件路径
     */
    private String files;

    /**
     * 推理服务器编号
     * */
    private String deviceId;

    /**
     * 通道编号_摄像头的另一种叫法
     */
    private String channelId;

    /**
     * AI 服务编号
     */
    private String aiId;

    /**
     * AI服务名称
     * */
    private String aiName;

    /**
     * 服务器名称
     * */
    private String deviceName;

    /**
     * 通道名称
     * */
    private String channelName;

    /**
     * 摄像头名称
     * */
    private String cameraName;

}
