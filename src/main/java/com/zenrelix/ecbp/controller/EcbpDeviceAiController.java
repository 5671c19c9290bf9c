/*
 * Exposes AI algorithm records for reading only. One endpoint returns every record and another
 * returns those matching a query model. Both convert the records to view objects by JSON and
 * return them as a bare list without a pagination block.
 */
package com.zenrelix.ecbp.controller;

import com.zenrelix.common.base.ActionResult;
import com.zenrelix.common.util.JsonUtil;
import com.zenrelix.common.util.UserProvider;
import com.zenrelix.ecbp.entity.EcbpDeviceAiEntity;
import com.zenrelix.ecbp.model.ecbpDeviceAi.EcbpDeviceAiModel;
import com.zenrelix.ecbp.model.ecbpDeviceAi.EcbpDeviceAiVo;
import com.zenrelix.ecbp.service.EcbpDeviceAiService;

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
 * ai算法管理
 *
 */
@RestController
@Api(tags = "ai算法管理", value = "ecbp")
@RequestMapping("/api/ecbp/device/ai")
public class EcbpDeviceAiController {
    private static final Logger log = LoggerFactory.getLogger(EcbpDeviceAiController.class);

    @Autowired
    private EcbpDeviceAiService ecbpDeviceAiService;
    @Autowired
    private UserProvider userProvider;

    /**
     * 列表
     *
     * @return
     */
    @PostMapping(value = "/getAllList")
    public ActionResult getAllList() {
        // 获取列表
        List<EcbpDeviceAiEntity> list = ecbpDeviceAiService.list();
        // Returns whatever the service's list() yields, with no filter or paging applied in this
        // method.
        List<EcbpDeviceAiVo> listVO = JsonUtil.getJsonToList(list, EcbpDeviceAiVo.class);
        return ActionResult.success(listVO);
    }

    /**
     * 列表
     *
     * @param ecbpDeviceAiModel 查询参数
     * @return
     */
    @PostMapping(value = "/getList")
    public ActionResult getList(@RequestBody EcbpDeviceAiModel ecbpDeviceAiModel) {
        // 获取列表
        List<EcbpDeviceAiEntity> list = ecbpDeviceAiService.getList(ecbpDeviceAiModel);
        // The filtered result is returned as a plain list, and no pagination block is built from
        // the model. Any paging in the response therefore depends only on what the service returns
        // for this model.
        List<EcbpDeviceAiVo> listVO = JsonUtil.getJsonToList(list, EcbpDeviceAiVo.class);
        return ActionResult.success(listVO);
    }
}
