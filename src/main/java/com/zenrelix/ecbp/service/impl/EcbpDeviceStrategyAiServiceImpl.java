/*
 * Reads and removes AI strategy rows through the inherited MyBatis-Plus service methods. It offers
 * a filtered, paged listing that reports its records and total through the model's setData, a
 * listing grouped by group name, and lookup and bulk delete keyed by strategy id. Each method
 * builds a fresh query wrapper, so calls share no state.
 */
package com.zenrelix.ecbp.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zenrelix.common.util.StringUtils;
import com.zenrelix.ecbp.entity.EcbpDeviceStrategyAiEntity;
import com.zenrelix.ecbp.mapper.EcbpDeviceStrategyAiMapper;
import com.zenrelix.ecbp.model.ecbpDeviceStraegyAi.EcbpDeviceStrategyAiModel;
import com.zenrelix.ecbp.service.EcbpDeviceStrategyAiService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class EcbpDeviceStrategyAiServiceImpl extends ServiceImpl<EcbpDeviceStrategyAiMapper, EcbpDeviceStrategyAiEntity> implements EcbpDeviceStrategyAiService {

    @Override
    public List<EcbpDeviceStrategyAiEntity> getList(EcbpDeviceStrategyAiModel ecbpDeviceStrategyAiModel) {
        QueryWrapper<EcbpDeviceStrategyAiEntity> queryWrapper = new QueryWrapper<>();
        if (StringUtils.isNotEmpty(ecbpDeviceStrategyAiModel.getAiName())) {
            // like wraps the value in wildcards, so the AI name matches anywhere inside the stored
            // name.
            queryWrapper.lambda().like(EcbpDeviceStrategyAiEntity::getAiName, ecbpDeviceStrategyAiModel.getAiName());
        }
        // The enabled mark is matched only when it is non-null and its string form is non-empty;
        // otherwise rows of every enabled state are returned.
        if(ecbpDeviceStrategyAiModel.getEnabledMark()!=null && StringUtils.isNotEmpty(ecbpDeviceStrategyAiModel.getEnabledMark().toString())){
            queryWrapper.lambda().eq(EcbpDeviceStrategyAiEntity::getEnabledMark, ecbpDeviceStrategyAiModel.getEnabledMark());
        }
        Page<EcbpDeviceStrategyAiEntity> page = new Page<>(ecbpDeviceStrategyAiModel.getCurrentPage(), ecbpDeviceStrategyAiModel.getPageSize());
        IPage<EcbpDeviceStrategyAiEntity> userIPage = this.page(page, queryWrapper);
        return ecbpDeviceStrategyAiModel.setData(userIPage.getRecords(), userIPage.getTotal());
    }

    @Override
    public List<EcbpDeviceStrategyAiEntity> getGroupList() {
        QueryWrapper<EcbpDeviceStrategyAiEntity> queryWrapper = new QueryWrapper<>();
        // Groups a select over the whole table by the GROUP_NAME column, with no other filter.
        queryWrapper.groupBy("GROUP_NAME");
        return this.list(queryWrapper);
    }

    @Override
    public void removeByStrategyId(String strategyId) {
        QueryWrapper<EcbpDeviceStrategyAiEntity> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().eq(EcbpDeviceStrategyAiEntity::getStrategyId, strategyId);
        // Deletes every row carrying this strategy id, not just one, and changes nothing when none
        // match.
        this.remove(queryWrapper);
    }

    @Override
    public List<EcbpDeviceStrategyAiEntity> getListByStrategyId(String strategyId) {
        QueryWrapper<EcbpDeviceStrategyAiEntity> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().eq(EcbpDeviceStrategyAiEntity::getStrategyId, strategyId);
        return this.list(queryWrapper);
    }

}
