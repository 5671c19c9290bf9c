/*
 * Declares the device command operations layered on MyBatis-Plus IService CRUD for command
 * entities. Most methods take a model or entity for one object type and return void; the object
 * types are device, channel, camera, camera group, strategy, force entry or smart scene. The only
 * methods that return data are getList, getInfo and getEcbpDeviceCmdOneInfoByDeviceId.
 */
package com.zenrelix.ecbp.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zenrelix.ecbp.entity.EcbpDeviceCmdEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceCmdForceEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceSmartSceneEntity;
import com.zenrelix.ecbp.model.EcbRequest;
import com.zenrelix.ecbp.model.ecbpDevice.EcbpDeviceModel;
import com.zenrelix.ecbp.model.ecbpDeviceCamera.EcbpDeviceCameraModel;
import com.zenrelix.ecbp.model.ecbpDeviceCameraGroup.EcbpDeviceCameraGroupModel;
import com.zenrelix.ecbp.model.ecbpDeviceChannel.EcbpDeviceChannelModel;
import com.zenrelix.ecbp.model.ecbpDeviceCmd.EcbpDeviceCmdModel;
import com.zenrelix.ecbp.model.ecbpDeviceStrategy.EcbpDeviceStrategyCrModel;

import java.util.List;

/**
 * 创建大华设备指令
 *
 */
public interface EcbpDeviceCmdService extends IService<EcbpDeviceCmdEntity> {

    /**
     * Keyed on a command model rather than a bare device id string, and returns one entity.
     */
    EcbpDeviceCmdEntity getEcbpDeviceCmdOneInfoByDeviceId(EcbpDeviceCmdModel paginationDto);

    /**
     * Takes the strategy create model, so strategy commands go through this same service as the
     * device-object commands.
     */
    void saveOrUpdateCmdStrategyByDeviceId(EcbpDeviceStrategyCrModel entity);

    /**
     * The only method here that takes the shared EcbRequest model rather than an entity or a
     * per-object model.
     */
    void createDeviceCmd(EcbRequest ecbRequest);

    /**
     * 方法名称：getList<br>
     * 方法描述：服务接口
     *
     */
    List<EcbpDeviceCmdEntity> getList(EcbpDeviceCmdModel paginationDto);

    /**
     * 方法名称：getInfo<br>
     * 方法描述：根据Id获取服务实体类
     *
     * @param id 参数
     */
    EcbpDeviceCmdEntity getInfo(String id);

    /**
     * Takes the force entity and the action, start or stop, that it is queued with.
     */
    void saveOrUpdateCmdForceByDeviceId(EcbpDeviceCmdForceEntity entity, String activeType);

    /**
     * This method and the three saveOrUpdate methods below it each take the model for one object
     * type and return void.
     */
    void saveOrUpdateCmdChannelByDeviceId(EcbpDeviceChannelModel entity);

    void saveOrUpdateCmdDeviceByDeviceId(EcbpDeviceModel entity);

    void saveOrUpdateCmdCameraGroupByDeviceId(EcbpDeviceCameraGroupModel entity);

    void saveOrUpdateCmdCameraByDeviceId(EcbpDeviceCameraModel entity);

    /**
     * Each of the four cmdGet methods takes the same model type as the matching saveOrUpdate
     * method above and returns void, so no fetched info is returned to the caller.
     */
    void cmdGetDeviceInfo(EcbpDeviceModel entity);

    void cmdGetChannelInfo(EcbpDeviceChannelModel entity);

    void cmdGetCameraInfo(EcbpDeviceCameraModel entity);

    void cmdGetCameraGroupInfo(EcbpDeviceCameraGroupModel entity);

    /**
     * 启动或停止智能场景
     */
    void startOrStopAiStrategy(EcbpDeviceSmartSceneEntity ecbpDeviceSmartSceneEntity,String activeType);
}
