/*
 * Keeps the force records for a device and channel, and queues start or stop commands for them
 * through EcbpDeviceCmdService. Creating a record first deletes the existing ones for that device
 * and channel, saves the new record, and then submits a "start" command built from it. The POST
 * delete removes records matching the request and submits a "stop" command built from the same
 * request. Deleting by id removes one row and submits no command.
 */
package com.zenrelix.ecbp.controller;

import com.baomidou.dynamic.datasource.annotation.DSTransactional;
import com.zenrelix.common.base.ActionResult;
import com.zenrelix.common.util.JsonUtil;
import com.zenrelix.common.util.RandomUtil;
import com.zenrelix.ecbp.entity.EcbpDeviceCmdForceEntity;
import com.zenrelix.ecbp.model.ecbpDeviceCmdForce.EcbpDeviceCmdForceModel;
import com.zenrelix.ecbp.service.EcbpDeviceCmdForceService;
import com.zenrelix.ecbp.service.EcbpDeviceCmdService;

import io.swagger.annotations.Api;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "边缘计算盒请求", value = "ecbp")
@RestController
@RequestMapping("/api/ecbp/EcbpDeviceCmdForce")
public class EcbpDeviceCmdForceController {
    private static final Logger log = LoggerFactory.getLogger(EcbpDeviceCmdForceController.class);

    @Autowired
    private EcbpDeviceCmdForceService ecbpDeviceCmdForceService;

    @Autowired
    private EcbpDeviceCmdService ecbpDeviceCmdService;

    /**
     * 新建
     * @param ecbpDeviceCmdForceModel 实体对象
     * @return ignore
     */
    @PostMapping
    @DSTransactional
    public ActionResult create(@RequestBody @Valid EcbpDeviceCmdForceModel ecbpDeviceCmdForceModel){
        // 生成uuid
        String mainId = RandomUtil.uuId();
        // The server-generated id is set after conversion, so any id the client sends in the model
        // is replaced.
        EcbpDeviceCmdForceEntity entity = JsonUtil.getJsonToBean(ecbpDeviceCmdForceModel, EcbpDeviceCmdForceEntity.class);
        entity.setId(mainId);
        // This fresh model carries only deviceId and channelId. The delete below is therefore
        // scoped by those two fields, and no camera id or other request field reaches it.
        EcbpDeviceCmdForceModel deviceCmdForceModel = new EcbpDeviceCmdForceModel();
        deviceCmdForceModel.setDeviceId(ecbpDeviceCmdForceModel.getDeviceId());
        deviceCmdForceModel.setChannelId(ecbpDeviceCmdForceModel.getChannelId());
        //首先删除已存在信息
        ecbpDeviceCmdForceService.delByDeviceIdAndChannelIdAndCameraId(deviceCmdForceModel);
        // Saving comes after the delete so the new row is not removed by it. The saved entity,
        // with its new id, is then passed to the command service with "start". Under
        // @DSTransactional the delete, save and command submission commit or roll back together.
        ecbpDeviceCmdForceService.save(entity);
        // 指令下发提交
        ecbpDeviceCmdService.saveOrUpdateCmdForceByDeviceId(entity,"start");
        return ActionResult.success("启动完成");
    }

    /**
     * Removes a single record by primary key only. Unlike the POST variant, it queues no command
     * to the device.
     */
    @DeleteMapping("/{id}")
    @Transactional
    public ActionResult delete(@PathVariable("id") String id){
        ecbpDeviceCmdForceService.removeById(id);
        return ActionResult.success("删除成功");
    }

    /**
     * 按设备、通道、摄像头删除，并下发停止指令
     * @param ecbpDeviceCmdForceModel 模型
     * @return ignore
     */
    @PostMapping("/delByDeviceIdAndChannelIdAndCameraId")
    @Transactional
    public ActionResult delete(@RequestBody @Valid EcbpDeviceCmdForceModel ecbpDeviceCmdForceModel){
        // Deletes by the full request model, so whichever device, channel and camera fields the
        // caller supplies decide which rows match.
        ecbpDeviceCmdForceService.delByDeviceIdAndChannelIdAndCameraId(ecbpDeviceCmdForceModel);
        // This entity is built from the request only to carry its fields to the command service
        // with "stop". It has no id and is never saved here.
        EcbpDeviceCmdForceEntity entity = JsonUtil.getJsonToBean(ecbpDeviceCmdForceModel, EcbpDeviceCmdForceEntity.class);
        // 指令下发提交
        ecbpDeviceCmdService.saveOrUpdateCmdForceByDeviceId(entity,"stop");

        return ActionResult.success("停止完成");
    }

}
