/*
 * Queries and deletes device channel state rows through the MyBatis-Plus base service this class
 * extends. getList builds an AND-joined filter from whichever model fields are set, runs one paged
 * select, and passes the page records and the overall match count to the model, returning what its
 * setData gives back. delByDeviceId removes every row of one device in a single delete. Neither
 * method keeps state between calls, so they can be called in any order.
 */
package com.zenrelix.ecbp.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zenrelix.common.util.StringUtils;
import com.zenrelix.ecbp.entity.EcbpDeviceChannelStateEntity;
import com.zenrelix.ecbp.mapper.EcbpDeviceChannelStateMapper;
import com.zenrelix.ecbp.model.ecbpDeviceChannelState.EcbpDeviceChannelStateModel;
import com.zenrelix.ecbp.service.EcbpDeviceChannelStateService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class EcbpDeviceChannelStateServiceImpl extends ServiceImpl<EcbpDeviceChannelStateMapper, EcbpDeviceChannelStateEntity> implements EcbpDeviceChannelStateService {
    @Override
    public List<EcbpDeviceChannelStateEntity> getList(EcbpDeviceChannelStateModel ecbpDeviceChannelStateModel) {
        QueryWrapper<EcbpDeviceChannelStateEntity> queryWrapper = new QueryWrapper<>();
        // The enabled mark is matched with LIKE, so a value such as "1" also matches any stored
        // mark containing it; data state and device id below need an exact match.
        if(ecbpDeviceChannelStateModel.getEnabledMark()!= null&& StringUtils.isNotEmpty(ecbpDeviceChannelStateModel.getEnabledMark())){
            queryWrapper.lambda().like(EcbpDeviceChannelStateEntity::getEnabledMark, ecbpDeviceChannelStateModel.getEnabledMark());
        }
        if(StringUtils.isNotEmpty(ecbpDeviceChannelStateModel.getDataState())){
            queryWrapper.lambda().eq(EcbpDeviceChannelStateEntity::getDataState, ecbpDeviceChannelStateModel.getDataState());
        }
        if(StringUtils.isNotEmpty(ecbpDeviceChannelStateModel.getDeviceId())){
            queryWrapper.lambda().eq(EcbpDeviceChannelStateEntity::getDeviceId, ecbpDeviceChannelStateModel.getDeviceId());
        }
        // Page numbers start at one: current page 2 with page size 10 selects matching rows 11 to
        // 20.
        Page<EcbpDeviceChannelStateEntity> page = new Page<>(ecbpDeviceChannelStateModel.getCurrentPage(), ecbpDeviceChannelStateModel.getPageSize());
        IPage<EcbpDeviceChannelStateEntity> userIPage=this.page(page, queryWrapper);
        // The total counts all matching rows, not only this page, so a caller can work out the
        // page count from it.
        return ecbpDeviceChannelStateModel.setData(userIPage.getRecords(), userIPage.getTotal());
    }



    @Override
    public void delByDeviceId(String deviceId) {
        QueryWrapper<EcbpDeviceChannelStateEntity> queryWrapper=new QueryWrapper<>();
        // A null id becomes an equality against NULL in SQL, which matches no rows.
        queryWrapper.lambda().eq(EcbpDeviceChannelStateEntity::getDeviceId, deviceId);
        this.remove(queryWrapper);
    }
}
