/*
 * Serves edge boxes. A heartbeat endpoint checks each box's token, records its request, creates
 * and fetches a pending command for it, and returns that command in the reply; three video
 * endpoints delegate directly to the request service. The heartbeat reply starts as a JSON copy of
 * the request, so fields shared by both types echo back to the device, and is then filled with the
 * command's cmd list, id, paras and force entries. The stored request row ends up holding the
 * serialized reply, and the delivered command's enabledMark is changed from the 10 used to look it
 * up to 80.
 */
package com.zenrelix.ecbp.controller;

import com.baomidou.dynamic.datasource.annotation.DSTransactional;
import com.zenrelix.common.util.JsonUtil;
import com.zenrelix.common.util.Md5Util;
import com.zenrelix.common.util.StringUtils;
import com.zenrelix.ecbp.entity.EcbpDeviceCmdEntity;
import com.zenrelix.ecbp.entity.EcbpRequestEntity;
import com.zenrelix.ecbp.model.EcbChannelState;
import com.zenrelix.ecbp.model.EcbRequest;
import com.zenrelix.ecbp.model.EcbResponse;
import com.zenrelix.ecbp.model.ecbpDeviceCmd.EcbpDeviceCmdModel;
import com.zenrelix.ecbp.service.EcbpDeviceCmdService;
import com.zenrelix.ecbp.service.EcbpRequestService;
import com.zenrelix.system.base.entity.SysConfigEntity;
import com.zenrelix.system.base.exception.BaseException;
import com.zenrelix.system.base.service.SysConfigService;

import io.swagger.annotations.Api;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 边缘计算盒平台
 *
 *
 */
@RestController
@Api(tags = "边缘计算盒平台", value = "ecbp")
@RequestMapping("/api/service/ecbp")
public class EcbpHeartbeatController {
    private static final Logger log = LoggerFactory.getLogger(EcbpHeartbeatController.class);
    @Autowired
    private EcbpRequestService ecbpRequestService;
    @Autowired
    private EcbpDeviceCmdService ecbpDeviceCmdService;
    @Autowired
    private SysConfigService sysConfigService;
    /**
     * 终端心跳发送回执
     * @param ecbRequest
     * @return EcbResponse
     */
    @PostMapping("/heartbeat")
    @DSTransactional
    public EcbResponse updateHeartbeat(@RequestBody EcbRequest ecbRequest) throws BaseException {
        // Without an aiToken config entry no heartbeat is accepted: the reply gets code 500 and
        // nothing is stored.
        SysConfigEntity  sysConfigEntity = sysConfigService.getConfigByKeyName("aiToken");
        EcbResponse  ecbResponse = JsonUtil.getJsonToBean(ecbRequest,EcbResponse.class);
        if(StringUtils.isNotNull(sysConfigEntity)) {
            // The device must send the MD5 of the configured value, not the value itself;
            // MessageDigest.isEqual compares the bytes in constant time, and a missing or
            // different token returns 401 before any write.
            String token = Md5Util.getStringMd5(sysConfigEntity.getKeyValue());
            String requestToken = ecbRequest.getToken();
            if (requestToken == null || !MessageDigest.isEqual(token.getBytes(StandardCharsets.UTF_8),
                    requestToken.getBytes(StandardCharsets.UTF_8))) {
                ecbResponse.setCode("401");
                return ecbResponse;
            }
            EcbpRequestEntity ecbpRequest = JsonUtil.getJsonToBean(ecbRequest, EcbpRequestEntity.class);
            // The request is saved before commands are built, and its row is updated again once
            // the reply is assembled.
            ecbpRequestService.create(ecbpRequest);
            ecbpRequestService.saveSubForms(ecbRequest);
            ecbpDeviceCmdService.createDeviceCmd(ecbRequest);
            EcbpDeviceCmdModel ecbpDeviceCmdModel = new EcbpDeviceCmdModel();
            ecbpDeviceCmdModel.setDeviceId(ecbRequest.getDeviceId());
            ecbpDeviceCmdModel.setEnabledMark(10);
            // Looks up one command for this device with enabledMark 10, after createDeviceCmd may
            // have added commands from this heartbeat.
            EcbpDeviceCmdEntity ecbpDeviceCmdEntity = ecbpDeviceCmdService.getEcbpDeviceCmdOneInfoByDeviceId(ecbpDeviceCmdModel);

            if (StringUtils.isNotNull(ecbpDeviceCmdEntity)) {
                // 指令以 "[a, b, c]" 形式保存，去掉首尾括号后拆分
                String[] parts = ecbpDeviceCmdEntity.getCmd().substring(1, ecbpDeviceCmdEntity.getCmd().length()-1).split(", ");
                // For stored text "[reboot, sync]" the brackets are cut off and the split on
                // comma-space gives reboot and sync; stored "[]" gives one empty-string command.
                for (int  i = 0; i < parts.length; i++) {
                    ecbResponse.getCmd().add(parts[i]);
                }
                ecbResponse.setCmdId(ecbpDeviceCmdEntity.getId());


                if (StringUtils.isNotEmpty(ecbpDeviceCmdEntity.getParas())) {
                    ecbResponse.getParas().addAll(JsonUtil.getJsonToJsonArray(ecbpDeviceCmdEntity.getParas()));
                }
                if (StringUtils.isNotEmpty(ecbpDeviceCmdEntity.getForce())) {
                    // Duplicate force entries are removed by distinct, which uses EcbChannelState
                    // equality and keeps first-seen order.
                    List<EcbChannelState> ecbChannelStateList = JsonUtil.getJsonToList(ecbpDeviceCmdEntity.getForce(), EcbChannelState.class);
                    ecbChannelStateList = ecbChannelStateList.stream()
                            .distinct()
                            .collect(Collectors.toList());
                    ecbResponse.getForce().addAll(ecbChannelStateList);
                }

            }
            // Serialized after every field is filled so the stored row shows exactly what is
            // returned.
            ecbpRequest.setServerResponse(JsonUtil.getObjectToString(ecbResponse)) ;
            ecbpRequestService.updateById(ecbpRequest);
            if (StringUtils.isNotNull(ecbpDeviceCmdEntity)) {
                // Set to 80 after the reply is stored; both updates share the heartbeat
                // transaction, so an exception before this point rolls them back together.
                ecbpDeviceCmdEntity.setEnabledMark(80);
                ecbpDeviceCmdService.updateById(ecbpDeviceCmdEntity);
            }
            return ecbResponse;
        }else{
            ecbResponse.setCode("500");
            return ecbResponse;
        }
    }

    /**
     * 按类型获取推送视频数据
     * @return Map<String, Object>
     */
    @PostMapping("/alertVideoTwin/{type}")
    @DSTransactional
    public Map<String, Object> getCameraListVideo(@PathVariable("type") String type) throws BaseException {
        // Passes an empty JSON object as the body, so only the type path segment varies.
        return ecbpRequestService.getToTwinVideo(type,"{}");
    }

    /**
     * 推送视频数据
     * @return Map<String, Object>
     */
    @PostMapping("/alertVideoTwin")
    @DSTransactional
    public Map<String, Object> getCameraVideo(@RequestBody String  json) throws BaseException {
        // Uses the fixed type "0" with the caller's raw JSON body.
        return ecbpRequestService.getToTwinVideo("0",json);
    }

    /**
     * 查询摄像头告警视频列表
     * @return Map<String, Object>
     */
    @PostMapping("/alertVideoList")
    @DSTransactional
    public Map<String, Object> getAlertVideoList() throws BaseException {
        // Delegates with no parameters; the request service builds the result map.
        return ecbpRequestService.getCameraListVideo();
    }
}
