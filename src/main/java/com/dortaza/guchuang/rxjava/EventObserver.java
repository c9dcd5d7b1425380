/*
 * Turns an RxJava Observer into two callbacks: non-null values go to onSuccess, while null values
 * and errors go to onFailed with a message. When built with a Lifecycle, it registers itself and
 * disposes the stored subscription on ON_DESTROY, so delivery stops once the owner is destroyed.
 */
package com.dortaza.guchuang.rxjava;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

@SuppressWarnings("ALL")
public abstract class EventObserver<T> implements Observer<T>, LifecycleObserver {

    private Disposable disposable;

    //绑定生命周期
    @SuppressWarnings("unused")
    public EventObserver(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
    }

    public EventObserver() {
    }

    //监听生命周期的销毁周期，并自动取消订阅rxjava切断连接，停止接收消息
    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    @SuppressWarnings("unused")
    private void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Only the latest Disposable is kept, and the destroy handler cancels it.
        disposable = d;
    }

    /**
     * 消息取得
     */
    @Override
    public void onNext(T value) {
        if (value != null) {
            onSuccess(value);
        } else {
            onFailed("暂无数据");
        }
    }

    @Override
    public void onError(Throwable e) {
        // Errors without a message fall back to the same fixed text used for null values.
        onFailed(e.getMessage() != null ? e.getMessage() : "暂无数据");
    }

    @Override
    public void onComplete() {

    }

    public abstract void onSuccess(T result);

    public void onFailed(String message) {

    }

}
