/*
 * Returns the device business rows whose deviceId column contains the given id, using the
 * inherited ServiceImpl list.
 */
package com.zenrelix.ecbp.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zenrelix.ecbp.entity.EcbpDeviceBusinessEntity;
import com.zenrelix.ecbp.mapper.EcbpDeviceBusinessMapper;
import com.zenrelix.ecbp.service.EcbpDeviceBusinessService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class EcbpDeviceBusinessServiceImpl extends ServiceImpl<EcbpDeviceBusinessMapper, EcbpDeviceBusinessEntity> implements EcbpDeviceBusinessService {

        @Override
        public List<EcbpDeviceBusinessEntity> getListByDeviceId(String deviceId) {
                QueryWrapper<EcbpDeviceBusinessEntity> queryWrapper = new QueryWrapper<>();
                // like is a substring match, so deviceId "12" also returns rows whose deviceId is
                // "112" or "120".
                queryWrapper.lambda().like(EcbpDeviceBusinessEntity::getDeviceId, deviceId);
                return this.list(queryWrapper);
        }
}
