/*
 * Like HttpCallback but for envelope-only answers: code 200 calls onSuccess with the envelope, and
 * any other code calls onFailed with the server's msg.
 */
package com.dortaza.guchuang.net.callback;

public abstract class SimpleCallback extends EntityCallback<SimpleResponseEntity> {

    @Override
    public void onNext(SimpleResponseEntity entity) {
        if (entity.getCode() == ObservableDecorator.SUCCESS_CODE) {
            onSuccess(entity);
        } else {
            onFailed(entity.getCode(), entity.getMsg());
        }
    }

    @Override
    public abstract void onSuccess(SimpleResponseEntity entity);
}
