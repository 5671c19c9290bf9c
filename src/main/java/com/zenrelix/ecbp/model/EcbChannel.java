/*
 * Lombok data bean for a channel's push and local state, port, protocol and screen number, all as
 * strings.
 */
package com.zenrelix.ecbp.model;

import lombok.Data;

import java.util.List;

/**
 * 通道
 */
@Data
public class EcbChannel {
    private String id;
    private String pushState;
    private String pushUrl;
    private String localState;
    private String port;
    private String protocal;
    private String screenNum;
    /**
     * Strategies of this channel; null until set.
     */
    private List<EcbStrategy> strategyList;
}
