/*
 * Adapts an RxJava Observer to two callbacks: each item goes to onSuccess, and any error goes to
 * onFailed with a code and the throwable's message. By default onFailed shows that message as a
 * centred toast, and subclasses override it to react in other ways.
 */
package com.dortaza.guchuang.net.callback;

import com.dortaza.guchuang.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

public abstract class EntityCallback<T> implements Observer<T> {

    public static final int ERROR_CODE = -1;

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    // Transport errors, HTTP errors and unparsable answers all end up in onFailed.
    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            // For HTTP errors the status code, for example 404, is passed as the code; everything
            // else gets ERROR_CODE.
            onFailed(((HttpException) e).code(), e.getMessage());
        } else {
            onFailed(ERROR_CODE, e.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T t);

    public void onFailed(int code, String message) {
        ToastUtil.showToastCenter(message);
    }
}
