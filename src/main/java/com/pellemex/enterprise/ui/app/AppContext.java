/*
 * Serves as the application object. It keeps itself in a static field for getInstance, initialises
 * utilities, starts the third-party SDKs on a background thread, and installs a StrictMode VM
 * policy. attachBaseContext installs MultiDex before onCreate runs.
 */
package com.pellemex.enterprise.ui.app;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.Utils;
import com.mob.MobSDK;
import com.socks.logger.Logger;

public class AppContext extends Application {
    private static AppContext instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set before initThirdParty starts its thread, which reads it through
        // getInstance.
        instance = this;
        Utils.init(this);
        initThirdParty();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    private void initThirdParty(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                Logger.configure(true,"applog");
                Utils.init(AppContext.getInstance());
                MobSDK.init(AppContext.getInstance());
                JPushInterface.setDebugMode(true);
                JPushInterface.init(AppContext.getInstance());
            }
        }).start();
    }

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before any class from a secondary dex file is loaded.
        MultiDex.install(this);
    }
}
