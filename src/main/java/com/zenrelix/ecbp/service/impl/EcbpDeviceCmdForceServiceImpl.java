/*
 * Looks up and deletes forced-command rows keyed by any mix of device, channel and camera id. Both
 * methods build the same filter: each id that is set becomes an equality condition joined with
 * AND, and ids left empty drop out, so a model holding only a device id matches that device's rows
 * across all channels and cameras. The lookup expects at most one matching row, while the delete
 * removes every row the filter matches.
 */
package com.zenrelix.ecbp.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zenrelix.common.util.StringUtils;
import com.zenrelix.ecbp.entity.EcbpDeviceCmdForceEntity;
import com.zenrelix.ecbp.mapper.EcbpDeviceCmdForceMapper;
import com.zenrelix.ecbp.model.ecbpDeviceCmdForce.EcbpDeviceCmdForceModel;
import com.zenrelix.ecbp.service.EcbpDeviceCmdForceService;

import org.springframework.stereotype.Service;

@Service
public class EcbpDeviceCmdForceServiceImpl extends ServiceImpl<EcbpDeviceCmdForceMapper, EcbpDeviceCmdForceEntity> implements EcbpDeviceCmdForceService {

    @Override
    public EcbpDeviceCmdForceEntity getByDeviceIdOrChannelIdOrCameraId(EcbpDeviceCmdForceModel ecbpDeviceCmdForceModel) {
        QueryWrapper<EcbpDeviceCmdForceEntity> queryWrapper = new QueryWrapper<>();
        // With device "d1" and camera "c3" set and no channel id, the filter requires both of
        // those values while any channel id passes.
        if(StringUtils.isNotEmpty(ecbpDeviceCmdForceModel.getDeviceId())){
            queryWrapper.lambda().eq(EcbpDeviceCmdForceEntity::getDeviceId, ecbpDeviceCmdForceModel.getDeviceId());
        }
        if(StringUtils.isNotEmpty(ecbpDeviceCmdForceModel.getChannelId())){
            queryWrapper.lambda().eq(EcbpDeviceCmdForceEntity::getChannelId, ecbpDeviceCmdForceModel.getChannelId());
        }
        if(StringUtils.isNotEmpty(ecbpDeviceCmdForceModel.getCameraId())){
            queryWrapper.lambda().eq(EcbpDeviceCmdForceEntity::getCameraId, ecbpDeviceCmdForceModel.getCameraId());
        }
        // MyBatis-Plus getOne returns null when nothing matches and throws when more than one row
        // matches, so callers need to fill enough ids to single out one row.
        return this.getOne(queryWrapper);
    }

    @Override
    public void delByDeviceIdAndChannelIdAndCameraId(EcbpDeviceCmdForceModel ecbpDeviceCmdForceModel) {
        QueryWrapper<EcbpDeviceCmdForceEntity> queryWrapper = new QueryWrapper<>();
        // These checks mirror the lookup above, so the delete covers exactly the rows that lookup
        // would consider.
        if(StringUtils.isNotEmpty(ecbpDeviceCmdForceModel.getDeviceId())){
            queryWrapper.lambda().eq(EcbpDeviceCmdForceEntity::getDeviceId, ecbpDeviceCmdForceModel.getDeviceId());
        }
        if(StringUtils.isNotEmpty(ecbpDeviceCmdForceModel.getChannelId())){
            queryWrapper.lambda().eq(EcbpDeviceCmdForceEntity::getChannelId, ecbpDeviceCmdForceModel.getChannelId());
        }
        if(StringUtils.isNotEmpty(ecbpDeviceCmdForceModel.getCameraId())){
            queryWrapper.lambda().eq(EcbpDeviceCmdForceEntity::getCameraId, ecbpDeviceCmdForceModel.getCameraId());
        }
        // When no id is set the wrapper carries no condition and the delete is not narrowed by any
        // id.
        this.remove(queryWrapper);
    }

}
