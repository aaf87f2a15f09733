package com.cyrato.ebs.esbsdk.esb;

import com.alibaba.fastjson.JSON;

public class BaseParseJson {
    /**
     * Thin wrapper over fastjson parseObject; the result type follows clz.
     */
    public static <T> T fromJson(String json,Class<T> clz) {
        return JSON.parseObject(json,clz);
    }
}
