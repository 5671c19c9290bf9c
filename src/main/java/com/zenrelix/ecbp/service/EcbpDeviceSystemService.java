package com.zenrelix.ecbp.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zenrelix.ecbp.entity.EcbpDeviceSystemEntity;

/**
 * 设备信息
 *
 */
public interface EcbpDeviceSystemService extends IService<EcbpDeviceSystemEntity> {


}
