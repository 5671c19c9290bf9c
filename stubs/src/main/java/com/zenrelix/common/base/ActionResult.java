package com.zenrelix.common.base;

import lombok.Data;

/**
 * Stand-in for the platform's ActionResult: the body every handler returns (code, msg, data).
 */
@Data
public class ActionResult<T> {
    private Integer code;
    private String msg;
    private T data;

    public static <T> ActionResult<T> success(T data) {
        ActionResult<T> result = new ActionResult<>();
        result.setCode(200);
        result.setMsg("Success");
        result.setData(data);
        return result;
    }

    public static ActionResult<String> success(String msg) {
        ActionResult<String> result = new ActionResult<>();
        result.setCode(200);
        result.setMsg(msg);
        return result;
    }

    public static <T> ActionResult<T> fail(String msg) {
        ActionResult<T> result = new ActionResult<>();
        result.setCode(400);
        result.setMsg(msg);
        return result;
    }
}
