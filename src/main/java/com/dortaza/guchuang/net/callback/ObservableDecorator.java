/*
 * Turns raw string answers from Retrofit into envelope objects for the callbacks. All but
 * decorateString add a map step that reads code, msg and data and then binds data to the caller's
 * class. decorateHttp binds an object or an array, decorateHttpList builds a PagerEntity, decorate
 * keeps only the envelope, and decorateString passes the body through untouched.
 */
package com.dortaza.guchuang.net.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the io scheduler, parses the answer there and delivers it on the main thread.
 * A body that is not a JSON object, or data that does not bind, reaches the observer's onError.
 */
public class ObservableDecorator {

    /**
     * Only this code counts as success in HttpCallback and SimpleCallback, and parseHttp binds
     * data only under it.
     */
    public static final int SUCCESS_CODE = 200;

    public static <T> Observable<BaseResponse<T>> decorateHttp(Observable<String> observable, final Class<T> clazz) {
        return observable.subscribeOn(Schedulers.io())
                .map(body -> parseHttp(body, clazz, false))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Observable<BaseResponse<T>> decorateHttpList(Observable<String> observable, final Class<T> clazz) {
        return observable.subscribeOn(Schedulers.io())
                .map(body -> parseHttp(body, clazz, true))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<SimpleResponseEntity> decorate(Observable<String> observable) {
        return observable.subscribeOn(Schedulers.io())
                .map(body -> {
                    SimpleResponseEntity entity = new SimpleResponseEntity();
                    parseEnvelope(body, entity);
                    return entity;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> decorateString(Observable<String> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static Object parseEnvelope(String body, SimpleResponseEntity entity) {
        JSONObject json = JSON.parseObject(body);
        // A null parse result is turned into an exception, so it reaches onError as well.
        if (json == null) {
            throw new IllegalStateException("empty answer");
        }
        // getIntValue yields 0 for a missing code, which is never SUCCESS_CODE.
        entity.setCode(json.getIntValue("code"));
        entity.setMsg(json.getString("msg"));
        // data is kept as its JSON text so the typed parses below can read it again. The raw value
        // is returned for the shape test.
        entity.setData(json.getString("data"));
        return json.get("data");
    }

    private static <T> BaseResponse<T> parseHttp(String body, Class<T> clazz, boolean pager) {
        BaseResponse<T> response = new BaseResponse<>();
        Object data = parseEnvelope(body, response);
        // Failed or data-less answers come back with only the envelope set, and getList and
        // getPagerEntity still give empty containers.
        if (response.getCode() != SUCCESS_CODE || data == null) {
            return response;
        }
        if (pager) {
            PagerEntity<T> pagerEntity = new PagerEntity<>();
            if (data instanceof JSONObject) {
                JSONObject page = (JSONObject) data;
                pagerEntity.setPagerList(JSON.parseArray(page.getString("list"), clazz));
                pagerEntity.setTotal(page.getIntValue("total"));
            } else if (data instanceof JSONArray) {
                // A bare array becomes a page without a total, which stays 0. For example, data
                // [a, b] gives two items and total 0.
                pagerEntity.setPagerList(JSON.parseArray(response.getData(), clazz));
            }
            response.setPagerEntity(pagerEntity);
        } else if (data instanceof JSONObject) {
            // Under decorateHttp, object data binds to getObject. Scalar data such as a string
            // binds to nothing and only getData holds it.
            response.setObject(JSON.parseObject(response.getData(), clazz));
        } else if (data instanceof JSONArray) {
            response.setList(JSON.parseArray(response.getData(), clazz));
        }
        return response;
    }
}
