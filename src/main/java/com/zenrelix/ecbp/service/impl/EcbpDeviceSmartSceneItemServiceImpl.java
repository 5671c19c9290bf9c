/*
 * Deletes the item rows attached to a smart scene; its one method issues a single delete whose
 * only condition is equality on the smart scene id.
 */
package com.zenrelix.ecbp.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zenrelix.ecbp.entity.EcbpDeviceSmartSceneItemEntity;
import com.zenrelix.ecbp.mapper.EcbpDeviceSmartSceneItemMapper;
import com.zenrelix.ecbp.service.EcbpDeviceSmartSceneItemService;

import org.springframework.stereotype.Service;

@Service
public class EcbpDeviceSmartSceneItemServiceImpl extends ServiceImpl<EcbpDeviceSmartSceneItemMapper, EcbpDeviceSmartSceneItemEntity> implements EcbpDeviceSmartSceneItemService {

    @Override
    public void delBySmartSceneId(String smartSceneId) {
        QueryWrapper<EcbpDeviceSmartSceneItemEntity> queryWrapper = new QueryWrapper<>();
        // All items of the scene go in one statement, so callers need not load them first; a null
        // id compares against NULL in SQL and matches nothing.
        queryWrapper.lambda().eq(EcbpDeviceSmartSceneItemEntity::getSmartSceneId, smartSceneId);
        this.remove(queryWrapper);
    }
}
