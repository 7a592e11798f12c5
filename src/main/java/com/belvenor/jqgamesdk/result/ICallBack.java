/*
 * Generic callback: a typed result on success, an error message on failure.
 */
package com.belvenor.jqgamesdk.result;

public interface ICallBack<T> {
    void onSuccess(T result);

    void onFail(String error);
}
