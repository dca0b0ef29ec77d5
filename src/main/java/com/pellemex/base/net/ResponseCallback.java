/*
 * Subclasses must implement only onSuccess. onError is empty, so a failure goes unnoticed unless
 * onFailure or onError is overridden.
 */
package com.pellemex.base.net;

/**
 * What a screen hands to a request: onSuccess gets the parsed reply; a failure goes to onFailure,
 * which by default passes the message on to onError.
 */
public abstract class ResponseCallback<T> {

    public abstract void onSuccess(T t);

    public void onFailure(String message) {
        onError(message);
    }

    public void onError(String message) {
    }
}
