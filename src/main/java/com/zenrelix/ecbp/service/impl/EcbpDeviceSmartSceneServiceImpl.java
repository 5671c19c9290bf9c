/*
 * Serves smart-scene records and their item rows from the database through MyBatis-Plus, which
 * supplies the inherited page, list, getOne, save, updateById and removeById calls used here. The
 * two list methods build one query wrapper from the pagination object's filters and add an
 * ordering. They then either fetch one page and hand its records and total back through the
 * pagination object's setData, or fetch every match. Single-record methods address rows by id, and
 * item rows are read through the injected item service keyed by the scene id. No state is kept
 * between calls beyond the injected collaborators.
 */
package com.zenrelix.ecbp.service.impl;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.zenrelix.common.util.StringUtils;
import com.zenrelix.common.util.UserProvider;
import com.zenrelix.ecbp.entity.EcbpDeviceSmartSceneEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceSmartSceneItemEntity;
import com.zenrelix.ecbp.mapper.EcbpDeviceSmartSceneMapper;
import com.zenrelix.ecbp.model.ecbpDeviceSmartScene.EcbpDeviceSmartScenePagination;
import com.zenrelix.ecbp.service.EcbpDeviceSmartSceneItemService;
import com.zenrelix.ecbp.service.EcbpDeviceSmartSceneService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EcbpDeviceSmartSceneServiceImpl extends ServiceImpl<EcbpDeviceSmartSceneMapper, EcbpDeviceSmartSceneEntity> implements EcbpDeviceSmartSceneService {

    @Autowired
    private UserProvider userProvider;

    /**
     * Used only by getEcbpDeviceSmartSceneItem, so item rows are read through their own service
     * rather than through this class's mapper.
     */
    @Autowired
    private EcbpDeviceSmartSceneItemService ecbpDeviceSmartSceneItemService;
    @Override
    public List<EcbpDeviceSmartSceneEntity> getList(EcbpDeviceSmartScenePagination ecbpDeviceSmartScenePagination) {
        userProvider.get().getUserId();
        List<String> AllIdList = new ArrayList<>();
        int total = 0;
        //筛选条件
        int ecbpDeviceSmartSceneNum = 0;
        QueryWrapper<EcbpDeviceSmartSceneEntity> ecbpDeviceSmartSceneQueryWrapper = new QueryWrapper<>();
        int ecbpDeviceSmartSceneItemNum = 0;
        QueryWrapper<EcbpDeviceSmartSceneItemEntity> ecbpDeviceSmartSceneItemQueryWrapper = new QueryWrapper<>();
        if(StringUtils.isNotEmpty(ecbpDeviceSmartScenePagination.getName())){
            ecbpDeviceSmartSceneNum++;
            ecbpDeviceSmartSceneQueryWrapper.lambda().like(EcbpDeviceSmartSceneEntity::getName,ecbpDeviceSmartScenePagination.getName());
        }
        if(StringUtils.isNotEmpty(ecbpDeviceSmartScenePagination.getDeviceId())){
            ecbpDeviceSmartSceneNum++;
            ecbpDeviceSmartSceneQueryWrapper.lambda().eq(EcbpDeviceSmartSceneEntity::getDeviceId,ecbpDeviceSmartScenePagination.getDeviceId());
        }
        if(StringUtils.isNotEmpty(ecbpDeviceSmartScenePagination.getOperateType())){
            ecbpDeviceSmartSceneNum++;
            ecbpDeviceSmartSceneQueryWrapper.lambda().eq(EcbpDeviceSmartSceneEntity::getOperateType,ecbpDeviceSmartScenePagination.getOperateType());
        }
        if(StringUtils.isNotEmpty(ecbpDeviceSmartScenePagination.getEnabledMark())){
            ecbpDeviceSmartSceneNum++;
            ecbpDeviceSmartSceneQueryWrapper.lambda().eq(EcbpDeviceSmartSceneEntity::getEnabledMark,ecbpDeviceSmartScenePagination.getEnabledMark());
        }
        if(AllIdList.size()>0){
            ecbpDeviceSmartSceneQueryWrapper.lambda().in(EcbpDeviceSmartSceneEntity::getId, AllIdList);
        }
        // Without a sort field, rows come back ordered by id descending, which gives pages a fixed
        // order.
        if (StringUtils.isEmpty(ecbpDeviceSmartScenePagination.getSidx())) {
            ecbpDeviceSmartSceneQueryWrapper.lambda().orderByDesc(EcbpDeviceSmartSceneEntity::getId);
        } else {
            try {
                String sidx = ecbpDeviceSmartScenePagination.getSidx();
                EcbpDeviceSmartSceneEntity item = new EcbpDeviceSmartSceneEntity();
                // The sort field is named by its Java field name and mapped to the column in its
                // @TableField value. For example, sidx "name" with sort "ASC" orders ascending on
                // that column, and any sort text other than asc, in any case, orders descending.
                // An unknown field name lands in the catch below, so the page is returned with no
                // ordering at all.
                Field declaredField = item.getClass().getDeclaredField(sidx);
                declaredField.setAccessible(true);
                TableField annotation = declaredField.getAnnotation(TableField.class);
                String value = annotation.value();
                //按字段@TableField对应的列名排序
                ecbpDeviceSmartSceneQueryWrapper = ecbpDeviceSmartScenePagination.getSort().toLowerCase().equals("asc") ? ecbpDeviceSmartSceneQueryWrapper.orderByAsc(value) : ecbpDeviceSmartSceneQueryWrapper.orderByDesc(value);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }

        }
        if((total>0&&AllIdList.size()>0)||total==0){
            // Page numbers start at 1: currentPage 2 with pageSize 10 asks for the 11th to 20th
            // matching rows, and getTotal reports the count of all matching rows, not just those
            // on this page.
            Page<EcbpDeviceSmartSceneEntity> page = new Page<>(ecbpDeviceSmartScenePagination.getCurrentPage(), ecbpDeviceSmartScenePagination.getPageSize());
            IPage<EcbpDeviceSmartSceneEntity> userIPage = this.page(page, ecbpDeviceSmartSceneQueryWrapper);
            return ecbpDeviceSmartScenePagination.setData(userIPage.getRecords(), userIPage.getTotal());
        }else{
            List<EcbpDeviceSmartSceneEntity> list = new ArrayList<>();
            return ecbpDeviceSmartScenePagination.setData(list, list.size());
        }
    }

    @Override
    public List<EcbpDeviceSmartSceneEntity> getTypeList(EcbpDeviceSmartScenePagination ecbpDeviceSmartScenePagination, String dataType) {
        userProvider.get().getUserId();
        List<String> AllIdList = new ArrayList<>();
        int total = 0;
        //筛选条件
        int ecbpDeviceSmartSceneNum = 0;
        QueryWrapper<EcbpDeviceSmartSceneEntity> ecbpDeviceSmartSceneQueryWrapper = new QueryWrapper<>();
        int ecbpDeviceSmartSceneItemNum = 0;
        QueryWrapper<EcbpDeviceSmartSceneItemEntity> ecbpDeviceSmartSceneItemQueryWrapper = new QueryWrapper<>();
        if (StringUtils.isNotEmpty(ecbpDeviceSmartScenePagination.getName())) {
            ecbpDeviceSmartSceneNum++;
            ecbpDeviceSmartSceneQueryWrapper.lambda().like(EcbpDeviceSmartSceneEntity::getName, ecbpDeviceSmartScenePagination.getName());
        }
        if (AllIdList.size() > 0) {
            ecbpDeviceSmartSceneQueryWrapper.lambda().in(EcbpDeviceSmartSceneEntity::getId, AllIdList);
        }
        if (StringUtils.isEmpty(ecbpDeviceSmartScenePagination.getSidx())) {
            ecbpDeviceSmartSceneQueryWrapper.lambda().orderByDesc(EcbpDeviceSmartSceneEntity::getId);
        } else {
            try {
                String sidx = ecbpDeviceSmartScenePagination.getSidx();
                EcbpDeviceSmartSceneEntity item = new EcbpDeviceSmartSceneEntity();
                Field declaredField = item.getClass().getDeclaredField(sidx);
                declaredField.setAccessible(true);
                TableField annotation = declaredField.getAnnotation(TableField.class);
                String value = annotation.value();
                //按字段@TableField对应的列名排序
                ecbpDeviceSmartSceneQueryWrapper = ecbpDeviceSmartScenePagination.getSort().toLowerCase().equals("asc") ? ecbpDeviceSmartSceneQueryWrapper.orderByAsc(value) : ecbpDeviceSmartSceneQueryWrapper.orderByDesc(value);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }

        }
        // dataType "0" returns one page and sets the total on the pagination object. Any other
        // value, including null, skips paging and returns every row matching the name filter in
        // the chosen order.
        if ("0".equals(dataType)) {
            if ((total > 0 && AllIdList.size() > 0) || total == 0) {
                Page<EcbpDeviceSmartSceneEntity> page = new Page<>(ecbpDeviceSmartScenePagination.getCurrentPage(), ecbpDeviceSmartScenePagination.getPageSize());
                IPage<EcbpDeviceSmartSceneEntity> userIPage = this.page(page, ecbpDeviceSmartSceneQueryWrapper);
                return ecbpDeviceSmartScenePagination.setData(userIPage.getRecords(), userIPage.getTotal());
            } else {
                List<EcbpDeviceSmartSceneEntity> list = new ArrayList<>();
                return ecbpDeviceSmartScenePagination.setData(list, list.size());
            }
        }else {
            return this.list(ecbpDeviceSmartSceneQueryWrapper);
        }
    }

    @Override
    public EcbpDeviceSmartSceneEntity getInfo(String id) {
        QueryWrapper<EcbpDeviceSmartSceneEntity> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().eq(EcbpDeviceSmartSceneEntity::getId, id);
        // Returns null when no row has this id.
        return this.getOne(queryWrapper);
    }

    @Override
    public void create(EcbpDeviceSmartSceneEntity entity) {
        this.save(entity);
    }

    @Override
    public boolean update(String id, EcbpDeviceSmartSceneEntity entity) {
        // The id argument overrides any id already on the entity, so updateById targets the row
        // named by the caller; the result is true when a row was updated.
        entity.setId(id);
        return this.updateById(entity);
    }

    @Override
    public void delete(EcbpDeviceSmartSceneEntity entity) {
        // A null entity is ignored rather than raising an error; otherwise the row is removed by
        // the entity's id alone.
        if (entity != null) {
            this.removeById(entity.getId());
        }
    }

    @Override
    public List<EcbpDeviceSmartSceneItemEntity> getEcbpDeviceSmartSceneItem(String id) {
        QueryWrapper<EcbpDeviceSmartSceneItemEntity> queryWrapper = new QueryWrapper<>();
        // Items belong to a scene through their smartSceneId column, so this returns every item
        // row of that scene, or an empty list when it has none.
        queryWrapper.lambda().eq(EcbpDeviceSmartSceneItemEntity::getSmartSceneId,id);
        return ecbpDeviceSmartSceneItemService.list(queryWrapper);
    }

    @Override
    public List<EcbpDeviceSmartSceneEntity> getSmartSceneStartList(String deviceId, int enabledMark) {
        QueryWrapper<EcbpDeviceSmartSceneEntity> queryWrapper = new QueryWrapper<>();
        // An empty device id drops the device filter, so the result covers scenes of all devices
        // with the given enabled mark; the enabled-mark condition is always applied.
        if(StringUtils.isNotEmpty(deviceId)){
            queryWrapper.lambda().eq(EcbpDeviceSmartSceneEntity::getDeviceId,deviceId);
        }
        queryWrapper.lambda().eq(EcbpDeviceSmartSceneEntity::getEnabledMark,enabledMark);
        return this.list(queryWrapper);
    }
}
