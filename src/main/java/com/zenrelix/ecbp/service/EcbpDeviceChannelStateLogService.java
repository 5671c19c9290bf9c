/*
 * Adds to MyBatis-Plus IService CRUD for channel state log entities a list query and a device-id
 * delete; the query takes the same state model type as the channel state service.
 */
package com.zenrelix.ecbp.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zenrelix.ecbp.entity.EcbpDeviceChannelStateLogEntity;
import com.zenrelix.ecbp.model.ecbpDeviceChannelState.EcbpDeviceChannelStateModel;

import java.util.List;

/**
 * 摄像机监控器大华初始化
 *
 */
public interface EcbpDeviceChannelStateLogService extends IService<EcbpDeviceChannelStateLogEntity> {

    List<EcbpDeviceChannelStateLogEntity> getList(EcbpDeviceChannelStateModel ecbpDeviceChannelStateModel);

    void delByDeviceId(String id);

}
