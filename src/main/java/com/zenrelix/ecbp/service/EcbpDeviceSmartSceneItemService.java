/*
 * Adds a delete keyed by a smart scene id string to the MyBatis-Plus IService CRUD for smart scene
 * item entities.
 */
package com.zenrelix.ecbp.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zenrelix.ecbp.entity.EcbpDeviceSmartSceneItemEntity;

/**
 * 智能场景子表
 *
 */
public interface EcbpDeviceSmartSceneItemService extends IService<EcbpDeviceSmartSceneItemEntity> {

    void delBySmartSceneId(String id);
}
