/*
 * Holds one link between a strategy and a camera, used as a request object that also carries the
 * paging fields inherited from Pagination. Lombok's @Data generates the accessors, and each
 * @JsonProperty keeps the JSON key the same as the field name. By default the generated equals and
 * hashCode compare only the fields declared here, not the inherited paging ones.
 */
package com.zenrelix.ecbp.model.ecbpDeviceStraegyCamera;

import com.zenrelix.common.base.Pagination;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * 策略摄像头关联
 *
 */
@Data
public class EcbpDeviceStrategyCameraModel extends Pagination{
    /**
     * 主键
     */
    private String id;

    /**
     * 策略ID
     */
    @JsonProperty("strategyId")
    private String strategyId ;

    /**
     * 摄像头ID
     */
    @JsonProperty("cameraId")
    private String cameraId ;

    /**
     * 摄像头名称
     */
    @JsonProperty("cameraName")
    private String cameraName ;

    /**
     * Duration is kept as free text, and nothing here checks its format or units.
     */
    @JsonProperty("duration")
    private String duration ;

    /**
     * 状态
     */
    @JsonProperty("enabledMark")
    private Integer enabledMark ;

    /**
     * 备注
     */
    @JsonProperty("description")
    private String description ;

    /**
     * 创建用户
     */
    @JsonProperty("creatorUserId")
    private String creatorUserId ;

    /**
     * 创建时间
     */
    @JsonProperty("creatorTime")
    private String creatorTime ;

    /**
     * 修改用户
     */
    @JsonProperty("lastModifyUserId")
    private String lastModifyUserId ;

    /**
     * 修改时间
     */
    @JsonProperty("lastModifyTime")
    private String lastModifyTime ;

}
