/*
 * Exposes REST endpoints for smart scene records and their child item rows: paged listing, create,
 * read, update, single and batch delete, and starting or stopping an AI strategy. Each handler
 * converts request forms to entities by JSON round trip and saves the parent through the scene
 * service. Create, update and delete keep the item rows, linked by smartSceneId, in step with the
 * parent. Start and stop write an enabledMark value on the scene and pass the stored entity to the
 * command service. Batch endpoints split a comma-separated id segment and call the single-id
 * handlers in turn.
 */
package com.zenrelix.ecbp.controller;

import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.dynamic.datasource.annotation.DSTransactional;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.zenrelix.common.base.ActionResult;
import com.zenrelix.common.base.vo.PageListVO;
import com.zenrelix.common.base.vo.PaginationVO;
import com.zenrelix.common.exception.DataException;
import com.zenrelix.common.util.DateUtil;
import com.zenrelix.common.util.JsonUtil;
import com.zenrelix.common.util.RandomUtil;
import com.zenrelix.common.util.StringUtils;
import com.zenrelix.common.util.UserProvider;
import com.zenrelix.ecbp.entity.EcbpDeviceAiAlertEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceSmartSceneEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceSmartSceneItemEntity;
import com.zenrelix.ecbp.model.ecbpDeviceSmartScene.EcbpDeviceSmartSceneCrForm;
import com.zenrelix.ecbp.model.ecbpDeviceSmartScene.EcbpDeviceSmartSceneInfoVO;
import com.zenrelix.ecbp.model.ecbpDeviceSmartScene.EcbpDeviceSmartSceneListVO;
import com.zenrelix.ecbp.model.ecbpDeviceSmartScene.EcbpDeviceSmartScenePagination;
import com.zenrelix.ecbp.model.ecbpDeviceSmartScene.EcbpDeviceSmartSceneUpForm;
import com.zenrelix.ecbp.model.ecbp_device_smart_scene.EcbpDeviceSmartSceneItemListVO;
import com.zenrelix.ecbp.model.ecbp_device_smart_scene.EcbpDeviceSmartSceneItemModel;
import com.zenrelix.ecbp.service.EcbpDeviceAiAlertService;
import com.zenrelix.ecbp.service.EcbpDeviceCmdService;
import com.zenrelix.ecbp.service.EcbpDeviceSmartSceneItemService;
import com.zenrelix.ecbp.service.EcbpDeviceSmartSceneService;

import io.swagger.annotations.Api;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 智能场景监控策略
 *
 */
@Slf4j
@RestController
@Api(tags = "智能场景监控策略", value = "ecbp")
@RequestMapping("/api/ecbp/EcbpDeviceSmartScene")
public class EcbpDeviceSmartSceneController {

    @Autowired
    private UserProvider userProvider;

    /**
     * Serves the parent rows: paging through getList, loading by id, partial update by id, delete,
     * and the per-scene item lookup used by list.
     */
    @Autowired
    private EcbpDeviceSmartSceneService ecbpDeviceSmartSceneService;

    /**
     * Holds the item rows tied to a scene through smartSceneId; handlers save, query, remove and
     * bulk-delete them by scene id.
     */
    @Autowired
    private EcbpDeviceSmartSceneItemService ecbpDeviceSmartSceneItemService;

    /**
     * Receives the loaded scene entity together with the literal "start" or "stop".
     */
    @Autowired
    private EcbpDeviceCmdService ecbpDeviceCmdService;

    /**
     * Only startAiStrategy uses this, to change the enabledMark of one alert row by id.
     */
    @Autowired
    private EcbpDeviceAiAlertService ecbpDeviceAiAlertService;

