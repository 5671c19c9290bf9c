/*
 * MyBatis-Plus service for device entities that adds nothing beyond the generic IService
 * operations.
 */
package com.zenrelix.ecbp.alert.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zenrelix.ecbp.entity.EcbpDeviceEntity;

public interface Ecbp_deviceService extends IService<EcbpDeviceEntity> {
}
