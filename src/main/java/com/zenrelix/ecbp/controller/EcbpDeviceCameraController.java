/*
 * Exposes REST endpoints under /api/ecbp/device/camera for reading, creating, updating and
 * deleting edge-box camera records, plus endpoints that pass camera data to the command service.
 * Read endpoints load entities through the camera service and convert them to view objects with
 * JsonUtil. They then add a status label to each item, along with group, device or channel names
 * fetched from the other services. The tree endpoint filters camera groups by device and calls
 * buildTree recursively to nest child groups and each group's cameras. Writes stamp the current
 * user's id from UserProvider, and update also regenerates the camera command after saving the
 * row.
 */
package com.zenrelix.ecbp.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.dynamic.datasource.annotation.DSTransactional;
import com.zenrelix.common.base.ActionResult;
import com.zenrelix.common.base.UserInfo;
import com.zenrelix.common.base.vo.PageListVO;
import com.zenrelix.common.base.vo.PaginationVO;
import com.zenrelix.common.util.JsonUtil;
import com.zenrelix.common.util.RandomUtil;
import com.zenrelix.common.util.StringUtils;
import com.zenrelix.common.util.UserProvider;
import com.zenrelix.ecbp.entity.EcbpDeviceCameraEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceCameraGroupEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceChannelEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceCmdForceEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceEntity;
import com.zenrelix.ecbp.model.ecbpDeviceCamera.EcbpDeviceCameraInfoVo;
import com.zenrelix.ecbp.model.ecbpDeviceCamera.EcbpDeviceCameraModel;
import com.zenrelix.ecbp.model.ecbpDeviceCamera.EcbpDeviceCameraVo;
import com.zenrelix.ecbp.model.ecbpDeviceCameraGroup.EcbpDeviceCameraGroupInfoVo;
import com.zenrelix.ecbp.model.ecbpDeviceCameraGroup.EcbpDeviceCameraGroupModel;
import com.zenrelix.ecbp.model.ecbpDeviceCmdForce.EcbpDeviceCmdForceModel;
import com.zenrelix.ecbp.service.EcbpDeviceCameraGroupService;
import com.zenrelix.ecbp.service.EcbpDeviceCameraService;
import com.zenrelix.ecbp.service.EcbpDeviceChannelService;
import com.zenrelix.ecbp.service.EcbpDeviceCmdForceService;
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
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 边缘计算盒摄像头信息
 */
@RestController
@Api(tags = "边缘计算盒摄像头信息", value = "ecbp")
@RequestMapping("/api/ecbp/device/camera")
public class EcbpDeviceCameraController {
    private static final Logger log = LoggerFactory.getLogger(EcbpDeviceCameraController.class);

    /**
     * Besides single-row access, this service answers the group-based queries: getGroupList,
     * getListByGroupId, and the delete and update by group name.
     */
    @Autowired
    private EcbpDeviceCameraService ecbpDeviceCameraService;

    @Autowired
    private EcbpDeviceCameraGroupService ecbpDeviceCameraGroupService;

    @Autowired
    private EcbpDeviceService ecbpDeviceService;

    @Autowired
    private EcbpDeviceChannelService ecbpDeviceChannelService;

    /**
     * Supplies the current user, whose id is stamped on created and modified rows.
     */
    @Autowired
    private UserProvider userProvider;

    /**
     * Queried once per camera in getChannelCameraList; only whether a record comes back is used.
     */
    @Autowired
    private EcbpDeviceCmdForceService ecbpDeviceCmdForceService;

    /**
     * Receives the camera model to create or update camera commands (from update and cmdUpdate)
     * and to issue the camera-info command.
     */
    @Autowired
    private EcbpDeviceCmdService ecbpDeviceCmdService;