    /**
     * 列表
     *
     * @param ecbpDeviceSmartScenePagination 查询实体
     * @return ignore
     */
    @PostMapping("/getList")
    public ActionResult list(@RequestBody EcbpDeviceSmartScenePagination ecbpDeviceSmartScenePagination) throws IOException {
        // The pagination object returned at the end is copied from this same object only after
        // this call, so anything the service writes into it shows up in the response.
        List<EcbpDeviceSmartSceneEntity> list = ecbpDeviceSmartSceneService.getList(ecbpDeviceSmartScenePagination);

        List<EcbpDeviceSmartSceneListVO> listVO = JsonUtil.getJsonToList(list, EcbpDeviceSmartSceneListVO.class);
        for (EcbpDeviceSmartSceneListVO ecbpDeviceSmartSceneVO : listVO) {
            // getCreatorTime is a string parsed as a long; a null or non-numeric value throws
            // NumberFormatException and fails the whole request.
            ecbpDeviceSmartSceneVO.setCreatorTimeStr(DateUtil.daFormat(Long.parseLong(ecbpDeviceSmartSceneVO.getCreatorTime())));
            // One item lookup per scene row, so a page of 20 scenes costs 20 lookups on top of the
            // page query.
            List<EcbpDeviceSmartSceneItemEntity> ecbpDeviceSmartSceneItemEntityList = ecbpDeviceSmartSceneService.getEcbpDeviceSmartSceneItem(ecbpDeviceSmartSceneVO.getId());
            // When a scene has no items the field is left as the conversion produced it, unlike
            // detailInfo, which always sets an empty list.
            if (ObjectUtil.isNotEmpty(ecbpDeviceSmartSceneItemEntityList)) {
                ecbpDeviceSmartSceneVO.setEcbp_device_smart_scene_item(JsonUtil.getJsonToList(ecbpDeviceSmartSceneItemEntityList, EcbpDeviceSmartSceneItemListVO.class));
            }
        }

        PageListVO vo = new PageListVO();
        vo.setList(listVO);
        // Copied by JSON conversion, so only fields with matching names carry over into the
        // response pagination.
        PaginationVO page = JsonUtil.getJsonToBean(ecbpDeviceSmartScenePagination, PaginationVO.class);
        vo.setPagination(page);
        return ActionResult.success(vo);
    }


    /**
     * 添加
     *
     * @param ecbpDeviceSmartSceneCrForm 实体对象
     * @return
     */
    @PostMapping
    @DSTransactional
    public ActionResult create(@RequestBody @Valid EcbpDeviceSmartSceneCrForm ecbpDeviceSmartSceneCrForm) throws DataException {
        // The id is generated before saving so that each item row can be given it as smartSceneId.
        String mainId = RandomUtil.uuId();
        userProvider.get();
        EcbpDeviceSmartSceneEntity entity = JsonUtil.getJsonToBean(ecbpDeviceSmartSceneCrForm, EcbpDeviceSmartSceneEntity.class);
        entity.setId(mainId);
        // New scenes start at 90, the same value stopAiStrategy writes.
        entity.setEnabledMark(90);
        // Parent first, then items; an exception in any item save rolls back the whole create
        // under @DSTransactional.
        ecbpDeviceSmartSceneService.save(entity);
        List<EcbpDeviceSmartSceneItemModel> sceneItemModelList = ecbpDeviceSmartSceneCrForm.getEcbp_device_smart_scene_item();
        // The form must carry the item list, even if empty; a null list makes size() throw.
        if (sceneItemModelList.size() > 0) {
            for (EcbpDeviceSmartSceneItemModel smartSceneItemModel : sceneItemModelList) {
                EcbpDeviceSmartSceneItemEntity ecbpDeviceSmartSceneItemEntity = JsonUtil.getJsonToBean(smartSceneItemModel, EcbpDeviceSmartSceneItemEntity.class);
                ecbpDeviceSmartSceneItemEntity.setSmartSceneId(entity.getId());
                // A fresh id is set on every item, overwriting any id the client sent.
                ecbpDeviceSmartSceneItemEntity.setId(RandomUtil.uuId());
                ecbpDeviceSmartSceneItemService.save(ecbpDeviceSmartSceneItemEntity);
            }
        }
        return ActionResult.success("创建成功");
    }

