/*
 * Binds device command fields, such as device id, command, parameters and response, on a
 * Pagination subclass, so inherited paging settings travel in the same object.
 */
package com.zenrelix.ecbp.model.ecbpDeviceCmd;

import com.zenrelix.common.base.Pagination;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.List;

/**
 * The equals and hashCode that Lombok generates here compare only the fields declared in this
 * class, not those inherited from Pagination.
 */
@Data
public class EcbpDeviceCmdModel extends Pagination {

    private String id;

    @JsonProperty("deviceId")
    private String deviceId;

    @JsonProperty("force")
    private String force;

    @JsonProperty("paras")
    private String paras;

    @JsonProperty("cmd")
    private String cmd;

    @JsonProperty("response")
    private String response;

    /**
     * This is a boxed Integer, so it stays null when the JSON omits it.
     */
    @JsonProperty("enabledMark")
    private Integer enabledMark;

    @JsonProperty("creatorUserId")
    private String creatorUserId;

    @JsonProperty("creatorTime")
    private String creatorTime;

    @JsonProperty("lastModifyUserId")
    private String lastModifyUserId;

    @JsonProperty("lastModifyTime")
    private String lastModifyTime;

    @JsonProperty("time")
    private List<String> time;


}
