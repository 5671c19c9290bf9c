/*
 * Serves device channel rows. getList returns one page of channels filtered by optional name,
 * device id and enabled mark, and delByDeviceId deletes all channels of one device. Both build a
 * fresh QueryWrapper and run it through the inherited ServiceImpl page and remove methods, and the
 * model's setData receives the page records and total.
 */
package com.zenrelix.ecbp.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zenrelix.common.util.StringUtils;
import com.zenrelix.ecbp.entity.EcbpDeviceChannelEntity;
import com.zenrelix.ecbp.mapper.EcbpDeviceChannelMapper;
import com.zenrelix.ecbp.model.ecbpDeviceChannel.EcbpDeviceChannelModel;
import com.zenrelix.ecbp.service.EcbpDeviceChannelService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class EcbpDeviceChannelServiceImpl extends ServiceImpl<EcbpDeviceChannelMapper, EcbpDeviceChannelEntity> implements EcbpDeviceChannelService {
    @Override
    public List<EcbpDeviceChannelEntity> getList(EcbpDeviceChannelModel ecbpDeviceChannelModel) {

        QueryWrapper<EcbpDeviceChannelEntity> queryWrapper = new QueryWrapper<>();
        // Channel name is a substring match, so "gate" matches "North gate 2". Device id and
        // enabled mark below match exactly, and all present filters are ANDed.
        if(StringUtils.isNotEmpty(ecbpDeviceChannelModel.getChannelName())){
            queryWrapper.lambda().like(EcbpDeviceChannelEntity::getChannelName, ecbpDeviceChannelModel.getChannelName());
        }
        if(StringUtils.isNotEmpty(ecbpDeviceChannelModel.getDeviceId())){
            queryWrapper.lambda().eq(EcbpDeviceChannelEntity::getDeviceId, ecbpDeviceChannelModel.getDeviceId());
        }
        // enabledMark is an object, so the null check comes first and toString cannot throw. Its
        // text must then pass isNotEmpty.
        if(ecbpDeviceChannelModel.getEnabledMark()!= null &&StringUtils.isNotEmpty(ecbpDeviceChannelModel.getEnabledMark().toString())){
            queryWrapper.lambda().eq(EcbpDeviceChannelEntity::getEnabledMark, ecbpDeviceChannelModel.getEnabledMark());
        }

        // No sort is set, so row order across pages is left to the database. Page number and size
        // come straight from the model.
        Page<EcbpDeviceChannelEntity> page = new Page<>(ecbpDeviceChannelModel.getCurrentPage(), ecbpDeviceChannelModel.getPageSize());
        IPage<EcbpDeviceChannelEntity> userIPage = this.page(page, queryWrapper);
        return ecbpDeviceChannelModel.setData(userIPage.getRecords(),userIPage.getTotal());

    }

    @Override
    public void delByDeviceId(String deviceId) {
        QueryWrapper<EcbpDeviceChannelEntity> queryWrapper = new QueryWrapper<>();
        // Exact match on device id removes every channel of that device in one statement, and zero
        // matches is not an error.
        queryWrapper.lambda().eq(EcbpDeviceChannelEntity::getDeviceId,deviceId);
        this.remove(queryWrapper);
    }
}
