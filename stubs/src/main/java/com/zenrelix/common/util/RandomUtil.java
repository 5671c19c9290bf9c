package com.zenrelix.common.util;

import cn.hutool.core.util.IdUtil;

/**
 * Stand-in for the platform's RandomUtil: new ids (snowflake numbers as text).
 */
public class RandomUtil {

    public static String uuId() {
        return IdUtil.getSnowflakeNextIdStr();
    }
}
