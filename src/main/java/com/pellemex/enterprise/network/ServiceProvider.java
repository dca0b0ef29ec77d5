/*
 * Builds one shared Retrofit implementation of EnterpriseApi when the class is first loaded and
 * hands it out through getService. Every request and response, bodies included, is logged through
 * the OkHttp client the service uses.
 */
package com.pellemex.enterprise.network;

import android.net.Uri;

import com.socks.logger.Logger;
import com.pellemex.enterprise.network.config.ServerConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceProvider {

    private static OkHttpClient httpClient;
    private static EnterpriseApi apiService;

    static {
        // Connect and read timeouts are 60 seconds each; every logged HTTP line is URL-decoded
        // before it is handed to Logger.debug.
        httpClient = new OkHttpClient.Builder()
                .addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        Logger.debug(Uri.decode(message));
                    }
                }).setLevel(HttpLoggingInterceptor.Level.BODY))
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        // The base URL is read once here, so a later change in ServerConfig does not reach this
        // instance.
        apiService = new Retrofit.Builder()
                .baseUrl(ServerConfig.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient)
                .build()
                .create(EnterpriseApi.class);
    }

    /**
     * Returns the same instance on every call; class initialization builds it before the first
     * call can run.
     */
    public static EnterpriseApi getService() {
        return apiService;
    }
}
