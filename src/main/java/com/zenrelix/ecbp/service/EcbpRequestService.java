package com.zenrelix.ecbp.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.zenrelix.ecbp.entity.EcbpDeviceAiAlertEntity;
import com.zenrelix.ecbp.entity.EcbpRequestEntity;
import com.zenrelix.ecbp.model.EcbRequest;
import com.zenrelix.ecbp.model.ecbprequest.EcbpRequestPagination;
import com.zenrelix.system.base.exception.BaseException;

import java.util.List;
import java.util.Map;

/**
 * Request records with pagination queries, sub-form saving and twin-side pushes. Generic CRUD is
 * inherited from IService.
 */
public interface EcbpRequestService extends IService<EcbpRequestEntity> {
    /**
     * 方法名称：getList<br>
     * 方法描述：根据分页模型参数，获取服务实体列表
     *
     * @param pagination 分页模型参数
     */
    List<EcbpRequestEntity> getList(EcbpRequestPagination pagination);

    /**
     * 方法名称：getTypeList<br>
     * 方法描述：服务接口
     *
     */
    List<EcbpRequestEntity> getTypeList(EcbpRequestPagination pagination, String type);

    /**
     * 方法名称：getInfo<br>
     * 方法描述：根据Id获取服务实体类
     *
     * @param id 参数
     */
    EcbpRequestEntity getInfo(String id);

    /**
     * 方法名称：delete<br>
     * 方法描述：删除方法
     *
     * @param entity 参数
     */
    void delete(EcbpRequestEntity entity);

    /**
     * 方法名称：create<br>
     * 方法描述：创建方法
     *
     * @param entity 参数
     */
    void create(EcbpRequestEntity entity);

    /**
     * 方法名称：update<br>
     * 方法描述：更新方法
     *
     * @param id     修改字段
     * @param entity 参数
     */
    boolean update(String id, EcbpRequestEntity entity);


    /**
     * 保存子表数据
     *
     * @param ecbRequest 请求参数
     */
    void saveSubForms(EcbRequest ecbRequest);

    /**
     * 获取视频流地址
     */
    Map<String, Object> getToTwinVideo( String toTwinId,String twinId) throws BaseException;

    /**
     * 获取设备信息
     */
    Map<String, Object> getCameraListVideo( ) throws BaseException;

    /**
     * 修改后推送孪生
     * <p>
     * status 0:报警,1：恢复，2：送修
     */
    void pushAlertInfoToTwin(EcbpDeviceAiAlertEntity ecbpDeviceAiAlertEntity,int status);
}
