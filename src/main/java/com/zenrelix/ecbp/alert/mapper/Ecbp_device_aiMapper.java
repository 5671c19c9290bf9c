package com.zenrelix.ecbp.alert.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zenrelix.ecbp.alert.entity.Ecbp_device_aiEntity;

/**
 * AI device rows get only the generic BaseMapper CRUD operations.
 */
public interface Ecbp_device_aiMapper extends BaseMapper<Ecbp_device_aiEntity> {
}
