/*
 * Generic callback: a typed result on success, a message on failure.
 */
package com.belvenor.jqgamesdk.result;

public interface IResult<T> {
    void onSuccess(T result);

    void onFail(String result);
}
