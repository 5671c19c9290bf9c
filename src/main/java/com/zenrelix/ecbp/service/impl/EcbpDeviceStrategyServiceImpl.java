/*
 * Lists and deletes device strategy rows on top of the inherited MyBatis-Plus service. The paged
 * listing combines a name substring match with exact channel and enabled-mark matches and passes
 * records and total to the model's setData. The channel-keyed methods fetch or remove every
 * strategy of one channel without paging.
 */
package com.zenrelix.ecbp.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zenrelix.common.util.StringUtils;
import com.zenrelix.ecbp.entity.EcbpDeviceStrategyEntity;
import com.zenrelix.ecbp.mapper.EcbpDeviceStrategyMapper;
import com.zenrelix.ecbp.model.ecbpDeviceStrategy.EcbpDeviceStrategyModel;
import com.zenrelix.ecbp.service.EcbpDeviceStrategyService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class EcbpDeviceStrategyServiceImpl extends ServiceImpl<EcbpDeviceStrategyMapper, EcbpDeviceStrategyEntity> implements EcbpDeviceStrategyService {

    @Override
    public List<EcbpDeviceStrategyEntity> getList(EcbpDeviceStrategyModel ecbpDeviceStrategyModel) {
        QueryWrapper<EcbpDeviceStrategyEntity> queryWrapper = new QueryWrapper<>();
        if (StringUtils.isNotEmpty(ecbpDeviceStrategyModel.getName())) {
            queryWrapper.lambda().like(EcbpDeviceStrategyEntity::getName, ecbpDeviceStrategyModel.getName());
        }
        // Channel id must match exactly and is only applied when non-empty.
        if (StringUtils.isNotEmpty(ecbpDeviceStrategyModel.getChannelId())) {
            queryWrapper.lambda().eq(EcbpDeviceStrategyEntity::getChannelId, ecbpDeviceStrategyModel.getChannelId());
        }
        // The enabled mark is compared only when present and non-empty as a string, so leaving it
        // unset returns both enabled and disabled strategies.
        if(ecbpDeviceStrategyModel.getEnabledMark()!=null && StringUtils.isNotEmpty(ecbpDeviceStrategyModel.getEnabledMark().toString())){
            queryWrapper.lambda().eq(EcbpDeviceStrategyEntity::getEnabledMark, ecbpDeviceStrategyModel.getEnabledMark());
        }
        Page<EcbpDeviceStrategyEntity> page = new Page<>(ecbpDeviceStrategyModel.getCurrentPage(), ecbpDeviceStrategyModel.getPageSize());
        IPage<EcbpDeviceStrategyEntity> userIPage = this.page(page, queryWrapper);
        return ecbpDeviceStrategyModel.setData(userIPage.getRecords(), userIPage.getTotal());
    }

    @Override
    public List<EcbpDeviceStrategyEntity> getListByChannelId(String channelId) {
        QueryWrapper<EcbpDeviceStrategyEntity> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().eq(EcbpDeviceStrategyEntity::getChannelId, channelId);
        // Returns all strategies of the channel in one unpaged list, empty when the channel has
        // none.
        return this.list(queryWrapper);
    }

    @Override
    public void removeByChannelId(String deviceChannelId) {
        QueryWrapper<EcbpDeviceStrategyEntity> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().eq(EcbpDeviceStrategyEntity::getChannelId, deviceChannelId);
        // Removes every strategy row of the channel in a single delete statement.
        this.remove(queryWrapper);
    }

}
