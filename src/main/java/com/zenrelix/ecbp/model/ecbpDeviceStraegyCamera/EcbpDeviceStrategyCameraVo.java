/*
 * Carries the same strategy-to-camera link columns as the model class, but without paging fields,
 * and @Data generates its accessors.
 */
package com.zenrelix.ecbp.model.ecbpDeviceStraegyCamera;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class EcbpDeviceStrategyCameraVo {

    @JsonProperty("id")
    /** 主键*/
    private String id;

    @JsonProperty("strategyId")
    /** 策略ID */
    private String strategyId ;

    @JsonProperty("cameraId")
    /**摄像头ID */
    private String cameraId ;

    @JsonProperty("cameraName")
    /** 摄像头名称 */
    private String cameraName ;

    @JsonProperty("duration")
    /** 回放片段 */
    private String duration ;

    /**
     * The boxed Integer stays null when the JSON has no enabledMark key, which tells an absent
     * value apart from zero.
     */
    @JsonProperty("enabledMark")
    /** 状态 */
    private Integer enabledMark ;

    @JsonProperty("description")
    /** 备注 */
    private String description ;

    @JsonProperty("creatorUserId")
    /** 创建 */
    private String creatorUserId ;

    /**
     * Times are plain strings, so Jackson copies them as-is and does no date parsing or
     * formatting.
     */
    @JsonProperty("creatorTime")
    /** 创建时间 */
    private String creatorTime  ;

    @JsonProperty("lastModifyUserId")
    /** 修改 */
    private  String lastModifyUserId ;

    @JsonProperty("lastModifyTime")
    /** 修改时间 */
    private String lastModifyTime ;
}
