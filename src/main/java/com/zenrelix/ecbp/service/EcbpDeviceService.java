/*
 * Adds a single model-filtered list query for device entities to the generic CRUD methods from
 * MyBatis-Plus IService.
 */
package com.zenrelix.ecbp.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zenrelix.ecbp.entity.EcbpDeviceEntity;
import com.zenrelix.ecbp.model.ecbpDevice.EcbpDeviceModel;

import java.util.List;

/**
 * 设备信息
 *
 */
public interface EcbpDeviceService extends IService<EcbpDeviceEntity> {

    List<EcbpDeviceEntity> getList(EcbpDeviceModel paginationDto);

}
