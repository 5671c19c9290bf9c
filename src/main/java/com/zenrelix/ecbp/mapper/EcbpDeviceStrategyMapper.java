/*
 * Handles EcbpDeviceStrategyEntity persistence with the standard BaseMapper methods and no extra
 * queries.
 */
package com.zenrelix.ecbp.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zenrelix.ecbp.entity.EcbpDeviceStrategyEntity;

public interface EcbpDeviceStrategyMapper extends BaseMapper<EcbpDeviceStrategyEntity> {

}
