/*
 * Implements the update library's HttpManager on one shared OkHttp client. GET sends params as
 * query parameters and POST sends them as a form body. Both go through enqueue, which runs the
 * call on OkHttp's threads and posts the outcome to the main looper, so callbacks can touch views.
 */
package com.pellemex.enterprise.util;

import android.os.Handler;
import android.os.Looper;

import com.vector.update_app.HttpManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The update check's HTTP through OkHttp; answers arrive on the main thread.
 */
public class UpdateHttpImpl implements HttpManager {

    /**
     * Every call uses this one client, so its connection pool and threads are shared.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    @Override
    public void asyncGet(String url, Map<String, String> params, HttpManager.Callback callBack) {
        // HttpUrl.get throws IllegalArgumentException for a malformed url, before any request is
        // made or callback is called.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        // A null params map throws, and an empty map sends the bare url.
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        enqueue(new Request.Builder().url(builder.build()).build(), callBack);
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, HttpManager.Callback callBack) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.add(param.getKey(), param.getValue());
        }
        enqueue(new Request.Builder().url(url).post(body.build()).build(), callBack);
    }

    private static void enqueue(Request request, final HttpManager.Callback callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // getMessage() can return null, which String.valueOf turns into the text
                        // "null".
                        callBack.onError(String.valueOf(e.getMessage()));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full and the response closed on OkHttp's thread before
                // switching threads. The body can be read only once, and reading it would mean
                // network work on the main thread.
                final String body = response.body().string();
                final boolean ok = response.isSuccessful();
                final int code = response.code();
                response.close();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any reply outside 200 to 299 becomes onError with only the status, for
                        // example "HTTP 404", and its body is thrown away.
                        if (ok) {
                            callBack.onResponse(body);
                        } else {
                            callBack.onError("HTTP " + code);
                        }
                    }
                });
            }
        });
    }
}
