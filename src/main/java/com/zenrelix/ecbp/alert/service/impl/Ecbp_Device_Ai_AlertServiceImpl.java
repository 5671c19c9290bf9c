/*
 * Searches, reads and edits AI alert rows through MyBatis-Plus, narrowing searches by names stored
 * in the related AI, camera and device tables. getList and getTypeList first run a LIKE lookup on
 * each related table whose name filter is set and collect the matching ids. They then add IN
 * conditions on the alert's own id columns, an optional creator-time LIKE and an ordering to one
 * alert query. The number of name filters requested is compared with the number of non-empty id
 * lists, so a filter that matched nothing gives an empty result. The other methods read, save,
 * update or delete one alert by id, or fetch one related AI, camera or device row.
 */
package com.zenrelix.ecbp.alert.service.impl;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zenrelix.common.util.UserProvider;
import com.zenrelix.ecbp.alert.entity.Ecbp_Device_Ai_AlertEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceAiEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceCameraEntity;
import com.zenrelix.ecbp.alert.mapper.Ecbp_Device_Ai_AlertMapper;
import com.zenrelix.ecbp.alert.model.ecbpDeviceAiAlert.Ecbp_Device_Ai_AlertPagination;
import com.zenrelix.ecbp.alert.service.Ecbp_Device_Ai_AlertService;
import com.zenrelix.ecbp.alert.service.Ecbp_deviceService;
import com.zenrelix.ecbp.alert.service.Ecbp_device_aiService;
import com.zenrelix.ecbp.alert.service.Ecbp_device_cameraService;
import com.zenrelix.ecbp.entity.EcbpDeviceAiAlertEntity;
import com.zenrelix.system.permission.service.AuthorizeService;
import com.github.pagehelper.util.StringUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Extending ServiceImpl with Ecbp_Device_Ai_AlertMapper supplies the save, updateById, removeById,
 * page, list and getOne calls used below, all against the alert table.
 */
@Service
public class Ecbp_Device_Ai_AlertServiceImpl extends ServiceImpl<Ecbp_Device_Ai_AlertMapper, Ecbp_Device_Ai_AlertEntity> implements Ecbp_Device_Ai_AlertService {
 
    @Autowired
    private UserProvider userProvider;
    @Autowired
    private AuthorizeService authorizeService;
    /**
     * The AI, camera and device services are queried to turn name filters into id lists and to
     * fetch single related rows.
     */
    @Autowired
    private Ecbp_device_aiService ecbp_device_aiService;
    @Autowired
    private Ecbp_device_cameraService ecbp_device_cameraService;
    @Autowired
    private Ecbp_deviceService ecbp_deviceService;

