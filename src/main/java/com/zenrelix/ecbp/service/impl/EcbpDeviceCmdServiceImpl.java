/*
 * Queues commands for edge devices as a single pending row per device in the command table, found
 * by device id plus an enabledMark of 10. Each saveOrUpdate and cmdGet method looks that row up,
 * adds its own token to the bracketed cmd list without duplicating it, and merges a JSON payload
 * into paras or force; when no pending row exists it inserts a new one instead. The payloads are
 * built from channel, strategy, camera, camera group and device records read through the injected
 * services, with stored ids cut down to the part after their last underscore. getList and getInfo
 * read the same table for paged listing and single lookup. startOrStopAiStrategy turns a smart
 * scene into one force entry per scene item.
 */
package com.zenrelix.ecbp.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zenrelix.common.util.DateUtil;
import com.zenrelix.common.util.JsonUtil;
import com.zenrelix.common.util.StringUtils;
import com.zenrelix.ecbp.entity.EcbpDeviceCameraEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceCameraGroupEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceChannelEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceCmdEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceCmdForceEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceSmartSceneEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceSmartSceneItemEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceStrategyAiEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceStrategyCameraEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceStrategyEntity;
import com.zenrelix.ecbp.mapper.EcbpDeviceCmdMapper;
import com.zenrelix.ecbp.model.EcbCamera;
import com.zenrelix.ecbp.model.EcbCameraGroup;
import com.zenrelix.ecbp.model.EcbChannel;
import com.zenrelix.ecbp.model.EcbDevice;
import com.zenrelix.ecbp.model.EcbRequest;
import com.zenrelix.ecbp.model.EcbStrategy;
import com.zenrelix.ecbp.model.EcbStrategyAIRelation;
import com.zenrelix.ecbp.model.EcbStrategyCameraRelation;
import com.zenrelix.ecbp.model.ecbpDevice.EcbpDeviceModel;
import com.zenrelix.ecbp.model.ecbpDeviceCamera.EcbpDeviceCameraModel;
import com.zenrelix.ecbp.model.ecbpDeviceCameraGroup.EcbpDeviceCameraGroupModel;
import com.zenrelix.ecbp.model.ecbpDeviceChannel.EcbpDeviceChannelModel;
import com.zenrelix.ecbp.model.ecbpDeviceCmd.EcbpDeviceCmdModel;
import com.zenrelix.ecbp.model.ecbpDeviceCmdForce.EcbpDeviceCmdForceVo;
import com.zenrelix.ecbp.model.ecbpDeviceStrategy.EcbpDeviceStrategyCrModel;
import com.zenrelix.ecbp.service.EcbpDeviceCameraGroupService;
import com.zenrelix.ecbp.service.EcbpDeviceCameraService;
import com.zenrelix.ecbp.service.EcbpDeviceChannelService;
import com.zenrelix.ecbp.service.EcbpDeviceCmdService;
import com.zenrelix.ecbp.service.EcbpDeviceService;
import com.zenrelix.ecbp.service.EcbpDeviceSmartSceneService;
import com.zenrelix.ecbp.service.EcbpDeviceStrategyAiService;
import com.zenrelix.ecbp.service.EcbpDeviceStrategyCameraService;
import com.zenrelix.ecbp.service.EcbpDeviceStrategyService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Inherits getOne, page, save and updateById from ServiceImpl, so every read and write here goes
 * through EcbpDeviceCmdMapper to the command table; write methods build a fresh entity and either
 * copy the pending row's id onto it for an update or leave the id empty for an insert.
 */
@Service
public class EcbpDeviceCmdServiceImpl extends ServiceImpl<EcbpDeviceCmdMapper, EcbpDeviceCmdEntity> implements EcbpDeviceCmdService {

    /**
     * Resolves a channel id to its owning device and lists all channels of a device for the
     * strategy payload.
     */
    @Autowired
    private EcbpDeviceChannelService ecbpDeviceChannelService;
    /**
     * Consulted by createDeviceCmd to see whether the device already has a record.
     */
    @Autowired
    private EcbpDeviceService ecbpDeviceService;
    /**
     * Supplies the camera groups that go into the cameraGroupList payload.
     */
    @Autowired
    private EcbpDeviceCameraGroupService ecbpDeviceCameraGroupService;

    /**
     * Supplies the cameras that go into the cameraList payload.
     */
    @Autowired
    private EcbpDeviceCameraService ecbpDeviceCameraService;

    /**
     * Lists the strategies attached to each channel when the strategy payload is built.
     */
    @Autowired
    private EcbpDeviceStrategyService ecbpDeviceStrategyService;

    /**
     * Supplies AI relation rows per strategy, queried under two different keys for each strategy.
     */
    @Autowired
    private EcbpDeviceStrategyAiService ecbpDeviceStrategyAiService;
    /**
     * Supplies camera relation rows per strategy, queried under the same two keys as the AI
     * relations.
     */
    @Autowired
    private EcbpDeviceStrategyCameraService ecbpDeviceStrategyCameraService;
    /**
     * Supplies the items of a smart scene for startOrStopAiStrategy.
     */
    @Autowired
    private EcbpDeviceSmartSceneService ecbpDeviceSmartSceneService;

    /**
     * Finds the pending command row for a device; every caller in this class sets enabledMark to
     * 10 before calling, so both filters are normally applied together.
     */
    @Override
    public EcbpDeviceCmdEntity getEcbpDeviceCmdOneInfoByDeviceId(EcbpDeviceCmdModel ecbpDeviceCmdModel) {
        QueryWrapper<EcbpDeviceCmdEntity> queryWrapper = new QueryWrapper<>();
        // An empty device id drops the device filter, so the query would then match pending rows
        // of every device.
        if (StringUtils.isNotEmpty(ecbpDeviceCmdModel.getDeviceId())){
            queryWrapper.lambda().eq(EcbpDeviceCmdEntity::getDeviceId, ecbpDeviceCmdModel.getDeviceId());
        }
        if (StringUtils.isNotEmpty(ecbpDeviceCmdModel.getEnabledMark().toString())){
            queryWrapper.lambda().eq(EcbpDeviceCmdEntity::getEnabledMark, ecbpDeviceCmdModel.getEnabledMark());
        }
        // MyBatis-Plus getOne(wrapper) throws when more than one row matches, so the class depends
        // on at most one pending row per device; every writer below updates the found row by its
        // id rather than inserting a second one.
        return getOne(queryWrapper);
    }

