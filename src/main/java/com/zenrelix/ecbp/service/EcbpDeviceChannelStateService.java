/*
 * Mirrors the channel state log service for channel state entities: a list query filtered by the
 * same state model type and a delete keyed by a device id string.
 */
package com.zenrelix.ecbp.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zenrelix.ecbp.entity.EcbpDeviceChannelStateEntity;
import com.zenrelix.ecbp.model.ecbpDeviceChannelState.EcbpDeviceChannelStateModel;

import java.util.List;

/**
 * 摄像机监控器大华初始化
 *
 */
public interface EcbpDeviceChannelStateService extends IService<EcbpDeviceChannelStateEntity> {

    List<EcbpDeviceChannelStateEntity> getList(EcbpDeviceChannelStateModel ecbpDeviceChannelStateModel);

    void delByDeviceId(String id);

}
