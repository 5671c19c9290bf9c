/*
 * Gives MyBatis-Plus BaseMapper CRUD over EcbpDeviceAiAlertEntity rows, with no extra queries
 * declared.
 */
package com.zenrelix.ecbp.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zenrelix.ecbp.entity.EcbpDeviceAiAlertEntity;

public interface EcbpDeviceAiAlertMapper extends BaseMapper<EcbpDeviceAiAlertEntity> {

}
