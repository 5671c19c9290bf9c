package com.zenrelix.common.util;

import cn.hutool.crypto.SecureUtil;

/**
 * Stand-in for the platform's Md5Util: MD5 of a string as lowercase hex.
 */
public class Md5Util {

    public static String getStringMd5(String str) {
        return SecureUtil.md5(str);
    }
}
