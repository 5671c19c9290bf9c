/*
 * Inherits BaseMapper's generic CRUD for EcbpDeviceAiEntity and adds no methods of its own.
 */
package com.zenrelix.ecbp.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zenrelix.ecbp.entity.EcbpDeviceAiEntity;

public interface EcbpDeviceAiMapper extends BaseMapper<EcbpDeviceAiEntity> {

}
