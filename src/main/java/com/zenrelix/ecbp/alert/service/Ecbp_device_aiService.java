package com.zenrelix.ecbp.alert.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zenrelix.ecbp.entity.EcbpDeviceAiEntity;

/**
 *
 * 智能分析
 */
public interface Ecbp_device_aiService extends IService<EcbpDeviceAiEntity> {

}
