package com.zenrelix.ecbp.model.ecbpDeviceStrategy;

import com.zenrelix.ecbp.model.ecbpDeviceStraegyAi.EcbpDeviceStrategyAiModel;
import com.zenrelix.ecbp.model.ecbpDeviceStraegyCamera.EcbpDeviceStrategyCameraModel;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.List;

/**
 * 策略新建/修改模型
 */
@Data
public class EcbpDeviceStrategyCrModel {
    /**
     * 主键
     */
    @JsonProperty("id")
    private String id;
    /**
     * 名称
     */
    @JsonProperty("name")
    private String name;
    /**
     * 通道id
     */
    @JsonProperty("channelId")
    private String channelId;
    /**
     * 开始时间
     */
    @JsonProperty("beginTime")
    private String beginTime;
    /**
     * 结束时间
     */
    @JsonProperty("endTime")
    private String endTime;
    /**
     * 启用状态
     */
    @JsonProperty("enabledMark")
    private Integer enabledMark;
    /**
     * 描述
     */
    @JsonProperty("description")
    private String description;
    /**
     * 策略摄像头
     */
    @JsonProperty("strategyCameraList")
    private List<EcbpDeviceStrategyCameraModel> strategyCameraList;
    /**
     * 策略算法
     */
    @JsonProperty("strategyAiList")
    private List<EcbpDeviceStrategyAiModel> strategyAiList;
}
