/*
 * Exposes REST endpoints to list, read, create, update, regenerate commands for, and delete
 * monitoring strategies, each of which owns camera rows and AI rows linked by strategy id. Reads
 * fetch strategies through the strategy service, then fetch each strategy's children through the
 * camera and AI services and flatten them into display strings. Writes save the strategy first,
 * then its children, then pass the same request model to the command service to build device
 * commands. These steps run inside one dynamic-datasource transaction, so an exception in any step
 * rolls back the earlier saves. Deletion removes the strategy and then its children by strategy
 * id.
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
import com.zenrelix.ecbp.entity.EcbpDeviceStrategyAiEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceStrategyCameraEntity;
import com.zenrelix.ecbp.entity.EcbpDeviceStrategyEntity;
import com.zenrelix.ecbp.model.ecbpDeviceStraegyAi.EcbpDeviceStrategyAiModel;
import com.zenrelix.ecbp.model.ecbpDeviceStraegyAi.EcbpDeviceStrategyAiVo;
import com.zenrelix.ecbp.model.ecbpDeviceStraegyCamera.EcbpDeviceStrategyCameraModel;
import com.zenrelix.ecbp.model.ecbpDeviceStraegyCamera.EcbpDeviceStrategyCameraVo;
import com.zenrelix.ecbp.model.ecbpDeviceStrategy.EcbpDeviceStrategyCrModel;
import com.zenrelix.ecbp.model.ecbpDeviceStrategy.EcbpDeviceStrategyModel;
import com.zenrelix.ecbp.model.ecbpDeviceStrategy.EcbpDeviceStrategyVo;
import com.zenrelix.ecbp.service.EcbpDeviceAiService;
import com.zenrelix.ecbp.service.EcbpDeviceCameraService;
import com.zenrelix.ecbp.service.EcbpDeviceChannelService;
import com.zenrelix.ecbp.service.EcbpDeviceCmdService;
import com.zenrelix.ecbp.service.EcbpDeviceStrategyAiService;
import com.zenrelix.ecbp.service.EcbpDeviceStrategyCameraService;
import com.zenrelix.ecbp.service.EcbpDeviceStrategyService;

import io.swagger.annotations.Api;

import java.util.List;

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
 * 监控策略
 *
 */
@RestController
@Api(tags = "监控策略", value = "ecbp")
@RequestMapping("/api/ecbp/device/strategy")
public class EcbpDeviceStrategyController {
    private static final Logger log = LoggerFactory.getLogger(EcbpDeviceStrategyController.class);
    @Autowired
    private EcbpDeviceChannelService ecbpDeviceChannelService;
    @Autowired
    EcbpDeviceCameraService ecbpDeviceCameraService;
    @Autowired
    EcbpDeviceStrategyService ecbpDeviceStrategyService;
    @Autowired
    EcbpDeviceStrategyCameraService ecbpDeviceStrategyCameraService;
    @Autowired
    EcbpDeviceStrategyAiService ecbpDeviceStrategyAiService;
    @Autowired
    EcbpDeviceAiService ecbpDeviceAiService;

