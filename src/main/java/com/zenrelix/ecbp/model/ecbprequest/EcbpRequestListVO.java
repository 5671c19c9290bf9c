package com.zenrelix.ecbp.model.ecbprequest;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * 请求记录列表
 */
@Data
public class EcbpRequestListVO {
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
     * 指令id
     */
    @JsonProperty("cmdId")
    private String cmdId;
    /**
     * 序号
     */
    @JsonProperty("seq")
    private String seq;
    /**
     * 请求时间
     */
    @JsonProperty("time")
    private String time;
    /**
     * 通道状态
     */
    @JsonProperty("channelState")
    private String channelState;
    /**
     * 响应
     */
    @JsonProperty("response")
    private String response;
    /**
     * 服务端响应
     */
    @JsonProperty("serverResponse")
    private String serverResponse;
    /**
     * 状态
     */
    @JsonProperty("enabledMark")
    private String enabledMark;
    /**
     * 请求类型
     */
    @JsonProperty("seqType")
    private String seqType;
}
