/*
 * Provides EcbpDeviceBusinessEntity persistence entirely through the CRUD methods inherited from
 * MyBatis-Plus BaseMapper.
 */
package com.zenrelix.ecbp.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zenrelix.ecbp.entity.EcbpDeviceBusinessEntity;

public interface EcbpDeviceBusinessMapper extends BaseMapper<EcbpDeviceBusinessEntity> {

}
