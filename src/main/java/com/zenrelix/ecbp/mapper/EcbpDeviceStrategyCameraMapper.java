/*
 * Exposes only the generic MyBatis-Plus BaseMapper operations for EcbpDeviceStrategyCameraEntity
 * rows, adding no custom SQL.
 */
package com.zenrelix.ecbp.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zenrelix.ecbp.entity.EcbpDeviceStrategyCameraEntity;

public interface EcbpDeviceStrategyCameraMapper extends BaseMapper<EcbpDeviceStrategyCameraEntity> {

}
