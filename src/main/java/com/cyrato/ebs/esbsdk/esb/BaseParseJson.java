package com.cyrato.ebs.esbsdk.esb;

import com.alibaba.fastjson.JSON;

public class BaseParseJson {
    /**
     * Thin wrapper over fastjson parseObject; the result type follows clz. Fields without a setter
     * (many response beans have only getters) are filled directly.
     */
    public static <T> T fromJson(String json,Class<T> clz) {
        return JSON.parseObject(json,clz, com.alibaba.fastjson.parser.Feature.SupportNonPublicField);
    }
}
