/*
 * Describes one device strategy for JSON exchange, with fixed JSON keys on most scalar fields and
 * nested camera and AI lists; Lombok @Data generates the accessors, equals, hashCode and toString
 * that Jackson and callers use.
 */
package com.zenrelix.ecbp.model.ecbpDeviceStrategy;

import com.zenrelix.ecbp.model.ecbpDeviceStraegyAi.EcbpDeviceStrategyAiVo;
import com.zenrelix.ecbp.model.ecbpDeviceStraegyCamera.EcbpDeviceStrategyCameraVo;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.List;

@Data
public class EcbpDeviceStrategyVo {
    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("channelId")
    private String channelId;
    @JsonProperty("beginTime")
    private String beginTime;
    @JsonProperty("endTime")
    private String endTime;
    @JsonProperty("enabledMark")
    private Integer enabledMark;
    private String enabledMarkStr;
    @JsonProperty("description")
    private String description;
    @JsonProperty("creatorUserId")
    private String creatorUserId;
    @JsonProperty("creatorTime")
    private String creatorTime;
    @JsonProperty("lastModifyUserId")
    private String lastModifyUserId;
    @JsonProperty("lastModifyTime")
    private String lastModifyTime;
    /**
     * Each nested list is written as a JSON array, and a null list as null under Jackson's
     * defaults.
     */
    private List<EcbpDeviceStrategyCameraVo> strategyCameraList;
    private List<EcbpDeviceStrategyAiVo> strategyAiList;
    private String cameraString;
    private String aiString;

}
