/*
 * Stores device request records and turns each device report into database rows. saveSubForms
 * handles a report: for a device already on record it saves alerts and replaces channel states.
 * Then, when the first response entry says "success", it refreshes the configuration parts named
 * in its cmd array and writes the outcome onto the command row given by cmdId. Each alert also
 * notifies one role's users on a background thread, goes to the twin endpoint set as "aiTwinUrl"
 * and can start auto scenes. getToTwinVideo and getCameraListVideo join the "aiVideoUrl" setting
 * with channel ids into stream addresses; other methods page, cache and edit request rows or close
 * twin alerts.
 */
package com.zenrelix.ecbp.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.dynamic.datasource.annotation.DSTransactional;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zenrelix.common.util.DateUtil;
import com.zenrelix.common.util.JsonUtil;
import com.zenrelix.common.util.RandomUtil;
import com.zenrelix.common.util.RedisUtil;
import com.zenrelix.common.util.StringUtils;
import com.zenrelix.common.util.UserProvider;
import com.zenrelix.ecbp.entity.EcbpDeviceAiAlertEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceAiEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceBusinessEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceCameraEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceCameraGroupEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceChannelEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceChannelStateEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceChannelStateLogEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceCmdEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceCmdForceEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceSmartSceneEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceSmartSceneItemEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceStrategyAiEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceStrategyCameraEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceStrategyEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceSystemEntity;
import com.zenrelix.ecbp.entity.EcbpRequestEntity;
import com.zenrelix.ecbp.mapper.EcbpRequestMapper;
import com.zenrelix.ecbp.model.EcbAi;
import com.zenrelix.ecbp.model.EcbAlert;
import com.zenrelix.ecbp.model.EcbBusiness;
import com.zenrelix.ecbp.model.EcbCamera;
import com.zenrelix.ecbp.model.EcbCameraGroup;
import com.zenrelix.ecbp.model.EcbChannel;
import com.zenrelix.ecbp.model.EcbRequest;
import com.zenrelix.ecbp.model.EcbStrategy;
import com.zenrelix.ecbp.model.EcbStrategyAIRelation;
import com.zenrelix.ecbp.model.EcbStrategyCameraRelation;
import com.zenrelix.ecbp.model.ecbpDeviceAiAlert.EcbpDeviceAiAlertToTwin;
import com.zenrelix.ecbp.model.ecbpDeviceChannel.EcbpDeviceChannelModel;
import com.zenrelix.ecbp.model.ecbpDeviceSmartScene.EcbpDeviceSmartScenePagination;
import com.zenrelix.ecbp.model.ecbprequest.EcbpRequestPagination;
import com.zenrelix.ecbp.service.EcbpDeviceAiAlertService;
import com.zenrelix.ecbp.service.EcbpDeviceAiService;
import com.zenrelix.ecbp.service.EcbpDeviceBusinessService;
import com.zenrelix.ecbp.service.EcbpDeviceCameraGroupService;
import com.zenrelix.ecbp.service.EcbpDeviceCameraService;
import com.zenrelix.ecbp.service.EcbpDeviceChannelService;
import com.zenrelix.ecbp.service.EcbpDeviceChannelStateLogService;
import com.zenrelix.ecbp.service.EcbpDeviceChannelStateService;
import com.zenrelix.ecbp.service.EcbpDeviceCmdService;
import com.zenrelix.ecbp.service.EcbpDeviceService;
import com.zenrelix.ecbp.service.EcbpDeviceSmartSceneService;
import com.zenrelix.ecbp.service.EcbpDeviceStrategyAiService;
import com.zenrelix.ecbp.service.EcbpDeviceStrategyCameraService;
import com.zenrelix.ecbp.service.EcbpDeviceStrategyService;
import com.zenrelix.ecbp.service.EcbpDeviceSystemService;
import com.zenrelix.ecbp.service.EcbpRequestService;
import com.zenrelix.ecbp.utils.ThingJSUtil;
import com.zenrelix.system.base.entity.SysConfigEntity;
import com.zenrelix.system.base.exception.BaseException;
import com.zenrelix.system.base.exception.WorkFlowException;
import com.zenrelix.system.base.service.DictionaryDataService;
import com.zenrelix.system.base.service.SysConfigService;
import com.zenrelix.system.message.model.message.SentMessageForm;
import com.zenrelix.system.permission.entity.RoleEntity;
import com.zenrelix.system.permission.entity.UserRelationEntity;
import com.zenrelix.system.permission.service.AuthorizeService;
import com.zenrelix.system.permission.service.RoleService;
import com.zenrelix.system.permission.service.UserRelationService;
import com.zenrelix.workflow.engine.util.FlowUtil;
import com.zenrelix.workflow.engine.util.ServiceAllUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 请求数据存储
 */
@Service
public class EcbpRequestServiceImpl extends ServiceImpl<EcbpRequestMapper, EcbpRequestEntity> implements EcbpRequestService {
    private final static Logger log = LoggerFactory.getLogger(EcbpRequestServiceImpl.class);
    private static final String AI_ALERT_CODE = "aiAlertCode";

    @Autowired
    private UserProvider userProvider;
    @Autowired
    private AuthorizeService authorizeService;
    @Autowired
    private ServiceAllUtil serviceUtil;
    @Autowired
    private EcbpDeviceService ecbpDeviceService;
    @Autowired
    private EcbpDeviceSystemService ecbpDeviceSystemService;
    @Autowired
    private EcbpDeviceChannelService ecbpDeviceChannelService;

    @Autowired
    private UserRelationService userRelationService;
    @Autowired
    private EcbpDeviceStrategyService ecbpDeviceStrategyService;
    @Autowired
    private EcbpDeviceStrategyCameraService ecbpDeviceStrategyCameraService;
    @Autowired
    private EcbpDeviceStrategyAiService ecbpDeviceStrategyAiService;
    @Autowired
    private RoleService roleService;
    @Autowired
    private EcbpDeviceAiService ecbpDeviceAiService;
    @Autowired
    private EcbpDeviceAiAlertService ecbpDeviceAiAlertService;
    @Autowired
    private EcbpDeviceCameraService ecbpDeviceCameraService;
    @Autowired
    private EcbpDeviceCameraGroupService ecbpDeviceCameraGroupService;
    @Autowired
    private EcbpDeviceCmdService ecbpDeviceCmdService;
    @Autowired
    private EcbpDeviceChannelStateService ecbpDeviceChannelStateService;
    @Autowired
    private EcbpDeviceChannelStateLogService ecbpDeviceChannelStateLogService;
    @Autowired
    private EcbpDeviceSmartSceneService ecbpDeviceSmartSceneService;
    @Autowired
    private DictionaryDataService dictionaryDataService;
    /**
     * Used only by create, to cache the latest request of each device.
     */
    @Autowired
    private RedisUtil redisUtil;
    @Autowired
    private EcbpDeviceBusinessService ecbpDeviceBusinessService;
    @Autowired
    private SysConfigService sysConfigService;