    /**
     * 批量删除
     *
     * @param ids id的数组
     * @return
     */
    @DeleteMapping("/batchRemove/{ids}")
    @DSTransactional
    public ActionResult batchRemove(@PathVariable("ids") String ids) {
        // "a,b" gives two ids; trailing empty strings are dropped by split, but "a,,b" passes an
        // empty middle id to delete.
        String[] idList = ids.split(",");
        // Counts loop passes, not deleted rows; i is 0 only when the segment has nothing but
        // commas, e.g. "," splits into an empty array.
        int i = 0;
        for (String allId : idList) {
            // A direct call on this instance, so it runs inside this method's transaction. Ids
            // that match nothing still count, because delete reports success for them.
            delete(allId);
            i++;
        }

        if (i == 0) {
            return ActionResult.fail("删除失败");
        }
        return ActionResult.success("删除成功");
    }


    /**
     * 信息
     *
     * @param id 主键值
     * @return
     */
    @GetMapping("/{id}")
    public ActionResult<EcbpDeviceSmartSceneInfoVO> info(@PathVariable("id") String id) {
        EcbpDeviceSmartSceneEntity entity = ecbpDeviceSmartSceneService.getInfo(id);
        if (entity == null) {
            // A missing id gives a fail result rather than an exception.
            return ActionResult.fail("数据不存在");
        }
        EcbpDeviceSmartSceneInfoVO vo = JsonUtil.getJsonToBean(entity, EcbpDeviceSmartSceneInfoVO.class);
        QueryWrapper<EcbpDeviceSmartSceneItemEntity> queryWrapperEcbpDeviceSmartSceneItem = new QueryWrapper<>();
        // Items are queried here directly by smartSceneId, not through the scene service helper
        // that list uses.
        queryWrapperEcbpDeviceSmartSceneItem.lambda().eq(EcbpDeviceSmartSceneItemEntity::getSmartSceneId, entity.getId());
        List<EcbpDeviceSmartSceneItemEntity> ecbpDeviceSmartSceneItemEntityList = ecbpDeviceSmartSceneItemService.list(queryWrapperEcbpDeviceSmartSceneItem);
        vo.setEcbp_device_smart_scene_item(JsonUtil.getJsonToList(ecbpDeviceSmartSceneItemEntityList, EcbpDeviceSmartSceneItemModel.class));
        return ActionResult.success(vo);
    }

    /**
     * 信息
     *
     * @param id 主键值
     * @return
     */
    @GetMapping("/detail/{id}")
    public ActionResult<EcbpDeviceSmartSceneInfoVO> detailInfo(@PathVariable("id") String id) {
        EcbpDeviceSmartSceneEntity entity = ecbpDeviceSmartSceneService.getInfo(id);
        if (entity == null) {
            return ActionResult.fail("数据不存在");
        }
        EcbpDeviceSmartSceneInfoVO vo = JsonUtil.getJsonToBean(entity, EcbpDeviceSmartSceneInfoVO.class);
        QueryWrapper<EcbpDeviceSmartSceneItemEntity> queryWrapperEcbpDeviceSmartSceneItem = new QueryWrapper<>();
        queryWrapperEcbpDeviceSmartSceneItem.lambda().eq(EcbpDeviceSmartSceneItemEntity::getSmartSceneId, entity.getId());
        List<EcbpDeviceSmartSceneItemEntity> ecbpDeviceSmartSceneItemEntityList = ecbpDeviceSmartSceneItemService.list(queryWrapperEcbpDeviceSmartSceneItem);
        // isEmpty covers both null and an empty collection, so the VO always receives a list,
        // possibly empty.
        if (ObjectUtil.isEmpty(ecbpDeviceSmartSceneItemEntityList)) {
            ecbpDeviceSmartSceneItemEntityList = new ArrayList<>();
        }
        vo.setEcbp_device_smart_scene_item(JsonUtil.getJsonToList(ecbpDeviceSmartSceneItemEntityList, EcbpDeviceSmartSceneItemModel.class));
        return ActionResult.success(vo);
    }

