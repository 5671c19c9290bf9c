package com.zenrelix.ecbp.alert.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zenrelix.ecbp.alert.entity.Ecbp_device_aiEntity;

/**
 *
 * 智能分析
 */
public interface Ecbp_device_aiService extends IService<Ecbp_device_aiEntity> {

}
