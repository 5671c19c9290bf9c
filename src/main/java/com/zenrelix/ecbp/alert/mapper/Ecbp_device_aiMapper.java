/*
 * Inherits BaseMapper CRUD for the AI device entity, adding no queries.
 */
package com.zenrelix.ecbp.alert.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zenrelix.ecbp.entity.EcbpDeviceAiEntity;

public interface Ecbp_device_aiMapper extends BaseMapper<EcbpDeviceAiEntity> {
}
