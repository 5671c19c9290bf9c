/*
 * Spring service for AI rows with MyBatis-Plus CRUD inherited as is; the alert service lists
 * through it to turn an AI-name filter into aiId values.
 */
package com.zenrelix.ecbp.alert.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zenrelix.ecbp.entity.EcbpDeviceAiEntity;
import com.zenrelix.ecbp.alert.mapper.Ecbp_device_aiMapper;
import com.zenrelix.ecbp.alert.service.Ecbp_device_aiService;

import org.springframework.stereotype.Service;

@Service
public class Ecbp_device_aiServiceImpl extends ServiceImpl<Ecbp_device_aiMapper, EcbpDeviceAiEntity> implements Ecbp_device_aiService {
 
}
