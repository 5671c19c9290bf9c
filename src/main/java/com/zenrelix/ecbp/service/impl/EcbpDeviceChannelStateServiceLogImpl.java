/*
 * Reads and deletes rows of the device channel state log table using the same filter model as the
 * current state table, so one EcbpDeviceChannelStateModel can query either. getList turns each
 * filled model field into an AND condition, runs a single paged select through the inherited
 * MyBatis-Plus page method, and hands records and total to the model, whose setData result is
 * returned. delByDeviceId clears all log rows of one device in one delete statement.
 */
package com.zenrelix.ecbp.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zenrelix.common.util.StringUtils;
import com.zenrelix.ecbp.entity.EcbpDeviceChannelStateLogEntity;
import com.zenrelix.ecbp.mapper.EcbpDeviceChannelStateLogMapper;
import com.zenrelix.ecbp.model.ecbpDeviceChannelState.EcbpDeviceChannelStateModel;
import com.zenrelix.ecbp.service.EcbpDeviceChannelStateLogService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class EcbpDeviceChannelStateServiceLogImpl extends ServiceImpl<EcbpDeviceChannelStateLogMapper, EcbpDeviceChannelStateLogEntity> implements EcbpDeviceChannelStateLogService {
    @Override
    public List<EcbpDeviceChannelStateLogEntity> getList(EcbpDeviceChannelStateModel ecbpDeviceChannelStateModel) {
        QueryWrapper<EcbpDeviceChannelStateLogEntity> queryWrapper = new QueryWrapper<>();
        // Only the enabled mark uses a substring match; data state and device id must match
        // exactly, and leaving all three unset returns every log row, still paged.
        if(ecbpDeviceChannelStateModel.getEnabledMark()!= null&& StringUtils.isNotEmpty(ecbpDeviceChannelStateModel.getEnabledMark())){
            queryWrapper.lambda().like(EcbpDeviceChannelStateLogEntity::getEnabledMark, ecbpDeviceChannelStateModel.getEnabledMark());
        }
        if(StringUtils.isNotEmpty(ecbpDeviceChannelStateModel.getDataState())){
            queryWrapper.lambda().eq(EcbpDeviceChannelStateLogEntity::getDataState, ecbpDeviceChannelStateModel.getDataState());
        }
        if(StringUtils.isNotEmpty(ecbpDeviceChannelStateModel.getDeviceId())){
            queryWrapper.lambda().eq(EcbpDeviceChannelStateLogEntity::getDeviceId, ecbpDeviceChannelStateModel.getDeviceId());
        }
        // The model supplies the one-based page number and size; page 1 with size 20 covers the
        // first twenty matching log rows.
        Page<EcbpDeviceChannelStateLogEntity> page = new Page<>(ecbpDeviceChannelStateModel.getCurrentPage(), ecbpDeviceChannelStateModel.getPageSize());
        IPage<EcbpDeviceChannelStateLogEntity> userIPage=this.page(page, queryWrapper);
        return ecbpDeviceChannelStateModel.setData(userIPage.getRecords(), userIPage.getTotal());
    }

    @Override
    public void delByDeviceId(String deviceId) {

        QueryWrapper<EcbpDeviceChannelStateLogEntity> queryWrapper=new QueryWrapper<>();
        // Every log row whose device id equals the argument is removed, whatever its other columns
        // hold.
        queryWrapper.lambda().eq(EcbpDeviceChannelStateLogEntity::getDeviceId, deviceId);
        this.remove(queryWrapper);
    }
}