    /**
     * Rebuilds the full channel and strategy tree of the device that owns the given channel and
     * queues it as an updatePara command.
     */
    @Override
    public void saveOrUpdateCmdStrategyByDeviceId(EcbpDeviceStrategyCrModel ecbpDeviceStrategyCrModel) {
        EcbpDeviceCmdEntity ecbpDeviceCmdEntity = new EcbpDeviceCmdEntity();
        String channelId = ecbpDeviceStrategyCrModel.getChannelId();
        // The device is reached through the channel record, so channelId must be the stored
        // channel id with its prefix, not a shortened one.
        EcbpDeviceChannelEntity ecbpDeviceChannelEntity = ecbpDeviceChannelService.getById(channelId);
        String deviceId = ecbpDeviceChannelEntity.getDeviceId();
        EcbpDeviceCmdModel ecbpDeviceCmdModel = new EcbpDeviceCmdModel();
        ecbpDeviceCmdModel.setDeviceId(deviceId);
        ecbpDeviceCmdModel.setEnabledMark(10);
        // Read before the payload is built; whether it is null decides between the update branch
        // and the insert branch further down.
        EcbpDeviceCmdEntity ecbpDeviceCmdOneInfoByDeviceId = this.getEcbpDeviceCmdOneInfoByDeviceId(ecbpDeviceCmdModel);
        EcbpDeviceChannelModel ecbpDeviceChannelModel = new EcbpDeviceChannelModel();
        ecbpDeviceChannelModel.setDeviceId(deviceId);
        // Loads every channel of the device, not only the edited one, so the channelList sent in
        // paras always describes the device's whole set of channels.
        List<EcbpDeviceChannelEntity> ecbpDeviceChannelEntityList=ecbpDeviceChannelService.getList(ecbpDeviceChannelModel);
        List<EcbChannel> ecbChannelList = JsonUtil.getJsonToList(ecbpDeviceChannelEntityList,EcbChannel.class);
        for (EcbChannel ecbChannel:ecbChannelList){
            String dbChannelId=ecbChannel.getId();
            // Keeps the part after the last underscore, for example "dev_5" becomes "5"; an id
            // with no underscore gives lastIndexOf -1, so substring(0) keeps it whole, while
            // dbChannelId still holds the full id for the lookups below.
            ecbChannel.setId(ecbChannel.getId().substring(ecbChannel.getId().lastIndexOf("_")+1));
            List<EcbpDeviceStrategyEntity>  ecbpDeviceStrategyEntityList=ecbpDeviceStrategyService.getListByChannelId(dbChannelId);
            // Strategies that carry a strategyId take it as their id before conversion, so that
            // value is what EcbStrategy exposes and what the relation lookups use.
            for (EcbpDeviceStrategyEntity ecbpDeviceStrategyEntity :ecbpDeviceStrategyEntityList){
                if (StringUtils.isNotEmpty(ecbpDeviceStrategyEntity.getStrategyId())){
                    ecbpDeviceStrategyEntity.setId(ecbpDeviceStrategyEntity.getStrategyId());
                }
            }
            List<EcbStrategy> ecbStrategyList = JsonUtil.getJsonToList(ecbpDeviceStrategyEntityList,EcbStrategy.class);
            for (EcbStrategy ecbStrategy:ecbStrategyList){

                // Relation rows are searched under the channel-qualified key and the bare strategy
                // id; for channel "d_2" and strategy "9" the keys are "d_2_9" and "9".
                List<EcbpDeviceStrategyAiEntity>  ecbpDeviceStrategyAiEntityList=ecbpDeviceStrategyAiService.getListByStrategyId(dbChannelId+"_"+ecbStrategy.getId());
                List<EcbpDeviceStrategyAiEntity>  bareIdStrategyAiEntityList=ecbpDeviceStrategyAiService.getListByStrategyId(ecbStrategy.getId());
                for (EcbpDeviceStrategyAiEntity ecbpDeviceStrategyAiEntity:bareIdStrategyAiEntityList){
                    // Bare-id rows are appended after the channel-qualified ones, so the converted
                    // relation list keeps the qualified rows first.
                    ecbpDeviceStrategyAiEntityList.add(ecbpDeviceStrategyAiEntity);
                }
                List<EcbStrategyAIRelation> ecbStrategyAIRelationList = JsonUtil.getJsonToList(ecbpDeviceStrategyAiEntityList,EcbStrategyAIRelation.class);
                List<EcbpDeviceStrategyCameraEntity> ecbpDeviceStrategyCameraEntityList=ecbpDeviceStrategyCameraService.getListByStrategyId(dbChannelId+"_"+ecbStrategy.getId());
                List<EcbpDeviceStrategyCameraEntity>  bareIdStrategyCameraEntityList=ecbpDeviceStrategyCameraService.getListByStrategyId(ecbStrategy.getId());
                for (EcbpDeviceStrategyCameraEntity ecbpDeviceStrategyCameraEntity:bareIdStrategyCameraEntityList){
                    ecbpDeviceStrategyCameraEntityList.add(ecbpDeviceStrategyCameraEntity);
                }
                List<EcbStrategyCameraRelation> ecbStrategyCameraRelationList = JsonUtil.getJsonToList(ecbpDeviceStrategyCameraEntityList,EcbStrategyCameraRelation.class);

                // When any relation row was found under the bare id, the strategy id sent to the
                // device is blanked, although both relation lists are still attached.
                if (bareIdStrategyAiEntityList.size()>0||bareIdStrategyCameraEntityList.size()>0){
                    ecbStrategy.setId("");
                }
                ecbStrategy.setAiList(ecbStrategyAIRelationList);
                ecbStrategy.setCameraList(ecbStrategyCameraRelationList);
            }

            ecbChannel.setStrategyList(ecbStrategyList);
        }

        ecbpDeviceCmdEntity.setDeviceId(deviceId);
        ecbpDeviceCmdEntity.setEnabledMark(10);
        // This new object is stored only when the pending row has no paras yet or when no pending
        // row exists.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("channelList",ecbChannelList);
        List<Object> parasList = new ArrayList<>();
        if (StringUtils.isNotNull(ecbpDeviceCmdOneInfoByDeviceId)){
            ecbpDeviceCmdEntity.setId(ecbpDeviceCmdOneInfoByDeviceId.getId());
            //判断paras是否为空，如果不为空，则进行更新，
            if (StringUtils.isNotEmpty(ecbpDeviceCmdOneInfoByDeviceId.getParas())){
                // Every existing paras element keeps its other keys and only channelList is
                // replaced, for example [{"device":{...}}] becomes
                // [{"device":{...},"channelList":[...]}].
                JSONArray jsonToJsonArray =  JsonUtil.getJsonToJsonArray(ecbpDeviceCmdOneInfoByDeviceId.getParas());
                for (int i = 0; i < jsonToJsonArray.size(); i++) {
                    JSONObject parasJson = jsonToJsonArray.getJSONObject(i);
                    parasJson.put("channelList",ecbChannelList);
                    parasList.add(parasJson);
                }

            }else{
                parasList.add(jsonObject);
            }

            // Parses the stored list text: "[allPara, force]" loses its whitespace to
            // "[allPara,force]", drops the brackets to "allPara,force" and splits into allPara and
            // force.
            String str = ecbpDeviceCmdOneInfoByDeviceId.getCmd();
            //去除字符串中所有空格
            str = str.replaceAll("\\s","");
            //去除字符串开头和结尾的括号
            str = str.substring(1,str.length()-1);
            //根据逗号分隔符 分割字符串为数组
            String[] arr = str.split(",");
            if(arr.length>0){
                List<String> list = new ArrayList<>(Arrays.asList(arr));
                // The contains check keeps each token at most once, so repeated edits still leave
                // a single updatePara in cmd.
                if(!list.contains("updatePara")){
                    list.add("updatePara");
                }
                // List.toString writes "[a, b]" with comma-space separators; the whitespace
                // removal in the parse above is what lets these tokens split back cleanly on the
                // next call.
                ecbpDeviceCmdEntity.setCmd(list.toString());
            }

            ecbpDeviceCmdEntity.setParas(JSONArray.toJSONString(parasList));
            // Only id, deviceId, enabledMark, cmd and paras are set on this entity; under
            // MyBatis-Plus's default update strategy null fields such as force are not written, so
            // a pending force list survives this update.
            this.updateById(ecbpDeviceCmdEntity);
        }else{
            // No pending row: a new one is inserted with cmd "[updatePara]" and paras holding the
            // single channelList object.
            List<String> ls = new ArrayList<>();
            ls.add("updatePara");
            parasList.add(jsonObject);
            ecbpDeviceCmdEntity.setCmd(ls.toString());
            ecbpDeviceCmdEntity.setParas(JSONArray.toJSONString(parasList));
            this.save(ecbpDeviceCmdEntity);
        }

    }

