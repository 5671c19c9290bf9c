/*
 * Serves REST endpoints for AI algorithm alerts: a paged list, a detail view, and submission of
 * one alert into a workflow. Each alert points to a device, a camera and an AI entry. The AI
 * entry's key is the device id and AI id joined by an underscore. The list and submit paths look
 * these records up through the alert service, while the detail path queries the per-table services
 * directly. The list view also shows each alert's submitted flow status, read through FlowUtil,
 * and the submit path writes a workflow task whose form data and title come from the three related
 * records.
 */
package com.zenrelix.ecbp.alert.controller;

import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.dynamic.datasource.annotation.DSTransactional;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.zenrelix.common.base.ActionResult;
import com.zenrelix.common.base.vo.PageListVO;
import com.zenrelix.common.base.vo.PaginationVO;
import com.zenrelix.common.exception.DataException;
import com.zenrelix.common.util.JsonUtil;
import com.zenrelix.common.util.RandomUtil;
import com.zenrelix.common.util.StringUtils;
import com.zenrelix.common.util.UserProvider;
import com.zenrelix.ecbp.alert.entity.Ecbp_Device_Ai_AlertEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceAiEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceCameraEntity;
import com.zenrelix.ecbp.alert.model.ecbpDeviceAiAlert.Ecbp_Device_Ai_AlertInfoVO;
import com.zenrelix.ecbp.alert.model.ecbpDeviceAiAlert.Ecbp_Device_Ai_AlertListVO;
import com.zenrelix.ecbp.alert.model.ecbpDeviceAiAlert.Ecbp_Device_Ai_AlertPagination;
import com.zenrelix.ecbp.alert.model.ecbp_device_ai_alert.Ecbp_DeviceListVO;
import com.zenrelix.ecbp.alert.model.ecbp_device_ai_alert.Ecbp_DeviceModel;
import com.zenrelix.ecbp.alert.model.ecbp_device_ai_alert.Ecbp_Device_AiListVO;
import com.zenrelix.ecbp.alert.model.ecbp_device_ai_alert.Ecbp_Device_AiModel;
import com.zenrelix.ecbp.alert.model.ecbp_device_ai_alert.Ecbp_Device_CameraListVO;
import com.zenrelix.ecbp.alert.model.ecbp_device_ai_alert.Ecbp_Device_CameraModel;
import com.zenrelix.ecbp.alert.service.Ecbp_Device_Ai_AlertService;
import com.zenrelix.ecbp.alert.service.Ecbp_deviceService;
import com.zenrelix.ecbp.alert.service.Ecbp_device_aiService;
import com.zenrelix.ecbp.alert.service.Ecbp_device_cameraService;
import com.zenrelix.system.base.exception.WorkFlowException;
import com.zenrelix.system.permission.util.BaseDataUtil;
import com.zenrelix.workflow.engine.entity.FlowTaskEntity;
import com.zenrelix.workflow.engine.service.FlowTaskService;
import com.zenrelix.workflow.engine.util.FlowUtil;

import io.swagger.annotations.Api;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 算法告警管理
 *
 */
@RestController
@Api(tags = "ai算法告警管理", value = "ecbp")
@RequestMapping("/api/ecbp/EcbpDeviceAiAlert")
public class Ecbp_Device_Ai_AlertController {

    private static final Logger log = LoggerFactory.getLogger(Ecbp_Device_Ai_AlertController.class);
    @Autowired
    private BaseDataUtil baseDataUtil;
    @Autowired
    private UserProvider userProvider;
    @Autowired
    private Ecbp_Device_Ai_AlertService ecbpDeviceAiAlertService;
    @Autowired
    private FlowTaskService flowTaskService;
    @Autowired
    private Ecbp_device_aiService ecbp_device_aiService;
    @Autowired
    private Ecbp_device_cameraService ecbp_device_cameraService;
    @Autowired
    private Ecbp_deviceService ecbp_deviceService;

