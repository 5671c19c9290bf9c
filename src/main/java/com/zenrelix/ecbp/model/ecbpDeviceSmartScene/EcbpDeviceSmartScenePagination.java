package com.zenrelix.ecbp.model.ecbpDeviceSmartScene;

import com.zenrelix.common.base.Pagination;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * 智能场景分页查询
 */
@Data
public class EcbpDeviceSmartScenePagination extends Pagination {
    /**
     * 名称
     */
    @JsonProperty("name")
    private String name;
    /**
     * 设备id
     */
    @JsonProperty("deviceId")
    private String deviceId;
    /**
     * 操作类型
     */
    @JsonProperty("operateType")
    private String operateType;
    /**
     * 执行状态
     */
    @JsonProperty("enabledMark")
    private String enabledMark;
}
