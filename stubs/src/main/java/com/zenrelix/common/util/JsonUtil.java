package com.zenrelix.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.List;

/**
 * Stand-in for the platform's JsonUtil, on fastjson: objects are converted by a JSON round trip,
 * properties matched by name (a Date is written as epoch milliseconds).
 */
public class JsonUtil {

    public static <T> T getJsonToBean(Object obj, Class<T> clazz) {
        if (obj == null) {
            return null;
        }
        return JSON.parseObject(JSON.toJSONString(obj), clazz);
    }

    public static <T> List<T> getJsonToList(List<?> list, Class<T> clazz) {
        if (list == null) {
            return null;
        }
        return JSON.parseArray(JSON.toJSONString(list), clazz);
    }

    public static <T> List<T> getJsonToList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    public static JSONArray getJsonToJsonArray(String json) {
        return JSON.parseArray(json);
    }

    public static String getObjectToString(Object obj) {
        return JSON.toJSONString(obj);
    }
}