    /**
     * 获取边缘计算盒摄像头信息列表
     *
     * @param ecbpDeviceCameraModel
     * @return
     */
    @PostMapping("/getList")
    public ActionResult list(@RequestBody EcbpDeviceCameraModel ecbpDeviceCameraModel) {
        List<EcbpDeviceCameraEntity> list = ecbpDeviceCameraService.getList(ecbpDeviceCameraModel);
        List<EcbpDeviceCameraVo> listVO = JsonUtil.getJsonToList(list, EcbpDeviceCameraVo.class);
        // All groups are loaded once and matched in memory, so naming each camera scans the group
        // list rather than running a query; if several groups share an id, the last match in the
        // list sets the name.
        List<EcbpDeviceCameraGroupEntity> ecbpDeviceCameraGroupEntityList = ecbpDeviceCameraGroupService.list();
        for (EcbpDeviceCameraVo ecbpDeviceCameraVo : listVO) {
            // Only the exact value 10 counts as online; null or any other value, such as 0 or 11,
            // is labelled offline.
            if (ecbpDeviceCameraVo.getEnabledMark() != null && 10 == ecbpDeviceCameraVo.getEnabledMark()) {
                ecbpDeviceCameraVo.setEnabledMarkStr("在线");
            } else {
                ecbpDeviceCameraVo.setEnabledMarkStr("离线");
            }
            for (EcbpDeviceCameraGroupEntity entity : ecbpDeviceCameraGroupEntityList) {
                if (entity.getId().equals(ecbpDeviceCameraVo.getGroupId())) {
                    ecbpDeviceCameraVo.setGroupName(entity.getGroupName());
                }
            }
        }
        PageListVO vo = new PageListVO();
        vo.setList(listVO);
        // The pagination block comes from converting the request model itself, so it echoes
        // whatever paging fields the caller sent, next to the list exactly as the service returned
        // it.
        PaginationVO page = JsonUtil.getJsonToBean(ecbpDeviceCameraModel, PaginationVO.class);
        vo.setPagination(page);
        return ActionResult.success(vo);
    }

    /**
     * 按设备id获取边缘计算盒摄像头信息列表
     *
     * @param ecbpDeviceCameraModel
     * @return
     */
    @PostMapping("/getCameraListByDeviceId")
    public ActionResult getCameraListByDeviceId(@RequestBody EcbpDeviceCameraModel ecbpDeviceCameraModel) {
        // Runs the same service query as getChannelCameraList, but labels results by online status
        // and group name instead of enabled status and device or channel names.
        List<EcbpDeviceCameraEntity> cameraList = ecbpDeviceCameraService.getChannelCameraList(ecbpDeviceCameraModel);
        List<EcbpDeviceCameraVo> listVO = JsonUtil.getJsonToList(cameraList, EcbpDeviceCameraVo.class);
        List<EcbpDeviceCameraGroupEntity> ecbpDeviceCameraGroupEntityList = ecbpDeviceCameraGroupService.list();
        for (EcbpDeviceCameraVo ecbpDeviceCameraVo : listVO) {
            if (ecbpDeviceCameraVo.getEnabledMark() != null && 10 == ecbpDeviceCameraVo.getEnabledMark()) {
                ecbpDeviceCameraVo.setEnabledMarkStr("在线");
            } else {
                ecbpDeviceCameraVo.setEnabledMarkStr("离线");
            }
            for (EcbpDeviceCameraGroupEntity entity : ecbpDeviceCameraGroupEntityList) {
                if (entity.getId().equals(ecbpDeviceCameraVo.getGroupId())) {
                    ecbpDeviceCameraVo.setGroupName(entity.getGroupName());
                }
            }
        }
        PageListVO vo = new PageListVO();
        vo.setList(listVO);
        PaginationVO page = JsonUtil.getJsonToBean(ecbpDeviceCameraModel, PaginationVO.class);
        vo.setPagination(page);
        return ActionResult.success(vo);
    }