    /**
     * 更新
     *
     * @param id                         主键值
     * @param ecbpDeviceSmartSceneUpForm 实体对象
     * @return
     */
    @PutMapping("/{id}")
    @DSTransactional
    public ActionResult update(@PathVariable("id") String id, @RequestBody @Valid EcbpDeviceSmartSceneUpForm ecbpDeviceSmartSceneUpForm) throws DataException {
        userProvider.get();
        EcbpDeviceSmartSceneEntity entity = ecbpDeviceSmartSceneService.getInfo(id);
        if (entity != null) {
            // The converted form carries no id; update applies it to the row named by the path id.
            EcbpDeviceSmartSceneEntity subentity = JsonUtil.getJsonToBean(ecbpDeviceSmartSceneUpForm, EcbpDeviceSmartSceneEntity.class);
            ecbpDeviceSmartSceneService.update(id, subentity);
            List<EcbpDeviceSmartSceneItemModel> sceneItemModelList = ecbpDeviceSmartSceneUpForm.getEcbp_device_smart_scene_item();
            // Items are replaced wholesale: existing rows for the scene are removed first, then
            // the form items are inserted with new ids, so item ids change on every update. A null
            // item list throws after this delete, and the transaction rolls the delete back.
            ecbpDeviceSmartSceneItemService.delBySmartSceneId(id);
            if (sceneItemModelList.size() > 0) {
                for (EcbpDeviceSmartSceneItemModel smartSceneItemModel : sceneItemModelList) {
                    EcbpDeviceSmartSceneItemEntity ecbpDeviceSmartSceneItemEntity = JsonUtil.getJsonToBean(smartSceneItemModel, EcbpDeviceSmartSceneItemEntity.class);
                    ecbpDeviceSmartSceneItemEntity.setSmartSceneId(entity.getId());
                    ecbpDeviceSmartSceneItemEntity.setId(RandomUtil.uuId());
                    ecbpDeviceSmartSceneItemService.save(ecbpDeviceSmartSceneItemEntity);
                }
            }
            return ActionResult.success("更新成功");
        }
        return ActionResult.fail("更新失败，数据不存在");
    }


    /**
     * 删除
     *
     * @param id 主键值
     * @return
     */
    @DeleteMapping("/{id}")
    @DSTransactional
    public ActionResult delete(@PathVariable("id") String id) {
        // A missing id is not treated as an error; the method still returns success.
        EcbpDeviceSmartSceneEntity entity = ecbpDeviceSmartSceneService.getInfo(id);
        if (entity != null) {
            // Parent removed first, then every item row whose smartSceneId equals the scene id.
            ecbpDeviceSmartSceneService.delete(entity);
            QueryWrapper<EcbpDeviceSmartSceneItemEntity> queryWrapperEcbpDeviceSmartSceneItem = new QueryWrapper<>();
            queryWrapperEcbpDeviceSmartSceneItem.lambda().eq(EcbpDeviceSmartSceneItemEntity::getSmartSceneId, entity.getId());
            ecbpDeviceSmartSceneItemService.remove(queryWrapperEcbpDeviceSmartSceneItem);
        }
        return ActionResult.success("删除成功");
    }

