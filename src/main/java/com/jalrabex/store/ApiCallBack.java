package com.jalrabex.store;

/**
 * Answer of one server request: the parsed model, or a message saying why it failed.
 */
public interface ApiCallBack<T> {

    void onSuccess(T model);

    void onError(String error);
}