    @Autowired
    private UserProvider userProvider;
    /**
     * Used by create, update and cmdUpdate, which each pass the raw request model to it, either
     * after saving rows or instead of saving them.
     */
    @Autowired
    private EcbpDeviceCmdService ecbpDeviceCmdService;
    /**
     * 列表
     *
     * @param ecbpDeviceStrategyModel
     * @return
     */
    @PostMapping("/getList")
    public ActionResult list(@RequestBody EcbpDeviceStrategyModel ecbpDeviceStrategyModel) {
        // The same model gives both the query filter and, further down, the paging values echoed
        // back in the response.
        List<EcbpDeviceStrategyEntity> list = ecbpDeviceStrategyService.getList(ecbpDeviceStrategyModel);
        // Converted through JSON so the view objects carry the matching entity fields; the extra
        // display fields are filled in the loop below.
        List<EcbpDeviceStrategyVo> listVO = JsonUtil.getJsonToList(list, EcbpDeviceStrategyVo.class);

        //获取策略的摄像头和AI
        for (EcbpDeviceStrategyVo entityVo : listVO) {

            // Only an enabledMark of exactly 10 shows as enabled; null or any other value shows as
            // disabled.
            if (entityVo.getEnabledMark() != null && 10 == entityVo.getEnabledMark()) {
                entityVo.setEnabledMarkStr("启用");
            } else {
                entityVo.setEnabledMarkStr("停用");
            }
            // Two extra lookups per strategy, so a list of N strategies costs 2N child queries.
            List<EcbpDeviceStrategyCameraEntity> strategyCameraList = ecbpDeviceStrategyCameraService.getListByStrategyId(entityVo.getId());
            List<EcbpDeviceStrategyAiEntity> strategyAiList = ecbpDeviceStrategyAiService.getListByStrategyId(entityVo.getId());
            List<EcbpDeviceStrategyCameraVo> strategyCameraListVO = JsonUtil.getJsonToList(strategyCameraList, EcbpDeviceStrategyCameraVo.class);
            List<EcbpDeviceStrategyAiVo> strategyAiListVO = JsonUtil.getJsonToList(strategyAiList, EcbpDeviceStrategyAiVo.class);
            // Each child becomes name, slash, duration and a comma, so cameras A with 30 and B
            // with 60 give "A/30,B/60," with a trailing comma, and no children give an empty
            // string.
            StringBuffer cameraBuffer = new StringBuffer();
            StringBuffer aiBuffer = new StringBuffer();

            for (EcbpDeviceStrategyCameraVo cameraVo : strategyCameraListVO) {
                cameraBuffer.append(cameraVo.getCameraName()).append("/").append(cameraVo.getDuration()).append(",");
            }
            for (EcbpDeviceStrategyAiVo aiVo : strategyAiListVO) {
                aiBuffer.append(aiVo.getAiName()).append("/").append(aiVo.getDuration()).append(",");
            }
            entityVo.setCameraString(cameraBuffer.toString());
            entityVo.setAiString(aiBuffer.toString());
            entityVo.setStrategyCameraList(strategyCameraListVO);
            entityVo.setStrategyAiList(strategyAiListVO);
        }
        PageListVO vo = new PageListVO();
        vo.setList(listVO);
        // Paging fields are copied from the request model by JSON mapping rather than computed
        // from the query result, so the response repeats what the client sent.
        PaginationVO page = JsonUtil.getJsonToBean(ecbpDeviceStrategyModel, PaginationVO.class);


        vo.setPagination(page);
        return ActionResult.success(vo);
    }

    @PostMapping
    @DSTransactional
    public ActionResult create(@RequestBody @Valid EcbpDeviceStrategyCrModel ecbpDeviceStrategyCrModel) {
        // The id is generated before saving so the child rows below can reference it.
        String mainId = RandomUtil.uuId();
        UserInfo userInfo = userProvider.get();
        EcbpDeviceStrategyEntity entity = JsonUtil.getJsonToBean(ecbpDeviceStrategyCrModel, EcbpDeviceStrategyEntity.class);
        entity.setId(mainId);
        entity.setCreatorUserId(userInfo.getUserId());
        // On create the strategy row's own strategyId is always stored as an empty string,
        // whatever the request held.
        entity.setStrategyId("");
        entity.setLastModifyUserId(userInfo.getUserId());
        // Saved before the children so they point to an existing strategy id; child rows created
        // here get random ids, unlike update, which derives them.
        ecbpDeviceStrategyService.save(entity);

        for (EcbpDeviceStrategyCameraModel ecbpDeviceStrategyCameraModel : ecbpDeviceStrategyCrModel.getStrategyCameraList()) {
            EcbpDeviceStrategyCameraEntity ecbpDeviceStrategyCameraEntity = JsonUtil.getJsonToBean(ecbpDeviceStrategyCameraModel, EcbpDeviceStrategyCameraEntity.class);
            ecbpDeviceStrategyCameraEntity.setId(RandomUtil.uuId());
            ecbpDeviceStrategyCameraEntity.setStrategyId(entity.getId());
            // Every child row is stored with enabledMark 10, the value the list view labels as
            // enabled, regardless of the request.
            ecbpDeviceStrategyCameraEntity.setEnabledMark(10);
            ecbpDeviceStrategyCameraService.save(ecbpDeviceStrategyCameraEntity);
        }
        for (EcbpDeviceStrategyAiModel ecbpDeviceStrategyAiModel : ecbpDeviceStrategyCrModel.getStrategyAiList()) {
            EcbpDeviceStrategyAiEntity ecbpDeviceStrategyAiEntity = JsonUtil.getJsonToBean(ecbpDeviceStrategyAiModel, EcbpDeviceStrategyAiEntity.class);
            ecbpDeviceStrategyAiEntity.setId(RandomUtil.uuId());
            ecbpDeviceStrategyAiEntity.setStrategyId(entity.getId());
            ecbpDeviceStrategyAiEntity.setEnabledMark(10);
            ecbpDeviceStrategyAiService.save(ecbpDeviceStrategyAiEntity);
        }

        //生成策略指令
        ecbpDeviceCmdService.saveOrUpdateCmdStrategyByDeviceId(ecbpDeviceStrategyCrModel);

        // Reached only if every save and the command generation returned without throwing.
        return ActionResult.success("创建成功");
    }

