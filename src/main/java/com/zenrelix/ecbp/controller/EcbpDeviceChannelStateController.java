/*
 * Read-only endpoints for channel runtime state. Rows come from the state service's getList and
 * are decorated one by one with names looked up through the AI, camera and device services. list
 * fills in placeholder text when the algorithm or camera is missing. getAllList also adds the
 * device name, the files of the matching latest alert and a generated channel label. Each row
 * costs several separate service lookups, so response time grows with the number of rows returned.
 */
package com.zenrelix.ecbp.controller;

import com.zenrelix.common.base.ActionResult;
import com.zenrelix.common.base.vo.PageListVO;
import com.zenrelix.common.base.vo.PaginationVO;
import com.zenrelix.common.util.JsonUtil;
import com.zenrelix.common.util.StringUtils;
import com.zenrelix.ecbp.entity.EcbpDeviceAiAlertEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceAiEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceCameraEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceChannelStateEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceEntity;
import com.zenrelix.ecbp.model.ecbpDeviceAiAlert.EcbpDeviceAiAlertModel;
import com.zenrelix.ecbp.model.ecbpDeviceChannelState.EcbpDeviceChannelStateModel;
import com.zenrelix.ecbp.model.ecbpDeviceChannelState.EcbpDeviceChannelStateVo;
import com.zenrelix.ecbp.service.EcbpDeviceAiAlertService;
import com.zenrelix.ecbp.service.EcbpDeviceAiService;
import com.zenrelix.ecbp.service.EcbpDeviceCameraService;
import com.zenrelix.ecbp.service.EcbpDeviceChannelStateService;
import com.zenrelix.ecbp.service.EcbpDeviceService;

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
 * 监控设备通道运行信息
 *
 */
@Api(tags = "边缘计算盒设备通道信息", value = "ecbp")
@RestController
@RequestMapping("/api/ecbp/device/channelState")
public class EcbpDeviceChannelStateController {
    private static final Logger log = LoggerFactory.getLogger(EcbpDeviceChannelStateController.class);

    /**
     * Source of the state rows that both endpoints decorate.
     */
    @Autowired
    private EcbpDeviceChannelStateService ecbpDeviceChannelStateService;
    /**
     * Looked up per row by a composite key to obtain the algorithm name.
     */
    @Autowired
    private EcbpDeviceAiService  ecbpDeviceAiService;
    /**
     * Looked up per row by camera id to obtain the camera name.
     */
    @Autowired
    private EcbpDeviceCameraService   ecbpDeviceCameraService;
    /**
     * Used only by getAllList to obtain the device name.
     */
    @Autowired
    private EcbpDeviceService ecbpDeviceService;
    /**
     * Used only by getAllList to fetch the latest alert for each row.
     */
    @Autowired
    private EcbpDeviceAiAlertService  ecbpDeviceAiAlertService ;


    /**
     * 列表
     *
     * @return
     */
    @PostMapping("/getList")
    public  ActionResult list(@RequestBody EcbpDeviceChannelStateModel ecbpDeviceChannelStateModel) {
        // Filtering and paging are handled by the service using the request model.
        List<EcbpDeviceChannelStateEntity> list = ecbpDeviceChannelStateService.getList(ecbpDeviceChannelStateModel);
        List<EcbpDeviceChannelStateVo> listVO = JsonUtil.getJsonToList(list, EcbpDeviceChannelStateVo.class);
        for(EcbpDeviceChannelStateVo deviceChannelStateVo:listVO){
            // The AI record key joins device and algorithm ids with an underscore, e.g. device
            // "D1" and aiId "3" give "D1_3"; the camera is found by its own id alone.
            EcbpDeviceAiEntity  ecbpDeviceAiEntity = ecbpDeviceAiService.getById(deviceChannelStateVo.getDeviceId()+"_"+deviceChannelStateVo.getAiId());
            EcbpDeviceCameraEntity  ecbpDeviceCameraEntity = ecbpDeviceCameraService.getById(deviceChannelStateVo.getCameraId());
            // A missing AI record yields the placeholder name "未配置算法" instead of leaving the field
            // as copied.
            if(StringUtils.isNotNull(ecbpDeviceAiEntity)){
                deviceChannelStateVo.setAiName(ecbpDeviceAiEntity.getAiName());
            }else{
                deviceChannelStateVo.setAiName("未配置算法");
            }
            // A missing camera likewise yields the placeholder "未配置摄像头".
            if(StringUtils.isNotNull(ecbpDeviceCameraEntity)){
                deviceChannelStateVo.setCameraName(ecbpDeviceCameraEntity.getCameraName());
            }else{
                deviceChannelStateVo.setCameraName("未配置摄像头");
            }
        }
        PageListVO vo = new PageListVO();
        vo.setList(listVO);
        // The pagination block is copied from the request model's fields.
        PaginationVO page = JsonUtil.getJsonToBean(ecbpDeviceChannelStateModel, PaginationVO.class);
        vo.setPagination(page);
        return ActionResult.success(vo);
    }