    /**
     * 列表
     *
     * @param ecbpDeviceAiAlertPagination
     * @return
     * @throws IOException
     */
    @PostMapping("/getList")
    public ActionResult list(@RequestBody Ecbp_Device_Ai_AlertPagination ecbpDeviceAiAlertPagination) throws IOException {
        // The list is fetched first, so the paging values copied into the response come from the
        // request object as it stands after this call.
        List<Ecbp_Device_Ai_AlertEntity> list = ecbpDeviceAiAlertService.getList(ecbpDeviceAiAlertPagination);
        for (Ecbp_Device_Ai_AlertEntity entity:list) {
            // Rewrites each entity's files field in place before the JSON conversion below, so the
            // view objects carry the converted value.
            entity.setFiles(baseDataUtil.getFileNameInJson(entity.getFiles()));
        }
        List<Ecbp_Device_Ai_AlertListVO> listVO = JsonUtil.getJsonToList(list, Ecbp_Device_Ai_AlertListVO.class);
        for (Ecbp_Device_Ai_AlertListVO ecbpDeviceAiAlertVO:listVO) {
            // Builds the AI record key from device id and AI id, e.g. device "D1" and AI "A3" give
            // "D1_A3"; a missing record just leaves that nested field unset.
            EcbpDeviceAiEntity ecbp_device_aiEntity = ecbpDeviceAiAlertService.getEcbp_device_ai(ecbpDeviceAiAlertVO.getDeviceId()+"_"+ecbpDeviceAiAlertVO.getAiId());
            if(ObjectUtil.isNotEmpty(ecbp_device_aiEntity)){
                ecbpDeviceAiAlertVO.setEcbp_device_ai(JsonUtil.getJsonToBean(ecbp_device_aiEntity, Ecbp_Device_AiListVO.class));
            }
            EcbpDeviceCameraEntity ecbp_device_cameraEntity = ecbpDeviceAiAlertService.getEcbp_device_camera(ecbpDeviceAiAlertVO.getCameraId());
            if(ObjectUtil.isNotEmpty(ecbp_device_cameraEntity)){
                ecbpDeviceAiAlertVO.setEcbp_device_camera(JsonUtil.getJsonToBean(ecbp_device_cameraEntity, Ecbp_Device_CameraListVO.class));
            }
            EcbpDeviceEntity ecbp_deviceEntity = ecbpDeviceAiAlertService.getEcbp_device(ecbpDeviceAiAlertVO.getDeviceId());
            if(ObjectUtil.isNotEmpty(ecbp_deviceEntity)){
                ecbpDeviceAiAlertVO.setEcbp_device(JsonUtil.getJsonToBean(ecbp_deviceEntity, Ecbp_DeviceListVO.class));
            }
        }
        for (Ecbp_Device_Ai_AlertListVO vo : listVO) {
            // Looks up the submitted flow task keyed by the alert id, fetching only its status
            // column.
            FlowTaskEntity flowTaskEntity = FlowUtil.getFlowTaskSubmited(vo.getId(), FlowTaskEntity::getStatus);
            if(flowTaskEntity!=null){
                vo.setFlowState(flowTaskEntity.getStatus());
            }else{
                // Alerts with no submitted task get an explicit null flow state.
                vo.setFlowState(null);
            }
        }
        PageListVO vo = new PageListVO();
        vo.setList(listVO);
        // Copies the matching paging fields from the request pagination object into the response's
        // pagination block.
        PaginationVO page = JsonUtil.getJsonToBean(ecbpDeviceAiAlertPagination, PaginationVO.class);
        vo.setPagination(page);
        return ActionResult.success(vo);
    }


