/*
 * Adds one lookup, keyed by a device id string and returning a list, to the generic MyBatis-Plus
 * IService CRUD for device business entities.
 */
package com.zenrelix.ecbp.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zenrelix.ecbp.entity.EcbpDeviceBusinessEntity;

import java.util.List;

public interface EcbpDeviceBusinessService extends IService<EcbpDeviceBusinessEntity> {

    List<EcbpDeviceBusinessEntity> getListByDeviceId(String deviceId);

}
