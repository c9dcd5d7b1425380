/*
 * Owns one shared OkHttpClient and a lazily built Retrofit instance that API service proxies come
 * from. changeBaseUrl only stores the new address and clears the cached Retrofit. Services created
 * before the change keep calling the old base, so callers must fetch new services afterwards.
 */
package com.dortaza.guchuang.net.core;

import com.dortaza.guchuang.bean.model.LoginModel;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the ApiService. The base URL comes from the system property guchuang.api.url; when it is
 * set, ISTEXT is true and the launch skips the remote server list. Otherwise a placeholder that
 * resolves nowhere stands until changeBaseUrl is called.
 */
public class RetrofitUtil {

    private static final String BASE_URL_PROPERTY = "guchuang.api.url";
    private static final String PLACEHOLDER_URL = "http://api.invalid/";

    /**
     * Read once when the class loads, so setting the property later has no effect.
     */
    public static boolean ISTEXT = System.getProperty(BASE_URL_PROPERTY) != null;

    private static String baseUrl = ISTEXT ? withSlash(System.getProperty(BASE_URL_PROPERTY)) : PLACEHOLDER_URL;
    private static Retrofit retrofit;

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(chain -> {
                Request request = chain.request();
                // Read on each request, so a token set or cleared after login applies without
                // rebuilding the client.
                String token = LoginModel.getInstance().getToken();
                if (token != null && !token.isEmpty()) {
                    request = request.newBuilder().header("token", token).build();
                }
                return chain.proceed(request);
            })
            .build();

    public static <T> T getApiService(Class<T> service) {
        return getRetrofit().create(service);
    }

    /**
     * Later requests go to url. A url that is not an http(s) address is ignored, so the previous
     * base URL stays.
     */
    public static synchronized void changeBaseUrl(String url) {
        if (url == null || HttpUrl.parse(url.trim()) == null) {
            return;
        }
        baseUrl = withSlash(url.trim());
        retrofit = null;
    }

    /**
     * Synchronized together with changeBaseUrl, so a rebuild never reads a base URL that is being
     * changed.
     */
    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    private static String withSlash(String url) {
        // Retrofit needs a base URL ending in '/', so one is appended when it is missing.
        return url.endsWith("/") ? url : url + "/";
    }
}