    @PutMapping
    @DSTransactional
    public ActionResult update(@RequestBody @Valid EcbpDeviceStrategyCrModel ecbpDeviceStrategyCrModel) {
        UserInfo userInfo = userProvider.get();
        // Writes only when a strategy with the request id already exists; otherwise nothing is
        // written and the failure result is returned.
        if (ecbpDeviceStrategyCrModel != null && ecbpDeviceStrategyService.getById(ecbpDeviceStrategyCrModel.getId()) != null) {
            // Only lastModifyUserId is set from the current user; every other column comes from
            // the request model.
            EcbpDeviceStrategyEntity entity = JsonUtil.getJsonToBean(ecbpDeviceStrategyCrModel, EcbpDeviceStrategyEntity.class);
            entity.setLastModifyUserId(userInfo.getUserId());
            ecbpDeviceStrategyService.updateById(entity);

            // Children are replaced rather than merged: all existing camera and AI rows for the
            // strategy are deleted, then the request lists are inserted afresh.
            ecbpDeviceStrategyCameraService.removeByStrategyId(entity.getId());
            ecbpDeviceStrategyAiService.removeByStrategyId(entity.getId());
            for (EcbpDeviceStrategyCameraModel ecbpDeviceStrategyCameraModel : ecbpDeviceStrategyCrModel.getStrategyCameraList()) {
                EcbpDeviceStrategyCameraEntity ecbpDeviceStrategyCameraEntity = JsonUtil.getJsonToBean(ecbpDeviceStrategyCameraModel, EcbpDeviceStrategyCameraEntity.class);
                // The id is the strategy id, an underscore and the camera id, e.g. strategy S1
                // with camera C7 gives S1_C7, so two entries with the same camera id in one
                // request produce the same row id.
                ecbpDeviceStrategyCameraEntity.setId(entity.getId() + "_" + ecbpDeviceStrategyCameraModel.getCameraId());
                ecbpDeviceStrategyCameraEntity.setStrategyId(entity.getId());
                ecbpDeviceStrategyCameraEntity.setEnabledMark(10);
                ecbpDeviceStrategyCameraService.save(ecbpDeviceStrategyCameraEntity);
            }
            for (EcbpDeviceStrategyAiModel ecbpDeviceStrategyAiModel : ecbpDeviceStrategyCrModel.getStrategyAiList()) {
                EcbpDeviceStrategyAiEntity ecbpDeviceStrategyAiEntity = JsonUtil.getJsonToBean(ecbpDeviceStrategyAiModel, EcbpDeviceStrategyAiEntity.class);
                // Same id scheme as the camera rows, using the AI id, e.g. S1 with AI A3 gives
                // S1_A3.
                ecbpDeviceStrategyAiEntity.setId(entity.getId() + "_" + ecbpDeviceStrategyAiModel.getAiId());
                ecbpDeviceStrategyAiEntity.setStrategyId(entity.getId());
                ecbpDeviceStrategyAiEntity.setEnabledMark(10);
                ecbpDeviceStrategyAiService.save(ecbpDeviceStrategyAiEntity);
            }
            //生成策略指令
            ecbpDeviceCmdService.saveOrUpdateCmdStrategyByDeviceId(ecbpDeviceStrategyCrModel);
            return ActionResult.success("更新成功");
        }
        return ActionResult.fail("更新失败，数据不存在");
    }

