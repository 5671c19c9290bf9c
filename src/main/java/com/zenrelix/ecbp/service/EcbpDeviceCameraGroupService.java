/*
 * Extends MyBatis-Plus IService for camera group entities with one lookup that returns the groups
 * as a list for a device id string.
 */
package com.zenrelix.ecbp.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zenrelix.ecbp.entity.EcbpDeviceCameraGroupEntity;

import java.util.List;

/**
 * 大华通道摄像机分组
 *
 */
public interface EcbpDeviceCameraGroupService extends IService<EcbpDeviceCameraGroupEntity> {
    List<EcbpDeviceCameraGroupEntity> getCameraGroupByDeviceId(String deviceId);
}
