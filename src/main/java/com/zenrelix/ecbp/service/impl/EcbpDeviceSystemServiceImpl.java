/*
 * Exposes the device-system table through the inherited MyBatis-Plus service methods alone, adding
 * no queries of its own.
 */
package com.zenrelix.ecbp.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zenrelix.ecbp.entity.EcbpDeviceSystemEntity;
import com.zenrelix.ecbp.mapper.EcbpDeviceSystemMapper;
import com.zenrelix.ecbp.service.EcbpDeviceSystemService;

import org.springframework.stereotype.Service;

@Service
public class EcbpDeviceSystemServiceImpl extends ServiceImpl<EcbpDeviceSystemMapper, EcbpDeviceSystemEntity> implements EcbpDeviceSystemService {

}
