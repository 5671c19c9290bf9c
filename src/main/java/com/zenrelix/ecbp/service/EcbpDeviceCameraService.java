/*
 * Declares camera entity operations beyond MyBatis-Plus IService CRUD. They cover model-filtered
 * and unfiltered list queries, and lookups and removals keyed by group id, group name or device
 * id. One update is driven by a camera group model rather than a camera model.
 */
package com.zenrelix.ecbp.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zenrelix.ecbp.entity.EcbpDeviceCameraEntity;
import com.zenrelix.ecbp.model.ecbpDeviceCamera.EcbpDeviceCameraModel;
import com.zenrelix.ecbp.model.ecbpDeviceCameraGroup.EcbpDeviceCameraGroupModel;

import java.util.List;

/**
 * 大华摄像机
 *
 */
public interface EcbpDeviceCameraService extends IService<EcbpDeviceCameraEntity> {

    List<EcbpDeviceCameraEntity> getList(EcbpDeviceCameraModel paginationDto);

    List<EcbpDeviceCameraEntity> getGroupList();

    /**
     * 根据分组名称删除摄像机
     */
    void delCameraInfoByGroupName(String groupName);

    /**
     * 根据分组名称更新某某摄像机名称
     */
    void updateCameraInfoByGroupName(EcbpDeviceCameraGroupModel ecbpDeviceCameraGroupModel);

    List<EcbpDeviceCameraEntity> getListByGroupId(String groupId);

    /**
     * Takes the same group id key as getListByGroupId, so a caller can read a group's cameras with
     * one and remove them with the other.
     */
    void removeByGroupId(String groupId);

    List<EcbpDeviceCameraEntity> getChannelCameraList(EcbpDeviceCameraModel ecbpDeviceCameraModel);

    /**
     * Keyed by a device id, unlike the removals above, which are keyed by group id or group name.
     */
    void removeByDeviceId(String id);
}
