/*
 * REST endpoints for camera groups. They list every group under one synthetic "全部" root and build
 * a per-device group tree. They also create and update groups, where an update also saves a
 * camera-group command through the command service, send a fetch-group command to the terminal,
 * and delete groups together with their cameras. For the tree, getRecursionList keeps only the
 * groups that mention the device, converts them to info VOs and hands them to buildTree, which
 * links children to parents by parentId starting from the root id deviceId+"_0". Create and update
 * stamp the current user from UserProvider as creator or last modifier.
 */
package com.zenrelix.ecbp.controller;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.dynamic.datasource.annotation.DSTransactional;
import com.zenrelix.common.base.ActionResult;
import com.zenrelix.common.base.UserInfo;
import com.zenrelix.common.util.JsonUtil;
import com.zenrelix.common.util.RandomUtil;
import com.zenrelix.common.util.StringUtils;
import com.zenrelix.common.util.UserProvider;
import com.zenrelix.ecbp.entity.EcbpDeviceCameraGroupEntity;
import com.zenrelix.ecbp.model.ecbpDeviceCameraGroup.EcbpDeviceCameraGroupInfoVo;
import com.zenrelix.ecbp.model.ecbpDeviceCameraGroup.EcbpDeviceCameraGroupModel;
import com.zenrelix.ecbp.model.ecbpDeviceCameraGroup.EcbpDeviceCameraGroupVo;
import com.zenrelix.ecbp.service.EcbpDeviceCameraGroupService;
import com.zenrelix.ecbp.service.EcbpDeviceCameraService;
import com.zenrelix.ecbp.service.EcbpDeviceCmdService;

import io.swagger.annotations.Api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 摄像头分组管理
 *
 */
@Api(tags = "边缘计算盒摄像头信息", value = "ecbp")
@RestController
@RequestMapping("/api/ecbp/device/camera/group")
public class EcbpDeviceCameraGroupController {
    private static final Logger log = LoggerFactory.getLogger(EcbpDeviceCameraGroupController.class);

    /**
     * Persists group rows; every endpoint here reads or writes groups through it.
     */
    @Autowired
    EcbpDeviceCameraGroupService ecbpDeviceCameraGroupService;
    /**
     * Used only by delete, to remove the cameras that belong to a removed group.
     */
    @Autowired
    EcbpDeviceCameraService ecbpDeviceCameraService;
    /**
     * Supplies the current user whose id is stamped on created and updated rows.
     */
    @Autowired
    private UserProvider userProvider;
    /**
     * Turns group changes into terminal commands, on update and on the explicit fetch request.
     */
    @Autowired
    private EcbpDeviceCmdService  ecbpDeviceCmdService;

    /**
     * 获取分组列表
     * @return
     */
    @PostMapping("/getAllList")
    public ActionResult getAllList() {
        // The response is always a one-element list holding a root node, so clients get a single
        // top-level entry.
        List<Map<String, Object>> resultListVo = new ArrayList<>();
        Map<String, Object> resultMapVo = new HashMap<>();
        // Loads every group with no filter and no paging.
        List<EcbpDeviceCameraGroupEntity> list = ecbpDeviceCameraGroupService.list();
        List<EcbpDeviceCameraGroupVo> listVO = JsonUtil.getJsonToList(list, EcbpDeviceCameraGroupVo.class);

        // This root node carries no id, unlike the root built in getRecursionList.
        resultMapVo.put("groupName","全部");
        resultMapVo.put("children",listVO);
        resultListVo.add(resultMapVo);
        return ActionResult.success(resultListVo);
    }

    /**
     * 递归查询分组列表
     * @return
     */
    @PostMapping("/getRecursionList")
    public ActionResult getRecursionList(@RequestBody String json) {
        List<Map<String, Object>> resultListVo = new ArrayList<>();
        Map<String, Object> resultMapVo = new HashMap<>();
        // All groups are loaded before the deviceId check, so an empty deviceId still costs one
        // full query.
        List<EcbpDeviceCameraGroupEntity> list = ecbpDeviceCameraGroupService.list();
        List<EcbpDeviceCameraGroupEntity>       deviceCameraGroupEntityList = new  ArrayList<>();
        // The body is parsed as a JSON object and only its "deviceId" key is read.
        JSONObject    jsonObject = JSONObject.parseObject(json);
        String deviceId  = jsonObject.getString("deviceId");
        // An empty or missing deviceId returns an empty list rather than a failure.
        if(StringUtils.isEmpty(deviceId)){
            return ActionResult.success(resultListVo);
        }
        //筛选条件deviceId
        for (EcbpDeviceCameraGroupEntity entity : list) {
            // The match is a substring test on the deviceIds string: deviceIds "D1,D2" matches
            // deviceId "D1".
            if(entity.getDeviceIds().contains(deviceId)){
                // Narrows the copy that goes into the tree to the single requested device id, so
                // each node reports only that device.
                entity.setDeviceIds(deviceId);
                deviceCameraGroupEntityList.add(entity);
            }
        }
        List<EcbpDeviceCameraGroupInfoVo> ls = JsonUtil.getJsonToList(deviceCameraGroupEntityList, EcbpDeviceCameraGroupInfoVo.class);
        // Top-level groups are those whose parentId equals the root id, e.g. "D1_0" for device
        // "D1"; they get "全部" as parentName.
        List<EcbpDeviceCameraGroupInfoVo> parentGroup = buildTree(ls, deviceId+"_0", "全部");
        // If no group hangs directly under the root, the result is an empty list even when deeper
        // matching groups exist.
        if(parentGroup.size()>0){
            resultMapVo.put("id",deviceId+"_0");
            resultMapVo.put("groupName","全部");
            resultMapVo.put("children",parentGroup);
            resultListVo.add(resultMapVo);
        }
        return ActionResult.success(resultListVo);
    }

