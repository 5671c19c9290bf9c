package com.zenrelix.ecbp.model;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * 心跳回执
 */
@Data
public class EcbResponse {
    //状态码
    private String code = "200";
    //指令id
    private String cmdId;
    //指令
    private List<String> cmd = new ArrayList<>();
    //指令参数
    private List<Object> paras = new ArrayList<>();
    //强制调度
    private List<EcbChannelState> force = new ArrayList<>();
}
