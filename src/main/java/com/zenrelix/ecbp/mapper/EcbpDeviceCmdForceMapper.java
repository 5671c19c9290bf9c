/*
 * Gives EcbpDeviceCmdForceEntity the generic MyBatis-Plus CRUD methods and nothing beyond
 * BaseMapper.
 */
package com.zenrelix.ecbp.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zenrelix.ecbp.entity.EcbpDeviceCmdForceEntity;

public interface EcbpDeviceCmdForceMapper extends BaseMapper<EcbpDeviceCmdForceEntity> {

}
