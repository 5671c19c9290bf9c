/*
 * Declares the query operations for device AI alert entities on top of the generic CRUD methods
 * that MyBatis-Plus IService supplies for that entity.
 */
package com.zenrelix.ecbp.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zenrelix.ecbp.entity.EcbpDeviceAiAlertEntity;
import com.zenrelix.ecbp.model.ecbpDeviceAiAlert.EcbpDeviceAiAlertModel;

import java.util.Date;
import java.util.List;

public interface EcbpDeviceAiAlertService extends IService<EcbpDeviceAiAlertEntity> {

    List<EcbpDeviceAiAlertEntity> getList(EcbpDeviceAiAlertModel paginationDto);

    /**
     * Takes the same model type as getList but returns a single entity rather than a list.
     */
    EcbpDeviceAiAlertEntity getLastList(EcbpDeviceAiAlertModel model);

    /**
     * Filters by device id and a creation time together.
     */
    List<EcbpDeviceAiAlertEntity> getListByCreateTime(String deviceId, Date createTime);

}
