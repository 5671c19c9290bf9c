/*
 * Holds the same record fields as the model type but without the Pagination parent, as a Lombok
 * @Data bean of Strings whose JSON keys equal the field names.
 */
package com.zenrelix.ecbp.model.ecbpDeviceAi;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
* 设备智能算法列表
 */
@Data
public class EcbpDeviceAiVo {
    /**
     * Unlike the model, the key is declared explicitly here, though both types produce id.
     */
    @JsonProperty("id")
    private String id;


    /**
     * Field names match the model one for one, so values can be copied between the two types by
     * name.
     */
    @JsonProperty("aiId")
    private String aiId;

    /**
     * 设备id
     */
    @JsonProperty("deviceId")
    private String deviceId;
    /**
     * 智能算法名称
     */
    @JsonProperty("aiName")
    private String aiName;
    /**
     * 检测阈值
     */
    @JsonProperty("threshold")
    private String threshold;
    /**
     * 版本号
     */
    @JsonProperty("version")
    private String version;
    /**
     * 是否启用
     */
    @JsonProperty("enabledMark")
    private String enabledMark;
    /**
     * 描述
     */
    @JsonProperty("description")
    private String description;
    /**
     * 创建用户
     */
    @JsonProperty("creatorUserId")
    private String creatorUserId;
    /**
     * 创建时间
     */
    @JsonProperty("creatorTime")
    private String creatorTime;
    /**
     * 修改用户
     */
    @JsonProperty("lastModifyUserId")
    private String lastModifyUserId;
    /**
     * 修改时间
     */
    @JsonProperty("lastModifyTime")
    private String lastModifyTime;

}
