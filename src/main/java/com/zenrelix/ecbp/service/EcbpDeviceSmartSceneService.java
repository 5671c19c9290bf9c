/*
 * Declares smart scene operations over MyBatis-Plus IService CRUD. They cover list and typed-list
 * queries, a lookup by id, and create, update and delete methods that take whole entities. Two
 * further queries return the item entities for a scene id and the scenes for a device id and an
 * int state.
 */
package com.zenrelix.ecbp.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zenrelix.ecbp.entity.EcbpDeviceSmartSceneEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceSmartSceneItemEntity;
import com.zenrelix.ecbp.model.ecbpDeviceSmartScene.EcbpDeviceSmartScenePagination;

import java.util.List;

/**
 * 智能场景
 *
 */
public interface EcbpDeviceSmartSceneService extends IService<EcbpDeviceSmartSceneEntity> {

    List<EcbpDeviceSmartSceneEntity> getList(EcbpDeviceSmartScenePagination paginationDto);

    /**
     * Takes the same pagination model as getList plus a type string.
     */
    List<EcbpDeviceSmartSceneEntity> getTypeList(EcbpDeviceSmartScenePagination paginationDto , String type);

    /**
     * Returns one scene entity for an id string.
     */
    EcbpDeviceSmartSceneEntity getInfo(String id);

    /**
     * 方法名称：delete<br>
     * 方法描述：删除方法
     *
     * @param entity 参数
     */
    void delete(EcbpDeviceSmartSceneEntity entity);

    /**
     * 方法名称：create<br>
     * 方法描述：创建方法
     *
     * @param entity 参数
     */
    void create(EcbpDeviceSmartSceneEntity entity);

    /**
     * 方法名称：update<br>
     * 方法描述：更新方法
     *
     * @param id     修改字段
     * @param entity 参数
     */
    boolean update(String id, EcbpDeviceSmartSceneEntity entity);

    /**
     * 根据智能场景id获取子表信息
     */
    List<EcbpDeviceSmartSceneItemEntity> getEcbpDeviceSmartSceneItem(String id);

    /**
     * 根据设备id和状态获取智能场景
     */
    List<EcbpDeviceSmartSceneEntity> getSmartSceneStartList(String deviceId,int enabledMark);

}
