/*
 * Inherits BaseMapper CRUD for the device camera entity, adding no custom queries.
 */
package com.zenrelix.ecbp.alert.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zenrelix.ecbp.entity.EcbpDeviceCameraEntity;

public interface Ecbp_device_cameraMapper extends BaseMapper<EcbpDeviceCameraEntity> {
}