    /**
     * 所有通道接入情况信息
     *
     * @return
     */
    @PostMapping("/getAllList")
    public ActionResult getAllList(@RequestBody EcbpDeviceChannelStateModel ecbpDeviceChannelStateModel) {
        // Uses the same service query as list, so both endpoints filter and page the same way.
        List<EcbpDeviceChannelStateEntity> list = ecbpDeviceChannelStateService.getList(ecbpDeviceChannelStateModel);
        List<EcbpDeviceChannelStateVo> listVO = JsonUtil.getJsonToList(list, EcbpDeviceChannelStateVo.class);
        for(EcbpDeviceChannelStateVo deviceChannelStateVo:listVO){

            EcbpDeviceAiEntity  ecbpDeviceAiEntity = ecbpDeviceAiService.getById(deviceChannelStateVo.getDeviceId()+"_"+deviceChannelStateVo.getAiId());
            EcbpDeviceCameraEntity  ecbpDeviceCameraEntity = ecbpDeviceCameraService.getById(deviceChannelStateVo.getCameraId());
            // The device is looked up per row by the row's deviceId.
            EcbpDeviceEntity  ecbpDeviceEntity = ecbpDeviceService.getById(deviceChannelStateVo.getDeviceId());

            //获取最新报警数据
            EcbpDeviceAiAlertModel  ecbpDeviceAiAlertModel = new EcbpDeviceAiAlertModel();
            // The alert query matches on all four of the row's ids plus the fixed enabledMark
            // value "10".
            ecbpDeviceAiAlertModel.setDeviceId(deviceChannelStateVo.getDeviceId());
            ecbpDeviceAiAlertModel.setChannelId(deviceChannelStateVo.getChannelId());
            ecbpDeviceAiAlertModel.setAiId(deviceChannelStateVo.getAiId());
            ecbpDeviceAiAlertModel.setCameraId(deviceChannelStateVo.getCameraId());
            ecbpDeviceAiAlertModel.setEnabledMark("10");
            EcbpDeviceAiAlertEntity  alertEntity = ecbpDeviceAiAlertService.getLastList(ecbpDeviceAiAlertModel);

            // When no alert is found, files keep whatever value came from the state row copy.
            if(StringUtils.isNotNull(alertEntity)){
                deviceChannelStateVo.setFiles(alertEntity.getFiles());
            }
            // Unlike list, no placeholder is set here; missing names stay as copied from the state
            // row.
            if(StringUtils.isNotNull(ecbpDeviceAiEntity)){
                deviceChannelStateVo.setAiName(ecbpDeviceAiEntity.getAiName());
            }
            if(StringUtils.isNotNull(ecbpDeviceCameraEntity)){
                deviceChannelStateVo.setCameraName(ecbpDeviceCameraEntity.getCameraName());
            }
            if(StringUtils.isNotNull(ecbpDeviceEntity)){
                deviceChannelStateVo.setDeviceName(ecbpDeviceEntity.getDeviceName());
            }
            // The channel name is always generated from the channel id, e.g. channelId 2 becomes
            // "通道2", overwriting any copied value.
            deviceChannelStateVo.setChannelName("通道"+deviceChannelStateVo.getChannelId());
        }

        PageListVO vo = new PageListVO();
        vo.setList(listVO);
        PaginationVO page = JsonUtil.getJsonToBean(ecbpDeviceChannelStateModel, PaginationVO.class);
        vo.setPagination(page);
        return ActionResult.success(vo);
    }

}
