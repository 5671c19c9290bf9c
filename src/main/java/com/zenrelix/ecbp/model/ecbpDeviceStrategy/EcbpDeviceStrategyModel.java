package com.zenrelix.ecbp.model.ecbpDeviceStrategy;

import com.zenrelix.common.base.Pagination;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * 策略分页查询
 */
@Data
public class EcbpDeviceStrategyModel extends Pagination {
    /**
     * 名称
     */
    @JsonProperty("name")
    private String name;
    /**
     * 通道id
     */
    @JsonProperty("channelId")
    private String channelId;
    /**
     * 启用状态
     */
    @JsonProperty("enabledMark")
    private Integer enabledMark;
}
