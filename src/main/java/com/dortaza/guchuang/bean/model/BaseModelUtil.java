/*
 * Saves and reads objects as JSON strings in the SPUtils store named by spName, one key per
 * object. getBean passes an empty string to the JSON parser when the key is missing. clearCache
 * removes every key in this store.
 */
package com.dortaza.guchuang.bean.model;

import com.blankj.utilcode.util.SPUtils;
import com.dortaza.guchuang.net.callback.JsonUtil;

/**
 * 通过SPUtils缓存，通过T获取T
 */
public class BaseModelUtil {
    private static String spName = "BaseModel";

    public static void clearCache() {
        SPUtils.getInstance(spName).clear();
    }

    public static <T> T getBean(String cacheKey, Class<T> t) {
        String json = SPUtils.getInstance(spName).getString(cacheKey, "");
        return JsonUtil.jsonToBean(json, t);
    }

    public static <T> void saveBean(String cacheKey, T message) {
        String json = JsonUtil.toJsonString(message);
        SPUtils.getInstance(spName).put(cacheKey, json);
    }

    public static <T> void saveBeanNow(String cacheKey, T message) {
        String json = JsonUtil.toJsonString(message);
        // The true flag makes SPUtils commit synchronously instead of applying in the background,
        // so the value is written before the call returns.
        SPUtils.getInstance(spName).put(cacheKey, json, true);
    }
}
