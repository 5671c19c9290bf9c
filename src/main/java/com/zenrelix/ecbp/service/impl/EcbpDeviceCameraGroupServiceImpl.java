/*
 * Returns the camera groups whose deviceIds column contains the given device id, using the
 * inherited ServiceImpl list.
 */
package com.zenrelix.ecbp.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zenrelix.ecbp.entity.EcbpDeviceCameraGroupEntity;
import com.zenrelix.ecbp.mapper.EcbpDeviceCameraGroupMapper;
import com.zenrelix.ecbp.service.EcbpDeviceCameraGroupService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class EcbpDeviceCameraGroupServiceImpl extends ServiceImpl<EcbpDeviceCameraGroupMapper, EcbpDeviceCameraGroupEntity> implements EcbpDeviceCameraGroupService {

    @Override
    public List<EcbpDeviceCameraGroupEntity> getCameraGroupByDeviceId(String deviceId) {
        QueryWrapper<EcbpDeviceCameraGroupEntity> queryWrapper = new QueryWrapper<>();
        // Substring match on deviceIds: a group is returned whenever the id appears anywhere in
        // that column, including inside a longer id, so "7" matches a column holding "17".
        queryWrapper.lambda().like(EcbpDeviceCameraGroupEntity::getDeviceIds, deviceId);
        return this.list(queryWrapper);
    }

}
