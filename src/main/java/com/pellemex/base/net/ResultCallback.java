package com.pellemex.base.net;

import com.pellemex.base.model.HttpsResult;

import io.reactivex.functions.Consumer;

public abstract class ResultCallback<T> implements Consumer<T> {
    // Fails on any result code other than 200, otherwise hands the result on
    @Override
    public void accept(T t) throws Exception {
        // T must be an HttpsResult or a subclass of it. Any other type fails here with a
        // ClassCastException.
        HttpsResult httpsResult = (HttpsResult) t;
        if (httpsResult.code != 200)
            throw new Exception(httpsResult.message);
        try {
            onSuccess(t);
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    public abstract void onSuccess(T t);
}