    /**
     * Returns one page of alerts, taking the page number, page size, name filters, creator time
     * and sort settings from the pagination object, which also receives the records and total
     * count.
     */
    @Override
    public List<Ecbp_Device_Ai_AlertEntity> getList(Ecbp_Device_Ai_AlertPagination ecbpDeviceAiAlertPagination){
        String userId = userProvider.get().getUserId();
        List<String> aiIdList = new ArrayList<>();
        List<String> cameraIdList = new ArrayList<>();
        List<String> deviceIdList = new ArrayList<>();
        // total counts how many of the three name filters were given; each lookup adds at most
        // one, so it ranges from 0 to 3.
        int total = 0;
        int ecbpDeviceAiAlertNum = 0;
        QueryWrapper<Ecbp_Device_Ai_AlertEntity> ecbpDeviceAiAlertQueryWrapper = new QueryWrapper<>();
        int ecbpDeviceNum = 0;
        QueryWrapper<EcbpDeviceEntity> ecbpDeviceQueryWrapper = new QueryWrapper<>();
        int ecbp_device_aiNum = 0;
        QueryWrapper<EcbpDeviceAiEntity> ecbpDeviceAiQueryWrapper = new QueryWrapper<>();
        int ecbpDeviceCameraNum = 0;
        QueryWrapper<EcbpDeviceCameraEntity> ecbpDeviceCameraQueryWrapper = new QueryWrapper<>();
 
 
 
		if(StringUtil.isNotEmpty(ecbpDeviceAiAlertPagination.getJsbos_ecbp_device_ai_jsbos_aiName())){
			ecbp_device_aiNum++;
			ecbpDeviceAiQueryWrapper.lambda().like(EcbpDeviceAiEntity::getAiName, ecbpDeviceAiAlertPagination.getJsbos_ecbp_device_ai_jsbos_aiName());
		}
		// The AI table is only queried when the filter was set, so aiIdList stays empty for an
		// unset filter and no IN condition on aiId is added later.
		if(ecbp_device_aiNum > 0){
			// Each matching AI row contributes its aiId value, which is later compared with the
			// alert's aiId column.
			List<String> ecbp_device_aiIdList = ecbp_device_aiService.list(ecbpDeviceAiQueryWrapper).stream()
                .filter(t -> StringUtil.isNotEmpty(t.getId()))
                .<String>map(t -> t.getAiId())
                .collect(Collectors.toList());
			aiIdList.addAll(ecbp_device_aiIdList);
		}
		total += ecbp_device_aiNum;
		if(StringUtil.isNotEmpty(ecbpDeviceAiAlertPagination.getJsbos_ecbp_device_camera_jsbos_cameraName())){
			ecbpDeviceCameraNum++;
			ecbpDeviceCameraQueryWrapper.lambda().like(EcbpDeviceCameraEntity::getCameraName, ecbpDeviceAiAlertPagination.getJsbos_ecbp_device_camera_jsbos_cameraName());
		}
		if(ecbpDeviceCameraNum > 0){
			// Each matching camera row contributes its cameraId value, which is later compared
			// with the alert's cameraId column.
			List<String> ecbp_device_cameraIdList = ecbp_device_cameraService.list(ecbpDeviceCameraQueryWrapper).stream()
                .filter(t -> StringUtil.isNotEmpty(t.getId()))
                .<String>map(t -> t.getCameraId())
                .collect(Collectors.toList());
			cameraIdList.addAll(ecbp_device_cameraIdList);
		}
		total += ecbpDeviceCameraNum;
		if(StringUtil.isNotEmpty(ecbpDeviceAiAlertPagination.getJsbos_ecbp_device_jsbos_deviceName())){
			ecbpDeviceNum++;
			ecbpDeviceQueryWrapper.lambda().like(EcbpDeviceEntity::getDeviceName, ecbpDeviceAiAlertPagination.getJsbos_ecbp_device_jsbos_deviceName());
		}
		if(ecbpDeviceNum > 0){
			// Device rows contribute their own primary id, which is compared with the alert's
			// deviceId column.
			List<String> ecbp_deviceIdList = ecbp_deviceService.list(ecbpDeviceQueryWrapper).stream()
                .filter(t -> StringUtil.isNotEmpty(t.getId()))
                .<String>map(t -> t.getId())
                .collect(Collectors.toList());
			deviceIdList.addAll(ecbp_deviceIdList);
		}
		total += ecbpDeviceNum;
 
        // MyBatis-Plus like() wraps the value in wildcards on both sides, so a partial creator
        // time matches every alert whose stored creator time contains that text.
        if(StringUtil.isNotEmpty(ecbpDeviceAiAlertPagination.getCreatorTime())){
            ecbpDeviceAiAlertNum ++;
            ecbpDeviceAiAlertQueryWrapper.lambda().like(Ecbp_Device_Ai_AlertEntity::getCreatorTime, ecbpDeviceAiAlertPagination.getCreatorTime());
        }
        // All conditions go into the same wrapper and are joined with AND, so an alert must
        // satisfy every requested name filter at once.
        if(aiIdList.size()>0){
            ecbpDeviceAiAlertQueryWrapper.lambda().in(Ecbp_Device_Ai_AlertEntity::getAiId,aiIdList);
        }
        if(cameraIdList.size()>0){
            ecbpDeviceAiAlertQueryWrapper.lambda().in(Ecbp_Device_Ai_AlertEntity::getCameraId,cameraIdList);
        }
        if(deviceIdList.size()>0){
            ecbpDeviceAiAlertQueryWrapper.lambda().in(Ecbp_Device_Ai_AlertEntity::getDeviceId,deviceIdList);
        }
        // Without a sort field the newest alerts by creator time come first.
        if(StringUtil.isEmpty(ecbpDeviceAiAlertPagination.getSidx())){
            ecbpDeviceAiAlertQueryWrapper.lambda().orderByDesc(Ecbp_Device_Ai_AlertEntity::getCreatorTime);
        }else{
            try{
                String sidx=ecbpDeviceAiAlertPagination.getSidx();
                EcbpDeviceAiAlertEntity ecbpDeviceAiAlertEntity = new EcbpDeviceAiAlertEntity();
                // sidx must name a declared Java field of EcbpDeviceAiAlertEntity; the column
                // given in that field's @TableField annotation is passed to orderByAsc or
                // orderByDesc as a raw column name.
                Field declaredField= ecbpDeviceAiAlertEntity.getClass().getDeclaredField(sidx);
                declaredField.setAccessible(true);
                String value = declaredField.getAnnotation(TableField.class).value();
                // The sort text is lowercased before comparing, so asc and ASC both sort
                // ascending, while desc or any other text sorts descending.
                ecbpDeviceAiAlertQueryWrapper = "asc".equals(ecbpDeviceAiAlertPagination.getSort().toLowerCase()) ? ecbpDeviceAiAlertQueryWrapper.orderByAsc(value) : ecbpDeviceAiAlertQueryWrapper.orderByDesc(value);
            }catch (NoSuchFieldException e){
                // A sidx that names no field falls back to newest-first by creator time instead of
                // failing the whole query.
                e.printStackTrace();
                ecbpDeviceAiAlertQueryWrapper.lambda().orderByDesc(Ecbp_Device_Ai_AlertEntity::getCreatorTime);
            }
        }
        // When a requested name filter found nothing, an empty page is returned. Without this check
        // that filter would add no id condition and would let through alerts it does not match.
        if(total == (aiIdList.isEmpty() ? 0 : 1) + (cameraIdList.isEmpty() ? 0 : 1) + (deviceIdList.isEmpty() ? 0 : 1)){
            // Example: with AI and camera names given, total is 2; if only the AI lookup returned
            // ids the other side is 1 and the empty branch runs instead. With no name filters both
            // sides are 0, so this paged query runs.
            Page<Ecbp_Device_Ai_AlertEntity> page=new Page<>(ecbpDeviceAiAlertPagination.getCurrentPage(),ecbpDeviceAiAlertPagination.getPageSize());
            // page() runs a count query and a limited select using the built conditions and
            // ordering; getTotal is the count over all matching rows, not just this page.
            IPage<Ecbp_Device_Ai_AlertEntity> userIPage=this.page(page,ecbpDeviceAiAlertQueryWrapper);
            return ecbpDeviceAiAlertPagination.setData(userIPage.getRecords(),userIPage.getTotal());
        }else{
            // The empty list still goes through setData with a total of 0, so the caller sees the
            // same result shape as a normal page with no rows.
            List<Ecbp_Device_Ai_AlertEntity> list = new ArrayList<>();
            return ecbpDeviceAiAlertPagination.setData(list,list.size());
        }
 
    }
    /**
     * Like getList, with the same name filters. dataType decides between a paged and an unpaged
     * result.
     */
    @Override
    public List<Ecbp_Device_Ai_AlertEntity> getTypeList(Ecbp_Device_Ai_AlertPagination ecbpDeviceAiAlertPagination, String dataType) {
        String userId = userProvider.get().getUserId();
        List<String> aiIdList = new ArrayList<>();
        List<String> cameraIdList = new ArrayList<>();
        List<String> deviceIdList = new ArrayList<>();
        // total is counted the same way as in getList and compared further down with the number of
        // non-empty id lists.
        int total = 0;
        int ecbpDeviceAiAlertNum = 0;
        QueryWrapper<Ecbp_Device_Ai_AlertEntity> ecbpDeviceAiAlertQueryWrapper = new QueryWrapper<>();
        int ecbpDeviceNum = 0;
        QueryWrapper<EcbpDeviceEntity> ecbpDeviceQueryWrapper = new QueryWrapper<>();
        int ecbpDeviceAiNum = 0;
        QueryWrapper<EcbpDeviceAiEntity> ecbpDeviceAiQueryWrapper = new QueryWrapper<>();
        int ecbpDeviceCameraNum = 0;
        QueryWrapper<EcbpDeviceCameraEntity> ecbpDeviceCameraQueryWrapper = new QueryWrapper<>();



        if(StringUtil.isNotEmpty(ecbpDeviceAiAlertPagination.getJsbos_ecbp_device_ai_jsbos_aiName())){
            ecbpDeviceAiNum++;
            ecbpDeviceAiQueryWrapper.lambda().like(EcbpDeviceAiEntity::getAiName, ecbpDeviceAiAlertPagination.getJsbos_ecbp_device_ai_jsbos_aiName());
        }
        if(ecbpDeviceAiNum > 0){
            List<String> ecbp_device_aiIdList = ecbp_device_aiService.list(ecbpDeviceAiQueryWrapper).stream()
                    .filter(t -> StringUtil.isNotEmpty(t.getId()))
                    .<String>map(t -> t.getAiId()).collect(Collectors.toList());
            aiIdList.addAll(ecbp_device_aiIdList);
        }
        total += ecbpDeviceAiNum;
        if(StringUtil.isNotEmpty(ecbpDeviceAiAlertPagination.getJsbos_ecbp_device_camera_jsbos_cameraName())){
            ecbpDeviceCameraNum++;
            ecbpDeviceCameraQueryWrapper.lambda().like(EcbpDeviceCameraEntity::getCameraName, ecbpDeviceAiAlertPagination.getJsbos_ecbp_device_camera_jsbos_cameraName());
        }
        if(ecbpDeviceCameraNum > 0){
            List<String> ecbp_device_cameraIdList = ecbp_device_cameraService.list(ecbpDeviceCameraQueryWrapper).stream()
                    .filter(t -> StringUtil.isNotEmpty(t.getId()))
                    .<String>map(t -> t.getCameraId()).collect(Collectors.toList());
            cameraIdList.addAll(ecbp_device_cameraIdList);
        }
        total += ecbpDeviceCameraNum;
        if(StringUtil.isNotEmpty(ecbpDeviceAiAlertPagination.getJsbos_ecbp_device_jsbos_deviceName())){
            ecbpDeviceNum++;
            ecbpDeviceQueryWrapper.lambda().like(EcbpDeviceEntity::getDeviceName, ecbpDeviceAiAlertPagination.getJsbos_ecbp_device_jsbos_deviceName());
        }
        if(ecbpDeviceNum > 0){
            List<String> ecbp_deviceIdList = ecbp_deviceService.list(ecbpDeviceQueryWrapper).stream()
                    .filter(t -> StringUtil.isNotEmpty(t.getId()))
                    .<String>map(t -> t.getId()).collect(Collectors.toList());
            deviceIdList.addAll(ecbp_deviceIdList);
        }
        total += ecbpDeviceNum;
        if(StringUtil.isNotEmpty(ecbpDeviceAiAlertPagination.getCreatorTime())){
            ecbpDeviceAiAlertNum ++;
            ecbpDeviceAiAlertQueryWrapper.lambda().like(Ecbp_Device_Ai_AlertEntity::getCreatorTime, ecbpDeviceAiAlertPagination.getCreatorTime());
        }
        // As in getList, each lookup is matched on its own alert column.
        if(aiIdList.size()>0){
            ecbpDeviceAiAlertQueryWrapper.lambda().in(Ecbp_Device_Ai_AlertEntity::getAiId,aiIdList);
        }
        if(cameraIdList.size()>0){
            ecbpDeviceAiAlertQueryWrapper.lambda().in(Ecbp_Device_Ai_AlertEntity::getCameraId,cameraIdList);
        }
        if(deviceIdList.size()>0){
            ecbpDeviceAiAlertQueryWrapper.lambda().in(Ecbp_Device_Ai_AlertEntity::getDeviceId,deviceIdList);
        }

        // Ordering follows the same rules as getList: newest first by default, or the @TableField
        // column named by sidx, falling back to creator time for an unknown field.
        if(StringUtil.isEmpty(ecbpDeviceAiAlertPagination.getSidx())){
            ecbpDeviceAiAlertQueryWrapper.lambda().orderByDesc(Ecbp_Device_Ai_AlertEntity::getCreatorTime);
        }else{
            try{
                String sidx=ecbpDeviceAiAlertPagination.getSidx();
                EcbpDeviceAiAlertEntity ecbpDeviceAiAlertEntity = new EcbpDeviceAiAlertEntity();
                Field declaredField= ecbpDeviceAiAlertEntity.getClass().getDeclaredField(sidx);
                declaredField.setAccessible(true);
                String value = declaredField.getAnnotation(TableField.class).value();
                ecbpDeviceAiAlertQueryWrapper = "asc".equals(ecbpDeviceAiAlertPagination.getSort().toLowerCase()) ? ecbpDeviceAiAlertQueryWrapper.orderByAsc(value) : ecbpDeviceAiAlertQueryWrapper.orderByDesc(value);
            }catch (NoSuchFieldException e){
                e.printStackTrace();
                ecbpDeviceAiAlertQueryWrapper.lambda().orderByDesc(Ecbp_Device_Ai_AlertEntity::getCreatorTime);
            }
        }
        // When a requested name matched nothing, the result is empty instead of every alert.
        boolean matched = total == (aiIdList.isEmpty() ? 0 : 1) + (cameraIdList.isEmpty() ? 0 : 1) + (deviceIdList.isEmpty() ? 0 : 1);
        // Only dataType "0" gives the paged form through setData; any other value, including null,
        // takes the else branch.
        if("0".equals(dataType)){
            if(matched){
                Page<Ecbp_Device_Ai_AlertEntity> page=new Page<>(ecbpDeviceAiAlertPagination.getCurrentPage(),ecbpDeviceAiAlertPagination.getPageSize());
                IPage<Ecbp_Device_Ai_AlertEntity> userIPage=this.page(page,ecbpDeviceAiAlertQueryWrapper);
                return ecbpDeviceAiAlertPagination.setData(userIPage.getRecords(),userIPage.getTotal());
            }else{
                List<Ecbp_Device_Ai_AlertEntity> list = new ArrayList<>();
                return ecbpDeviceAiAlertPagination.setData(list,list.size());
            }
        }else{
            // This branch returns every matching alert in the chosen order with no page limit and
            // without setting any total on the pagination object.
            return matched ? this.list(ecbpDeviceAiAlertQueryWrapper) : new ArrayList<>();
        }

    }
 
