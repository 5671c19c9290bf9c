/*
 * Provides generic BaseMapper insert, select, update and delete for EcbpDeviceSmartSceneItemEntity
 * rows, nothing custom.
 */
package com.zenrelix.ecbp.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zenrelix.ecbp.entity.EcbpDeviceSmartSceneItemEntity;

public interface EcbpDeviceSmartSceneItemMapper extends BaseMapper<EcbpDeviceSmartSceneItemEntity> {

}
