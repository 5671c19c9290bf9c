package com.zenrelix.ecbp.model.ecbprequest;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * 请求记录修改
 */
@Data
public class EcbpRequestUpForm {
    /**
     * 设备id
     */
    @JsonProperty("deviceId")
    private String deviceId;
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
     * 设备信息
     */
    @JsonProperty("device")
    private String device;
    /**
     * 系统信息
     */
    @JsonProperty("system")
    private String system;
    /**
     * 通道状态
     */
    @JsonProperty("channelState")
    private String channelState;
    /**
     * 通道列表
     */
    @JsonProperty("channelList")
    private String channelList;
    /**
     * 算法列表
     */
    @JsonProperty("aiList")
    private String aiList;
    /**
     * 告警列表
     */
    @JsonProperty("alertList")
    private String alertList;
    /**
     * 摄像头分组列表
     */
    @JsonProperty("cameraGroupList")
    private String cameraGroupList;
    /**
     * 摄像头列表
     */
    @JsonProperty("cameraList")
    private String cameraList;
    /**
     * 响应
     */
    @JsonProperty("response")
    private String response;
    /**
     * 业务列表
     */
    @JsonProperty("businessList")
    private String businessList;
    /**
     * 服务端响应
     */
    @JsonProperty("serverResponse")
    private String serverResponse;
}