    /**
     * Pages request rows filtered by the pagination object. A device id becomes a LIKE match, a
     * time pair becomes a range on creator time, and sidx chooses the sort column. The page's
     * records and total are handed to setData, and its return value is the result.
     */
    @Override
    public List<EcbpRequestEntity> getList(EcbpRequestPagination ecbpRequestPagination) {
        userProvider.get().getUserId();
        List<String> AllIdList = new ArrayList<>();

        int total = 0;
        int ecbpRequestNum = 0;
        QueryWrapper<EcbpRequestEntity> ecbpRequestQueryWrapper = new QueryWrapper<>();

        if (StringUtils.isNotEmpty(ecbpRequestPagination.getDeviceId())) {
            ecbpRequestNum++;
            ecbpRequestQueryWrapper.lambda().like(EcbpRequestEntity::getDeviceId, ecbpRequestPagination.getDeviceId());
        }
        // Time holds two epoch-millisecond strings. Fewer than two entries throws
        // IndexOutOfBoundsException, and a non-numeric entry throws NumberFormatException. The
        // lower bound is the exact first instant. The second value is formatted by daFormatYmd and
        // given " 23:59:59" before being parsed back, so the range ends at the close of that day
        // rather than at the exact instant.
        if (StringUtils.isNotEmpty(ecbpRequestPagination.getTime())) {
            ecbpRequestNum++;
            List<String> TimeList = ecbpRequestPagination.getTime();
            Long fir = Long.valueOf(TimeList.get(0));
            Long sec = Long.valueOf(TimeList.get(1));
            ecbpRequestQueryWrapper.lambda().ge(EcbpRequestEntity::getCreatorTime, new Date(fir))
                    .le(EcbpRequestEntity::getCreatorTime, DateUtil.stringToDate(DateUtil.daFormatYmd(sec) + " 23:59:59"));
        }


        if (AllIdList.size() > 0) {
            ecbpRequestQueryWrapper.lambda().in(EcbpRequestEntity::getId, AllIdList);
        }
        if (StringUtils.isEmpty(ecbpRequestPagination.getSidx())) {
            ecbpRequestQueryWrapper.lambda().orderByDesc(EcbpRequestEntity::getId);
        } else {
            // 排序
            try {
                // sidx must be a Java field name of EcbpRequestEntity, and the column used is the
                // value of that field's @TableField annotation. An unknown name throws
                // NoSuchFieldException, which is printed and leaves the query with no ORDER BY at
                // all, because the default descending id order sits in the other branch. A field
                // without @TableField gives a null annotation and a NullPointerException. getSort
                // must be non-null, and any value other than "asc", in any letter case, sorts
                // descending.
                String sidx = ecbpRequestPagination.getSidx();
                EcbpRequestEntity ecbpRequestEntity = new EcbpRequestEntity();
                Field declaredField = ecbpRequestEntity.getClass().getDeclaredField(sidx);
                declaredField.setAccessible(true);
                String value = declaredField.getAnnotation(TableField.class).value();
                ecbpRequestQueryWrapper = "asc".equals(ecbpRequestPagination.getSort().toLowerCase()) ? ecbpRequestQueryWrapper.orderByAsc(value) : ecbpRequestQueryWrapper.orderByDesc(value);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        if ((total > 0 && AllIdList.size() > 0) || total == 0) {
            // Page number and size come straight from the pagination object. MyBatis-Plus runs a
            // count plus a limited select, and getTotal is the full match count, not the page
            // length.
            Page<EcbpRequestEntity> page = new Page<>(ecbpRequestPagination.getCurrentPage(), ecbpRequestPagination.getPageSize());
            IPage<EcbpRequestEntity> userIPage = this.page(page, ecbpRequestQueryWrapper);
            return ecbpRequestPagination.setData(userIPage.getRecords(), userIPage.getTotal());
        } else {
            List<EcbpRequestEntity> list = new ArrayList<>();
            return ecbpRequestPagination.setData(list, list.size());
        }
    }

    /**
     * Uses the same filters and sort as getList, but the time range applies to the time column
     * instead of creator time. dataType "0" returns one page through setData. Any other value,
     * null included, returns every matching row with no paging and without calling setData.
     */
    @Override
    public List<EcbpRequestEntity> getTypeList(EcbpRequestPagination ecbpRequestPagination, String dataType) {
        userProvider.get().getUserId();
        List<String> AllIdList = new ArrayList<>();
        int total = 0;
        int ecbpRequestNum = 0;
        QueryWrapper<EcbpRequestEntity> ecbpRequestQueryWrapper = new QueryWrapper<>();

        if (StringUtils.isNotEmpty(ecbpRequestPagination.getDeviceId())) {
            ecbpRequestNum++;
            ecbpRequestQueryWrapper.lambda().like(EcbpRequestEntity::getDeviceId, ecbpRequestPagination.getDeviceId());
        }
        if (StringUtils.isNotEmpty(ecbpRequestPagination.getTime())) {
            ecbpRequestNum++;
            List<String> TimeList = ecbpRequestPagination.getTime();
            Long fir = Long.valueOf(TimeList.get(0));
            Long sec = Long.valueOf(TimeList.get(1));
            // Here the range is on the time column; getList filters the same pair on creator time.
            ecbpRequestQueryWrapper.lambda().ge(EcbpRequestEntity::getTime, new Date(fir))
                    .le(EcbpRequestEntity::getTime, DateUtil.stringToDate(DateUtil.daFormatYmd(sec) + " 23:59:59"));
        }

        if (AllIdList.size() > 0) {
            ecbpRequestQueryWrapper.lambda().in(EcbpRequestEntity::getId, AllIdList);
        }
        if (StringUtils.isEmpty(ecbpRequestPagination.getSidx())) {
            ecbpRequestQueryWrapper.lambda().orderByDesc(EcbpRequestEntity::getId);
        } else {
            // 排序
            try {
                String sidx = ecbpRequestPagination.getSidx();
                EcbpRequestEntity ecbpRequestEntity = new EcbpRequestEntity();
                Field declaredField = ecbpRequestEntity.getClass().getDeclaredField(sidx);
                declaredField.setAccessible(true);
                String value = declaredField.getAnnotation(TableField.class).value();
                ecbpRequestQueryWrapper = "asc".equals(ecbpRequestPagination.getSort().toLowerCase()) ? ecbpRequestQueryWrapper.orderByAsc(value) : ecbpRequestQueryWrapper.orderByDesc(value);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        // Calling equals on the literal keeps a null dataType out of the paged branch instead of
        // throwing.
        if ("0".equals(dataType)) {
            if ((total > 0 && AllIdList.size() > 0) || total == 0) {
                Page<EcbpRequestEntity> page = new Page<>(ecbpRequestPagination.getCurrentPage(), ecbpRequestPagination.getPageSize());
                IPage<EcbpRequestEntity> userIPage = this.page(page, ecbpRequestQueryWrapper);
                return ecbpRequestPagination.setData(userIPage.getRecords(), userIPage.getTotal());
            } else {
                List<EcbpRequestEntity> list = new ArrayList<>();
                return ecbpRequestPagination.setData(list, list.size());
            }
        } else {
            // list returns all matching rows in the chosen order, so the whole matching set is
            // read at once.
            return this.list(ecbpRequestQueryWrapper);
        }
    }

    /**
     * Fetches by primary key through getOne; no match gives null.
     */
    @Override
    public EcbpRequestEntity getInfo(String id) {
        QueryWrapper<EcbpRequestEntity> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().eq(EcbpRequestEntity::getId, id);
        return this.getOne(queryWrapper);
    }

    /**
     * The entity is cached under its device id before the database insert. Each new request
     * therefore replaces the previous cached one for that device, and the cache entry is written
     * even if save then fails. The lifetime argument is 60 in the unit RedisUtil uses.
     */
    @Override
    public void create(EcbpRequestEntity entity) {
        redisUtil.insert(entity.getDeviceId(), entity, 60L);
        this.save(entity);
    }

    /**
     * The path id overrides whatever id the entity carries; updateById returns false when no row
     * has that id.
     */
    @Override
    public boolean update(String id, EcbpRequestEntity entity) {
        entity.setId(id);
        return this.updateById(entity);
    }

    @Override
    @DSTransactional
    public void saveSubForms(EcbRequest ecbRequest) {

        // A device missing from the table only skips alerts and channel states. The response below
        // is still processed, so a successful "allPara" or "device" reply can create the device
        // row through saveDeviceInfo.
        EcbpDeviceEntity ecbpDeviceEntity = ecbpDeviceService.getById(ecbRequest.getDeviceId());

        if (StringUtils.isNull(ecbpDeviceEntity)) {
            log.info("设备信息不存在");
            //设备信息不存在，忽略
        } else {
            //保存告警信息并推送
            saveAiAlertInfo(ecbRequest);
            //保存通道实时状态
            saveChannelState(ecbRequest);
        }
        // getResponse must not be null. An empty list ends the call before any command handling,
        // and only the first entry is read.
        List<String> response = ecbRequest.getResponse();
        if (response.size() < 1) {
            return;
        }
        // The entry must be a JSON object. With result "success" it also needs a "cmd" array,
        // since cmd.contains is called on it without a null check.
        JSONObject jsonObject = JSONObject.parseObject(response.get(0));
        JSONArray cmd = jsonObject.getJSONArray("cmd");
        // When cmdId is absent, getString returns null and the command row update below is
        // skipped.
        String result = jsonObject.getString("result");
        String cmdId = jsonObject.getString("cmdId");
        if ("success".equals(result)) {
            // "allPara" wins over every other key; otherwise only the first key matched in this
            // order is saved. For cmd ["system","aiList"], only system info is written and the AI
            // list in the same report is not stored. Inside "allPara" the order is device, system,
            // business, channel, camera group, camera, then AI.
            if (cmd.contains("allPara")) {
                //设备信息
                saveDeviceInfo(ecbRequest);
                //设备系统信息
                saveDeviceSystemInfo(ecbRequest);
                //业务信息
                saveBusinessInfo(ecbRequest);
                //通道信息
                saveChannelInfo(ecbRequest);
                //摄像头组信息
                saveCameraGroupInfo(ecbRequest);
                //摄像头信息
                saveCameraInfo(ecbRequest);
                //AI信息
                saveAiInfo(ecbRequest);
            } else if (cmd.contains("device")) {
                //设备信息
                saveDeviceInfo(ecbRequest);
            } else if (cmd.contains("system")) {
                //设备系统信息
                saveDeviceSystemInfo(ecbRequest);
            } else if (cmd.contains("aiList")) {
                //AI信息
                saveAiInfo(ecbRequest);
            } else if (cmd.contains("channelList")) {
                //通道信息
                saveChannelInfo(ecbRequest);
            } else if (cmd.contains("cameraList")) {
                //摄像头信息
                saveCameraInfo(ecbRequest);
            } else if (cmd.contains("cameraGroupList")) {
                //摄像头组信息
                saveCameraGroupInfo(ecbRequest);
            } else if (cmd.contains("businessList")) {
                //业务信息
                saveBusinessInfo(ecbRequest);
            }
        } else {
            log.info("正常心跳/指令执行失败");
        }
        // Runs whether the result was success or not, so a failed command is also closed with
        // enabledMark 90. The whole response list is stored in List.toString form, such as
        // "[{...}]". Only id, response and enabledMark are set on the entity passed to updateById.
        if (StringUtils.isNotEmpty(cmdId)) {
            //更新指令执行结果
            EcbpDeviceCmdEntity entity = new EcbpDeviceCmdEntity();
            entity.setId(cmdId);
            entity.setResponse(ecbRequest.getResponse().toString());
            entity.setEnabledMark(90);
            ecbpDeviceCmdService.updateById(entity);
        }
    }

    /**
     * Builds the twin video answer as a map with code, data and success. Type "1" lists every item
     * of the scenes returned by getSmartSceneStartList. Type "0" with an id picks a channel for
     * that camera and sends a start command, and type "0" without an id lists all channels. Any
     * other type returns code 200, success true and an empty list.
     */
    @Override
    public Map<String, Object> getToTwinVideo(String type, String json)throws BaseException {

        //类型 0 固定摄像头视频画面 1 告警视频画面，类型 0 且不传ID 则为全部视频画面
        Map<String, Object> resultMap = new HashMap<>();
        // json must parse as a JSON object. "id" is preferred, and "value" is read when id is null
        // or empty.
        JSONObject jsonObject = JSONObject.parseObject(json);
        String twinId = jsonObject.getString("id");
        if (StringUtils.isEmpty(twinId)) {
            twinId = jsonObject.getString("value");
        }
        int code = 200;
        List<Map<String, Object>> resultList = new ArrayList<>();
        boolean success = true;
        // Each URL is this setting's value plus a channel id plus ".m3u8": a value "P/" and
        // channel "D1_3" give "P/D1_3.m3u8". With no setting the URL is the empty string, and the
        // request still succeeds.
        SysConfigEntity sysConfigEntity = sysConfigService.getConfigByKeyName("aiVideoUrl");
        // type is compared by equals on the literal, so a null type falls through to the empty
        // answer.
        if ("1".equals(type)) {
            System.out.println("告警视频画面");
            // The device id argument is the empty string here, with 10 as the second argument.
            // Each item of each scene yields one entry of camera id and URL.
            List<EcbpDeviceSmartSceneEntity> smartSceneEntityList = ecbpDeviceSmartSceneService.getSmartSceneStartList("", 10);
            for (EcbpDeviceSmartSceneEntity smartSceneEntity : smartSceneEntityList) {
                List<EcbpDeviceSmartSceneItemEntity> ecbpDeviceSmartSceneItemList = ecbpDeviceSmartSceneService.getEcbpDeviceSmartSceneItem(smartSceneEntity.getId());
                for (EcbpDeviceSmartSceneItemEntity deviceSmartSceneItemEntity : ecbpDeviceSmartSceneItemList) {
                    Map<String, Object> twinMap = new HashMap<>();
                    twinMap.put("ID", deviceSmartSceneItemEntity.getCameraId());
                    if (StringUtils.isNotNull(sysConfigEntity)) {
                        twinMap.put("URL", sysConfigEntity.getKeyValue() + deviceSmartSceneItemEntity.getChannelId() + ".m3u8");
                    } else {
                        twinMap.put("URL", "");
                    }
                    resultList.add(twinMap);
                }
            }
            // toMap keys entries by camera id and the merge keeps the first one seen, so a camera
            // in several scenes appears once, with the channel of its first item. The list is
            // rebuilt from HashMap values, so its order is the map's, not the scene order.
            resultList = resultList.stream().collect(Collectors.toMap(map -> map.get("ID"), Function.identity(), (oldValue, newValue) -> oldValue)).values().stream().collect(Collectors.toList());
        } else if ("0".equals(type)) {
            // Only a non-null id takes this branch. That id is also the key matched against scene
            // items and stored on the start command.
            if (StringUtils.isNotNull(twinId)) {
                System.out.println("固定摄像头视频画面");
                //固定摄像头视频画面
                EcbpDeviceCameraEntity ecbpDeviceCameraEntity = ecbpDeviceCameraService.getById(twinId);
                String deviceId = "";
                // An unknown camera, or one with no deviceIds, returns code 500, success false and
                // an empty list at once.
                if (StringUtils.isNull(ecbpDeviceCameraEntity) ||
                        StringUtils.isEmpty(ecbpDeviceCameraEntity.getDeviceIds())) {
                    code = 500;
                    success = false;
                    resultMap.put("code", code);
                    resultMap.put("data", resultList);
                    resultMap.put("success", success);
                    return resultMap;
                }

                //智能场景 先查询有没有摄像头匹配的
                String[] deviceIds = ecbpDeviceCameraEntity.getDeviceIds().split(",");
                // deviceIds is a comma list and only the first device is used: "D1,D2" looks up
                // scenes and channels of D1 only.
                deviceId = deviceIds[0];
                List<EcbpDeviceSmartSceneEntity> smartSceneEntityList = ecbpDeviceSmartSceneService.getSmartSceneStartList(deviceId, 10);
                // The first item whose camera id equals the requested id answers at once with its
                // channel's URL. No start command is sent in that case.
                for (EcbpDeviceSmartSceneEntity smartSceneEntity : smartSceneEntityList) {
                    List<EcbpDeviceSmartSceneItemEntity> ecbpDeviceSmartSceneItemList = ecbpDeviceSmartSceneService.getEcbpDeviceSmartSceneItem(smartSceneEntity.getId());
                    for (EcbpDeviceSmartSceneItemEntity deviceSmartSceneItemEntity : ecbpDeviceSmartSceneItemList) {
                        if (twinId.equals(deviceSmartSceneItemEntity.getCameraId())) {
                            Map<String, Object> twinMap = new HashMap<>();
                            twinMap.put("ID", deviceSmartSceneItemEntity.getCameraId());
                            if (StringUtils.isNotNull(sysConfigEntity)) {
                                twinMap.put("URL", sysConfigEntity.getKeyValue() + deviceSmartSceneItemEntity.getChannelId() + ".m3u8");
                            } else {
                                twinMap.put("URL", "");
                            }
                            resultList.add(twinMap);
                            resultMap.put("code", code);
                            resultMap.put("data", resultList);
                            resultMap.put("success", success);
                            return resultMap;
                        }
                    }
                }
                //无智能场景 获取通道列表中未占用的 ID
                EcbpDeviceChannelModel ecbpDeviceChannelModel = new EcbpDeviceChannelModel();
                ecbpDeviceChannelModel.setCurrentPage(1);
                ecbpDeviceChannelModel.setPageSize(100000);
                ecbpDeviceChannelModel.setDeviceId(deviceId);
                List<EcbpDeviceChannelEntity> ecbpDeviceChannelEntityList = ecbpDeviceChannelService.getList(ecbpDeviceChannelModel);
                // Channels used by any started scene on the device are filtered out. If none are
                // free, the first channel is taken anyway. Page size 100000 fetches the whole list
                // as one page. A device without channels gets the same answer as an unknown camera.
                if (ecbpDeviceChannelEntityList.isEmpty()) {
                    resultMap.put("code", 500);
                    resultMap.put("data", resultList);
                    resultMap.put("success", false);
                    return resultMap;
                }
                // freeChannelList starts as the same list, but each filter builds a new list, so
                // ecbpDeviceChannelEntityList stays whole for the fallback below. Channel ids have
                // the form deviceId_n from saveChannelInfo. With channels D1_1 and D1_2 and a
                // scene item on D1_1, D1_2 is the pick.
                List<EcbpDeviceChannelEntity> freeChannelList = ecbpDeviceChannelEntityList;
                for (EcbpDeviceSmartSceneEntity smartSceneEntity : smartSceneEntityList) {
                    List<EcbpDeviceSmartSceneItemEntity> ecbpDeviceSmartSceneItemList = ecbpDeviceSmartSceneService.getEcbpDeviceSmartSceneItem(smartSceneEntity.getId());
                    for (EcbpDeviceSmartSceneItemEntity deviceSmartSceneItemEntity : ecbpDeviceSmartSceneItemList) {
                        freeChannelList = freeChannelList.stream().filter(item -> !item.getId().equals(deviceSmartSceneItemEntity.getChannelId())).collect(Collectors.toList());
                    }
                }
                // The command entity carries only the chosen channel id and the camera id. Both
                // the free channel and the fallback channel go through the same "start" call.
                EcbpDeviceCmdForceEntity ecbpDeviceCmdForceEntity = new EcbpDeviceCmdForceEntity();
                Map<String, Object> twinMap = new HashMap<>();
                if (freeChannelList.size() > 0) {
                    ecbpDeviceCmdForceEntity.setChannelId(freeChannelList.get(0).getId());
                    twinMap.put("URL", StringUtils.isNotNull(sysConfigEntity) ? sysConfigEntity.getKeyValue() + freeChannelList.get(0).getId() + ".m3u8" : "");
                } else {
                    ecbpDeviceCmdForceEntity.setChannelId(ecbpDeviceChannelEntityList.get(0).getId());
                    twinMap.put("URL", StringUtils.isNotNull(sysConfigEntity) ? sysConfigEntity.getKeyValue() + ecbpDeviceChannelEntityList.get(0).getId() + ".m3u8" : "");
                }
                //启动 并记录 并指令覆盖
                ecbpDeviceCmdForceEntity.setCameraId(twinId);
                // Called on every type "0" request whose camera matched no scene item, so a
                // repeated request calls it again.
                ecbpDeviceCmdService.saveOrUpdateCmdForceByDeviceId(ecbpDeviceCmdForceEntity, "start");
                twinMap.put("ID", twinId);
                resultList.add(twinMap);
            } else {
                // No device id is set on the model, and each entry gets an empty ID. The list
                // therefore carries one URL per channel without tying it to a camera.
                System.out.println("全部视频画面");
                //获取全部
                EcbpDeviceChannelModel ecbpDeviceChannelModel = new EcbpDeviceChannelModel();
                ecbpDeviceChannelModel.setCurrentPage(1);
                ecbpDeviceChannelModel.setPageSize(100000);
                List<EcbpDeviceChannelEntity> ecbpDeviceChannelEntityList = ecbpDeviceChannelService.getList(ecbpDeviceChannelModel);
                // Each channel id is joined to the video setting the same way as above, giving one
                // URL per channel in list order.
                for (EcbpDeviceChannelEntity channelEntity : ecbpDeviceChannelEntityList) {
                    Map<String, Object> twinMap = new HashMap<>();
                    twinMap.put("ID", "");
                    twinMap.put("URL", StringUtils.isNotNull(sysConfigEntity) ? sysConfigEntity.getKeyValue() + channelEntity.getId() + ".m3u8" : "");
                    resultList.add(twinMap);
                }
            }
        }
        // Reached by type "1", by type "0" after a channel pick or a full listing, and by any
        // other type. code stays 200 and success stays true on all of these.
        resultMap.put("code", code);
        resultMap.put("data", resultList);
        resultMap.put("success", success);
        return resultMap;
    }

    /**
     * Walks the scenes the same way as type "1" of getToTwinVideo. Entries carry only an "address"
     * key, and duplicates are removed by address rather than by camera.
     */
    @Override
    public Map<String, Object> getCameraListVideo() throws BaseException {
        Map<String, Object> resultMap = new HashMap<>();
        int code = 200;
        List<Map<String, Object>> resultList = new ArrayList<>();
        boolean success = true;
        SysConfigEntity sysConfigEntity = sysConfigService.getConfigByKeyName("aiVideoUrl");
        System.out.println("告警视频画面");
        List<EcbpDeviceSmartSceneEntity> smartSceneEntityList = ecbpDeviceSmartSceneService.getSmartSceneStartList("", 10);
        for (EcbpDeviceSmartSceneEntity smartSceneEntity : smartSceneEntityList) {
            List<EcbpDeviceSmartSceneItemEntity> ecbpDeviceSmartSceneItemList = ecbpDeviceSmartSceneService.getEcbpDeviceSmartSceneItem(smartSceneEntity.getId());
            for (EcbpDeviceSmartSceneItemEntity deviceSmartSceneItemEntity : ecbpDeviceSmartSceneItemList) {
                Map<String, Object> twinMap = new HashMap<>();
                if (StringUtils.isNotNull(sysConfigEntity)) {
                    twinMap.put("address", sysConfigEntity.getKeyValue() + deviceSmartSceneItemEntity.getChannelId() + ".m3u8");
                } else {
                    twinMap.put("address", "");
                }
                resultList.add(twinMap);
            }
        }
        // Two items on the same channel collapse into one entry. With no "aiVideoUrl" setting
        // every address is "", so the whole list shrinks to a single entry.
        resultList = resultList.stream().collect(Collectors.toMap(map -> map.get("address"), Function.identity(), (oldValue, newValue) -> oldValue)).values().stream().collect(Collectors.toList());

        resultMap.put("code", code);
        resultMap.put("data", resultList);
        resultMap.put("success", success);
        return resultMap;
    }

    //保存设备通道实时状态
    private void saveChannelState(EcbRequest ecbRequest) {
        // The channel state list is converted twice, once into state entities and once into log
        // entities, so the background task works on its own objects. The device's current states
        // are deleted and the new ones inserted, so the table holds only the latest report. A null
        // or empty list keeps the old states.
        if (StringUtils.isNotNull(ecbRequest.getChannelState()) && ecbRequest.getChannelState().size() > 0) {
            List<EcbpDeviceChannelStateEntity> ecbpDeviceChannelStateEntityList = JsonUtil.getJsonToList(ecbRequest.getChannelState(), EcbpDeviceChannelStateEntity.class);
            List<EcbpDeviceChannelStateLogEntity> ecbpDeviceChannelStateLogEntityList = JsonUtil.getJsonToList(ecbRequest.getChannelState(), EcbpDeviceChannelStateLogEntity.class);
            //原数据先删除
            ecbpDeviceChannelStateService.delByDeviceId(ecbRequest.getDeviceId());
            // Ids are random for each report, so state rows are replaced rather than updated in
            // place.
            for (EcbpDeviceChannelStateEntity entity : ecbpDeviceChannelStateEntityList) {
                entity.setDeviceId(ecbRequest.getDeviceId());
                entity.setId(RandomUtil.uuId());
                entity.setDataState(10);
            }
            ecbpDeviceChannelStateService.saveBatch(ecbpDeviceChannelStateEntityList);
            //保存日志
            // 创建一个包含单个线程的线程池，相当于单线程
            ExecutorService executor = Executors.newFixedThreadPool(1);

            // A new single-thread pool is created for each report and shut down right after
            // submit; shutdown lets the queued task finish and then releases the thread. The
            // returned Future is dropped, so an exception from the log insert is neither logged
            // nor seen by saveSubForms. The log rows are not part of its transaction.
            Callable<String> task = () -> {
                for (EcbpDeviceChannelStateLogEntity entity : ecbpDeviceChannelStateLogEntityList) {
                    entity.setDeviceId(ecbRequest.getDeviceId());
                    entity.setId(RandomUtil.uuId());
                    entity.setDataState(10);
                }
                ecbpDeviceChannelStateLogService.saveBatch(ecbpDeviceChannelStateLogEntityList);
                return "Hello";
            };
            // 提交任务给线程池
            executor.submit(task);
            // 关闭线程池，已提交的任务继续执行
            executor.shutdown();
        }
    }

    //保存设备信息
    public void saveDeviceInfo(EcbRequest ecbRequest) {
        // Upserts the device row keyed by the device id from the request. The reported body fills
        // the fields, the request token replaces the stored one, and enabledMark is 10 either way.
        // An existing row keeps its deviceName, because the reported name is overwritten by the
        // stored name before updateById.
        if (StringUtils.isNotNull(ecbRequest.getDevice())) {
            EcbpDeviceEntity deviceEntity = ecbpDeviceService.getById(ecbRequest.getDeviceId());
            EcbpDeviceEntity ecbpDeviceEntity = JsonUtil.getJsonToBean(ecbRequest.getDevice(), EcbpDeviceEntity.class);
            ecbpDeviceEntity.setId(ecbRequest.getDeviceId());
            ecbpDeviceEntity.setDeviceId(ecbRequest.getDeviceId());
            ecbpDeviceEntity.setToken(ecbRequest.getToken());
            // updateById is chosen only when a row with this id already exists; otherwise save
            // inserts a new one.
            if (StringUtils.isNotNull(deviceEntity)) {
                ecbpDeviceEntity.setDeviceName(deviceEntity.getDeviceName());
                ecbpDeviceEntity.setEnabledMark(10);
                ecbpDeviceService.updateById(ecbpDeviceEntity);
            } else {
                ecbpDeviceEntity.setEnabledMark(10);
                ecbpDeviceService.save(ecbpDeviceEntity);
            }
        }
    }

    //保存设备系统信息
    public void saveDeviceSystemInfo(EcbRequest ecbRequest) {
        // Keeps one system row per device, with the device id as its primary key. A null system
        // part leaves the row unchanged.
        if (StringUtils.isNotNull(ecbRequest.getSystem())) {
            EcbpDeviceSystemEntity deviceSystemEntity = ecbpDeviceSystemService.getById(ecbRequest.getDeviceId());
            EcbpDeviceSystemEntity ecbpDeviceSystemEntity = JsonUtil.getJsonToBean(ecbRequest.getSystem(), EcbpDeviceSystemEntity.class);
            ecbpDeviceSystemEntity.setId(ecbRequest.getDeviceId());
            ecbpDeviceSystemEntity.setDeviceId(ecbRequest.getDeviceId());
            if (StringUtils.isNotNull(deviceSystemEntity)) {
                ecbpDeviceSystemService.updateById(ecbpDeviceSystemEntity);
            } else {
                ecbpDeviceSystemService.save(ecbpDeviceSystemEntity);
            }
        }
    }

    //保存设备摄像头组信息
    public void saveCameraGroupInfo(EcbRequest ecbRequest) {
        // Groups are removed before the size check, so an empty list clears all groups of the
        // device. A null list throws NullPointerException.
        List<EcbpDeviceCameraGroupEntity> cameraGroupByDeviceId = ecbpDeviceCameraGroupService.getCameraGroupByDeviceId(ecbRequest.getDeviceId());
        //原数据先删除
        ecbpDeviceCameraGroupService.removeBatchByIds(cameraGroupByDeviceId);
        if (ecbRequest.getCameraGroupList().size() > 0) {
            for (EcbCameraGroup ecbCameraGroup : ecbRequest.getCameraGroupList()) {
                EcbpDeviceCameraGroupEntity ecbpDeviceCameraGroupEntity = JsonUtil.getJsonToBean(ecbCameraGroup, EcbpDeviceCameraGroupEntity.class);
                // Ids are prefixed with the device id so groups of different devices cannot
                // collide: group 5 with parent 2 on device D1 becomes "D1_5" under "D1_2". A null
                // parent id becomes "D1_null" through string concatenation.
                ecbpDeviceCameraGroupEntity.setId(ecbRequest.getDeviceId() + "_" + ecbCameraGroup.getId());
                ecbpDeviceCameraGroupEntity.setParentId(ecbRequest.getDeviceId() + "_" + ecbCameraGroup.getParentId());
                ecbpDeviceCameraGroupEntity.setDeviceIds(ecbRequest.getDeviceId());
                ecbpDeviceCameraGroupService.save(ecbpDeviceCameraGroupEntity);
            }
        }
    }

    //保存设备通道信息
    public void saveChannelInfo(EcbRequest ecbRequest) {
        // Old channels are deleted only when the report has channels, so an empty list keeps the
        // current ones. Each channel gets the id deviceId_channel, and its strategies are rebuilt.
        // The old strategies' camera and AI links are removed before the strategies themselves,
        // then the reported strategies and their links are inserted.
        if (ecbRequest.getChannelList().size() > 0) {
            //原通道数据先删除
            ecbpDeviceChannelService.delByDeviceId(ecbRequest.getDeviceId());

            for (EcbChannel ecbChannel : ecbRequest.getChannelList()) {
                EcbpDeviceChannelEntity ecbpDeviceChannelEntity = JsonUtil.getJsonToBean(ecbChannel, EcbpDeviceChannelEntity.class);
                String DeviceChannelId = ecbRequest.getDeviceId() + "_" + ecbpDeviceChannelEntity.getId();
                // The name is built before setId replaces the id, so it uses the raw channel id:
                // channel 3 is named "通道3" and stored as "D1_3".
                ecbpDeviceChannelEntity.setChannelName("通道" + ecbpDeviceChannelEntity.getId());
                ecbpDeviceChannelEntity.setId(DeviceChannelId);
                ecbpDeviceChannelEntity.setEnabledMark(10);
                ecbpDeviceChannelEntity.setDeviceId(ecbRequest.getDeviceId());
                ecbpDeviceChannelEntity.setProtocal(ecbpDeviceChannelEntity.getProtocal());

                ecbpDeviceChannelService.save(ecbpDeviceChannelEntity);
                //删除原通道相关联的策略数据
                List<EcbpDeviceStrategyEntity> strategyEntityListByChannelId = ecbpDeviceStrategyService.getListByChannelId(DeviceChannelId);
                for (EcbpDeviceStrategyEntity ecbpDeviceStrategyEntity : strategyEntityListByChannelId) {
                    //删除原策略相关联的摄像头数据
                    ecbpDeviceStrategyCameraService.removeByStrategyId(ecbpDeviceStrategyEntity.getId());
                    //删除原策略相关联的ai数据
                    ecbpDeviceStrategyAiService.removeByStrategyId(ecbpDeviceStrategyEntity.getId());
                }
                // The link rows are removed first because they are found through the strategy
                // rows. Deleting the strategies first would leave no ids to find the links by.
                ecbpDeviceStrategyService.removeByChannelId(DeviceChannelId);
                if (ecbChannel.getStrategyList().size() > 0) {
                    for (EcbStrategy ecbStrategy : ecbChannel.getStrategyList()) {
                        EcbpDeviceStrategyEntity ecbpDeviceStrategyEntity = JsonUtil.getJsonToBean(ecbStrategy, EcbpDeviceStrategyEntity.class);
                        // Strategy, camera link and AI link ids extend the channel id. Strategy 7
                        // of channel D1_3 is "D1_3_7", its link to camera C9 is "D1_3_7_C9", and
                        // its link to AI 2 is "D1_3_7_2". strategyId keeps the raw "7".
                        String strategyId = DeviceChannelId + "_" + ecbStrategy.getId();
                        ecbpDeviceStrategyEntity.setId(strategyId);
                        ecbpDeviceStrategyEntity.setStrategyId(ecbStrategy.getId());
                        ecbpDeviceStrategyEntity.setChannelId(ecbpDeviceChannelEntity.getId());
                        ecbpDeviceStrategyService.save(ecbpDeviceStrategyEntity);
                        if (ecbStrategy.getCameraList().size() > 0) {
                            for (EcbStrategyCameraRelation ecbStrategyCameraRelation : ecbStrategy.getCameraList()) {
                                EcbpDeviceStrategyCameraEntity ecbpDeviceStrategyCameraEntity = JsonUtil.getJsonToBean(ecbStrategyCameraRelation, EcbpDeviceStrategyCameraEntity.class);
                                String strategyCameraId = strategyId + "_" + ecbStrategyCameraRelation.getCameraId();
                                ecbpDeviceStrategyCameraEntity.setId(strategyCameraId);
                                ecbpDeviceStrategyCameraEntity.setStrategyId(strategyId);
                                ecbpDeviceStrategyCameraEntity.setEnabledMark(10);
                                ecbpDeviceStrategyCameraService.save(ecbpDeviceStrategyCameraEntity);
                            }
                        }
                        if (ecbStrategy.getAiList().size() > 0) {
                            for (EcbStrategyAIRelation ecbStrategyAIRelation : ecbStrategy.getAiList()) {
                                EcbpDeviceStrategyAiEntity ecbpDeviceStrategyAiEntity = JsonUtil.getJsonToBean(ecbStrategyAIRelation, EcbpDeviceStrategyAiEntity.class);
                                String strategyAiId = strategyId + "_" + ecbStrategyAIRelation.getAiId();
                                ecbpDeviceStrategyAiEntity.setId(strategyAiId);
                                ecbpDeviceStrategyAiEntity.setStrategyId(strategyId);
                                ecbpDeviceStrategyAiEntity.setEnabledMark(10);
                                ecbpDeviceStrategyAiService.save(ecbpDeviceStrategyAiEntity);
                            }
                        }
                    }
                }
            }
        }
    }

    //保存设备摄像头信息
    public void saveCameraInfo(EcbRequest ecbRequest) {

        //原数据先删除
        ecbpDeviceCameraService.removeByDeviceId(ecbRequest.getDeviceId());
        // All cameras of the device are deleted first, so an empty list leaves the device with
        // none, and a null list throws. Camera ids are stored as reported, without a device
        // prefix. groupId gets the device prefix so it matches the ids saveCameraGroupInfo writes:
        // group 5 on D1 gives "D1_5".
        if (ecbRequest.getCameraList().size() > 0) {
            for (EcbCamera ecbCamera : ecbRequest.getCameraList()) {
                EcbpDeviceCameraEntity ecbpDeviceCameraEntity = JsonUtil.getJsonToBean(ecbCamera, EcbpDeviceCameraEntity.class);
                ecbpDeviceCameraEntity.setId(ecbCamera.getCameraId());
                ecbpDeviceCameraEntity.setProtocal(ecbpDeviceCameraEntity.getProtocal());
                ecbpDeviceCameraEntity.setGroupId(ecbRequest.getDeviceId() + "_" + ecbCamera.getGroupId());
                ecbpDeviceCameraEntity.setDeviceIds(ecbRequest.getDeviceId());
                ecbpDeviceCameraService.save(ecbpDeviceCameraEntity);
            }
        }
    }

    //保存设备ai信息
    public void saveAiInfo(EcbRequest ecbRequest) {
        // Upserts each AI under "deviceId_aiId", so AI 2 on D1 is "D1_2". The alert, twin and flow
        // code later look AIs up by the same composite. Nothing is deleted, so AIs missing from a
        // report keep their rows.
        if (ecbRequest.getAiList().size() > 0) {
            for (EcbAi ecbAi : ecbRequest.getAiList()) {
                String aiId = ecbRequest.getDeviceId() + "_" + ecbAi.getAiId();
                EcbpDeviceAiEntity deviceAiEntity = ecbpDeviceAiService.getById(aiId);
                EcbpDeviceAiEntity ecbpDeviceAiEntity = JsonUtil.getJsonToBean(ecbAi, EcbpDeviceAiEntity.class);
                ecbpDeviceAiEntity.setId(aiId);
                ecbpDeviceAiEntity.setDeviceId(ecbRequest.getDeviceId());
                if (StringUtils.isNotNull(deviceAiEntity)) {
                    ecbpDeviceAiService.updateById(ecbpDeviceAiEntity);
                } else {
                    ecbpDeviceAiService.save(ecbpDeviceAiEntity);
                }
            }
        }
    }

    //保存实时告警信息
    public void saveAiAlertInfo(EcbRequest ecbRequest) {
        // Handles each reported alert in turn. The alert is saved with a random id and enabledMark
        // 10, then the "aiAilertManager" role is notified in the background. Next the alert is
        // pushed to the twin with status 1, and every auto scene of the device whose camera list
        // holds the alert's camera is started. A null alert list throws and an empty one does
        // nothing.
        List<EcbpDeviceAiAlertEntity> flowList=new ArrayList<>();
        if (ecbRequest.getAlertList().size() > 0) {
            for (EcbAlert ecbAlert : ecbRequest.getAlertList()) {
                // The id is random for each alert, so the same alert reported twice is stored
                // twice.
                String aiAlertId = RandomUtil.uuId();
                EcbpDeviceAiAlertEntity ecbpDeviceAiAlertEntity = JsonUtil.getJsonToBean(ecbAlert, EcbpDeviceAiAlertEntity.class);
                ecbpDeviceAiAlertEntity.setId(aiAlertId);
                ecbpDeviceAiAlertEntity.setEnabledMark(10);
                ecbpDeviceAiAlertEntity.setDeviceId(ecbRequest.getDeviceId());
                ecbpDeviceAiAlertService.save(ecbpDeviceAiAlertEntity);
                flowList.add(ecbpDeviceAiAlertEntity);
                //通知AI告警管理员
                // 创建一个包含单个线程的线程池，相当于单线程
                ExecutorService executor = Executors.newFixedThreadPool(1);

                // The task captures the saved alert entity. sendMessage declares a checked
                // Exception, which Callable allows and Runnable would not. One pool is created and
                // shut down per alert, and any failure inside the task stays in the dropped
                // Future.
                Callable<String> task = () -> {
                    // Only the first role returned for this code is used. When there is no role,
                    // or the role has no users, no message is sent.
                    List<RoleEntity> list = roleService.getListByEnCode("aiAilertManager");
                    if (list.size() > 0) {
                        List<UserRelationEntity> data = userRelationService.getListByObjectId(list.get(0).getId());
                        List<String> ids = new ArrayList<>();
                        for (UserRelationEntity entity : data) {
                            ids.add(entity.getUserId());
                        }
                        if (ids.size() > 0) {
                            //发送消息
                            EcbpDeviceAiEntity ecbpDeviceAiEntity = ecbpDeviceAiService.getById(ecbpDeviceAiAlertEntity.getDeviceId() + "_" + ecbpDeviceAiAlertEntity.getAiId());
                            EcbpDeviceCameraEntity ecbpDeviceCameraEntity = ecbpDeviceCameraService.getById(ecbpDeviceAiAlertEntity.getCameraId());
                            EcbpDeviceEntity ecbpDeviceEntity = ecbpDeviceService.getById(ecbpDeviceAiAlertEntity.getDeviceId());
                            StringBuilder s = new StringBuilder();
                            // Device Dev1, channel 3, camera Cam1 and AI Fire give "Dev1/通道3
                            // Cam1(Fire)产生了新的告警信息". A camera or AI with no record leaves its name empty.
                            s.append(ecbpDeviceEntity.getDeviceName()).append("/通道")
                                    .append(ecbpDeviceAiAlertEntity.getChannelId()).append(" ").append(StringUtils.isNotNull(ecbpDeviceCameraEntity) ? ecbpDeviceCameraEntity.getCameraName() : "")
                                    .append("(").append(StringUtils.isNotNull(ecbpDeviceAiEntity) ? ecbpDeviceAiEntity.getAiName() : "").append(")产生了新的告警信息");
                            // The url argument is empty, so the message link is the app address
                            // alone.
                            sendMessage(ids, "AI告警提醒", s.toString(), "");
                        }
                    }
                    return "Hello";
                };
                // 提交任务给线程池
                executor.submit(task);
                // 关闭线程池，已提交的任务继续执行
                executor.shutdown();

                //数字孪生告警推送
                pushAlertInfoToTwin(ecbpDeviceAiAlertEntity, 1);

                //启动智能场景
                EcbpDeviceSmartScenePagination ecbpDeviceSmartScenePagination = new EcbpDeviceSmartScenePagination();
                ecbpDeviceSmartScenePagination.setDeviceId(ecbRequest.getDeviceId());
                ecbpDeviceSmartScenePagination.setOperateType("auto");
                // Auto scenes are listed for the device with operateType "auto", and the listing
                // is repeated for each alert in the report.
                List<EcbpDeviceSmartSceneEntity> ecbpDeviceSmartSceneEntityList = ecbpDeviceSmartSceneService.getList(ecbpDeviceSmartScenePagination);
                for (EcbpDeviceSmartSceneEntity deviceSmartSceneEntity : ecbpDeviceSmartSceneEntityList) {
                    JSONArray jsonToJsonArray = JsonUtil.getJsonToJsonArray(deviceSmartSceneEntity.getCameraIds());
                    for (int i = 0; i < jsonToJsonArray.size(); i++) {
                        // cameraIds is a JSON array compared element by element with equals, so
                        // ids must be stored there as JSON strings to match a String camera id. A
                        // camera listed twice starts the scene twice.
                        if (jsonToJsonArray.get(i).equals(ecbAlert.getCameraId())) {
                            ecbpDeviceCmdService.startOrStopAiStrategy(deviceSmartSceneEntity, "start");
                            //修改智能场景为执行中
                            EcbpDeviceSmartSceneEntity subentity = new EcbpDeviceSmartSceneEntity();
                            subentity.setEnabledMark(10);
                            ecbpDeviceSmartSceneService.update(deviceSmartSceneEntity.getId(), subentity);
                            //修改告警信息为执行智能场景
                            ecbpDeviceAiAlertEntity.setEnabledMark(70);
                            ecbpDeviceAiAlertService.updateById(ecbpDeviceAiAlertEntity);
                        }
                    }
                }
            }
        }
    }

    /**
     * Duplicate user ids are removed before sending, so a user linked to the role twice gets one
     * message. The template id is read from the "diskSizeMessage" setting, which must exist
     * because getKeyValue is called on the lookup without a check. The app link is the system
     * "app" address followed by url.
     */
    private void sendMessage(List<String> userId, String title, String content, String url) throws Exception {
        List<String> collect = userId.stream().distinct().collect(Collectors.toList());
        SentMessageForm sentMessageForm = new SentMessageForm();
        sentMessageForm.setType(40);
        sentMessageForm.setToUserIds(collect);
        sentMessageForm.setTemplateId(sysConfigService.getConfigByKeyName("diskSizeMessage").getKeyValue());
        sentMessageForm.setTitle(title);
        sentMessageForm.setContent(content);
        sentMessageForm.setBodyText(new HashMap<>());
        Map<String, String> map = new HashMap<>();
        map.put("title", title);
        map.put("content", content);
        map.put("AppUrl", sysConfigService.getSystemAddress("app") + url);
        sentMessageForm.setParameterMap(map);
        List<SentMessageForm> messageListAll = new ArrayList<>();
        messageListAll.add(sentMessageForm);
        serviceUtil.sendMessage(messageListAll);
    }

    /**
     * Starts one workflow per alert through FlowUtil.saveOrSubmit. It uses the alert id as process
     * id, a new random task id, flow status 0, and the summary text as both title and description.
     * Device, camera and AI rows are dereferenced without checks, so each must exist for every
     * alert in the list.
     */
    public void saveAiAlertFlow(List<EcbpDeviceAiAlertEntity> flowList)throws WorkFlowException{
        for (EcbpDeviceAiAlertEntity ecbpDeviceAiAlertEntity : flowList) {
            //保存告警流程
            String flowTaskId = RandomUtil.uuId();
            String flowEngineId = "554210123359202949";
            String processId=ecbpDeviceAiAlertEntity.getId();
            JSONObject jsonObject = new JSONObject();
            EcbpDeviceAiEntity ecbpDeviceAiEntity = ecbpDeviceAiService.getById(ecbpDeviceAiAlertEntity.getDeviceId() + "_" + ecbpDeviceAiAlertEntity.getAiId());
            EcbpDeviceCameraEntity ecbpDeviceCameraEntity = ecbpDeviceCameraService.getById(ecbpDeviceAiAlertEntity.getCameraId());
            EcbpDeviceEntity ecbpDeviceEntity = ecbpDeviceService.getById(ecbpDeviceAiAlertEntity.getDeviceId());
            jsonObject.put("jsbos_ecbp_device_jsbos_deviceName", ecbpDeviceEntity.getDeviceName());
            jsonObject.put("jsbos_ecbp_device_camera_jsbos_cameraName", ecbpDeviceCameraEntity.getCameraName());
            jsonObject.put("jsbos_ecbp_device_ai_jsbos_aiName", ecbpDeviceAiEntity.getAiName());
            jsonObject.put("flowId", flowEngineId);
            jsonObject.put("creatorTime", new Date());
            jsonObject.put("files", ecbpDeviceAiAlertEntity.getFiles());
            StringBuilder s = new StringBuilder();
            s.append(ecbpDeviceEntity.getDeviceName()).append("/通道")
                    .append(ecbpDeviceAiAlertEntity.getChannelId()).append(" ").append(ecbpDeviceCameraEntity.getCameraName())
                    .append("(").append(ecbpDeviceAiEntity.getAiName()).append(")产生了告警");
            jsonObject.put("description", s.toString());
            Integer flowStatus = 0;
            String title = s.toString();
            FlowUtil.saveOrSubmit(flowTaskId, flowEngineId, processId, jsonObject, flowStatus, title);
        }
    }

    //保存设备Business信息
    public void saveBusinessInfo(EcbRequest ecbRequest) {
        // Upserts each business under "deviceId_businessId" with enabledMark 10, so business 4 on
        // D1 is "D1_4". Nothing is deleted, so businesses missing from a report keep their rows. A
        // null list throws.
        if (ecbRequest.getBusinessList().size() > 0) {
            for (EcbBusiness ecbBusiness : ecbRequest.getBusinessList()) {
                String businessId = ecbRequest.getDeviceId() + "_" + ecbBusiness.getBusinessId();
                EcbpDeviceBusinessEntity deviceBusinessEntity = ecbpDeviceBusinessService.getById(businessId);
                EcbpDeviceBusinessEntity ecbpDeviceBusinessEntity = JsonUtil.getJsonToBean(ecbBusiness, EcbpDeviceBusinessEntity.class);
                ecbpDeviceBusinessEntity.setId(businessId);
                ecbpDeviceBusinessEntity.setEnabledMark(10);
                ecbpDeviceBusinessEntity.setDeviceId(ecbRequest.getDeviceId());
                if (StringUtils.isNotNull(deviceBusinessEntity)) {
                    ecbpDeviceBusinessService.updateById(ecbpDeviceBusinessEntity);
                } else {
                    ecbpDeviceBusinessService.save(ecbpDeviceBusinessEntity);
                }
            }
        }
    }

    /**
     * Sends one alert to the twin endpoint as a JSON array of one element, with the camera id as
     * twin id. The summary joins whichever parts exist: device Dev1, channel 3, camera Cam1 and AI
     * Fire give "Dev1: 通道3 Cam1 (Fire)". A missing device drops the "Dev1: 通道3" part. Exceptions
     * from the config lookup, the POST and the reply parsing are caught and logged.
     */
    @Override
    public void pushAlertInfoToTwin(EcbpDeviceAiAlertEntity ecbpDeviceAiAlertEntity, int status) {
        EcbpDeviceAiAlertToTwin aiAlertToTwin = new EcbpDeviceAiAlertToTwin();
        EcbpDeviceAiEntity ecbpDeviceAiEntity = ecbpDeviceAiService.getById(ecbpDeviceAiAlertEntity.getDeviceId() + "_" + ecbpDeviceAiAlertEntity.getAiId());
        EcbpDeviceCameraEntity ecbpDeviceCameraEntity = ecbpDeviceCameraService.getById(ecbpDeviceAiAlertEntity.getCameraId());
        EcbpDeviceEntity ecbpDeviceEntity = ecbpDeviceService.getById(ecbpDeviceAiAlertEntity.getDeviceId());
        StringBuffer stringBuffer = new StringBuffer();
        // Each part depends on its own lookup, so the summary is empty when none of the device,
        // camera or AI rows exist.
        if (StringUtils.isNotNull(ecbpDeviceEntity)) {
            stringBuffer.append(ecbpDeviceEntity.getDeviceName()).append(": 通道").append(ecbpDeviceAiAlertEntity.getChannelId());
        }
        if (StringUtils.isNotNull(ecbpDeviceCameraEntity)) {
            stringBuffer.append(" ").append(ecbpDeviceCameraEntity.getCameraName());
        }
        if (StringUtils.isNotNull(ecbpDeviceAiEntity)) {
            stringBuffer.append(" (").append(ecbpDeviceAiEntity.getAiName()).append(")");
        }
        //cameraId 摄像头ID 对应 孪生生成时的ID
        aiAlertToTwin.setTwinID(ecbpDeviceAiAlertEntity.getCameraId());
        // Severity is fixed at 1 for every alert pushed from here. Status comes from the caller,
        // and saveAiAlertInfo passes 1.
        aiAlertToTwin.setSeverity(1);
        aiAlertToTwin.setStatus(status);
        if (StringUtils.isNotNull(ecbpDeviceAiEntity)) {
            aiAlertToTwin.setSourceAlertKey(ecbpDeviceAiEntity.getAiName());
        } else {
            aiAlertToTwin.setSourceAlertKey("未配置算法");
        }
        aiAlertToTwin.setSummary(stringBuffer.toString());
        aiAlertToTwin.setSourceIdentifier(ecbpDeviceAiAlertEntity.getId());
        aiAlertToTwin.setLastOccurrence(DateUtil.dateFormat(ecbpDeviceAiAlertEntity.getCreatorTime()));
        List<EcbpDeviceAiAlertToTwin> ls = new ArrayList<>();
        ls.add(aiAlertToTwin);
        String twinUrl = "";
        try {
            // The endpoint is read on every call, so a changed "aiTwinUrl" setting applies to the
            // next alert. With no setting nothing is sent and only a log line is written.
            SysConfigEntity sysConfigEntity = sysConfigService.getConfigByKeyName("aiTwinUrl");
            if (StringUtils.isNotNull(sysConfigEntity)) {
                twinUrl = sysConfigEntity.getKeyValue();
                log.info("推送到数字孪生的告警数据---------------");
                log.info(JsonUtil.getObjectToString(ls));
                String res = ThingJSUtil.httpPostPushAssetsData(twinUrl, JsonUtil.getObjectToString(ls));
                JSONObject resObject = JSONObject.parseObject(res);
                // A reply without "success" makes getBoolean return null. Unboxing it throws a
                // NullPointerException, which the catch below logs.
                if (resObject.getBoolean("success")) {
                    log.info("推送成功" + resObject);
                } else {
                    log.info("推送失败{}", res);
                }
            } else {
                log.info("推送失败,数字孪生地址未配置");
            }

        } catch (Exception exception) {
            log.info("服务器异常{}", exception.getMessage());
        }
    }

    /**
     * Builds the same message shape as pushAlertInfoToTwin, but for every channel state, and sends
     * them in a single POST. Each entry's status is its enabledMark and its source id is the state
     * row id. An empty list sends nothing and only logs.
     */
    public void pushChannelStateAlertInfoToTwin(List<EcbpDeviceChannelStateEntity> list) {
        List<EcbpDeviceAiAlertToTwin> ls = new ArrayList<>();
        if (list.size() > 0) {
            for (EcbpDeviceChannelStateEntity entity : list) {
                EcbpDeviceAiAlertToTwin aiAlertToTwin = new EcbpDeviceAiAlertToTwin();
                EcbpDeviceAiEntity ecbpDeviceAiEntity = ecbpDeviceAiService.getById(entity.getDeviceId() + "_" + entity.getAiId());
                EcbpDeviceCameraEntity ecbpDeviceCameraEntity = ecbpDeviceCameraService.getById(entity.getCameraId());
                EcbpDeviceEntity ecbpDeviceEntity = ecbpDeviceService.getById(entity.getDeviceId());
                StringBuffer stringBuffer = new StringBuffer();
                if (StringUtils.isNotNull(ecbpDeviceEntity)) {
                    stringBuffer.append(ecbpDeviceEntity.getDeviceName()).append(": 通道").append(entity.getChannelId());
                }
                if (StringUtils.isNotNull(ecbpDeviceCameraEntity)) {
                    stringBuffer.append(" ").append(ecbpDeviceCameraEntity.getCameraName());
                }
                if (StringUtils.isNotNull(ecbpDeviceAiEntity)) {
                    stringBuffer.append(" (").append(ecbpDeviceAiEntity.getAiName()).append(")");
                }
                //cameraId 摄像头ID 对应 孪生生成时的ID
                aiAlertToTwin.setTwinID(entity.getCameraId());
                aiAlertToTwin.setSeverity(1);
                aiAlertToTwin.setStatus(Integer.valueOf(entity.getEnabledMark()));
                if (StringUtils.isNotNull(ecbpDeviceAiEntity)) {
                    aiAlertToTwin.setSourceAlertKey(ecbpDeviceAiEntity.getAiName());
                } else {
                    aiAlertToTwin.setSourceAlertKey("未配置算法");
                }
                aiAlertToTwin.setSummary(stringBuffer.toString());
                aiAlertToTwin.setSourceIdentifier(entity.getId());
                aiAlertToTwin.setLastOccurrence(DateUtil.dateFormat(entity.getCreatorTime()));
                ls.add(aiAlertToTwin);
            }
            String twinUrl = "";
            try {
                SysConfigEntity sysConfigEntity = sysConfigService.getConfigByKeyName("aiTwinUrl");
                if (StringUtils.isNotNull(sysConfigEntity)) {
                    twinUrl = sysConfigEntity.getKeyValue();
                    log.info("推送到数字孪生的告警数据---------------");
                    log.info(JsonUtil.getObjectToString(ls));
                    String res = ThingJSUtil.httpPostPushAssetsData(twinUrl, JsonUtil.getObjectToString(ls));
                    JSONObject resObject = JSONObject.parseObject(res);
                    if (resObject.getBoolean("success")) {
                        log.info("推送成功" + resObject);
                    } else {
                        log.info("推送失败{}", res);
                    }
                } else {
                    log.info("推送失败,数字孪生地址未配置");
                }

            } catch (Exception exception) {
                log.info("服务器异常{}", exception.getMessage());
            }
        } else {
            log.info("没有需要推送的数据");
        }
    }

    /**
     * A null entity is ignored; otherwise the row is removed by the entity's id.
     */
    @Override
    public void delete(EcbpRequestEntity entity) {
        if (entity != null) {
            this.removeById(entity.getId());
        }
    }

    /**
     * Closes a device's alerts on the twin: the alerts returned for the computed cutoff are sent
     * with status 2 in one POST. enabledMark 90 is set on each entity in memory. It is written
     * back by updateBatchById only when the reply reports success, so after a failed or
     * unconfigured push the rows stay unchanged.
     */
    public void offAlertInfo(String deviceId) {
        // dateAddHours is given null and -2, and the result is the cutoff passed to
        // getListByCreateTime along with the device id.
        Date date = DateUtil.dateAddHours(null, -2);
        List<EcbpDeviceAiAlertEntity> listByCreateTime = ecbpDeviceAiAlertService.getListByCreateTime(deviceId, date);
        List<EcbpDeviceAiAlertToTwin> ls = new ArrayList<>();
        for (EcbpDeviceAiAlertEntity ecbpDeviceAiAlertEntity : listByCreateTime) {
            EcbpDeviceAiAlertToTwin aiAlertToTwin = new EcbpDeviceAiAlertToTwin();
            EcbpDeviceAiEntity ecbpDeviceAiEntity = ecbpDeviceAiService.getById(ecbpDeviceAiAlertEntity.getDeviceId() + "_" + ecbpDeviceAiAlertEntity.getAiId());
            EcbpDeviceCameraEntity ecbpDeviceCameraEntity = ecbpDeviceCameraService.getById(ecbpDeviceAiAlertEntity.getCameraId());
            EcbpDeviceEntity ecbpDeviceEntity = ecbpDeviceService.getById(ecbpDeviceAiAlertEntity.getDeviceId());
            StringBuffer stringBuffer = new StringBuffer();
            if (StringUtils.isNotNull(ecbpDeviceEntity)) {
                stringBuffer.append(ecbpDeviceEntity.getDeviceName()).append(": 通道").append(ecbpDeviceAiAlertEntity.getChannelId());
            }
            if (StringUtils.isNotNull(ecbpDeviceCameraEntity)) {
                stringBuffer.append(" ").append(ecbpDeviceCameraEntity.getCameraName());
            }
            if (StringUtils.isNotNull(ecbpDeviceAiEntity)) {
                stringBuffer.append(" (").append(ecbpDeviceAiEntity.getAiName()).append(")");
            }
            //cameraId 摄像头ID 对应 孪生生成时的ID
            aiAlertToTwin.setTwinID(ecbpDeviceAiAlertEntity.getCameraId());
            aiAlertToTwin.setSeverity(1);
            aiAlertToTwin.setStatus(2);
            if (StringUtils.isNotNull(ecbpDeviceAiEntity)) {
                aiAlertToTwin.setSourceAlertKey(ecbpDeviceAiEntity.getAiName());
            } else {
                aiAlertToTwin.setSourceAlertKey("未配置算法");
            }
            aiAlertToTwin.setSummary(stringBuffer.toString());
            aiAlertToTwin.setSourceIdentifier(ecbpDeviceAiAlertEntity.getId());
            aiAlertToTwin.setLastOccurrence(DateUtil.dateFormat(ecbpDeviceAiAlertEntity.getCreatorTime()));
            ls.add(aiAlertToTwin);
            ecbpDeviceAiAlertEntity.setEnabledMark(90);
        }
        if (ls.size() > 0) {
            String twinUrl = "";
            try {
                SysConfigEntity sysConfigEntity = sysConfigService.getConfigByKeyName("aiTwinUrl");
                if (StringUtils.isNotNull(sysConfigEntity)) {
                    twinUrl = sysConfigEntity.getKeyValue();
                    log.info("关闭到数字孪生的告警数据---------------");
                    log.info(JsonUtil.getObjectToString(ls));
                    String res = ThingJSUtil.httpPostPushAssetsData(twinUrl, JsonUtil.getObjectToString(ls));
                    JSONObject resObject = JSONObject.parseObject(res);
                    // Status is written back only on this success path; each entity in the list
                    // already carries enabledMark 90 from the loop above.
                    if (resObject.getBoolean("success")) {
                        log.info("关闭成功" + resObject);
                        //修改告警状态
                        ecbpDeviceAiAlertService.updateBatchById(listByCreateTime);
                    } else {
                        log.info("关闭失败{}", res);
                    }
                } else {
                    log.info("关闭失败,数字孪生地址未配置");
                }

            } catch (Exception exception) {
                log.info("服务器异常{}", exception.getMessage());
            }
        } else {
            log.info("没有要关闭的数据");
        }
    }
}
