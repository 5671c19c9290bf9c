package com.zenrelix.ecbp.model.ecbprequest;

import com.zenrelix.common.base.Pagination;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.List;

/**
 * 请求记录分页查询
 */
@Data
public class EcbpRequestPagination extends Pagination {
    /**
     * 设备id
     */
    @JsonProperty("deviceId")
    private String deviceId;
    /**
     * 时间范围（毫秒时间戳）
     */
    @JsonProperty("time")
    private List<String> time;
}
