/*
 * Lists business-scenario records for one edge device. The single endpoint takes a raw JSON body,
 * reads its deviceId field and returns the matching records converted to view objects.
 */
package com.zenrelix.ecbp.controller;

import com.alibaba.fastjson.JSONObject;
import com.zenrelix.common.base.ActionResult;
import com.zenrelix.common.util.JsonUtil;
import com.zenrelix.ecbp.entity.EcbpDeviceBusinessEntity;
import com.zenrelix.ecbp.model.ecbpDeviceBusiness.EcbpDeviceBusinessVo;
import com.zenrelix.ecbp.service.EcbpDeviceBusinessService;

import io.swagger.annotations.Api;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 边缘盒子业务场景信息
 *
 */
@RestController
@Api(tags = "边缘计算盒业务场景信息", value = "ecbp")
@RequestMapping("/api/ecbp/device/business")
public class EcbpDeviceBusinessController {
    private static final Logger log = LoggerFactory.getLogger(EcbpDeviceBusinessController.class);

    @Autowired
    private EcbpDeviceBusinessService ecbpDeviceBusinessService;

    /**
     * 列表
     *
     * @return
     */
    @PostMapping(value = "/getAllList")
    public ActionResult getAllList(@RequestBody String json) {
        // 获取列表
        JSONObject jsonObject = JSONObject.parseObject(json);
        // The body is parsed by hand instead of being bound to a model. If deviceId is absent,
        // getString returns null and that null is passed to the service. A body that is not valid
        // JSON makes parseObject throw.
        String deviceId = jsonObject.getString("deviceId");
        List<EcbpDeviceBusinessEntity> list = ecbpDeviceBusinessService.getListByDeviceId(deviceId);
        List<EcbpDeviceBusinessVo> listVO = JsonUtil.getJsonToList(list, EcbpDeviceBusinessVo.class);
        return ActionResult.success(listVO);
    }
}