    /**
     * 创建/提交
     *
     * @param id
     * @return
     * @throws DataException
     */
    @PostMapping("/{id}")
    @DSTransactional
    public ActionResult create(@PathVariable("id") String id) throws DataException, WorkFlowException{
        Ecbp_Device_Ai_AlertEntity entity = ecbpDeviceAiAlertService.getInfo(id);
        // If a draft task already exists for this alert, its id is reused so saveOrSubmit acts on
        // that task; otherwise a fresh UUID starts a new one.
        FlowTaskEntity draftTaskByProcessId = flowTaskService.getDraftTaskByProcessId(id);
        String flowTaskId = "";
        if(StringUtils.isNull(draftTaskByProcessId)){
            flowTaskId = RandomUtil.uuId();
        }else{
            flowTaskId = draftTaskByProcessId.getId();
        }
        // It is also sent as "flowId" in the form data.
        String flowEngineId = "554210123359202949";
        // The alert id serves as the process id, tying the flow task back to the alert; list reads
        // flow state by this same id.
        String processId = entity.getId();
        JSONObject jsonObject = new JSONObject();
        EcbpDeviceAiEntity ecbpDeviceAiEntity = ecbpDeviceAiAlertService.getEcbp_device_ai(entity.getDeviceId()+"_"+entity.getAiId());
        EcbpDeviceCameraEntity ecbpDeviceCameraEntity = ecbpDeviceAiAlertService.getEcbp_device_camera(entity.getCameraId());
        EcbpDeviceEntity ecbpDeviceEntity = ecbpDeviceAiAlertService.getEcbp_device(entity.getDeviceId());
        // All three related records must exist, since their names fill the form and title;
        // otherwise the call fails before any flow task is written.
        if (ecbpDeviceEntity == null || ecbpDeviceCameraEntity == null || ecbpDeviceAiEntity == null) {
            return ActionResult.fail("提交流程失败，数据不存在");
        }
        // These keys carry the related record names into the form data of the flow task.
        jsonObject.put("jsbos_ecbp_device_jsbos_deviceName",ecbpDeviceEntity.getDeviceName());
        jsonObject.put("jsbos_ecbp_device_camera_jsbos_cameraName",ecbpDeviceCameraEntity.getCameraName());
        jsonObject.put("jsbos_ecbp_device_ai_jsbos_aiName",ecbpDeviceAiEntity.getAiName());
        jsonObject.put("flowId",flowEngineId);
        jsonObject.put("creatorTime",new Date());
        jsonObject.put("files",entity.getFiles());
        StringBuilder s = new StringBuilder();
        // Builds the message used both as description and as task title, e.g. device "Gate",
        // channel 2, camera "Cam1", AI "Helmet" give "Gate/通道2 Cam1(Helmet)产生了新的告警信息".
        s.append(ecbpDeviceEntity.getDeviceName()).append("/通道").append(entity.getChannelId()).append(" ").append(ecbpDeviceCameraEntity.getCameraName()).append("(").append(ecbpDeviceAiEntity.getAiName()).append(")产生了新的告警信息");
        jsonObject.put("description",s.toString());
        // Passed to saveOrSubmit as the flow status together with the task, engine and process
        // ids.
        Integer flowStatus = 1;
        String title = s.toString();
        FlowUtil.saveOrSubmit(flowTaskId,flowEngineId,processId,jsonObject,flowStatus,title);
        return ActionResult.success("提交流程成功");
    }

    /**
     * 信息
     *
     * @param id
     * @return
     */
    @GetMapping("/{id}")
    public ActionResult<Ecbp_Device_Ai_AlertInfoVO> info(@PathVariable("id") String id) {
        // Unlike list, this view fills nested Model objects rather than ListVO objects, and it
        // fetches each one through its own table service.
        Ecbp_Device_Ai_AlertEntity entity = ecbpDeviceAiAlertService.getInfo(id);
        Ecbp_Device_Ai_AlertInfoVO vo = JsonUtil.getJsonToBean(entity, Ecbp_Device_Ai_AlertInfoVO.class);
        QueryWrapper<EcbpDeviceAiEntity> queryWrapperEcbp_device_ai = new QueryWrapper<>();
        // Matches the AI record on the same "deviceId_aiId" key that list and create use.
        queryWrapperEcbp_device_ai.lambda().eq(EcbpDeviceAiEntity::getId,entity.getDeviceId()+"_"+entity.getAiId());
        EcbpDeviceAiEntity ecbp_device_aiEntity = ecbp_device_aiService.getOne(queryWrapperEcbp_device_ai);
        vo.setEcbp_device_ai(JsonUtil.getJsonToBean(ecbp_device_aiEntity, Ecbp_Device_AiModel.class));
        QueryWrapper<EcbpDeviceCameraEntity> queryWrapperEcbp_device_camera = new QueryWrapper<>();
        // The camera record is matched on the alert's camera id alone.
        queryWrapperEcbp_device_camera.lambda().eq(EcbpDeviceCameraEntity::getId,entity.getCameraId());
        EcbpDeviceCameraEntity ecbp_device_cameraEntity = ecbp_device_cameraService.getOne(queryWrapperEcbp_device_camera);
        vo.setEcbp_device_camera(JsonUtil.getJsonToBean(ecbp_device_cameraEntity, Ecbp_Device_CameraModel.class));
        QueryWrapper<EcbpDeviceEntity> queryWrapperEcbp_device = new QueryWrapper<>();
        // The device record is matched on the alert's device id.
        queryWrapperEcbp_device.lambda().eq(EcbpDeviceEntity::getId,entity.getDeviceId());
        EcbpDeviceEntity ecbp_deviceEntity = ecbp_deviceService.getOne(queryWrapperEcbp_device);
        vo.setEcbp_device(JsonUtil.getJsonToBean(ecbp_deviceEntity, Ecbp_DeviceModel.class));
        return ActionResult.success(vo);
    }
}
