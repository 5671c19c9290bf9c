/*
 * Supplies inherited BaseMapper CRUD for EcbpDeviceChannelEntity; every query comes from
 * MyBatis-Plus itself.
 */
package com.zenrelix.ecbp.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zenrelix.ecbp.entity.EcbpDeviceChannelEntity;

public interface EcbpDeviceChannelMapper extends BaseMapper<EcbpDeviceChannelEntity> {

}
