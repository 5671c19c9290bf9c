/*
 * Runs ECBP_DEVICE_SYSTEM reads and writes for EcbpDeviceSystemEntity through the inherited
 * MyBatis-Plus BaseMapper CRUD.
 */
package com.zenrelix.ecbp.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zenrelix.ecbp.entity.EcbpDeviceSystemEntity;

public interface EcbpDeviceSystemMapper extends BaseMapper<EcbpDeviceSystemEntity> {

}
