/*
 * Reads and changes camera rows that are keyed by group and by device. It offers paged searches,
 * either by name, group and enabled mark or by device, plus a grouped list, lookup and deletion by
 * group id, deletion and renaming by group name, and deletion by device id. Every method builds
 * its own query or update wrapper and passes it to the inherited ServiceImpl page, list, remove or
 * update methods, so calls share no state and need no order.
 */
package com.zenrelix.ecbp.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zenrelix.common.util.StringUtils;
import com.zenrelix.ecbp.entity.EcbpDeviceCameraEntity;
import com.zenrelix.ecbp.mapper.EcbpDeviceCameraMapper;
import com.zenrelix.ecbp.model.ecbpDeviceCamera.EcbpDeviceCameraModel;
import com.zenrelix.ecbp.model.ecbpDeviceCameraGroup.EcbpDeviceCameraGroupModel;
import com.zenrelix.ecbp.service.EcbpDeviceCameraService;
import com.zenrelix.ecbp.service.EcbpDeviceChannelService;
import com.zenrelix.ecbp.service.EcbpDeviceStrategyCameraService;
import com.zenrelix.ecbp.service.EcbpDeviceStrategyService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EcbpDeviceCameraServiceImpl extends ServiceImpl<EcbpDeviceCameraMapper, EcbpDeviceCameraEntity> implements EcbpDeviceCameraService {

    @Autowired
    private EcbpDeviceChannelService ecbpDeviceChannelService;

    @Autowired
    private EcbpDeviceStrategyService ecbpDeviceStrategyService;

    @Autowired
    private EcbpDeviceStrategyCameraService ecbpDeviceStrategyCameraService;


    @Override
    public List<EcbpDeviceCameraEntity> getList(EcbpDeviceCameraModel ecbpDeviceCameraModel){
        // Camera name is a substring match, while group id and enabled mark match exactly. Each
        // filter is applied only when present, and all of them are ANDed. No order is set, so page
        // order is up to the database.
        QueryWrapper<EcbpDeviceCameraEntity> queryWrapper = new QueryWrapper<>();
        if(StringUtils.isNotEmpty(ecbpDeviceCameraModel.getCameraName())){
            queryWrapper.lambda().like(EcbpDeviceCameraEntity::getCameraName, ecbpDeviceCameraModel.getCameraName());
        }
        if(StringUtils.isNotEmpty(ecbpDeviceCameraModel.getGroupId())){
            queryWrapper.lambda().eq(EcbpDeviceCameraEntity::getGroupId, ecbpDeviceCameraModel.getGroupId());
        }
        if(ecbpDeviceCameraModel.getEnabledMark()!= null &&StringUtils.isNotEmpty(ecbpDeviceCameraModel.getEnabledMark().toString())){
            queryWrapper.lambda().eq(EcbpDeviceCameraEntity::getEnabledMark, ecbpDeviceCameraModel.getEnabledMark());
        }

        Page<EcbpDeviceCameraEntity> page = new Page<>(ecbpDeviceCameraModel.getCurrentPage(), ecbpDeviceCameraModel.getPageSize());
        IPage<EcbpDeviceCameraEntity> userIPage = this.page(page, queryWrapper);
        return ecbpDeviceCameraModel.setData(userIPage.getRecords(),userIPage.getTotal());
    }

    @Override
    public List<EcbpDeviceCameraEntity> getGroupList() {
        QueryWrapper<EcbpDeviceCameraEntity> queryWrapper = new QueryWrapper<>();
        // GROUP_NAME is a raw column string, not checked against the entity mapping. Which values
        // the non-grouped columns take for each group is up to the database.
        queryWrapper.groupBy("GROUP_NAME");
        return this.list(queryWrapper);
    }

    /**
     * The argument is compared against the group name column. Deleting zero rows is not an error.
     */
    @Override
    public void delCameraInfoByGroupName(String groupName){
        QueryWrapper<EcbpDeviceCameraEntity> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().eq(EcbpDeviceCameraEntity::getGroupName, groupName);
        this.remove(queryWrapper);
    }

    @Override
    public void updateCameraInfoByGroupName(EcbpDeviceCameraGroupModel ecbpDeviceCameraGroupModel){
        UpdateWrapper<EcbpDeviceCameraEntity> updateWrapper = new UpdateWrapper<>();
        // One UPDATE moves every camera whose group name equals the model's old name (read through
        // getLodGroupName) to getNewGroupName. Zero matches changes nothing.
        updateWrapper.lambda().eq(EcbpDeviceCameraEntity::getGroupName, ecbpDeviceCameraGroupModel.getLodGroupName())
                .set(EcbpDeviceCameraEntity::getGroupName, ecbpDeviceCameraGroupModel.getNewGroupName());
        // No entity is passed, so the SET clause comes only from the wrapper and the other camera
        // columns keep their values.
        this.update(updateWrapper);
    }

    @Override
    public List<EcbpDeviceCameraEntity> getListByGroupId(String groupId) {
        QueryWrapper<EcbpDeviceCameraEntity> queryWrapper = new QueryWrapper<>();
        // Exact group id match, which yields an empty list when the group has no cameras.
        queryWrapper.lambda().eq(EcbpDeviceCameraEntity::getGroupId, groupId);
        return this.list(queryWrapper);
    }

    @Override
    public void removeByGroupId(String groupId) {
        QueryWrapper<EcbpDeviceCameraEntity> queryWrapper = new QueryWrapper<>();
        // Deletes every camera in the group in one statement, and nothing is removed when none
        // match.
        queryWrapper.lambda().eq(EcbpDeviceCameraEntity::getGroupId, groupId);
        this.remove(queryWrapper);
    }

    @Override
    public List<EcbpDeviceCameraEntity> getChannelCameraList(EcbpDeviceCameraModel ecbpDeviceCameraModel) {
        QueryWrapper<EcbpDeviceCameraEntity> queryWrapper = new QueryWrapper<>();
            // The device filter is always applied, as a substring match on deviceIds, so a camera
            // that lists several device ids is found by any of them. The camera-name filter is
            // optional.
            queryWrapper.lambda().like(EcbpDeviceCameraEntity::getDeviceIds, ecbpDeviceCameraModel.getDeviceId());
        if(StringUtils.isNotEmpty(ecbpDeviceCameraModel.getCameraName())){
            queryWrapper.lambda().like(EcbpDeviceCameraEntity::getCameraName, ecbpDeviceCameraModel.getCameraName());
        }
        // The page's records and total are passed to the model's setData, and its return value is
        // the result.
        Page<EcbpDeviceCameraEntity> page = new Page<>(ecbpDeviceCameraModel.getCurrentPage(), ecbpDeviceCameraModel.getPageSize());
        IPage<EcbpDeviceCameraEntity> userIPage = this.page(page, queryWrapper);
        return ecbpDeviceCameraModel.setData(userIPage.getRecords(),userIPage.getTotal());
    }

    @Override
    public void removeByDeviceId(String deviceId) {
        QueryWrapper<EcbpDeviceCameraEntity> queryWrapper = new QueryWrapper<>();
        // Here deviceIds must equal deviceId exactly, unlike the substring match in
        // getChannelCameraList, so a camera whose deviceIds also holds other ids is left in place.
        queryWrapper.lambda().eq(EcbpDeviceCameraEntity::getDeviceIds, deviceId);
        this.remove(queryWrapper);
    }

}