    /**
     * 获取边缘计算盒通道对应摄像头信息列表
     *
     * @param ecbpDeviceCameraModel
     * @return
     */
    @PostMapping("/getChannelCameraList")
    public ActionResult getChannelCameraList(@RequestBody EcbpDeviceCameraModel ecbpDeviceCameraModel) {
        List<EcbpDeviceCameraEntity> cameraList = ecbpDeviceCameraService.getChannelCameraList(ecbpDeviceCameraModel);
        // Device and channel are fetched once before the loop, because every camera in the result
        // gets the same ids and names, taken from the request.
        EcbpDeviceEntity ecbpDeviceEntity = ecbpDeviceService.getById(ecbpDeviceCameraModel.getDeviceId());
        EcbpDeviceChannelEntity ecbpDeviceChannelEntity = ecbpDeviceChannelService.getById(ecbpDeviceCameraModel.getChannelId());
        List<EcbpDeviceCameraVo> listVO = JsonUtil.getJsonToList(cameraList, EcbpDeviceCameraVo.class);
        for (EcbpDeviceCameraVo ecbpDeviceCameraVo : listVO) {
            ecbpDeviceCameraVo.setDeviceId(ecbpDeviceCameraModel.getDeviceId());
            ecbpDeviceCameraVo.setChannelId(ecbpDeviceCameraModel.getChannelId());
            ecbpDeviceCameraVo.setDeviceName(ecbpDeviceEntity.getDeviceName());
            ecbpDeviceCameraVo.setChannelName(ecbpDeviceChannelEntity.getChannelName());
            // 存在强制指令记录即视为启用
            EcbpDeviceCmdForceModel ecbpDeviceCmdForceModel = new EcbpDeviceCmdForceModel();
            ecbpDeviceCmdForceModel.setDeviceId(ecbpDeviceCameraModel.getDeviceId());
            ecbpDeviceCmdForceModel.setChannelId(ecbpDeviceCameraModel.getChannelId());
            ecbpDeviceCmdForceModel.setCameraId(ecbpDeviceCameraVo.getCameraId());
            // The lookup carries the device, channel and this camera's id; one lookup runs per
            // camera, so a list of 20 cameras makes 20 calls.
            EcbpDeviceCmdForceEntity ecbpDeviceCmdForceEntity = ecbpDeviceCmdForceService.getByDeviceIdOrChannelIdOrCameraId(ecbpDeviceCmdForceModel);
            if (StringUtils.isNotNull(ecbpDeviceCmdForceEntity)) {
                ecbpDeviceCameraVo.setEnabledMarkStr("启用");
            } else {
                ecbpDeviceCameraVo.setEnabledMarkStr("未启用");
            }
        }
        PageListVO vo = new PageListVO();
        vo.setList(listVO);
        PaginationVO page = JsonUtil.getJsonToBean(ecbpDeviceCameraModel, PaginationVO.class);
        vo.setPagination(page);
        return ActionResult.success(vo);
    }

    /**
     * 获取摄像头分组列表
     *
     * @return
     */
    @PostMapping("/getGroupList")
    public ActionResult getGroupList() {
        List<EcbpDeviceCameraEntity> list = ecbpDeviceCameraService.getGroupList();
        List<Map<String, Object>> resultListVo = new ArrayList<>();
        Map<String, Object> resultMapVo = new HashMap<>();
        // The flat group list is wrapped under one synthetic root named 全部, so the response is a
        // one-element list whose children are the service's rows.
        resultMapVo.put("groupName", "全部");
        resultMapVo.put("children", list);
        resultListVo.add(resultMapVo);
        return ActionResult.success(resultListVo);
    }

    /**
     * 获取摄像头分组树形结构数据
     *
     * @param json 含deviceId的请求体
     * @return
     */
    @PostMapping("/getTreeDataList")
    public ActionResult getTreeDataList(@RequestBody String json) {
        JSONObject jsonObject = JSONObject.parseObject(json);
        // deviceId is read from a raw JSON body rather than a bound model; it selects the groups
        // and forms the root parent id below.
        String deviceId = jsonObject.getString("deviceId");
        List<EcbpDeviceCameraGroupEntity> groupList = ecbpDeviceCameraGroupService.list();
        List<EcbpDeviceCameraGroupEntity> deviceCameraGroupEntityList = new ArrayList<>();
        for (EcbpDeviceCameraGroupEntity entity : groupList) {
            // This is a substring check on the stored deviceIds text, so a group whose text lists
            // several device ids is kept whenever that text contains the requested id anywhere.
            if (entity.getDeviceIds().contains(deviceId)) {
                // Overwrites deviceIds on the loaded object with just the requested id before
                // conversion to the view; nothing here saves the object back.
                entity.setDeviceIds(deviceId);
                deviceCameraGroupEntityList.add(entity);
            }
        }
        List<EcbpDeviceCameraGroupInfoVo> ls = JsonUtil.getJsonToList(deviceCameraGroupEntityList,
                EcbpDeviceCameraGroupInfoVo.class);
        // A device's top-level groups are those whose parentId is the device id followed by "_0";
        // for deviceId "d1", the roots are groups with parentId "d1_0".
        List<EcbpDeviceCameraGroupInfoVo> parentGroup = buildTree(ls, deviceId + "_0");
        // Serializing to a string and parsing it back into a fastjson JSONArray turns the tree,
        // with its mixed group and camera children, into plain JSON for the response.
        return ActionResult.success(JSONArray.parseArray(JSONObject.toJSONString(parentGroup)));

    }

    /**
     * 获取边缘计算盒摄像头整体信息表
     *
     * @return
     */
    @PostMapping("/getAllList")
    public ActionResult getAllList() {
        // Returns every camera row with no filter, paging or status labels.
        List<EcbpDeviceCameraEntity> list = ecbpDeviceCameraService.list();
        List<EcbpDeviceCameraVo> listVO = JsonUtil.getJsonToList(list, EcbpDeviceCameraVo.class);
        return ActionResult.success(listVO);
    }

