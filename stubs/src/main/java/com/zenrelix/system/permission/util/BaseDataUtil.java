package com.zenrelix.system.permission.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import org.springframework.stereotype.Component;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the platform's BaseDataUtil: turns a files JSON array ([{"name":...}, ...]) into
 * its file names, separated by commas.
 */
@Component
public class BaseDataUtil {

    public String getFileNameInJson(String filesJson) {
        if (filesJson == null || filesJson.isEmpty()) {
            return filesJson;
        }
        JSONArray files = JSON.parseArray(filesJson);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            names.add(files.getJSONObject(i).getString("name"));
        }
        return String.join(",", names);
    }
}
