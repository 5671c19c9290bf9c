/*
 * Reads device AI alert rows through MyBatis-Plus in three ways: a paged, newest-first search over
 * optional filters taken from the request model, the single newest row for the same filters, and
 * an unpaged list for one device limited by two enabled-mark values and a creation-time cutoff.
 * Each method builds its own QueryWrapper, so calls share no query state and need no order. The
 * inherited ServiceImpl page, getOne and list methods run the SQL.
 */
package com.zenrelix.ecbp.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zenrelix.common.util.StringUtils;
import com.zenrelix.ecbp.entity.EcbpDeviceAiAlertEntity;
import com.zenrelix.ecbp.mapper.EcbpDeviceAiAlertMapper;
import com.zenrelix.ecbp.model.ecbpDeviceAiAlert.EcbpDeviceAiAlertModel;
import com.zenrelix.ecbp.service.EcbpDeviceAiAlertService;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class EcbpDeviceAiAlertServiceImpl extends ServiceImpl<EcbpDeviceAiAlertMapper, EcbpDeviceAiAlertEntity> implements EcbpDeviceAiAlertService {



    @Override
    public List<EcbpDeviceAiAlertEntity> getList(EcbpDeviceAiAlertModel ecbpDeviceAiAlertModel){
        // Each filter below is added only when its model value passes isNotEmpty, and all added
        // filters are ANDed together. A model with every filter empty pages over the whole table.
        QueryWrapper<EcbpDeviceAiAlertEntity> queryWrapper = new QueryWrapper<>();
        if(StringUtils.isNotEmpty(ecbpDeviceAiAlertModel.getEnabledMark())){
            queryWrapper.lambda().eq(EcbpDeviceAiAlertEntity::getEnabledMark,ecbpDeviceAiAlertModel.getEnabledMark());
        }
        if(StringUtils.isNotEmpty(ecbpDeviceAiAlertModel.getDeviceId())){
            queryWrapper.lambda().eq(EcbpDeviceAiAlertEntity::getDeviceId,ecbpDeviceAiAlertModel.getDeviceId());
        }
        if(StringUtils.isNotEmpty(ecbpDeviceAiAlertModel.getChannelId())){
            queryWrapper.lambda().eq(EcbpDeviceAiAlertEntity::getChannelId,ecbpDeviceAiAlertModel.getChannelId());
        }
        if(StringUtils.isNotEmpty(ecbpDeviceAiAlertModel.getCameraId())){
            queryWrapper.lambda().eq(EcbpDeviceAiAlertEntity::getCameraId,ecbpDeviceAiAlertModel.getCameraId());
        }
        if(StringUtils.isNotEmpty(ecbpDeviceAiAlertModel.getAiId())){
            queryWrapper.lambda().eq(EcbpDeviceAiAlertEntity::getAiId,ecbpDeviceAiAlertModel.getAiId());
        }
        if(StringUtils.isNotEmpty(ecbpDeviceAiAlertModel.getAiId())){
            queryWrapper.lambda().eq(EcbpDeviceAiAlertEntity::getAiId,ecbpDeviceAiAlertModel.getAiId());
        }
        // Sorts newest first. The column is named as a raw string, so it is not checked against
        // the entity's field mapping and must match the real column name.
        queryWrapper.orderByDesc("creator_time");
        Page<EcbpDeviceAiAlertEntity> page = new Page<>(ecbpDeviceAiAlertModel.getCurrentPage(), ecbpDeviceAiAlertModel.getPageSize());
        // The page's records and total count are handed to the model's setData, and whatever it
        // returns becomes this method's result.
        IPage<EcbpDeviceAiAlertEntity> userIPage = this.page(page, queryWrapper);
        return ecbpDeviceAiAlertModel.setData(userIPage.getRecords(),userIPage.getTotal());
    }
    @Override
    public EcbpDeviceAiAlertEntity getLastList(EcbpDeviceAiAlertModel ecbpDeviceAiAlertModel){
        QueryWrapper<EcbpDeviceAiAlertEntity> queryWrapper = new QueryWrapper<>();
        // Uses the same optional, ANDed filters as getList, but there is no paging.
        if(StringUtils.isNotEmpty(ecbpDeviceAiAlertModel.getEnabledMark())){
            queryWrapper.lambda().eq(EcbpDeviceAiAlertEntity::getEnabledMark,ecbpDeviceAiAlertModel.getEnabledMark());
        }
        if(StringUtils.isNotEmpty(ecbpDeviceAiAlertModel.getDeviceId())){
            queryWrapper.lambda().eq(EcbpDeviceAiAlertEntity::getDeviceId,ecbpDeviceAiAlertModel.getDeviceId());
        }
        if(StringUtils.isNotEmpty(ecbpDeviceAiAlertModel.getChannelId())){
            queryWrapper.lambda().eq(EcbpDeviceAiAlertEntity::getChannelId,ecbpDeviceAiAlertModel.getChannelId());
        }
        if(StringUtils.isNotEmpty(ecbpDeviceAiAlertModel.getCameraId())){
            queryWrapper.lambda().eq(EcbpDeviceAiAlertEntity::getCameraId,ecbpDeviceAiAlertModel.getCameraId());
        }
        if(StringUtils.isNotEmpty(ecbpDeviceAiAlertModel.getAiId())){
            queryWrapper.lambda().eq(EcbpDeviceAiAlertEntity::getAiId,ecbpDeviceAiAlertModel.getAiId());
        }
        queryWrapper.orderByDesc("creator_time");
        // Appending limit 1 makes the database return at most the newest matching row. Without it,
        // getOne would throw when several rows match. It returns null when no row matches.
        queryWrapper.last("limit 1");
        return this.getOne(queryWrapper);
    }


    @Override
    public List<EcbpDeviceAiAlertEntity> getListByCreateTime(String deviceId, Date date){
        QueryWrapper<EcbpDeviceAiAlertEntity> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().eq(EcbpDeviceAiAlertEntity::getDeviceId, deviceId);
        // The nested and wraps the two enabled-mark tests in parentheses, giving device_id = ? AND
        // (enabled_mark = 10 OR enabled_mark = 70). Without them, the OR would let mark-70 rows of
        // any device through.
        queryWrapper.lambda().and(t->t
                .eq(EcbpDeviceAiAlertEntity::getEnabledMark,10).or().eq(EcbpDeviceAiAlertEntity::getEnabledMark,70));

        // le is inclusive: an alert created exactly at date is returned, and one created a second
        // later is not.
        queryWrapper.lambda().le(EcbpDeviceAiAlertEntity::getCreatorTime, date);
        return this.list(queryWrapper);
    }
}
