/*
 * Declares strategy camera entity operations over MyBatis-Plus IService CRUD, with the same four
 * method shapes as the AI strategy service: model and unfiltered list queries, plus a read and a
 * removal keyed by a strategy id string.
 */
package com.zenrelix.ecbp.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zenrelix.ecbp.entity.EcbpDeviceStrategyCameraEntity;
import com.zenrelix.ecbp.model.ecbpDeviceStraegyCamera.EcbpDeviceStrategyCameraModel;

import java.util.List;

/**
 * 大华摄像机
 *
 */
public interface EcbpDeviceStrategyCameraService extends IService<EcbpDeviceStrategyCameraEntity> {

    List<EcbpDeviceStrategyCameraEntity> getList(EcbpDeviceStrategyCameraModel paginationDto);

    List<EcbpDeviceStrategyCameraEntity> getGroupList();

    /**
     * Shares the strategy id key with getListByStrategyId below.
     */
    void removeByStrategyId(String strategyId);

    List<EcbpDeviceStrategyCameraEntity> getListByStrategyId(String strategyId);

}
