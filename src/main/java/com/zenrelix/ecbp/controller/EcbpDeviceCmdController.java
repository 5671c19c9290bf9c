/*
 * Serves read-only queries over device command records. getList passes the request model to the
 * service, converts the entities to view objects with JsonUtil, and adds a status label to each
 * one. It returns them with pagination data taken from the same model. detail/{id} looks up one
 * record through the service and returns it converted the same way.
 */
package com.zenrelix.ecbp.controller;

import com.zenrelix.common.base.ActionResult;
import com.zenrelix.common.base.vo.PageListVO;
import com.zenrelix.common.base.vo.PaginationVO;
import com.zenrelix.common.util.JsonUtil;
import com.zenrelix.common.util.UserProvider;
import com.zenrelix.ecbp.entity.EcbpDeviceCmdEntity;
import com.zenrelix.ecbp.model.ecbpDeviceCmd.EcbpDeviceCmdModel;
import com.zenrelix.ecbp.model.ecbpDeviceCmd.EcbpDeviceCmdVo;
import com.zenrelix.ecbp.service.EcbpDeviceCmdService;

import io.swagger.annotations.Api;

import java.io.IOException;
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

@Api(tags = "边缘计算盒请求", value = "ecbp")
@RestController
@RequestMapping("/api/ecbp/EcbpDeviceCmd")
public class EcbpDeviceCmdController {
    private static final Logger log = LoggerFactory.getLogger(EcbpDeviceCmdController.class);

    //用户
    @Autowired
    private UserProvider userProvider;

    @Autowired
    private EcbpDeviceCmdService ecbpDeviceCmdService;

    /**
     * 列表
     *
     * @param ecbpDeviceCmdModel 模型
     * @return ignore
     */
    @PostMapping("/getList")
    public ActionResult list(@RequestBody EcbpDeviceCmdModel ecbpDeviceCmdModel) throws IOException {
        List<EcbpDeviceCmdEntity> list = ecbpDeviceCmdService.getList(ecbpDeviceCmdModel);
        List<EcbpDeviceCmdVo> listVO = JsonUtil.getJsonToList(list, EcbpDeviceCmdVo.class);
        for (EcbpDeviceCmdVo ecbpDeviceCmdVo : listVO) {
            // Only status codes 10, 80 and 90 get a label, in that order of checks. Any other code
            // leaves enabledMarkStr unset, so the client sees no label for that row.
            if(10 == ecbpDeviceCmdVo.getEnabledMark()){
                ecbpDeviceCmdVo.setEnabledMarkStr("待下发");
            }else if(80 == ecbpDeviceCmdVo.getEnabledMark()){
                ecbpDeviceCmdVo.setEnabledMarkStr("已下发");
            }else if(90 == ecbpDeviceCmdVo.getEnabledMark()){
                ecbpDeviceCmdVo.setEnabledMarkStr("已执行");
            }
        }
        PageListVO vo = new PageListVO();
        vo.setList(listVO);
        // The pagination block is copied from the request model after getList has run. The
        // response therefore reports whatever paging fields that model holds at this point, not
        // values computed here.
        PaginationVO page = JsonUtil.getJsonToBean(ecbpDeviceCmdModel, PaginationVO.class);
        vo.setPagination(page);
        return ActionResult.success(vo);
    }

    /**
     * 获取指令信息
     * @return ignore
     */
    @GetMapping("/detail/{id}")
    public ActionResult<EcbpDeviceCmdVo> detailInfo(@PathVariable("id") String id) {
        // The result comes from the service's getInfo lookup rather than a plain getById. Whatever
        // it returns is converted straight to the view object with no existence check.
        EcbpDeviceCmdEntity entity =ecbpDeviceCmdService.getInfo(id);
        EcbpDeviceCmdVo vo = JsonUtil.getJsonToBean(entity, EcbpDeviceCmdVo.class);
        return ActionResult.success(vo);
    }
}
