/*
 * REST endpoints for device channels: a paged list, a full list, create, update, a request that
 * sends a fetch-channel-info command to the terminal, and a single-record read. Entities and
 * request models are converted between types with JsonUtil. An update writes the channel row and
 * then hands the command service a strategy model carrying the channel id, so a strategy command
 * is saved alongside each channel change.
 */
package com.zenrelix.ecbp.controller;

import com.baomidou.dynamic.datasource.annotation.DSTransactional;
import com.zenrelix.common.base.ActionResult;
import com.zenrelix.common.base.UserInfo;
import com.zenrelix.common.base.vo.PageListVO;
import com.zenrelix.common.base.vo.PaginationVO;
import com.zenrelix.common.util.JsonUtil;
import com.zenrelix.common.util.RandomUtil;
import com.zenrelix.common.util.UserProvider;
import com.zenrelix.ecbp.entity.EcbpDeviceChannelEntity;
import com.zenrelix.ecbp.model.ecbpDeviceChannel.EcbpDeviceChannelModel;
import com.zenrelix.ecbp.model.ecbpDeviceChannel.EcbpDeviceChannelVo;
import com.zenrelix.ecbp.model.ecbpDeviceStrategy.EcbpDeviceStrategyCrModel;
import com.zenrelix.ecbp.service.EcbpDeviceChannelService;
import com.zenrelix.ecbp.service.EcbpDeviceCmdService;

import io.swagger.annotations.Api;

import java.util.List;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 监控设备通道管理
 *
 */
@Api(tags = "边缘计算盒设备通道信息", value = "ecbp")
@RestController
@RequestMapping("/api/ecbp/device/channel")
public class EcbpDeviceChannelController {
    private static final Logger log = LoggerFactory.getLogger(EcbpDeviceChannelController.class);

    /**
     * Persists and queries channel rows for all endpoints here.
     */
    @Autowired
    private EcbpDeviceChannelService ecbpDeviceChannelService;
    /**
     * Supplies the current user stamped as creator or last modifier.
     */
    @Autowired
    private UserProvider userProvider;
    /**
     * Generates terminal commands after updates and for the fetch request.
     */
    @Autowired
    private EcbpDeviceCmdService  ecbpDeviceCmdService;


    /**
     * 列表
     *
     * @return
     */
    @PostMapping("/getList")
    public ActionResult list(@RequestBody EcbpDeviceChannelModel ecbpDeviceChannelModel) {
        // Filtering and paging are delegated to the service, which receives the whole request
        // model.
        List<EcbpDeviceChannelEntity> list = ecbpDeviceChannelService.getList(ecbpDeviceChannelModel);
        List<EcbpDeviceChannelVo> listVO = JsonUtil.getJsonToList(list, EcbpDeviceChannelVo.class);
        PageListVO vo = new PageListVO();
        vo.setList(listVO);
        // The pagination block is produced by copying the request model's fields into a
        // PaginationVO, so it reflects the paging values held in that model.
        PaginationVO page = JsonUtil.getJsonToBean(ecbpDeviceChannelModel, PaginationVO.class);
        vo.setPagination(page);
        return ActionResult.success(vo);
    }

    /**
     * 获取通道列表
     * @return
     */
    @PostMapping("/getAllList")
    public ActionResult getAllList() {
        // Returns every channel with no filter or paging.
        List<EcbpDeviceChannelEntity> list = ecbpDeviceChannelService.list();
        List<EcbpDeviceChannelVo> listVO = JsonUtil.getJsonToList(list, EcbpDeviceChannelVo.class);
        return ActionResult.success(listVO);
    }

    /**
     * 添加设备通道信息
     *
     * @return
     */
    @PostMapping
    @DSTransactional
    public ActionResult create(@RequestBody @Valid EcbpDeviceChannelModel ecbpDeviceChannelModel) {
        // The id is generated on the server, replacing any id in the request.
        String mainId = RandomUtil.uuId();
        UserInfo userInfo = userProvider.get();
        EcbpDeviceChannelEntity entity = JsonUtil.getJsonToBean(ecbpDeviceChannelModel, EcbpDeviceChannelEntity.class);
        entity.setId(mainId);
        // Creator and last modifier are both the current user on creation.
        entity.setCreatorUserId(userInfo.getUserId());
        entity.setLastModifyUserId(userInfo.getUserId());
        ecbpDeviceChannelService.save(entity);
        return ActionResult.success("创建成功");
    }

    /**
     * 更新设备通道信息
     *
     * @return
     */
    @PutMapping
    @DSTransactional
    public ActionResult update(@RequestBody @Valid EcbpDeviceChannelModel ecbpDeviceChannelModel) {
        UserInfo userInfo = userProvider.get();
        if (ecbpDeviceChannelModel != null) {
            // The row updated is selected by the id carried in the request model.
            EcbpDeviceChannelEntity entity = JsonUtil.getJsonToBean(ecbpDeviceChannelModel, EcbpDeviceChannelEntity.class);
            entity.setLastModifyUserId(userInfo.getUserId());
            ecbpDeviceChannelService.updateById(entity);
            // Only the channel id is filled in on this strategy model before it is passed to the
            // command service.
            EcbpDeviceStrategyCrModel ecbpDeviceStrategyCrModel  = new EcbpDeviceStrategyCrModel();
            ecbpDeviceStrategyCrModel.setChannelId(ecbpDeviceChannelModel.getId());
            ecbpDeviceCmdService.saveOrUpdateCmdStrategyByDeviceId(ecbpDeviceStrategyCrModel);
            return ActionResult.success("生成更新终端通道信息指令成功");
        } else {
            return ActionResult.fail("生成更新终端通道信息指令失败，数据不存在");
        }
    }

    /**
     * 获取终端通道信息
     *
     * @return
     */
    @PostMapping("/cmdGetChannelInfo")
    @DSTransactional
    public ActionResult cmdGetChannelInfo(@RequestBody @Valid EcbpDeviceChannelModel ecbpDeviceChannelModel) {
        if (ecbpDeviceChannelModel != null) {
            // Nothing is persisted here; the model goes directly to the command service.
            ecbpDeviceCmdService.cmdGetChannelInfo(ecbpDeviceChannelModel);
            return ActionResult.success("下发获取通道信息指令成功");
        } else {
            return ActionResult.fail("下发获取通道信息指令失败，参数错误");
        }
    }


    /**
     * 信息
     *
     * @param id
     * @return
     */
    @GetMapping("/{id}")
    public ActionResult<EcbpDeviceChannelVo> info(@PathVariable("id") String id) {
        // Loads one channel by the id in the path and converts it to a VO.
        EcbpDeviceChannelEntity entity = ecbpDeviceChannelService.getById(id);
        EcbpDeviceChannelVo vo = JsonUtil.getJsonToBean(entity, EcbpDeviceChannelVo.class);
        return ActionResult.success(vo);
    }

}
