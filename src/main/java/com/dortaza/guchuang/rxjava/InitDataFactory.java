package com.dortaza.guchuang.rxjava;

import com.dortaza.guchuang.bean.InitEntity;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.AsyncSubject;

@SuppressWarnings({"CanBeFinal", "unchecked", "unused"})
public class InitDataFactory {

    // Holds the subject of the latest request. It is null until the first subscribe or refresh,
    // and again after onDestroy.
    private static AsyncSubject<InitEntity> subject;
    private static InitEntity initEntity = new InitEntity();

    public static InitEntity setInitEntity(InitEntity entity) {
        initEntity = entity;
        return initEntity;
    }

    public static AsyncSubject getSubject() {
        return subject;
    }

    public static InitEntity getInitEntity() {
        return initEntity;
    }

    public static void onDestroy() {
        subject = null;
    }

    public static void refreshData() {
        subject = request();
    }

    // The subject is assigned before the request starts. The callback emits into the subject of
    // its own request, so its subscribers get the answer even after a refresh or onDestroy.
    private static AsyncSubject<InitEntity> request(){
        AsyncSubject<InitEntity> requested = subject = AsyncSubject.create();
        JavaHttpRequest.getInitInfo(new HttpCallback<InitEntity>() {
            @Override
            public void onSuccess(BaseResponse<InitEntity> response) {
                if (response.getObject()!=null) {
                    setInitEntity(response.getObject());
                    // An AsyncSubject hands out only its last value, and only after onComplete, so
                    // onComplete must follow onNext.
                    requested.onNext(response.getObject());
                    requested.onComplete();
                }else {
                    requested.onError(new Exception(""));
                }
            }

            @Override
            public void onFailed(int code, String message) {
                requested.onError(new Exception(message));
            }
        });
        return subject;
    }

    public static void subscribe(EventObserver<InitEntity> observer) {
        // A subject that holds a value or still waits for its answer is reused, and later
        // subscribers get the same entity without a new request. A failed one is requested again.
        if (subject == null || subject.hasThrowable()) {
            subject = request();
        }
        subject.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
