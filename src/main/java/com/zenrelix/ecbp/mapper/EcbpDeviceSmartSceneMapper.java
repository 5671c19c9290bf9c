/*
 * Maps EcbpDeviceSmartSceneEntity to the database via MyBatis-Plus BaseMapper, declaring no
 * methods of its own.
 */
package com.zenrelix.ecbp.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zenrelix.ecbp.entity.EcbpDeviceSmartSceneEntity;

public interface EcbpDeviceSmartSceneMapper extends BaseMapper<EcbpDeviceSmartSceneEntity> {

}