    /**
     * Inserts an allPara command only when the device has no record and no pending row exists; in
     * every other case the method changes nothing.
     */
    @Override
    public void createDeviceCmd(EcbRequest ecbRequest) {
        // getById returns null for an unknown id, which is the case that lets the insert below
        // run.
        EcbpDeviceEntity ecbpDeviceEntity=ecbpDeviceService.getById(ecbRequest.getDeviceId());
        EcbpDeviceCmdModel ecbpDeviceCmdModel = new EcbpDeviceCmdModel();
        ecbpDeviceCmdModel.setDeviceId(ecbRequest.getDeviceId());
        ecbpDeviceCmdModel.setEnabledMark(10);
        // A command still waiting for the box keeps its one row; allPara is asked in a later heartbeat.
        if (StringUtils.isNull(ecbpDeviceEntity) && StringUtils.isNull(this.getEcbpDeviceCmdOneInfoByDeviceId(ecbpDeviceCmdModel))){
            EcbpDeviceCmdEntity ecbpDeviceCmdEntity = new EcbpDeviceCmdEntity();
            ecbpDeviceCmdEntity.setDeviceId(ecbRequest.getDeviceId());
            ecbpDeviceCmdEntity.setEnabledMark(10);
            // The single token is stored in the same bracketed form, "[allPara]", that the parsers
            // in this class read.
            ecbpDeviceCmdEntity.setCmd(new ArrayList<>(Arrays.asList("allPara")).toString());
            this.save(ecbpDeviceCmdEntity);
        }
    }