    /**
     * 新增摄像头信息
     *
     * @param ecbpDeviceCameraModel 实体对象
     * @return
     */
    @PostMapping
    @DSTransactional
    public ActionResult create(@RequestBody @Valid EcbpDeviceCameraModel ecbpDeviceCameraModel) {
        // The same generated value becomes both the primary key and cameraId, so on rows created
        // here the two always match.
        String mainId = RandomUtil.uuId();
        UserInfo userInfo = userProvider.get();
        EcbpDeviceCameraEntity entity = JsonUtil.getJsonToBean(ecbpDeviceCameraModel, EcbpDeviceCameraEntity.class);
        entity.setId(mainId);
        entity.setCameraId(mainId);
        // The creator is also recorded as the last modifier, so a newly created row shows the same
        // user in both fields.
        entity.setCreatorUserId(userInfo.getUserId());
        entity.setLastModifyUserId(userInfo.getUserId());
        ecbpDeviceCameraService.save(entity);
        return ActionResult.success("创建成功");
    }

    /**
     * 修改摄像头信息
     *
     * @param ecbpDeviceCameraModel
     * @return
     */
    @PutMapping
    @DSTransactional
    public ActionResult update(@RequestBody @Valid EcbpDeviceCameraModel ecbpDeviceCameraModel) {
        UserInfo userInfo = userProvider.get();
        // The stored row is loaded first, both to confirm it exists and to read its current
        // groupId.
        EcbpDeviceCameraEntity ecbpDeviceCameraEntity = ecbpDeviceCameraService.getById(ecbpDeviceCameraModel.getId());
        if (ecbpDeviceCameraEntity != null) {
            EcbpDeviceCameraEntity entity = JsonUtil.getJsonToBean(ecbpDeviceCameraModel, EcbpDeviceCameraEntity.class);
            entity.setLastModifyUserId(userInfo.getUserId());
            // groupId is copied from the stored row, so any group sent in the request is ignored
            // on this path.
            entity.setGroupId(ecbpDeviceCameraEntity.getGroupId());
            ecbpDeviceCameraService.updateById(entity);
            // The command is generated after the row update, and both run inside this method's
            // DSTransactional scope.
            ecbpDeviceCmdService.saveOrUpdateCmdCameraByDeviceId(ecbpDeviceCameraModel);
            return ActionResult.success("更新成功");
        } else {
            return ActionResult.fail("更新失败，数据不存在");
        }
    }

    /**
     * 保存或更新终端摄像头指令
     *
     * @param ecbpDeviceCameraModel
     * @return
     */
    @PostMapping("/cmdUpdate")
    @DSTransactional
    public ActionResult cmdUpdate(@RequestBody @Valid EcbpDeviceCameraModel ecbpDeviceCameraModel) {
        if (ecbpDeviceCameraModel != null) {
            // Only the camera command is created or updated; the camera row itself is not touched
            // here.
            ecbpDeviceCmdService.saveOrUpdateCmdCameraByDeviceId(ecbpDeviceCameraModel);
            return ActionResult.success("生成更新终端摄像头指令成功");
        } else {
            return ActionResult.fail("生成更新终端摄像头指令失败，数据不存在");
        }
    }

    /**
     * 下发获取终端摄像头信息指令
     *
     * @param ecbpDeviceCameraModel
     * @return
     */
    @PostMapping("/cmdGetCameraInfo")
    @DSTransactional
    public ActionResult cmdGetCameraInfo(@RequestBody @Valid EcbpDeviceCameraModel ecbpDeviceCameraModel) {
        if (ecbpDeviceCameraModel != null) {
            // The service call issues the camera-info command; the camera list and labels are not
            // changed here.
            ecbpDeviceCmdService.cmdGetCameraInfo(ecbpDeviceCameraModel);
            return ActionResult.success("下发获取终端摄像头信息指令成功");
        } else {
            return ActionResult.fail("下发获取终端摄像头信息指令失败，参数错误");
        }
    }

    /**
     * 获取摄像头信息
     *
     * @param id 主键
     * @return
     */
    @GetMapping("/{id}")
    public ActionResult<EcbpDeviceCameraVo> info(@PathVariable("id") String id) {
        // The stored entity is converted straight to the view object with no labels or names
        // added.
        EcbpDeviceCameraEntity entity = ecbpDeviceCameraService.getById(id);
        EcbpDeviceCameraVo vo = JsonUtil.getJsonToBean(entity, EcbpDeviceCameraVo.class);
        return ActionResult.success(vo);
    }

