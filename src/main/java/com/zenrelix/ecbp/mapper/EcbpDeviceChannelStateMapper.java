/*
 * Handles EcbpDeviceChannelStateEntity rows with the stock BaseMapper operations and no custom
 * statements.
 */
package com.zenrelix.ecbp.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zenrelix.ecbp.entity.EcbpDeviceChannelStateEntity;

public interface EcbpDeviceChannelStateMapper extends BaseMapper<EcbpDeviceChannelStateEntity> {

}
