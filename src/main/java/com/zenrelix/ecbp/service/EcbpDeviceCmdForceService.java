/*
 * Adds two operations to the MyBatis-Plus IService CRUD for CmdForce entities, both driven by the
 * same model type: a delete and a lookup.
 */
package com.zenrelix.ecbp.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zenrelix.ecbp.entity.EcbpDeviceCmdForceEntity;
import com.zenrelix.ecbp.model.ecbpDeviceCmdForce.EcbpDeviceCmdForceModel;

/**
 * 创建大华设备指令
 *
 */
public interface EcbpDeviceCmdForceService extends IService<EcbpDeviceCmdForceEntity> {
    void delByDeviceIdAndChannelIdAndCameraId(EcbpDeviceCmdForceModel ecbpDeviceCmdForceModel);

    /**
     * Returns one entity, not a list, for the same model type that the delete takes.
     */
    EcbpDeviceCmdForceEntity getByDeviceIdOrChannelIdOrCameraId(EcbpDeviceCmdForceModel ecbpDeviceCmdForceModel);
}
