/*
 * Persists EcbpDeviceChannelStateLogEntity records through MyBatis-Plus BaseMapper, declaring no
 * further mapper methods beyond those.
 */
package com.zenrelix.ecbp.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zenrelix.ecbp.entity.EcbpDeviceChannelStateLogEntity;

public interface EcbpDeviceChannelStateLogMapper extends BaseMapper<EcbpDeviceChannelStateLogEntity> {

}
