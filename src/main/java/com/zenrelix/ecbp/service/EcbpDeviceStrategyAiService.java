/*
 * Declares AI strategy entity operations over MyBatis-Plus IService CRUD. They are a
 * model-filtered and an unfiltered list query, plus a read and a removal both keyed by a strategy
 * id string.
 */
package com.zenrelix.ecbp.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zenrelix.ecbp.entity.EcbpDeviceStrategyAiEntity;
import com.zenrelix.ecbp.model.ecbpDeviceStraegyAi.EcbpDeviceStrategyAiModel;

import java.util.List;

/**
 * 大华ai通道
 *
 */
public interface EcbpDeviceStrategyAiService extends IService<EcbpDeviceStrategyAiEntity> {

    List<EcbpDeviceStrategyAiEntity> getList(EcbpDeviceStrategyAiModel paginationDto);

    List<EcbpDeviceStrategyAiEntity> getGroupList();

    /**
     * Shares the strategy id key with getListByStrategyId below.
     */
    void removeByStrategyId(String strategyId);

    List<EcbpDeviceStrategyAiEntity> getListByStrategyId(String strategyId);

}