    /**
     * 启动AI控制策略
     *
     * @param id id
     * @return
     */
    @PostMapping("/startAiStrategy/{id}")
    @DSTransactional
    public ActionResult startAiStrategy(@PathVariable("id") String id, @RequestBody String json) throws DataException {
        userProvider.get();
        EcbpDeviceSmartSceneEntity entity = ecbpDeviceSmartSceneService.getInfo(id);
        if (entity != null) {
            EcbpDeviceSmartSceneEntity subentity = new EcbpDeviceSmartSceneEntity();
            // The partial entity carries only enabledMark; 10 marks a started strategy here and 90
            // a stopped one in stopAiStrategy.
            subentity.setEnabledMark(10);
            ecbpDeviceSmartSceneService.update(id, subentity);
            // Receives the entity loaded before the update, so its enabledMark still holds the
            // previous value.
            ecbpDeviceCmdService.startOrStopAiStrategy(entity, "start");
            //更新关联告警状态
            if (StringUtils.isNotEmpty(json)){
                // A non-empty body that is not a JSON object makes parseObject throw, rolling back
                // the enabledMark change.
                JSONObject jsonObject = JSONObject.parseObject(json);
                String aiAlertId = jsonObject.getString("aiAlertId");
                if (StringUtils.isNotNull(aiAlertId)){
                    // Only id and enabledMark are set, so updateById targets exactly that alert
                    // row and sets enabledMark to 70.
                    EcbpDeviceAiAlertEntity ecbpDeviceAiAlertEntity = new EcbpDeviceAiAlertEntity();
                    ecbpDeviceAiAlertEntity.setEnabledMark(70);
                    ecbpDeviceAiAlertEntity.setId(aiAlertId);
                    ecbpDeviceAiAlertService.updateById(ecbpDeviceAiAlertEntity);
                }
                // Printed whenever the body is non-empty, even when no aiAlertId was given.
                System.out.println("告警信息状态改为处理中");
            }
            return ActionResult.success("启动成功");
        }
        return ActionResult.fail("启动失败，数据不存在");
    }

    /**
     * 停止AI控制策略
     *
     * @param id id
     * @return
     */
    @GetMapping("/stopAiStrategy/{id}")
    @DSTransactional
    public ActionResult stopAiStrategy(@PathVariable("id") String id) throws DataException {
        userProvider.get();
        EcbpDeviceSmartSceneEntity entity = ecbpDeviceSmartSceneService.getInfo(id);
        if (entity != null) {
            EcbpDeviceSmartSceneEntity subentity = new EcbpDeviceSmartSceneEntity();
            // Same value that create assigns to new scenes.
            subentity.setEnabledMark(90);
            ecbpDeviceSmartSceneService.update(id, subentity);
            // As in start, the entity handed over was loaded before the update.
            ecbpDeviceCmdService.startOrStopAiStrategy(entity, "stop");
            return ActionResult.success("停止成功");
        }
        return ActionResult.fail("停止失败，数据不存在");
    }

    /**
     * 批量启动AI控制策略
     *
     * @param ids id的数组
     * @return
     */
    @GetMapping("/startAiStrategyByIds/{ids}")
    @DSTransactional
    public ActionResult startAiStrategyByIds(@PathVariable("ids") String ids) throws DataException {
        String[] idList = ids.split(",");
        int i = 0;
        for (String allId : idList) {
            // Passes "" so no alert is touched. The fail result for an unknown id is discarded, so
            // the batch still reports success.
            startAiStrategy(allId, "");
            i++;
        }
        // As in batchRemove, only a segment made of commas alone leaves i at 0.
        if (i == 0) {
            return ActionResult.fail("启动失败");
        }
        return ActionResult.success("启动成功");
    }

    /**
     * 批量停止AI控制策略
     *
     * @param ids id的数组
     * @return
     */
    @GetMapping("/stopAiStrategyByIds/{ids}")
    @DSTransactional
    public ActionResult stopAiStrategyByIds(@PathVariable("ids") String ids) throws DataException {
        String[] idList = ids.split(",");
        int i = 0;
        for (String allId : idList) {
            // Unknown ids return a fail result that is ignored here; the loop continues with the
            // next id.
            stopAiStrategy(allId);
            i++;
        }
        if (i == 0) {
            return ActionResult.fail("停止失败");
        }
        return ActionResult.success("停止成功");
    }
}
