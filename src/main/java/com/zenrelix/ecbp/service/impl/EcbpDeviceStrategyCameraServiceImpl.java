/*
 * Reads and removes camera strategy rows with inherited MyBatis-Plus calls. The paged listing
 * filters by camera name and enabled mark and returns its page through the model's setData, which
 * also receives the total match count. The other methods list rows grouped by GROUP_NAME, or list
 * and delete all rows tied to one strategy id, each with its own new wrapper.
 */
package com.zenrelix.ecbp.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zenrelix.common.util.StringUtils;
import com.zenrelix.ecbp.entity.EcbpDeviceStrategyCameraEntity;
import com.zenrelix.ecbp.mapper.EcbpDeviceStrategyCameraMapper;
import com.zenrelix.ecbp.model.ecbpDeviceStraegyCamera.EcbpDeviceStrategyCameraModel;
import com.zenrelix.ecbp.service.EcbpDeviceStrategyCameraService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class EcbpDeviceStrategyCameraServiceImpl extends ServiceImpl<EcbpDeviceStrategyCameraMapper, EcbpDeviceStrategyCameraEntity> implements EcbpDeviceStrategyCameraService {

    @Override
    public List<EcbpDeviceStrategyCameraEntity> getList(EcbpDeviceStrategyCameraModel ecbpDeviceStrategyCameraModel) {
        QueryWrapper<EcbpDeviceStrategyCameraEntity> queryWrapper = new QueryWrapper<>();
        // Camera name is a substring match, so an empty or missing name leaves the listing
        // unfiltered by name.
        if (StringUtils.isNotEmpty(ecbpDeviceStrategyCameraModel.getCameraName())) {
            queryWrapper.lambda().like(EcbpDeviceStrategyCameraEntity::getCameraName, ecbpDeviceStrategyCameraModel.getCameraName());
        }
        // Both the null check and the non-empty string check must pass before the enabled mark
        // becomes an exact-match condition.
        if(ecbpDeviceStrategyCameraModel.getEnabledMark()!=null && StringUtils.isNotEmpty(ecbpDeviceStrategyCameraModel.getEnabledMark().toString())){
            queryWrapper.lambda().eq(EcbpDeviceStrategyCameraEntity::getEnabledMark, ecbpDeviceStrategyCameraModel.getEnabledMark());
        }
        // Current page and page size come straight from the model, pages counting from 1; the
        // total handed to setData counts every matching row across all pages.
        Page<EcbpDeviceStrategyCameraEntity> page = new Page<>(ecbpDeviceStrategyCameraModel.getCurrentPage(), ecbpDeviceStrategyCameraModel.getPageSize());
        IPage<EcbpDeviceStrategyCameraEntity> userIPage = this.page(page, queryWrapper);
        return ecbpDeviceStrategyCameraModel.setData(userIPage.getRecords(), userIPage.getTotal());
    }

    @Override
    public List<EcbpDeviceStrategyCameraEntity> getGroupList() {
        QueryWrapper<EcbpDeviceStrategyCameraEntity> queryWrapper = new QueryWrapper<>();
        queryWrapper.groupBy("GROUP_NAME");
        return this.list(queryWrapper);
    }

    @Override
    public void removeByStrategyId(String strategyId) {
        QueryWrapper<EcbpDeviceStrategyCameraEntity> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().eq(EcbpDeviceStrategyCameraEntity::getStrategyId, strategyId);
        // Bulk delete: all camera rows linked to the strategy go at once, so callers removing a
        // strategy need no per-row loop.
        this.remove(queryWrapper);
    }

    @Override
    public List<EcbpDeviceStrategyCameraEntity> getListByStrategyId(String strategyId) {
        QueryWrapper<EcbpDeviceStrategyCameraEntity> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().eq(EcbpDeviceStrategyCameraEntity::getStrategyId,strategyId);
        return this.list(queryWrapper);
    }

}
