/*
 * Reads and writes EcbpDeviceCameraEntity rows using only the generic MyBatis-Plus BaseMapper
 * operations.
 */
package com.zenrelix.ecbp.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zenrelix.ecbp.entity.EcbpDeviceCameraEntity;

public interface EcbpDeviceCameraMapper extends BaseMapper<EcbpDeviceCameraEntity> {

}
