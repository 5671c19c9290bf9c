/*
 * Inherits BaseMapper CRUD for the main device entity, adding no queries.
 */
package com.zenrelix.ecbp.alert.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zenrelix.ecbp.entity.EcbpDeviceEntity;

public interface Ecbp_deviceMapper extends BaseMapper<EcbpDeviceEntity> {
}
