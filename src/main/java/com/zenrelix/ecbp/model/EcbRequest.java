/*
 * Holds one message's header fields (device id, command id, sequence, time, token) and optional
 * payload lists; Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package com.zenrelix.ecbp.model;

import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class EcbRequest {
    private String deviceId;
    private String cmdId;
    private String seq;
    /**
     * Generated accessors hand back the same mutable Date instance rather than a copy.
     */
    private Date time;
    private String token;
    private EcbDevice device;
    private EcbSystem system;
    private List<EcbChannelState> channelState;
    private List<EcbChannel> channelList;
    private List<EcbAi> aiList;
    private List<EcbAlert> alertList;
    private List<EcbCameraGroup> cameraGroupList;
    private List<EcbCamera> cameraList;
    private List<String> response;
    private List<EcbBusiness> businessList;
}
