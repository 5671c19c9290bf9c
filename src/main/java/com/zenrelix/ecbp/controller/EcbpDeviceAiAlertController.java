/*
 * Serves alert-rule records for edge devices over HTTP: two POST endpoints list records matching
 * the request model, and a PUT endpoint changes one record's enabled mark. The full list endpoint
 * adds device, AI and camera names to each row, fetching them one row at a time from their
 * services. The plain list endpoint returns the converted rows unchanged. After an update is
 * stored, the changed entity is pushed onward through the request service within the same
 * dynamic-datasource transaction.
 */
package com.zenrelix.ecbp.controller;

import com.baomidou.dynamic.datasource.annotation.DSTransactional;
import com.zenrelix.common.base.ActionResult;
import com.zenrelix.common.base.UserInfo;
import com.zenrelix.common.base.vo.PageListVO;
import com.zenrelix.common.base.vo.PaginationVO;
import com.zenrelix.common.util.JsonUtil;
import com.zenrelix.common.util.StringUtils;
import com.zenrelix.common.util.UserProvider;
import com.zenrelix.ecbp.entity.EcbpDeviceAiAlertEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceAiEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceCameraEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceEntity;
import com.zenrelix.ecbp.model.ecbpDeviceAiAlert.EcbpDeviceAiAlertModel;
import com.zenrelix.ecbp.model.ecbpDeviceAiAlert.EcbpDeviceAiAlertVo;
import com.zenrelix.ecbp.service.EcbpDeviceAiAlertService;
import com.zenrelix.ecbp.service.EcbpDeviceAiService;
import com.zenrelix.ecbp.service.EcbpDeviceCameraService;
import com.zenrelix.ecbp.service.EcbpDeviceService;
import com.zenrelix.ecbp.service.EcbpRequestService;

import io.swagger.annotations.Api;

import java.util.List;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * ai算法管理
 *
 */
@RestController
@Api(tags = "ai算法管理", value = "ecbp")
@RequestMapping("/api/ecbp/device/aiAlert")
public class EcbpDeviceAiAlertController {
    private static final Logger log = LoggerFactory.getLogger(EcbpDeviceAiAlertController.class);

    @Autowired
    private EcbpDeviceAiService ecbpDeviceAiService;
    @Autowired
    private EcbpDeviceAiAlertService ecbpDeviceAiAlertService;
    @Autowired
    private EcbpDeviceService ecbpDeviceService;
    @Autowired
    private EcbpDeviceCameraService ecbpDeviceCameraService;
    @Autowired
    private UserProvider userProvider;
    @Autowired
    private EcbpRequestService ecbpRequestService;