    /**
     * 批量删除摄像头信息
     */
    @DeleteMapping("/cameraRemove/{ids}")
    @Transactional
    public ActionResult batchRemove(@PathVariable("ids") String ids) {
        // Ids arrive comma-separated; for example, "a,b,c" leads to three delete calls.
        String[] idList = ids.split(",");
        int i = 0;
        for (String allId : idList) {
            // delete is called on this object rather than through the Spring proxy, so its own
            // @Transactional does not open a separate transaction, and every removal runs inside
            // batchRemove's transaction.
            delete(allId);
            // i counts the ids processed, not the rows actually removed, because delete's result
            // is not inspected.
            i++;
        }
        if (i == 0)
            return ActionResult.fail("删除失败");
        return ActionResult.success("删除成功");
    }

    /**
     * 删除摄像头信息
     */
    @DeleteMapping("/{id}")
    @Transactional
    public ActionResult delete(@PathVariable("id") String id) {
        // The outcome of removeById is not checked, so an id that matches no row still reports
        // success.
        ecbpDeviceCameraService.removeById(id);
        return ActionResult.success("删除成功");
    }

    /**
     * 删除组下所有摄像头信息
     */
    @DeleteMapping("/delCameraInfoByGroupName/{groupName}")
    @Transactional
    public ActionResult delCameraInfoByGroupName(@PathVariable("groupName") String groupName) {
        // Matching and removing cameras by group name is left entirely to the service.
        ecbpDeviceCameraService.delCameraInfoByGroupName(groupName);
        return ActionResult.success("删除成功");
    }

    /**
     * 修改分组名称下所有摄像头信息
     */
    @PutMapping("/updateCameraInfoByGroupName")
    @Transactional
    public ActionResult updateCameraInfoByGroupName(@RequestBody @Valid EcbpDeviceCameraGroupModel ecbpDeviceCameraGroupModel) {
        // The group model is handed to the service as is, and the service decides which camera
        // rows are affected and how.
        ecbpDeviceCameraService.updateCameraInfoByGroupName(ecbpDeviceCameraGroupModel);
        return ActionResult.success("修改成功");
    }

    /**
     * 查分组，递归调用
     *
     * @param allGroups
     * @param parentId
     * @return
     */
    public List<EcbpDeviceCameraGroupInfoVo> buildTree(List<EcbpDeviceCameraGroupInfoVo> allGroups, String parentId) {
        List<EcbpDeviceCameraGroupInfoVo> groupList = new ArrayList<>();
        for (EcbpDeviceCameraGroupInfoVo group : allGroups) {
            // Each call scans the whole list for the direct children of parentId, then recurses
            // with each match's id as the new parentId, so nesting follows the parentId chain.
            if (group.getParentId().equals(parentId)) {
                // A new node is built instead of reusing the group object, so only id, parentId,
                // the name and children reach the output.
                EcbpDeviceCameraGroupInfoVo parentNode = new EcbpDeviceCameraGroupInfoVo();
                parentNode.setChildren(new ArrayList<>());
                // Example: for group A with parent "d1_0" and group B with parent A, a call with
                // "d1_0" returns A, whose children are B (holding B's cameras) and then A's
                // cameras.
                List<EcbpDeviceCameraGroupInfoVo> childNode = buildTree(allGroups, group.getId());
                parentNode.setId(group.getId());
                parentNode.setParentId(group.getParentId());
                // The group name is stored in cameraName, so groups and cameras share one label
                // field in the tree.
                parentNode.setCameraName(group.getGroupName());
                // Children hold the child groups, if any, followed by this group's cameras.
                if (childNode.size() > 0) {
                    parentNode.getChildren().addAll(childNode);
                }
                // One camera query runs per group node, so a tree of 15 groups makes 15 calls;
                // each result is converted to EcbpDeviceCameraInfoVo before it is appended.
                List<EcbpDeviceCameraEntity> listByGroupId = ecbpDeviceCameraService.getListByGroupId(parentNode.getId());
                List<EcbpDeviceCameraInfoVo> cameraList = JsonUtil.getJsonToList(listByGroupId, EcbpDeviceCameraInfoVo.class);
                for (EcbpDeviceCameraInfoVo camera : cameraList) {
                    parentNode.getChildren().add(camera);
                }
                groupList.add(parentNode);
            }
        }
        return groupList;
    }
}
