/*
 * Adds to MyBatis-Plus IService CRUD for strategy entities a model-filtered list, plus a read and
 * a removal keyed by a channel id string rather than a device id.
 */
package com.zenrelix.ecbp.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zenrelix.ecbp.entity.EcbpDeviceStrategyEntity;
import com.zenrelix.ecbp.model.ecbpDeviceStrategy.EcbpDeviceStrategyModel;

import java.util.List;

/**
 * 智能预案
 *
 */
public interface EcbpDeviceStrategyService extends IService<EcbpDeviceStrategyEntity> {

    List<EcbpDeviceStrategyEntity> getList(EcbpDeviceStrategyModel paginationDto);

    List<EcbpDeviceStrategyEntity> getListByChannelId(String channelId);

    void removeByChannelId(String channelId);

}
