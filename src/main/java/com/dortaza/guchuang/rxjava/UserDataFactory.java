/*
 * Caches the signed-in user in a static field and fetches it through JavaHttpRequest.getUserInfo,
 * calling an EventObserver's onNext or onError directly rather than through an Rx stream. A
 * successful fetch stores the entity here and in AccountModel, marks the account as logged in and
 * writes the cache before notifying. subscribe reuses the cached entity, subscribeNew always
 * refetches, and onDestroy clears the cache so isLogin returns false.
 */
package com.dortaza.guchuang.rxjava;

import com.dortaza.guchuang.bean.UserEntity;
import com.dortaza.guchuang.bean.model.AccountModel;
import com.dortaza.guchuang.net.JavaHttpRequest;
import com.dortaza.guchuang.net.callback.BaseResponse;
import com.dortaza.guchuang.net.callback.HttpCallback;

@SuppressWarnings({"CanBeFinal", "unchecked", "unused"})
public class UserDataFactory {

    private static UserEntity userEntity;

    public static UserEntity getUserEntity() {
        return userEntity;
    }

    public static UserEntity setUserEntity(UserEntity entity) {
        userEntity = entity;
        return userEntity;
    }

    public static Boolean isLogin() {
        return userEntity != null;
    }

    public static void onDestroy() {
        userEntity = null;
    }

    public static void refreshUserData() {
        // Fetches only to update the cache and AccountModel, since both callbacks are empty.
        request(new EventObserver<UserEntity>() {
            @Override
            public void onFailed(String message) {

            }

            @Override
            public void onSuccess(UserEntity result) {

            }
        });
    }

    private static void request(EventObserver<UserEntity> observer) {
        JavaHttpRequest.getUserInfo(new HttpCallback<UserEntity>() {
            @Override
            public void onFailed(int code, String message) {
                observer.onError(new Exception(message));
            }

            @Override
            public void onSuccess(BaseResponse<UserEntity> response) {
                if (response.getObject() != null) {
                    setUserEntity(response.getObject());
                    AccountModel.getInstance().setUserEntity(getUserEntity());
                    AccountModel.getInstance().setLogin(true);
                    AccountModel.getInstance().writeToCache();
                    observer.onNext(AccountModel.getInstance().getUserEntity());
                } else {
                    observer.onError(new Exception("获取用户信息失败"));
                }
            }
        });
    }

    public static void subscribe(EventObserver<UserEntity> observer) {
        if (userEntity == null) {
            request(observer);
        } else {
            // Delivered at once on the caller's thread; onSubscribe is not called on any path
            // here, so the observer's lifecycle disposal has nothing to cancel.
            observer.onNext(userEntity);
        }
    }

    public static void subscribeNew(EventObserver<UserEntity> observer) {
        request(observer);
    }
}
