/*
 * Gives EcbpDeviceStrategyAiEntity the inherited BaseMapper CRUD, with every statement generated
 * by MyBatis-Plus.
 */
package com.zenrelix.ecbp.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zenrelix.ecbp.entity.EcbpDeviceStrategyAiEntity;

public interface EcbpDeviceStrategyAiMapper extends BaseMapper<EcbpDeviceStrategyAiEntity> {

}
