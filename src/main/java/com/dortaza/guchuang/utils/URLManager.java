/*
 * Holds the server base URL, picked from a JSON list of strings saved in the private sp_base_url
 * preferences file and cached in a static field. setBaseUrlList stores the list. getBaseUrlRandom
 * loads it once and returns its first entry, and updateBaseUrl rereads it to pick an entry by
 * index.
 */
package com.dortaza.guchuang.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dortaza.guchuang.base.BaseApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class URLManager {
    private static final String SP_BASE_URL = "sp_base_url";
    private static final String SP_BASE_URL_LIST = "sp_base_url_list";
    private static String baseURL;
    public static String getBaseUrlRandom(){
        // The cache is filled once and not reread here, so a list saved later takes effect only
        // through updateBaseUrl; a non-empty list must already be stored before the first call.
        if (baseURL == null) {
            synchronized (URLManager.class) {
                final SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(SP_BASE_URL, Context.MODE_PRIVATE);
                String json = sp.getString(SP_BASE_URL_LIST, "");
                Gson gson = new Gson();
                List<String> baseUrlList = gson.fromJson(json, new TypeToken<List<String>>() {
                }.getType());
                baseURL = baseUrlList.get(0);
            }
        }
        return baseURL;
    }

    public static void setBaseUrlList(List<String> baseUrlList){
            final SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(SP_BASE_URL, Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = gson.toJson(baseUrlList);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background; the cached baseURL is left unchanged.
            sp.edit().putString(SP_BASE_URL_LIST, json).apply();
    }
    /**
     * Replaces the cached URL with the stored entry at index, which must be a valid index into
     * the stored list.
     */
    public static void updateBaseUrl(int index){
        final SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(SP_BASE_URL, Context.MODE_PRIVATE);
        String json = sp.getString(SP_BASE_URL_LIST, "");
        Gson gson = new Gson();
        List<String> baseUrlList = gson.fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        baseURL = baseUrlList.get(index);
    }

}