    /**
     * Pages command rows filtered by device id and creation time, sorted by a requested entity
     * field or by id descending.
     */
    @Override
    public List<EcbpDeviceCmdEntity> getList(EcbpDeviceCmdModel ecbpDeviceCmdModel) {
        List<String> AllIdList = new ArrayList<>();
        //默认查询所有请求，
        int total=0;
        int ecbpDeviceCmdNum=0;
        QueryWrapper<EcbpDeviceCmdEntity> ecbpDeviceCmdQueryWrapper =new QueryWrapper<>();
        if (StringUtils.isNotEmpty(ecbpDeviceCmdModel.getDeviceId())){
            ecbpDeviceCmdNum++;
            // Uses like, so a device id filter of "12" also matches any device id that merely
            // contains "12".
            ecbpDeviceCmdQueryWrapper.lambda().like(EcbpDeviceCmdEntity::getDeviceId,ecbpDeviceCmdModel.getDeviceId());
        }
        if (StringUtils.isNotEmpty(ecbpDeviceCmdModel.getTime())){
            ecbpDeviceCmdNum++;
            // The time filter needs at least two entries, both epoch milliseconds as text; a
            // non-numeric entry makes Long.valueOf throw NumberFormatException.
            List<String> TimeList = ecbpDeviceCmdModel.getTime();
            Long fir = Long.valueOf(TimeList.get(0));
            Long sec = Long.valueOf(TimeList.get(1));
            // The lower bound is the exact instant in the first entry, inclusive.
            ecbpDeviceCmdQueryWrapper.lambda().ge(
                    EcbpDeviceCmdEntity::getCreatorTime, new Date(fir));
            // The upper bound is the day of the second entry with " 23:59:59" appended, so rows
            // created at any time on that last day are included.
            ecbpDeviceCmdQueryWrapper.lambda().le(
                    EcbpDeviceCmdEntity::getCreatorTime, DateUtil.stringToDate(DateUtil.daFormatYmd(sec) +" 23:59:59"));
        }
        if (AllIdList.size()>0){
            ecbpDeviceCmdQueryWrapper.lambda().in(EcbpDeviceCmdEntity::getId, AllIdList);
        }
        //追加对排列字段的映射
        if(StringUtils.isEmpty(ecbpDeviceCmdModel.getSidx())){
            // With no sort field given, the newest ids come first.
            ecbpDeviceCmdQueryWrapper.lambda().orderByDesc(EcbpDeviceCmdEntity::getId);
        }else{
            try {
                String sidx = ecbpDeviceCmdModel.getSidx();
                EcbpDeviceCmdEntity ecbpDeviceCmdEntity = new EcbpDeviceCmdEntity();
                // sidx must be a Java field name of EcbpDeviceCmdEntity, and the column written
                // into ORDER BY is that field's @TableField value rather than the text of sidx.
                Field declaredField = ecbpDeviceCmdEntity.getClass().getDeclaredField(sidx);
                declaredField.setAccessible(true);
                String value = declaredField.getAnnotation(TableField.class).value();
                // Sort is compared in lower case, so "ASC" and "asc" sort ascending and any other
                // value sorts descending.
                ecbpDeviceCmdQueryWrapper=  "asc".equals(ecbpDeviceCmdModel.getSort().toLowerCase()) ? ecbpDeviceCmdQueryWrapper.orderByAsc(value) :ecbpDeviceCmdQueryWrapper.orderByDesc(value);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        if ((total>0 && AllIdList.size()>0) || total==0){
            // currentPage and pageSize feed MyBatis-Plus paging, and the page's records and total
            // are handed to the model's setData, whose return value is the result.
            Page<EcbpDeviceCmdEntity> page=new Page<>(ecbpDeviceCmdModel.getCurrentPage(), ecbpDeviceCmdModel.getPageSize());
            IPage<EcbpDeviceCmdEntity> userIPage = this.page(page,ecbpDeviceCmdQueryWrapper);
            return ecbpDeviceCmdModel.setData(userIPage.getRecords(),userIPage.getTotal());
        }else{
            List<EcbpDeviceCmdEntity> list = new ArrayList<>();
            return ecbpDeviceCmdModel.setData(list,list.size());
        }
    }

    /**
     * Looks up one command row by exact id through getOne.
     */
    @Override
    public EcbpDeviceCmdEntity getInfo(String id) {
        QueryWrapper<EcbpDeviceCmdEntity> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().eq(EcbpDeviceCmdEntity::getId,id);
        return this.getOne(queryWrapper);
    }

    /**
     * Appends a force entry for the device that owns the entity's channel, with activeType
     * attached, and adds the force token to cmd.
     */
    @Override
    public void saveOrUpdateCmdForceByDeviceId(EcbpDeviceCmdForceEntity entity, String activeType) {
        // Converts the entity to the VO shape through JSON, so only properties with matching names
        // carry over into the stored force entry.
        EcbpDeviceCmdForceVo cmdForceVo = JsonUtil.getJsonToBean(entity,EcbpDeviceCmdForceVo.class);
        EcbpDeviceCmdEntity ecbpDeviceCmdEntity = new EcbpDeviceCmdEntity();
        String channelId = entity.getChannelId();
        EcbpDeviceChannelEntity ecbpDeviceChannelEntity = ecbpDeviceChannelService.getById(channelId);
        // As in the strategy method, the device comes from the channel record, so the channel id
        // must be the stored one with its prefix.
        String deviceId = ecbpDeviceChannelEntity.getDeviceId();
        EcbpDeviceCmdModel ecbpDeviceCmdModel = new EcbpDeviceCmdModel();
        ecbpDeviceCmdModel.setDeviceId(deviceId);
        ecbpDeviceCmdModel.setEnabledMark(10);
        EcbpDeviceCmdEntity ecbpDeviceCmdOneInfoByDeviceId = this.getEcbpDeviceCmdOneInfoByDeviceId(ecbpDeviceCmdModel);


        ecbpDeviceCmdEntity.setDeviceId(deviceId);
        ecbpDeviceCmdEntity.setEnabledMark(10);
        JSONArray ecbpDeviceCmdForceEntityList = new JSONArray();
        // The stored entry carries the channel id cut after its last underscore, for example "d_3"
        // becomes "3".
        cmdForceVo.setChannelId(cmdForceVo.getChannelId().substring(cmdForceVo.getChannelId().lastIndexOf("_")+1));
        // activeType is stored as the entry's enabledMark.
        cmdForceVo.setEnabledMark(activeType);
        if (StringUtils.isNotNull(ecbpDeviceCmdOneInfoByDeviceId)){
            // The existing force array is loaded and the new entry appended with no duplicate
            // check, so two calls for the same camera leave two entries, unlike cmd tokens, which
            // are kept unique.
            if (StringUtils.isNotEmpty(ecbpDeviceCmdOneInfoByDeviceId.getForce())){
                ecbpDeviceCmdForceEntityList = JsonUtil.getJsonToJsonArray(ecbpDeviceCmdOneInfoByDeviceId.getForce());

            }
            ecbpDeviceCmdForceEntityList.add(cmdForceVo);
            // The JSONArray is written back as JSON text, in the same form that getJsonToJsonArray
            // reads on the next call.
            ecbpDeviceCmdEntity.setForce(ecbpDeviceCmdForceEntityList.toString());
            ecbpDeviceCmdEntity.setId(ecbpDeviceCmdOneInfoByDeviceId.getId());
            // Same list parse as the paras methods; an existing "[cameraList]" comes back as
            // cameraList and gains force after it.
            String str = ecbpDeviceCmdOneInfoByDeviceId.getCmd();
            //去除字符串中所有空格
            str = str.replaceAll("\\s","");
            //去除字符串开头和结尾的括号
            str = str.substring(1,str.length()-1);
            //根据逗号分隔符 分割字符串为数组
            String[] arr = str.split(",");
            if(arr.length>0){
                List<String> list = new ArrayList<>(Arrays.asList(arr));
                if(!list.contains("force")){
                    list.add("force");
                }
                // Like the paras methods, cmd is stored as "[updatePara, force]".
                ecbpDeviceCmdEntity.setCmd(list.toString());
            }
            // paras is null on this entity, so under the default update strategy the pending paras
            // payload is kept alongside the new force entries.
            this.updateById(ecbpDeviceCmdEntity);
        }
        else{
            // No pending row: the new row holds a one-entry force array and cmd "[force]", with no
            // paras.
            List<String> ls = new ArrayList<>();
            ecbpDeviceCmdForceEntityList.add(cmdForceVo);
            ecbpDeviceCmdEntity.setForce(ecbpDeviceCmdForceEntityList.toString());
            ls.add("force");
            ecbpDeviceCmdEntity.setCmd(ls.toString().replaceAll("\\s",""));
            this.save(ecbpDeviceCmdEntity);
        }
    }

    /**
     * Queues the one given channel, looked up by its stored id, as an updatePara command for its
     * device.
     */
    @Override
    public void saveOrUpdateCmdChannelByDeviceId(EcbpDeviceChannelModel ecbpDeviceChannelModel) {
        EcbpDeviceCmdEntity ecbpDeviceCmdEntity = new EcbpDeviceCmdEntity();
        String channelId = ecbpDeviceChannelModel.getId();
        EcbpDeviceChannelEntity ecbpDeviceChannelEntity = ecbpDeviceChannelService.getById(channelId);
        String deviceId = ecbpDeviceChannelEntity.getDeviceId();
        EcbpDeviceCmdModel ecbpDeviceCmdModel = new EcbpDeviceCmdModel();
        ecbpDeviceCmdModel.setDeviceId(deviceId);
        ecbpDeviceCmdModel.setEnabledMark(10);
        EcbpDeviceCmdEntity ecbpDeviceCmdOneInfoByDeviceId = this.getEcbpDeviceCmdOneInfoByDeviceId(ecbpDeviceCmdModel);

        // Only this channel goes into channelList, so an existing paras channelList for the device
        // is replaced by a one-element list rather than merged.
        EcbChannel ecbChannel = JsonUtil.getJsonToBean(ecbpDeviceChannelEntity,EcbChannel.class);

        // The channel id is shortened after its last underscore before it is sent, matching the
        // form used by the strategy method.
        ecbChannel.setId(ecbChannel.getId().substring(ecbChannel.getId().lastIndexOf("_")+1));
        List<EcbChannel> ecbChannelList = new ArrayList<>();
        ecbChannelList.add(ecbChannel);

        ecbpDeviceCmdEntity.setDeviceId(deviceId);
        ecbpDeviceCmdEntity.setEnabledMark(10);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("channelList",ecbChannelList);
        List<Object> parasList = new ArrayList<>();
        if (StringUtils.isNotNull(ecbpDeviceCmdOneInfoByDeviceId)){
            ecbpDeviceCmdEntity.setId(ecbpDeviceCmdOneInfoByDeviceId.getId());
            //判断paras是否为空，如果不为空，则进行更新，
            if (StringUtils.isNotEmpty(ecbpDeviceCmdOneInfoByDeviceId.getParas())){
                JSONArray jsonToJsonArray =  JsonUtil.getJsonToJsonArray(ecbpDeviceCmdOneInfoByDeviceId.getParas());
                for (int i = 0; i < jsonToJsonArray.size(); i++) {
                    JSONObject parasJson = jsonToJsonArray.getJSONObject(i);
                    // Each existing paras element keeps its other keys, such as device or
                    // cameraList, and only channelList is overwritten.
                    parasJson.put("channelList",ecbChannelList);
                    parasList.add(parasJson);
                }

            }else{
                parasList.add(jsonObject);
            }

            String str = ecbpDeviceCmdOneInfoByDeviceId.getCmd();
            //去除字符串中所有空格
            str = str.replaceAll("\\s","");
            //去除字符串开头和结尾的括号
            str = str.substring(1,str.length()-1);
            //根据逗号分隔符 分割字符串为数组
            String[] arr = str.split(",");
            if(arr.length>0){
                List<String> list = new ArrayList<>(Arrays.asList(arr));
                if(!list.contains("updatePara")){
                    list.add("updatePara");
                }
                ecbpDeviceCmdEntity.setCmd(list.toString());
            }

            ecbpDeviceCmdEntity.setParas(JSONArray.toJSONString(parasList));
            this.updateById(ecbpDeviceCmdEntity);
        }else{
            List<String> ls = new ArrayList<>();
            ls.add("updatePara");
            ecbpDeviceCmdEntity.setCmd(ls.toString());
            // Insert path: cmd "[updatePara]" and paras holding the single channelList object.
            parasList.add(jsonObject);
            ecbpDeviceCmdEntity.setParas(JSONArray.toJSONString(parasList));
            this.save(ecbpDeviceCmdEntity);
        }
    }

    /**
     * Queues the given device model as the device entry of an updatePara command.
     */
    @Override
    public void saveOrUpdateCmdDeviceByDeviceId(EcbpDeviceModel ecbpDeviceModel) {
        EcbpDeviceCmdEntity ecbpDeviceCmdEntity = new EcbpDeviceCmdEntity();
        String deviceId = ecbpDeviceModel.getDeviceId();
        EcbpDeviceCmdModel ecbpDeviceCmdModel = new EcbpDeviceCmdModel();
        ecbpDeviceCmdModel.setDeviceId(deviceId);
        ecbpDeviceCmdModel.setEnabledMark(10);
        EcbpDeviceCmdEntity ecbpDeviceCmdOneInfoByDeviceId = this.getEcbpDeviceCmdOneInfoByDeviceId(ecbpDeviceCmdModel);

        ecbpDeviceCmdEntity.setDeviceId(deviceId);
        ecbpDeviceCmdEntity.setEnabledMark(10);
        JSONObject jsonObject = new JSONObject();
        // The model is mapped to EcbDevice through JSON, so fields are carried over by matching
        // property names.
        EcbDevice ecbDevice =JsonUtil.getJsonToBean(ecbpDeviceModel,EcbDevice.class);
        jsonObject.put("device",ecbDevice);
        List<Object> parasList = new ArrayList<>();
        if (StringUtils.isNotNull(ecbpDeviceCmdOneInfoByDeviceId)){
            ecbpDeviceCmdEntity.setId(ecbpDeviceCmdOneInfoByDeviceId.getId());
            //判断paras是否为空，如果不为空，则进行更新，
            if (StringUtils.isNotEmpty(ecbpDeviceCmdOneInfoByDeviceId.getParas())){
                JSONArray jsonToJsonArray =  JsonUtil.getJsonToJsonArray(ecbpDeviceCmdOneInfoByDeviceId.getParas());
                for (int i = 0; i < jsonToJsonArray.size(); i++) {
                    JSONObject parasJson = jsonToJsonArray.getJSONObject(i);
                    // Only the device key is replaced in each existing paras element; channelList,
                    // cameraList and cameraGroupList entries already there are kept.
                    parasJson.put("device",ecbDevice);
                    parasList.add(parasJson);
                }

            }else{
                parasList.add(jsonObject);
            }

            String str = ecbpDeviceCmdOneInfoByDeviceId.getCmd();
            //去除字符串中所有空格
            str = str.replaceAll("\\s","");
            //去除字符串开头和结尾的括号
            str = str.substring(1,str.length()-1);
            //根据逗号分隔符 分割字符串为数组
            String[] arr = str.split(",");
            if(arr.length>0){
                List<String> list = new ArrayList<>(Arrays.asList(arr));
                if(!list.contains("updatePara")){
                    list.add("updatePara");
                }
                ecbpDeviceCmdEntity.setCmd(list.toString());
            }

            ecbpDeviceCmdEntity.setParas(JSONArray.toJSONString(parasList));
            // As in the other paras methods, force is left null here so the default update
            // strategy keeps the pending force entries.
            this.updateById(ecbpDeviceCmdEntity);
        }else{
            List<String> ls = new ArrayList<>();
            ls.add("updatePara");
            parasList.add(jsonObject);
            ecbpDeviceCmdEntity.setCmd(ls.toString());
            ecbpDeviceCmdEntity.setParas(JSONArray.toJSONString(parasList));
            this.save(ecbpDeviceCmdEntity);
        }
    }

    /**
     * Sends every camera group of the device as cameraGroupList, using getDeviceIds as the single
     * device id for both the lookup and the command row.
     */
    @Override
    public void saveOrUpdateCmdCameraGroupByDeviceId(EcbpDeviceCameraGroupModel ecbpDeviceCameraGroupModel) {
        EcbpDeviceCmdEntity ecbpDeviceCmdEntity = new EcbpDeviceCmdEntity();
        String deviceId = ecbpDeviceCameraGroupModel.getDeviceIds();
        EcbpDeviceCmdModel ecbpDeviceCmdModel = new EcbpDeviceCmdModel();
        ecbpDeviceCmdModel.setDeviceId(deviceId);
        ecbpDeviceCmdModel.setEnabledMark(10);
        EcbpDeviceCmdEntity ecbpDeviceCmdOneInfoByDeviceId = this.getEcbpDeviceCmdOneInfoByDeviceId(ecbpDeviceCmdModel);

        ecbpDeviceCmdEntity.setDeviceId(deviceId);
        ecbpDeviceCmdEntity.setEnabledMark(10);
        JSONObject jsonObject = new JSONObject();
        // The group list is loaded for the same device id that keys the command row.
        List<EcbpDeviceCameraGroupEntity> ecbpDeviceCameraGroupEntityList=ecbpDeviceCameraGroupService.getCameraGroupByDeviceId(deviceId);
        for( EcbpDeviceCameraGroupEntity deviceCameraGroupEntity:ecbpDeviceCameraGroupEntityList){
            // Both id and parentId are cut after the last underscore so parent links still match
            // the shortened ids, for example id "d_4" with parent "d_1" becomes id "4" with parent
            // "1".
            deviceCameraGroupEntity.setId(deviceCameraGroupEntity.getId().substring(deviceCameraGroupEntity.getId().lastIndexOf("_")+1));
            deviceCameraGroupEntity.setParentId(deviceCameraGroupEntity.getParentId().substring(deviceCameraGroupEntity.getParentId().lastIndexOf("_")+1));
        }
        // The full converted list replaces any cameraGroupList already held in paras.
        List<EcbCameraGroup> ecbCameraGroupList = JsonUtil.getJsonToList(ecbpDeviceCameraGroupEntityList,EcbCameraGroup.class);
        jsonObject.put("cameraGroupList",ecbCameraGroupList);
        List<Object> parasList = new ArrayList<>();
        if (StringUtils.isNotNull(ecbpDeviceCmdOneInfoByDeviceId)){
            ecbpDeviceCmdEntity.setId(ecbpDeviceCmdOneInfoByDeviceId.getId());
            //判断paras是否为空，如果不为空，则进行更新，
            if (StringUtils.isNotEmpty(ecbpDeviceCmdOneInfoByDeviceId.getParas())){
                JSONArray jsonToJsonArray =  JsonUtil.getJsonToJsonArray(ecbpDeviceCmdOneInfoByDeviceId.getParas());
                for (int i = 0; i < jsonToJsonArray.size(); i++) {
                    JSONObject parasJson = jsonToJsonArray.getJSONObject(i);
                    parasJson.put("cameraGroupList",ecbCameraGroupList);
                    parasList.add(parasJson);
                }

            }else{
                parasList.add(jsonObject);
            }

            String str = ecbpDeviceCmdOneInfoByDeviceId.getCmd();
            //去除字符串中所有空格
            str = str.replaceAll("\\s","");
            //去除字符串开头和结尾的括号
            str = str.substring(1,str.length()-1);
            //根据逗号分隔符 分割字符串为数组
            String[] arr = str.split(",");
            if(arr.length>0){
                List<String> list = new ArrayList<>(Arrays.asList(arr));
                if(!list.contains("updatePara")){
                    list.add("updatePara");
                }
                ecbpDeviceCmdEntity.setCmd(list.toString());
            }

            ecbpDeviceCmdEntity.setParas(JSONArray.toJSONString(parasList));
            this.updateById(ecbpDeviceCmdEntity);
        }else{
            List<String> ls = new ArrayList<>();
            ls.add("updatePara");
            parasList.add(jsonObject);
            ecbpDeviceCmdEntity.setCmd(ls.toString());
            ecbpDeviceCmdEntity.setParas(JSONArray.toJSONString(parasList));
            this.save(ecbpDeviceCmdEntity);
        }
    }

    /**
     * Sends every camera of the device as cameraList in an updatePara command.
     */
    @Override
    public void saveOrUpdateCmdCameraByDeviceId(EcbpDeviceCameraModel ecbpDeviceCameraModel) {
        EcbpDeviceCmdEntity ecbpDeviceCmdEntity = new EcbpDeviceCmdEntity();
        String deviceId = ecbpDeviceCameraModel.getDeviceId();
        EcbpDeviceCmdModel ecbpDeviceCmdModel = new EcbpDeviceCmdModel();
        ecbpDeviceCmdModel.setDeviceId(deviceId);
        ecbpDeviceCmdModel.setEnabledMark(10);
        EcbpDeviceCmdEntity ecbpDeviceCmdOneInfoByDeviceId = this.getEcbpDeviceCmdOneInfoByDeviceId(ecbpDeviceCmdModel);
        EcbpDeviceCameraModel deviceCameraModel = new EcbpDeviceCameraModel();
        deviceCameraModel.setDeviceId(deviceId);
        // Cameras are fetched for the device id alone, since only that field is set on the query
        // model.
        List<EcbpDeviceCameraEntity> ecbpDeviceCameraEntityList=ecbpDeviceCameraService.getChannelCameraList(deviceCameraModel);
        for( EcbpDeviceCameraEntity deviceCameraEntity:ecbpDeviceCameraEntityList){
            // groupId is shortened the same way group ids are in the camera group method, so a
            // camera's group reference still matches the group list sent to the device.
            deviceCameraEntity.setGroupId(deviceCameraEntity.getGroupId().substring(deviceCameraEntity.getGroupId().lastIndexOf("_")+1));
        }
        List<EcbCamera> ecbCameraList = JsonUtil.getJsonToList(ecbpDeviceCameraEntityList,EcbCamera.class);

        ecbpDeviceCmdEntity.setDeviceId(deviceId);
        ecbpDeviceCmdEntity.setEnabledMark(10);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cameraList",ecbCameraList);
        List<Object> parasList = new ArrayList<>();
        if (StringUtils.isNotNull(ecbpDeviceCmdOneInfoByDeviceId)){
            ecbpDeviceCmdEntity.setId(ecbpDeviceCmdOneInfoByDeviceId.getId());
            //判断paras是否为空，如果不为空，则进行更新，
            if (StringUtils.isNotEmpty(ecbpDeviceCmdOneInfoByDeviceId.getParas())){
                JSONArray jsonToJsonArray =  JsonUtil.getJsonToJsonArray(ecbpDeviceCmdOneInfoByDeviceId.getParas());
                for (int i = 0; i < jsonToJsonArray.size(); i++) {
                    JSONObject parasJson = jsonToJsonArray.getJSONObject(i);
                    // Only cameraList is overwritten in existing paras elements; their other keys
                    // are kept.
                    parasJson.put("cameraList",ecbCameraList);
                    parasList.add(parasJson);
                }

            }else{
                parasList.add(jsonObject);
            }

            String str = ecbpDeviceCmdOneInfoByDeviceId.getCmd();
            //去除字符串中所有空格
            str = str.replaceAll("\\s","");
            //去除字符串开头和结尾的括号
            str = str.substring(1,str.length()-1);
            //根据逗号分隔符 分割字符串为数组
            String[] arr = str.split(",");
            if(arr.length>0){
                List<String> list = new ArrayList<>(Arrays.asList(arr));
                if(!list.contains("updatePara")){
                    list.add("updatePara");
                }
                ecbpDeviceCmdEntity.setCmd(list.toString());
            }

            ecbpDeviceCmdEntity.setParas(JSONArray.toJSONString(parasList));
            this.updateById(ecbpDeviceCmdEntity);
        }else{
            List<String> ls = new ArrayList<>();
            ls.add("updatePara");
            parasList.add(jsonObject);
            ecbpDeviceCmdEntity.setCmd(ls.toString());
            ecbpDeviceCmdEntity.setParas(JSONArray.toJSONString(parasList));
            this.save(ecbpDeviceCmdEntity);
        }
    }

    /**
     * Adds only the device token to cmd and leaves paras and force untouched; an absent pending
     * row is created with cmd "[device]".
     */
    @Override
    public void cmdGetDeviceInfo(EcbpDeviceModel ecbpDeviceModel) {
        EcbpDeviceCmdEntity ecbpDeviceCmdEntity = new EcbpDeviceCmdEntity();
        String deviceId = ecbpDeviceModel.getDeviceId();
        EcbpDeviceCmdModel ecbpDeviceCmdModel = new EcbpDeviceCmdModel();
        ecbpDeviceCmdModel.setDeviceId(deviceId);
        ecbpDeviceCmdModel.setEnabledMark(10);
        EcbpDeviceCmdEntity ecbpDeviceCmdOneInfoByDeviceId = this.getEcbpDeviceCmdOneInfoByDeviceId(ecbpDeviceCmdModel);

        ecbpDeviceCmdEntity.setDeviceId(deviceId);
        ecbpDeviceCmdEntity.setEnabledMark(10);
        if (StringUtils.isNotNull(ecbpDeviceCmdOneInfoByDeviceId)){
            ecbpDeviceCmdEntity.setId(ecbpDeviceCmdOneInfoByDeviceId.getId());
            String str = ecbpDeviceCmdOneInfoByDeviceId.getCmd();
            //去除字符串中所有空格
            str = str.replaceAll("\\s","");
            //去除字符串开头和结尾的括号
            str = str.substring(1,str.length()-1);
            //根据逗号分隔符 分割字符串为数组
            String[] arr = str.split(",");
            // The same parse and deduplication as above, so "[updatePara]" becomes "[updatePara,
            // device]" and a second call leaves it unchanged.
            if(arr.length>0){
                List<String> list = new ArrayList<>(Arrays.asList(arr));
                if(!list.contains("device")){
                    list.add("device");
                }
                ecbpDeviceCmdEntity.setCmd(list.toString());
            }

            this.updateById(ecbpDeviceCmdEntity);
        }else{
            List<String> ls = new ArrayList<>();
            ls.add("device");
            ecbpDeviceCmdEntity.setCmd(ls.toString());
            this.save(ecbpDeviceCmdEntity);
        }
    }

    /**
     * Adds only the channelList token to cmd, with no payload; this token is a cmd entry and is
     * separate from the channelList key inside paras.
     */
    @Override
    public void cmdGetChannelInfo(EcbpDeviceChannelModel ecbpDeviceChannelModel) {
        EcbpDeviceCmdEntity ecbpDeviceCmdEntity = new EcbpDeviceCmdEntity();
        String deviceId = ecbpDeviceChannelModel.getDeviceId();
        EcbpDeviceCmdModel ecbpDeviceCmdModel = new EcbpDeviceCmdModel();
        ecbpDeviceCmdModel.setDeviceId(deviceId);
        ecbpDeviceCmdModel.setEnabledMark(10);
        EcbpDeviceCmdEntity ecbpDeviceCmdOneInfoByDeviceId = this.getEcbpDeviceCmdOneInfoByDeviceId(ecbpDeviceCmdModel);

        ecbpDeviceCmdEntity.setDeviceId(deviceId);
        ecbpDeviceCmdEntity.setEnabledMark(10);
        if (StringUtils.isNotNull(ecbpDeviceCmdOneInfoByDeviceId)){
            ecbpDeviceCmdEntity.setId(ecbpDeviceCmdOneInfoByDeviceId.getId());
            String str = ecbpDeviceCmdOneInfoByDeviceId.getCmd();
            //去除字符串中所有空格
            str = str.replaceAll("\\s","");
            //去除字符串开头和结尾的括号
            str = str.substring(1,str.length()-1);
            //根据逗号分隔符 分割字符串为数组
            String[] arr = str.split(",");
            // Deduplicated like the other tokens, so repeated calls keep one channelList entry in
            // cmd.
            if(arr.length>0){
                List<String> list = new ArrayList<>(Arrays.asList(arr));
                if(!list.contains("channelList")){
                    list.add("channelList");
                }
                ecbpDeviceCmdEntity.setCmd(list.toString());
            }

            this.updateById(ecbpDeviceCmdEntity);
        }else{
            List<String> ls = new ArrayList<>();
            ls.add("channelList");
            ecbpDeviceCmdEntity.setCmd(ls.toString());
            this.save(ecbpDeviceCmdEntity);
        }
    }

    /**
     * Adds only the cameraList token to cmd, with no payload, creating "[cameraList]" when no
     * pending row exists.
     */
    @Override
    public void cmdGetCameraInfo(EcbpDeviceCameraModel ecbpDeviceCameraModel) {
        EcbpDeviceCmdEntity ecbpDeviceCmdEntity = new EcbpDeviceCmdEntity();
        String deviceId = ecbpDeviceCameraModel.getDeviceId();
        EcbpDeviceCmdModel ecbpDeviceCmdModel = new EcbpDeviceCmdModel();
        ecbpDeviceCmdModel.setDeviceId(deviceId);
        ecbpDeviceCmdModel.setEnabledMark(10);
        EcbpDeviceCmdEntity ecbpDeviceCmdOneInfoByDeviceId = this.getEcbpDeviceCmdOneInfoByDeviceId(ecbpDeviceCmdModel);

        ecbpDeviceCmdEntity.setDeviceId(deviceId);
        ecbpDeviceCmdEntity.setEnabledMark(10);
        if (StringUtils.isNotNull(ecbpDeviceCmdOneInfoByDeviceId)){
            ecbpDeviceCmdEntity.setId(ecbpDeviceCmdOneInfoByDeviceId.getId());
            String str = ecbpDeviceCmdOneInfoByDeviceId.getCmd();
            //去除字符串中所有空格
            str = str.replaceAll("\\s","");
            //去除字符串开头和结尾的括号
            str = str.substring(1,str.length()-1);
            //根据逗号分隔符 分割字符串为数组
            String[] arr = str.split(",");
            if(arr.length>0){
                List<String> list = new ArrayList<>(Arrays.asList(arr));
                if(!list.contains("cameraList")){
                    list.add("cameraList");
                }
                ecbpDeviceCmdEntity.setCmd(list.toString());
            }

            this.updateById(ecbpDeviceCmdEntity);
        }else{
            List<String> ls = new ArrayList<>();
            ls.add("cameraList");
            ecbpDeviceCmdEntity.setCmd(ls.toString());
            this.save(ecbpDeviceCmdEntity);
        }

    }

    /**
     * Adds only the cameraGroupList token; the device id here comes from getDeviceId, while
     * saveOrUpdateCmdCameraGroupByDeviceId reads getDeviceIds.
     */
    @Override
    public void cmdGetCameraGroupInfo(EcbpDeviceCameraGroupModel ecbpDeviceCameraGroupModel) {
        EcbpDeviceCmdEntity ecbpDeviceCmdEntity = new EcbpDeviceCmdEntity();
        String deviceId = ecbpDeviceCameraGroupModel.getDeviceId();
        EcbpDeviceCmdModel ecbpDeviceCmdModel = new EcbpDeviceCmdModel();
        ecbpDeviceCmdModel.setDeviceId(deviceId);
        ecbpDeviceCmdModel.setEnabledMark(10);
        EcbpDeviceCmdEntity ecbpDeviceCmdOneInfoByDeviceId = this.getEcbpDeviceCmdOneInfoByDeviceId(ecbpDeviceCmdModel);

        ecbpDeviceCmdEntity.setDeviceId(deviceId);
        ecbpDeviceCmdEntity.setEnabledMark(10);
        if (StringUtils.isNotNull(ecbpDeviceCmdOneInfoByDeviceId)){
            ecbpDeviceCmdEntity.setId(ecbpDeviceCmdOneInfoByDeviceId.getId());
            String str = ecbpDeviceCmdOneInfoByDeviceId.getCmd();
            //去除字符串中所有空格
            str = str.replaceAll("\\s","");
            //去除字符串开头和结尾的括号
            str = str.substring(1,str.length()-1);
            //根据逗号分隔符 分割字符串为数组
            String[] arr = str.split(",");
            if(arr.length>0){
                List<String> list = new ArrayList<>(Arrays.asList(arr));
                if(!list.contains("cameraGroupList")){
                    list.add("cameraGroupList");
                }
                ecbpDeviceCmdEntity.setCmd(list.toString());
            }

            this.updateById(ecbpDeviceCmdEntity);
        }else{
            List<String> ls = new ArrayList<>();
            ls.add("cameraGroupList");
            ecbpDeviceCmdEntity.setCmd(ls.toString());
            // Insert path: the new row's cmd is "[cameraGroupList]" with no paras or force.
            this.save(ecbpDeviceCmdEntity);
        }
    }

    /**
     * Turns each item of the smart scene into its own force entry carrying activeType, one call of
     * saveOrUpdateCmdForceByDeviceId per item.
     */
    @Override
    public void startOrStopAiStrategy(EcbpDeviceSmartSceneEntity entity, String activeType) {
        String deviceId = entity.getDeviceId();
        // Items are looked up by the scene's id; with no items, nothing is written.
        List<EcbpDeviceSmartSceneItemEntity> ecbpDeviceSmartSceneItemEntityList=ecbpDeviceSmartSceneService.getEcbpDeviceSmartSceneItem(entity.getId());
        for (EcbpDeviceSmartSceneItemEntity ecbpDeviceSmartSceneItemEntity :ecbpDeviceSmartSceneItemEntityList){
            EcbpDeviceCmdForceEntity ecbpDeviceCmdForceEntity = new EcbpDeviceCmdForceEntity();
            // Only channel id and camera id are set, so the stored force entry holds those two
            // values plus activeType as its enabledMark.
            ecbpDeviceCmdForceEntity.setChannelId(ecbpDeviceSmartSceneItemEntity.getChannelId());
            ecbpDeviceCmdForceEntity.setCameraId(ecbpDeviceSmartSceneItemEntity.getCameraId());
            // Each call re-reads the pending row, so the entries from earlier items are present; a
            // scene with three items appends three force entries while the force token appears
            // once, and each item's device is resolved through its channel.
            this.saveOrUpdateCmdForceByDeviceId(ecbpDeviceCmdForceEntity,activeType);
        }
    }
}
