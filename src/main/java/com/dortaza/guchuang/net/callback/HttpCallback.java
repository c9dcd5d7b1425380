/*
 * Splits a parsed answer by its envelope code. 200 goes to onSuccess with the whole response, and
 * any other code goes to onFailed with the server's msg, so by default that msg is toasted.
 */
package com.dortaza.guchuang.net.callback;

public abstract class HttpCallback<T> extends EntityCallback<BaseResponse<T>> {

    @Override
    public void onNext(BaseResponse<T> response) {
        if (response.getCode() == ObservableDecorator.SUCCESS_CODE) {
            onSuccess(response);
        } else {
            onFailed(response.getCode(), response.getMsg());
        }
    }

    @Override
    public abstract void onSuccess(BaseResponse<T> response);
}
