/*
 * Declares the operations on alert records: a paged list query, a list query narrowed by a type
 * string, lookup by id, create, update and delete. Update returns a boolean result, while create
 * and delete return nothing. Three further methods each take a string id and return an analysis,
 * camera or device entity.
 */
package com.zenrelix.ecbp.alert.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zenrelix.ecbp.alert.entity.Ecbp_Device_Ai_AlertEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceAiEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceCameraEntity;
import com.zenrelix.ecbp.alert.model.ecbpDeviceAiAlert.Ecbp_Device_Ai_AlertPagination;

import java.util.List;

/**
 * Extending the MyBatis-Plus IService adds that library's generic CRUD methods for the alert
 * entity alongside the methods declared here.
 */
public interface Ecbp_Device_Ai_AlertService extends IService<Ecbp_Device_Ai_AlertEntity> {

    /**
     * 获取预警管理信息表列表
     */
    List<Ecbp_Device_Ai_AlertEntity> getList(Ecbp_Device_Ai_AlertPagination ecbp_device_ai_alertPagination);

    /**
     * 获取预警管理信息表列表
     */
    List<Ecbp_Device_Ai_AlertEntity> getTypeList(Ecbp_Device_Ai_AlertPagination ecbp_device_ai_alertPagination,String type);

    /**
     * 获取预警管理信息表信息
     */
    Ecbp_Device_Ai_AlertEntity getInfo(String id);

    /**
     * 删除预警管理信息表
     */
    void delete(Ecbp_Device_Ai_AlertEntity entity);

    /**
     * 添加预警管理信息表
     */
    void create(Ecbp_Device_Ai_AlertEntity entity);

    /**
     * 更新预警管理信息表
     */
    boolean update(String id, Ecbp_Device_Ai_AlertEntity entity);

    /**
     * 智能分析
     */
    EcbpDeviceAiEntity getEcbp_device_ai(String id);
    /**
     * 摄像头
     */
    EcbpDeviceCameraEntity getEcbp_device_camera(String id);
    /**
     * 所属设备
     */
    EcbpDeviceEntity getEcbp_device(String id);

}
