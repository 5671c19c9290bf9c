/*
 * Adds to MyBatis-Plus IService CRUD for channel entities a model-filtered list query and a delete
 * keyed by a device id string.
 */
package com.zenrelix.ecbp.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zenrelix.ecbp.entity.EcbpDeviceChannelEntity;
import com.zenrelix.ecbp.model.ecbpDeviceChannel.EcbpDeviceChannelModel;

import java.util.List;

/**
 * 大华通道控制
 *
 */
public interface EcbpDeviceChannelService extends IService<EcbpDeviceChannelEntity> {

    List<EcbpDeviceChannelEntity> getList(EcbpDeviceChannelModel ecbpDeviceChannelModel);

    void delByDeviceId(String id);

}
