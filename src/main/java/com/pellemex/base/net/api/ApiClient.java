/*
 * Builds one shared OkHttp client and one Retrofit service when the class loads, and getApi
 * returns that same VersionApi instance on every call.
 */
package com.pellemex.base.net.api;

import android.net.Uri;

import com.pellemex.base.ServerConfig;
import com.socks.logger.Logger;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * Logs full request and response bodies after URL-decoding them, and uses 60-second connect
     * and read timeouts.
     */
    private static OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    Logger.debug(Uri.decode(message));
                }
            }).setLevel(HttpLoggingInterceptor.Level.BODY))
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    /**
     * The base URL is read once at class load, so later changes do not reach this instance. Gson
     * parses response bodies and calls return RxJava 2 types.
     */
    private static VersionApi api = new Retrofit.Builder()
            .baseUrl(ServerConfig.getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)
            .build()
            .create(VersionApi.class);


    public static VersionApi getApi() {
        return api;
    }

}
