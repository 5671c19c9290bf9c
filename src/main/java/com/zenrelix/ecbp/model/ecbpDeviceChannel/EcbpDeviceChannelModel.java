/*
 * Describes one device channel (its device, push and local state, port, protocol and screen count)
 * along with audit fields, and inherits paging fields from Pagination. All values except two are
 * Strings, so binding checks no number or date format.
 */
package com.zenrelix.ecbp.model.ecbpDeviceChannel;

import com.zenrelix.common.base.Pagination;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class EcbpDeviceChannelModel extends Pagination {
    private String id;
    @JsonProperty("channelName")
    private String channelName;
    @JsonProperty("deviceId")
    private String deviceId;
    @JsonProperty("pushState")
    private String pushState;
    @JsonProperty("pushUrl")
    private String pushUrl;
    @JsonProperty("localState")
    private String localState;
    @JsonProperty("port")
    private String port;
    /**
     * The JSON key keeps the "protocal" spelling, so clients must send and read exactly that key.
     */
    @JsonProperty("protocal")
    private String protocal;
    /**
     * This field and enabledMark are Integer objects, so they stay null when their keys are absent
     * instead of becoming zero.
     */
    @JsonProperty("screenNum")
    private Integer screenNum;
    @JsonProperty("enabledMark")
    private Integer enabledMark;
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
}
