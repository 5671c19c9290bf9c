package com.zenrelix.ecbp.alert.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zenrelix.ecbp.entity.EcbpDeviceCameraEntity;

/**
 *
 * 摄像头
 */
public interface Ecbp_device_cameraService extends IService<EcbpDeviceCameraEntity> {

}
