package com.zenrelix.ecbp.alert.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zenrelix.ecbp.alert.entity.Ecbp_device_cameraEntity;

/**
 *
 * 摄像头
 */
public interface Ecbp_device_cameraService extends IService<Ecbp_device_cameraEntity> {

}
