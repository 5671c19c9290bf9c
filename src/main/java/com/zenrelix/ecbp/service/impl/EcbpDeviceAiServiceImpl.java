/*
 * Queries device AI records in two ways. getList turns optional model fields into filters and
 * returns one page through the model's setData, and getGroupList returns all rows grouped by the
 * group-name column. Both build a fresh QueryWrapper per call and rely on the inherited
 * ServiceImpl page and list methods.
 */
package com.zenrelix.ecbp.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zenrelix.common.util.StringUtils;
import com.zenrelix.ecbp.entity.EcbpDeviceAiEntity;
import com.zenrelix.ecbp.mapper.EcbpDeviceAiMapper;
import com.zenrelix.ecbp.model.ecbpDeviceAi.EcbpDeviceAiModel;
import com.zenrelix.ecbp.service.EcbpDeviceAiService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class EcbpDeviceAiServiceImpl extends ServiceImpl<EcbpDeviceAiMapper, EcbpDeviceAiEntity> implements EcbpDeviceAiService {

    @Override
    public List<EcbpDeviceAiEntity> getList(EcbpDeviceAiModel ecbpDeviceAiModel){
        QueryWrapper<EcbpDeviceAiEntity> queryWrapper = new QueryWrapper<>();
        if(StringUtils.isNotEmpty(ecbpDeviceAiModel.getAiName())){
            // like wraps the name in wildcards on both sides, so aiName "cam" matches any name
            // containing "cam".
            queryWrapper.lambda().like(EcbpDeviceAiEntity::getAiName, ecbpDeviceAiModel.getAiName());
        }
        // enabledMark is an object, so it is null-checked before toString is called, and its text
        // must then pass isNotEmpty.
        if(ecbpDeviceAiModel.getEnabledMark()!= null &&StringUtils.isNotEmpty(ecbpDeviceAiModel.getEnabledMark().toString())){
            queryWrapper.lambda().eq(EcbpDeviceAiEntity::getEnabledMark, ecbpDeviceAiModel.getEnabledMark());
        }
        if(ecbpDeviceAiModel.getDeviceId()!= null &&StringUtils.isNotEmpty(ecbpDeviceAiModel.getDeviceId())){
            queryWrapper.lambda().eq(EcbpDeviceAiEntity::getDeviceId, ecbpDeviceAiModel.getDeviceId());
        }

        // No order is set, so the row order within and across pages is left to the database.
        Page<EcbpDeviceAiEntity> page = new Page<>(ecbpDeviceAiModel.getCurrentPage(), ecbpDeviceAiModel.getPageSize());
        IPage<EcbpDeviceAiEntity> userIPage = this.page(page, queryWrapper);
        return ecbpDeviceAiModel.setData(userIPage.getRecords(),userIPage.getTotal());
    }

    @Override
    public List<EcbpDeviceAiEntity> getGroupList() {
        QueryWrapper<EcbpDeviceAiEntity> queryWrapper = new QueryWrapper<>();
        // GROUP_NAME is a raw column string, not checked against the entity mapping. Which values
        // the non-grouped columns take for each group is up to the database.
        queryWrapper.groupBy("GROUP_NAME");
        return this.list(queryWrapper);
    }
}
