/*
 * Carries one device command record out to JSON: the device it targets, the command and its
 * parameters, the force flag, the response, an enabled mark, and the users and times of creation
 * and last change. Lombok generates the accessors that Jackson reads and writes.
 */
package com.zenrelix.ecbp.model.ecbpDeviceCmd;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.Date;

@Data
public class EcbpDeviceCmdVo {
    /**
     * id
     */
    @JsonProperty("id")
    private String id;
    /**
     * 设备id
     */
    @JsonProperty("deviceId")
    private String deviceId;
    /**
     * 是否强制执行
     */
    @JsonProperty("force")
    private String force;
    /**
     * 命令参数
     */
    @JsonProperty("paras")
    private String paras;
    /**
     * 命令
     */
    @JsonProperty("cmd")
    private String cmd;
    /**
     * 响应
     */
    @JsonProperty("response")
    private String response;
    /**
     * 是否启用
     */
    @JsonProperty("enabledMark")
    private Integer enabledMark;
    /**
     * 是否启用-字符串
     */
    private String enabledMarkStr;
    /**
     * 创建用户
     */
    @JsonProperty("creatorUserId")
    private String creatorUserId;
    /**
     * 创建时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @JsonProperty("creatorTime")
    private Date creatorTime;
    /**
     * 修改用户
     */
    @JsonProperty("lastModifyUserId")
    private String lastModifyUserId;
    /**
     * 修改时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @JsonProperty("lastModifyTime")
    private Date lastModifyTime;
}
