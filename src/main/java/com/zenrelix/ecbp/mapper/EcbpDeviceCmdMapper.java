/*
 * Offers BaseMapper's standard CRUD for EcbpDeviceCmdEntity, with no added query methods.
 */
package com.zenrelix.ecbp.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zenrelix.ecbp.entity.EcbpDeviceCmdEntity;

public interface EcbpDeviceCmdMapper extends BaseMapper<EcbpDeviceCmdEntity> {

}
