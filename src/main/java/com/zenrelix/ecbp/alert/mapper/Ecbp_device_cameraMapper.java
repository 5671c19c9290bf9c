package com.zenrelix.ecbp.alert.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zenrelix.ecbp.alert.entity.Ecbp_device_cameraEntity;

/**
 * Camera rows get only the generic BaseMapper CRUD operations.
 */
public interface Ecbp_device_cameraMapper extends BaseMapper<Ecbp_device_cameraEntity> {
}
