/*
 * Adds two list queries for AI channel entities to the generic MyBatis-Plus IService CRUD: one
 * filtered by a model and one taking no arguments.
 */
package com.zenrelix.ecbp.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zenrelix.ecbp.entity.EcbpDeviceAiEntity;
import com.zenrelix.ecbp.model.ecbpDeviceAi.EcbpDeviceAiModel;

import java.util.List;

/**
 * 大华ai通道
 *
 */
public interface EcbpDeviceAiService extends IService<EcbpDeviceAiEntity> {

    List<EcbpDeviceAiEntity> getList(EcbpDeviceAiModel paginationDto);

    List<EcbpDeviceAiEntity> getGroupList();

}
