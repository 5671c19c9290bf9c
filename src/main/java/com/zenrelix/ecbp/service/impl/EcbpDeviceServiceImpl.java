/*
 * Pages through device records filtered by name and enabled mark. getList adds a substring match
 * on the device name and an exact match on the enabled mark when each is given, joins them with
 * AND, runs one paged select via the inherited MyBatis-Plus page method and returns what the
 * model's setData gives back for the records and total count.
 */
package com.zenrelix.ecbp.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zenrelix.common.util.StringUtils;
import com.zenrelix.ecbp.entity.EcbpDeviceEntity;
import com.zenrelix.ecbp.mapper.EcbpDeviceMapper;
import com.zenrelix.ecbp.model.ecbpDevice.EcbpDeviceModel;
import com.zenrelix.ecbp.service.EcbpDeviceService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class EcbpDeviceServiceImpl extends ServiceImpl<EcbpDeviceMapper, EcbpDeviceEntity> implements EcbpDeviceService {

    @Override
    public List<EcbpDeviceEntity> getList(EcbpDeviceModel ecbpDeviceModel) {
        QueryWrapper<EcbpDeviceEntity> queryWrapper = new QueryWrapper<>();
        if(StringUtils.isNotEmpty(ecbpDeviceModel.getDeviceName())){
            queryWrapper.lambda().like(EcbpDeviceEntity::getDeviceName, ecbpDeviceModel.getDeviceName());
        }
        // The enabled mark is turned into text only for the emptiness test; the equality condition
        // itself uses the original value.
        if(StringUtils.isNotNull(ecbpDeviceModel.getEnabledMark())&& StringUtils.isNotEmpty(String.valueOf(ecbpDeviceModel.getEnabledMark()))){
            queryWrapper.lambda().eq(EcbpDeviceEntity::getEnabledMark, ecbpDeviceModel.getEnabledMark());
        }
        // Current page 3 with page size 15 yields matching devices 31 to 45.
        Page<EcbpDeviceEntity> page = new Page<>(ecbpDeviceModel.getCurrentPage(), ecbpDeviceModel.getPageSize());
        IPage<EcbpDeviceEntity> userIPage=this.page(page, queryWrapper);
        return ecbpDeviceModel.setData(userIPage.getRecords(), userIPage.getTotal());
    }

}
