/*
 * Provides BaseMapper's generic CRUD for EcbpRequestEntity rows, declaring no custom methods.
 */
package com.zenrelix.ecbp.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zenrelix.ecbp.entity.EcbpRequestEntity;

public interface EcbpRequestMapper extends BaseMapper<EcbpRequestEntity> {

}
