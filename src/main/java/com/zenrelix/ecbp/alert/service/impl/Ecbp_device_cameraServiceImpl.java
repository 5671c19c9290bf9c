/*
 * Spring service for camera rows adding nothing to inherited MyBatis-Plus CRUD; the alert service
 * lists through it to turn camera-name filters into cameraId values and fetch cameras.
 */
package com.zenrelix.ecbp.alert.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zenrelix.ecbp.entity.EcbpDeviceCameraEntity;
import com.zenrelix.ecbp.alert.mapper.Ecbp_device_cameraMapper;
import com.zenrelix.ecbp.alert.service.Ecbp_device_cameraService;

import org.springframework.stereotype.Service;

@Service
public class Ecbp_device_cameraServiceImpl extends ServiceImpl<Ecbp_device_cameraMapper, EcbpDeviceCameraEntity> implements Ecbp_device_cameraService {
 
}
