package com.zenrelix.common.util;

import cn.hutool.cache.CacheUtil;
import cn.hutool.cache.impl.TimedCache;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the platform's RedisUtil: values kept in this process until their expiry
 * (hutool's timed cache).
 */
@Component
public class RedisUtil {

    private final TimedCache<String, Object> cache = CacheUtil.newTimedCache(0);

    public void insert(String key, Object value, long seconds) {
        cache.put(key, value, seconds * 1000);
    }

    /** Null once the entry has expired; reading does not extend its life. */
    public Object getString(String key) {
        return cache.get(key, false);
    }
}