    /**
     * Returns every group whose parentId equals parentId, each as a fresh node whose children come
     * from a recursive call keyed on that group's id. Each level rescans the full list. Example:
     * with A (parent "D1_0") and B (parent A), the call with "D1_0" yields [A{children:[B]}],
     * where A.parentName is "全部" and B.parentName is A's groupName.
     */
    public List<EcbpDeviceCameraGroupInfoVo>  buildTree(List<EcbpDeviceCameraGroupInfoVo> allGroups,
                                   String parentId,String parentName) {

        List<EcbpDeviceCameraGroupInfoVo> groupList = new  ArrayList<>();
        for (EcbpDeviceCameraGroupInfoVo group : allGroups) {
            if (group.getParentId().equals(parentId)) {
                EcbpDeviceCameraGroupInfoVo parentNode = new EcbpDeviceCameraGroupInfoVo();
                // Every node starts with an empty list, so leaves serialize with empty children
                // rather than null.
                parentNode.setChildren(new  ArrayList<>());
                // The recursion reads only allGroups, so building the children before filling this
                // node's fields has no effect on the result.
                List<EcbpDeviceCameraGroupInfoVo>  childNode = buildTree(allGroups, group.getId(),group.getGroupName());
                //以当前分组信息构建节点
                parentNode.setId(group.getId());
                parentNode.setParentId(group.getParentId());
                parentNode.setParentName(parentName);
                parentNode.setDeviceIds(group.getDeviceIds());
                parentNode.setGroupName(group.getGroupName());
                if(childNode.size()>0){
                    parentNode.getChildren().addAll(childNode);
                }

                groupList.add(parentNode);
            }
        }
        return groupList;
    }

    /**
     * 添加分组信息
     *
     * @return
     */
    @PostMapping
    @DSTransactional
    public ActionResult create(@RequestBody @Valid EcbpDeviceCameraGroupModel ecbpDeviceCameraGroupModel) {
        // The id is always generated on the server; any id sent in the model is overwritten at the
        // next step.
        String mainId = RandomUtil.uuId();
        UserInfo userInfo = userProvider.get();
        EcbpDeviceCameraGroupEntity entity = JsonUtil.getJsonToBean(ecbpDeviceCameraGroupModel, EcbpDeviceCameraGroupEntity.class);
        entity.setId(mainId);
        // Both creator and last modifier are set to the current user on creation.
        entity.setCreatorUserId(userInfo.getUserId());
        entity.setLastModifyUserId(userInfo.getUserId());
        ecbpDeviceCameraGroupService.save(entity);
        return ActionResult.success("创建成功");
    }

    /**
     * 更新分组信息
     *
     * @return
     */
    @PutMapping
    @DSTransactional
    public ActionResult update(@RequestBody @Valid EcbpDeviceCameraGroupModel ecbpDeviceCameraGroupModel) {
        UserInfo userInfo = userProvider.get();
        if (ecbpDeviceCameraGroupModel != null) {
            // The row updated is the one whose id arrives in the request model.
            EcbpDeviceCameraGroupEntity entity = JsonUtil.getJsonToBean(ecbpDeviceCameraGroupModel, EcbpDeviceCameraGroupEntity.class);
            entity.setLastModifyUserId(userInfo.getUserId());
            ecbpDeviceCameraGroupService.updateById(entity);
            //下发摄像头分组信息指令
            ecbpDeviceCmdService.saveOrUpdateCmdCameraGroupByDeviceId(ecbpDeviceCameraGroupModel);
            return ActionResult.success("更新成功");
        } else {
            return ActionResult.fail("更新失败，数据不存在");
        }
    }

    /**
     * 获取终端摄像头分组信息
     *
     * @return
     */
    @PostMapping("/cmdGetCameraGroupInfo")
    @DSTransactional
    public ActionResult cmdGetCameraGroupInfo(@RequestBody @Valid EcbpDeviceCameraGroupModel ecbpDeviceCameraGroupModel) {
        if (ecbpDeviceCameraGroupModel != null) {
            // Stores nothing here; the model is passed straight to the command service to queue
            // the fetch command.
            ecbpDeviceCmdService.cmdGetCameraGroupInfo(ecbpDeviceCameraGroupModel);
            return ActionResult.success("下发获取终端摄像头分组指令成功");
        } else {
            return ActionResult.fail("下发获取终端摄像头分组指令失败，参数错误");
        }
    }

    /**
     * 批量删除摄像头分组
     *
     * @param ids
     * @return
     */
    @DeleteMapping("/cameraRemove/{ids}")
    @Transactional
    public ActionResult batchRemove(@PathVariable("ids") String ids) {
        int i = 0;
        // The ids are comma-separated, e.g. "a,b" leads to delete("a") and then delete("b"); each
        // delete result is ignored.
        String[] idList = ids.split(",");
        for(String  allId : idList){
            delete(allId);
            // Counts every piece produced by the split, whatever the outcome of its delete.
            i++;
        }
        if(i==0){
            return ActionResult.fail("删除失败");
        }
        return ActionResult.success("删除成功");
    }

    /**
     * 删除分组信息
     *
     * @param id
     * @return
     */
    @DeleteMapping("/{id}")
    @Transactional
    public ActionResult delete(@PathVariable("id") String id) {
        // The group row is removed first, then every camera whose group id equals this id.
        ecbpDeviceCameraGroupService.removeById(id);
        //删除分组下级的摄像头
        ecbpDeviceCameraService.removeByGroupId(id);
        return ActionResult.success("删除成功");
    }


}
