/*
 * Thin fastjson helpers for turning text into a bean and turning any object back into JSON text.
 */
package com.dortaza.guchuang.net.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class JsonUtil {

    /**
     * Returns null, never throws, for null, "", a JSON value that is not an object (such as the
     * string literal "\"\"") or text that does not parse.
     */
    public static <T> T jsonToBean(String json, Class<T> clazz) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            // Parsing once without a class first lets arrays, numbers and strings be turned away
            // before binding is tried.
            Object value = JSON.parse(json);
            if (!(value instanceof JSONObject)) {
                return null;
            }
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJsonString(Object object) {
        return JSON.toJSONString(object);
    }
}