    @PostMapping("/cmdUpdate")
    @DSTransactional
    public ActionResult cmdUpdate(@RequestBody @Valid EcbpDeviceStrategyCrModel ecbpDeviceStrategyCrModel) {
        // Only rebuilds device commands from the request; no strategy, camera or AI row is read or
        // written.
        if (ecbpDeviceStrategyCrModel != null) {
            //生成策略指令
            ecbpDeviceCmdService.saveOrUpdateCmdStrategyByDeviceId(ecbpDeviceStrategyCrModel);
            return ActionResult.success("生成更新终端策略指令成功");
        }
        return ActionResult.fail("生成更新终端策略指令失败，数据不存在");
    }

    @GetMapping("/{id}")
    public ActionResult<EcbpDeviceStrategyVo> info(@PathVariable("id") String id) {
        EcbpDeviceStrategyEntity entity = ecbpDeviceStrategyService.getById(id);
        if (entity == null) {
            return ActionResult.fail("数据不存在");
        }
        // Same child enrichment as in list, but the enabled label field is not set here.
        EcbpDeviceStrategyVo entityVo = JsonUtil.getJsonToBean(entity, EcbpDeviceStrategyVo.class);
        List<EcbpDeviceStrategyCameraEntity> strategyCameraList = ecbpDeviceStrategyCameraService.getListByStrategyId(entityVo.getId());
        List<EcbpDeviceStrategyAiEntity> strategyAiList = ecbpDeviceStrategyAiService.getListByStrategyId(entityVo.getId());
        List<EcbpDeviceStrategyCameraVo> strategyCameraListVO = JsonUtil.getJsonToList(strategyCameraList, EcbpDeviceStrategyCameraVo.class);
        List<EcbpDeviceStrategyAiVo> strategyAiListVO = JsonUtil.getJsonToList(strategyAiList, EcbpDeviceStrategyAiVo.class);
        StringBuffer cameraBuffer = new StringBuffer();
        StringBuffer aiBuffer = new StringBuffer();
        for (EcbpDeviceStrategyCameraVo cameraVo : strategyCameraListVO) {
            cameraBuffer.append(cameraVo.getCameraName()).append("/").append(cameraVo.getDuration()).append(",");
        }
        for (EcbpDeviceStrategyAiVo aiVo : strategyAiListVO) {
            aiBuffer.append(aiVo.getAiName()).append("/").append(aiVo.getDuration()).append(",");
        }
        entityVo.setCameraString(cameraBuffer.toString());
        entityVo.setAiString(aiBuffer.toString());
        entityVo.setStrategyCameraList(strategyCameraListVO);
        entityVo.setStrategyAiList(strategyAiListVO);
        return ActionResult.success(entityVo);
    }

    @DeleteMapping("/strategyRemove/{ids}")
    @Transactional
    public ActionResult batchRemove(@PathVariable("ids") String ids) {
        // Java's split drops trailing empty strings, so "a,b" deletes two strategies while ","
        // yields an empty array and the failure result.
        String[] idList = ids.split(",");
        int i = 0;
        for (String allId : idList) {
            // Called on this instance, so delete's own @Transactional proxy is bypassed and all
            // deletions run in the batchRemove transaction.
            delete(allId);
            i++;
        }
        // i always ends equal to idList.length, so this branch is taken only when the split yields
        // no pieces.
        if (i == 0) {
            return ActionResult.fail("删除失败");
        }
        return ActionResult.success("删除成功");
    }


    @DeleteMapping("/{id}")
    @Transactional
    public ActionResult delete(@PathVariable("id") String id) {

        // No existence check: an unknown id removes nothing and still reports success; children
        // are removed by strategy id after the parent.
        ecbpDeviceStrategyService.removeById(id);
        ecbpDeviceStrategyCameraService.removeByStrategyId(id);
        ecbpDeviceStrategyAiService.removeByStrategyId(id);

        return ActionResult.success("删除成功");
    }
}
