/*
 * Manages edge computing box device records and turns some edits into queued device commands.
 * getList returns a filtered page and getAllList returns every device grouped into an
 * online/offline tree. create stores a new device stamped with the current user. update saves the
 * changes and then queues an update command through EcbpDeviceCmdService. cmdGetDeviceInfo queues
 * a request for the device's current state without touching the device table. info returns one
 * device by id.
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
import com.zenrelix.ecbp.entity.EcbpDeviceEntity;
import com.zenrelix.ecbp.model.ecbpDevice.EcbpDeviceModel;
import com.zenrelix.ecbp.model.ecbpDevice.EcbpDeviceVo;
import com.zenrelix.ecbp.service.EcbpDeviceCmdService;
import com.zenrelix.ecbp.service.EcbpDeviceService;

import io.swagger.annotations.Api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

@Api(tags = "边缘计算盒设备信息", value = "ecbp")
@RestController
@RequestMapping("/api/ecbp/device")
public class EcbpDeviceController {
    private static final Logger log = LoggerFactory.getLogger(EcbpDeviceController.class);

    @Autowired
    private EcbpDeviceService ecbpDeviceService;

    //用户
    @Autowired
    private UserProvider userProvider;

    @Autowired
    private EcbpDeviceCmdService ecbpDeviceCmdService;

    /**
     * 列表
     *
     * @param ecbpDeviceModel 模型
     * @return ignore
     */
    @PostMapping("/getList")
    public ActionResult list(@RequestBody EcbpDeviceModel ecbpDeviceModel){
        List<EcbpDeviceEntity> list = ecbpDeviceService.getList(ecbpDeviceModel);
        List<EcbpDeviceVo> listVO = JsonUtil.getJsonToList(list, EcbpDeviceVo.class);
        PageListVO vo = new PageListVO();
        vo.setList(listVO);
        // The pagination block is copied from the request model after getList has run, so it
        // reflects whatever paging fields that model holds at this point.
        PaginationVO page = JsonUtil.getJsonToBean(ecbpDeviceModel, PaginationVO.class);
        vo.setPagination(page);
        return ActionResult.success(vo);
    }

    /**
     * 获取数据
     * @return ignore
     */
    @PostMapping("/getAllList")
    public ActionResult getAllList(){
        // Loads every device with no filter or paging, since the tree needs full counts.
        List<EcbpDeviceEntity> list = ecbpDeviceService.list();
        List<EcbpDeviceVo> listVO = JsonUtil.getJsonToList(list, EcbpDeviceVo.class);
        List<Map<String, Object>> resultListVo = new ArrayList<>();
        Map<String, Object> resultMapVo = new HashMap<>();
        Map<String, Object> onLineResultMapVo = new HashMap<>();
        Map<String, Object> offLineResultMapVo = new HashMap<>();
        List<Map<String, Object>> deviceListVo = new ArrayList<>();
        List<EcbpDeviceVo> onLineListVo = new ArrayList<>();
        List<EcbpDeviceVo> offLineListVo = new ArrayList<>();
        for (EcbpDeviceVo ecbpDeviceVo:listVO
             ) {
            // Only enabledMark 10 counts as online; null or any other value goes to offline. For
            // example, with five devices where three have 10, one has 0 and one is null, the root
            // reads (5), online (3) and offline (2).
            if(ecbpDeviceVo.getEnabledMark() != null && 10 == ecbpDeviceVo.getEnabledMark()){
                onLineListVo.add(ecbpDeviceVo);
            }else{
                offLineListVo.add(ecbpDeviceVo);
            }
        }
        onLineResultMapVo.put("deviceName","在线（"+onLineListVo.size()+")");
        // The ids "0", "1" and "2" are fixed node ids for the grouping nodes and are not device
        // ids.
        onLineResultMapVo.put("id","1");
        onLineResultMapVo.put("children",onLineListVo);
        offLineResultMapVo.put("deviceName","离线（"+offLineListVo.size()+")");
        offLineResultMapVo.put("id","2");
        offLineResultMapVo.put("children",offLineListVo);
        deviceListVo.add(onLineResultMapVo);
        deviceListVo.add(offLineResultMapVo);
        // The root count is the size of the full list, which always equals online plus offline
        // because every device falls into exactly one branch.
        resultMapVo.put("deviceName","主机信息（"+listVO.size()+")");
        resultMapVo.put("id","0");
        resultMapVo.put("children",deviceListVo);
        // The response is a one-element list holding the root node.
        resultListVo.add(resultMapVo);
        return ActionResult.success(resultListVo);
    }

    /**
     * 新建
     * @param ecbpDeviceModel 实体对象
     * @return ignore
     */
    @PostMapping
    @DSTransactional
    public ActionResult create(@RequestBody @Valid EcbpDeviceModel ecbpDeviceModel){
        // 生成uuid
        String mainId = RandomUtil.uuId();
        //获取创建者id
        UserInfo userInfo =userProvider.get();
        // The id is generated here and overwrites any id in the request. Creator and last modifier
        // are both set to the current user taken from userProvider.
        EcbpDeviceEntity entity = JsonUtil.getJsonToBean(ecbpDeviceModel, EcbpDeviceEntity.class);
        entity.setId(mainId);
        // 添加创建者
        entity.setCreatorUserId(userInfo.getUserId());
        // 添加最后修改人
        entity.setLastModifyUserId(userInfo.getUserId());
        // 保存主表信息
        ecbpDeviceService.save(entity);
        return ActionResult.success("创建成功");
    }

    /**
     * 更新
     * @param ecbpDeviceModel 实体对象
     * @return ignore
     */
    @PutMapping
    @DSTransactional
    public ActionResult update(@RequestBody @Valid EcbpDeviceModel ecbpDeviceModel){
        //获取当前用户
        UserInfo userInfo =userProvider.get();

        // An update only happens if a row with the given id already exists; otherwise the method
        // returns a failure and queues no command.
        if (ecbpDeviceModel != null && ecbpDeviceService.getById(ecbpDeviceModel.getId()) != null){
            // 更新
            EcbpDeviceEntity entity = JsonUtil.getJsonToBean(ecbpDeviceModel, EcbpDeviceEntity.class);
            entity.setLastModifyUserId(userInfo.getUserId());
            // The row is updated before the command is queued. The command is built from the
            // request model rather than the entity, and @DSTransactional ties both writes
            // together.
            ecbpDeviceService.updateById(entity);
            ecbpDeviceCmdService.saveOrUpdateCmdDeviceByDeviceId(ecbpDeviceModel);
            return ActionResult.success("生成更新终端设备基本信息指令成功");
        }else{
            return ActionResult.fail("生成更新终端设备基本信息指令失败，数据不存在");
        }
    }

    /**
     * 下发获取设备信息指令
     * @param ecbpDeviceModel 实体对象
     * @return ignore
     */
    @PostMapping("/cmdGetDeviceInfo")
    @DSTransactional
    public ActionResult cmdGetDeviceInfo(@RequestBody @Valid EcbpDeviceModel ecbpDeviceModel){
        // Only the model's presence is checked here. No device lookup is made before the command
        // is queued.
        if (ecbpDeviceModel != null){
            //主动获取设备的状态---下发指令
            ecbpDeviceCmdService.cmdGetDeviceInfo(ecbpDeviceModel);
            return ActionResult.success("下发获取设备信息指令成功");
        }else{
            return ActionResult.fail("下发获取设备信息指令失败，参数错误");
        }
    }

    /**
     * 获取信息
     * @return ignore
     */
    @GetMapping("/{id}")
    public ActionResult<EcbpDeviceVo> info(@PathVariable("id") String id){
        // Uses a plain getById and converts the result directly, with no existence check.
        EcbpDeviceEntity entity =ecbpDeviceService.getById(id);
        EcbpDeviceVo vo = JsonUtil.getJsonToBean(entity, EcbpDeviceVo.class);
        return ActionResult.success(vo);
    }

}
