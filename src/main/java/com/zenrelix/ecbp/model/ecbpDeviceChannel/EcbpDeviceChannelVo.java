/*
 * Holds the fields of one device channel as a value object for JSON. Jackson reads and writes each
 * field under the key named in its @JsonProperty, and each key here matches its field name. Times
 * are kept as strings, so their format is set by whatever code fills them.
 */
package com.zenrelix.ecbp.model.ecbpDeviceChannel;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class EcbpDeviceChannelVo {

    /**
     * Serialized under the key "id".
     */
    @JsonProperty("id")
    private String id;
    
    /** 通道名称 **/
    @JsonProperty("channelName")
    private String channelName;
    
    /** 所属设备 **/
    @JsonProperty("deviceId")
    private String deviceId;
    
    /** 推流状态 **/
    @JsonProperty("pushState")
    private String pushState;

    /** 推流地址 **/
    @JsonProperty("pushUrl")
    private String pushUrl;
    
    /**
     * Kept as free text like pushState.
     */
    @JsonProperty("localState")
    private String localState;
    
    /** 端口 **/
    @JsonProperty("port")
    private String port;
    
    /** 协议 **/
    @JsonProperty("protocal")
    private String protocal;
    
    /** 屏幕号 **/
    @JsonProperty("screenNum")
    private Integer screenNum;
    
    /** 启用标记 **/
    @JsonProperty("enabledMark")
    private Integer enabledMark;
    
    /** 描述 **/
    @JsonProperty("description")
    private String description;
    
    /** 创建用户 **/
    @JsonProperty("creatorUserId")
    private String creatorUserId;
    
    /** 创建时间 **/
    @JsonProperty("creatorTime")
    private String creatorTime;
    
    /** 修改用户 **/
    @JsonProperty("lastModifyUserId")
    private String lastModifyUserId;
    
    /** 修改时间 **/
    @JsonProperty("lastModifyTime")
    private String lastModifyTime;

}
