package com.zenrelix.ecbp.alert.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zenrelix.ecbp.alert.entity.Ecbp_deviceEntity;

/**
 * Device rows get only the generic BaseMapper CRUD operations.
 */
public interface Ecbp_deviceMapper extends BaseMapper<Ecbp_deviceEntity> {
}
