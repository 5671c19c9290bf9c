/*
 * Exposes BaseMapper insert, select, update and delete for EcbpDeviceCameraGroupEntity, declaring
 * no custom SQL.
 */
package com.zenrelix.ecbp.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zenrelix.ecbp.entity.EcbpDeviceCameraGroupEntity;

public interface EcbpDeviceCameraGroupMapper extends BaseMapper<EcbpDeviceCameraGroupEntity> {

}