    /**
     * Returns the alert whose id column equals the given id, or null when no row has it.
     */
    @Override
    public Ecbp_Device_Ai_AlertEntity getInfo(String id){
        QueryWrapper<Ecbp_Device_Ai_AlertEntity> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().eq(Ecbp_Device_Ai_AlertEntity::getId,id);
        return this.getOne(queryWrapper);
    }
 
    /**
     * Inserts the entity as given; no fields are checked or filled in here before saving.
     */
    @Override
    public void create(Ecbp_Device_Ai_AlertEntity entity){
 
        this.save(entity);
    }
 
    /**
     * The id argument overwrites any id already on the entity, so the row updated is always the
     * one named by id; the result is updateById's success flag.
     */
    @Override
    public boolean update(String id,Ecbp_Device_Ai_AlertEntity entity){
        entity.setId(id);
        return this.updateById(entity);
    }
 
    /**
     * A null entity is ignored; otherwise only its id is used, and the other fields play no part
     * in choosing the row to remove.
     */
    @Override
    public void delete(Ecbp_Device_Ai_AlertEntity entity){
        if(entity!=null){
            this.removeById(entity.getId());
        }
    }
 
 
 
    /**
     * Matches the AI row's primary id column, not the aiId value that getList collects from AI
     * rows.
     */
    @Override
    public EcbpDeviceAiEntity getEcbp_device_ai(String id){
        QueryWrapper<EcbpDeviceAiEntity> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().eq(EcbpDeviceAiEntity::getId,id);
        return ecbp_device_aiService.getOne(queryWrapper);
    }
    /**
     * Fetches one camera row by its primary id column, not by the cameraId value getList compares
     * with alerts.
     */
    @Override
    public EcbpDeviceCameraEntity getEcbp_device_camera(String id){
        QueryWrapper<EcbpDeviceCameraEntity> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().eq(EcbpDeviceCameraEntity::getId,id);
        return ecbp_device_cameraService.getOne(queryWrapper);
    }
    /**
     * Fetches one device row by its primary id, the same value getList compares with the alert's
     * deviceId.
     */
    @Override
    public EcbpDeviceEntity getEcbp_device(String id){
        QueryWrapper<EcbpDeviceEntity> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().eq(EcbpDeviceEntity::getId,id);
        return ecbp_deviceService.getOne(queryWrapper);
    }
 
 
}
