/*
 * Describes a channel strategy: its id, name, time window and enabled flag, plus camera and AI
 * relation lists.
 */
package com.zenrelix.ecbp.model;

import lombok.Data;

import java.util.List;

/**
 * 通道策略
 */
@Data
public class EcbStrategy {
    //策略id
    private String id;
    //策略名称
    private String name;
    //开始时间
    private String beginTime;
    //结束时间
    private String endTime;
    //启用标记
    private Integer enabledMark;
    private List<EcbStrategyCameraRelation> cameraList;
    private List<EcbStrategyAIRelation> aiList;
}
