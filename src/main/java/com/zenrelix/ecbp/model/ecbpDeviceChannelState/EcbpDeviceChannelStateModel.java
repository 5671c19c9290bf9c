/*
 * Combines the paging fields inherited from Pagination with the fields of one channel state
 * record, each bound to a JSON key of the same name.
 */
package com.zenrelix.ecbp.model.ecbpDeviceChannelState;

import com.zenrelix.common.base.Pagination;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * By default, Lombok's generated equals and hashCode do not call the superclass, so two instances
 * that differ only in inherited Pagination fields compare equal.
 */
@Data
public class EcbpDeviceChannelStateModel extends Pagination {

    private String id;
    
    /** 所属设备 **/
    @JsonProperty("deviceId")
    private String deviceId;
    
    /** 所属通道 **/
    @JsonProperty("channelId")
    private String channelId;
    
    /** 所属相机 **/
    @JsonProperty("cameraId")
    private String cameraId;
    
    /** 识别算法 **/
    @JsonProperty("aiId")
    private String aiId;
    
    /** 状态 **/
    @JsonProperty("dataState")
    private String dataState;
    
    /** 启用标记 **/
    @JsonProperty("enabledMark")
    private String enabledMark;
    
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