    /**
     * 列表
     *
     * @param ecbpDeviceAiAlertModel 查询参数
     * @return
     */
    @PostMapping(value = "/getAllList")
    public ActionResult getAllList(@RequestBody EcbpDeviceAiAlertModel ecbpDeviceAiAlertModel) {
        // 获取列表
        List<EcbpDeviceAiAlertEntity> list = ecbpDeviceAiAlertService.getList(ecbpDeviceAiAlertModel);
        // Entities become view objects through a JSON round trip, so only fields with matching
        // names carry over; the name fields filled in below start empty.
        List<EcbpDeviceAiAlertVo> listVO = JsonUtil.getJsonToList(list, EcbpDeviceAiAlertVo.class);
        for (EcbpDeviceAiAlertVo ecbpDeviceAiAlertVo : listVO) {
            // The AI record is keyed by device id and AI id joined with an underscore: device "D1"
            // and AI "7" give the key "D1_7".
            EcbpDeviceAiEntity ecbpDeviceAiEntity = ecbpDeviceAiService.getById(ecbpDeviceAiAlertVo.getDeviceId() + "_" + ecbpDeviceAiAlertVo.getAiId());
            EcbpDeviceCameraEntity ecbpDeviceCameraEntity = ecbpDeviceCameraService.getById(ecbpDeviceAiAlertVo.getCameraId());
            EcbpDeviceEntity ecbpDeviceEntity = ecbpDeviceService.getById(ecbpDeviceAiAlertVo.getDeviceId());
            // Each of the three lookups may find nothing; a missing device, AI or camera leaves
            // only that name unset and does not fail the list.
            if (StringUtils.isNotNull(ecbpDeviceEntity)) {
                ecbpDeviceAiAlertVo.setDeviceName(ecbpDeviceEntity.getDeviceName());
            }
            if (StringUtils.isNotNull(ecbpDeviceAiEntity)) {
                ecbpDeviceAiAlertVo.setAiName(ecbpDeviceAiEntity.getAiName());
            }
            if (StringUtils.isNotNull(ecbpDeviceCameraEntity)) {
                ecbpDeviceAiAlertVo.setCameraName(ecbpDeviceCameraEntity.getCameraName());
            }
            // The channel label is a fixed prefix plus the channel id, so a null channel id yields
            // the prefix followed by "null".
            ecbpDeviceAiAlertVo.setChannelName("通道" + ecbpDeviceAiAlertVo.getChannelId());
        }
        PageListVO vo = new PageListVO();
        vo.setList(listVO);
        // Pagination fields are taken from the request model by JSON conversion, after the service
        // has already run its query with that model.
        PaginationVO page = JsonUtil.getJsonToBean(ecbpDeviceAiAlertModel, PaginationVO.class);
        vo.setPagination(page);
        return ActionResult.success(vo);
    }

    /**
     * 列表
     *
     * @param ecbpDeviceAiAlertModel 查询参数
     * @return
     */
    @PostMapping(value = "/getList")
    public ActionResult getList(@RequestBody EcbpDeviceAiAlertModel ecbpDeviceAiAlertModel) {
        // 获取列表
        List<EcbpDeviceAiAlertEntity> list = ecbpDeviceAiAlertService.getList(ecbpDeviceAiAlertModel);
        List<EcbpDeviceAiAlertVo> listVO = JsonUtil.getJsonToList(list, EcbpDeviceAiAlertVo.class);
        PageListVO vo = new PageListVO();
        vo.setList(listVO);
        PaginationVO page = JsonUtil.getJsonToBean(ecbpDeviceAiAlertModel, PaginationVO.class);
        vo.setPagination(page);
        return ActionResult.success(vo);
    }

    /**
     * 修改算法
     *
     * @param ecbpDeviceAiAlertModel
     * @return
     */
    @PutMapping()
    @DSTransactional
    public ActionResult update(@RequestBody @Valid EcbpDeviceAiAlertModel ecbpDeviceAiAlertModel) {
        // The current user is read before the null checks, and its id is stored as the last
        // modifier of the record.
        UserInfo userInfo = userProvider.get();
        if (ecbpDeviceAiAlertModel != null) {
            EcbpDeviceAiAlertEntity ecbpDeviceAiAlertEntity = ecbpDeviceAiAlertService.getById(ecbpDeviceAiAlertModel.getId());
            if (ecbpDeviceAiAlertEntity != null) {
                // 修改
                ecbpDeviceAiAlertEntity.setEnabledMark(Integer.parseInt(ecbpDeviceAiAlertModel.getEnabledMark()));
                ecbpDeviceAiAlertEntity.setLastModifyUserId(userInfo.getUserId());
                // The row is updated before the push below, so the pushed entity carries the new
                // mark and modifier id; both steps run in one transaction.
                ecbpDeviceAiAlertService.updateById(ecbpDeviceAiAlertEntity);
                // 发送告警信息
                ecbpRequestService.pushAlertInfoToTwin(ecbpDeviceAiAlertEntity, 2);
                return ActionResult.success("操作成功");
            }
        }
        // Reached when the body is null or when no record has the given id.
        return ActionResult.fail("操作失败，数据不存在");
    }
}
