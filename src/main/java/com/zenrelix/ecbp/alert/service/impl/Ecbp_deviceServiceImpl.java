/*
 * Spring service for device rows using inherited MyBatis-Plus CRUD and queries unchanged; the
 * alert service lists through it to resolve device-name filters into ids.
 */
package com.zenrelix.ecbp.alert.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zenrelix.ecbp.entity.EcbpDeviceEntity;
import com.zenrelix.ecbp.alert.mapper.Ecbp_deviceMapper;
import com.zenrelix.ecbp.alert.service.Ecbp_deviceService;

import org.springframework.stereotype.Service;

@Service
public class Ecbp_deviceServiceImpl extends ServiceImpl<Ecbp_deviceMapper, EcbpDeviceEntity> implements Ecbp_deviceService {
 
}
