/*
 * Stores and loads EcbpDeviceEntity rows purely through the inherited MyBatis-Plus BaseMapper
 * methods.
 */
package com.zenrelix.ecbp.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zenrelix.ecbp.entity.EcbpDeviceEntity;

public interface EcbpDeviceMapper extends BaseMapper<EcbpDeviceEntity> {


}
