package com.pellemex.enterprise;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.pellemex.base.net.ResponseCallback;
import com.pellemex.enterprise.api.AccountRequests;
import com.pellemex.enterprise.model.CpyInfoModel;
import com.pellemex.enterprise.util.state.AppState;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import server.BackendServer;

/**
 * The backend stand-in (stubs/server) for tests, one per JVM on a free port of 127.0.0.1.
 * reset(): call in @Before; the first call starts the server and points enterprise.server.url and base.server.url
 * at it, every call gives fresh state from stubs/server/seed.json (same port, as ServiceProvider reads the URL once),
 * a logged-out AppState, no saved account, no toast and ButterKnife taking clicks.
 * login(phone, pwd): logs in through the app's AccountRequests and waits for the token.
 * await(cond): runs the main looper (where replies are delivered) until cond holds; fails after about 10 s.
 * The server is kept in the system properties, so test classes in other Robolectric sandboxes share it.
 */
public final class TestBackend {
    private static final String SERVER = "test.backend.server";

    private TestBackend() {
    }

    public static synchronized void reset() throws Exception {
        HttpServer running = (HttpServer) System.getProperties().get(SERVER);
        if (running != null) running.stop(0);
        HttpServer server = BackendServer.start(running == null ? 0 : running.getAddress().getPort(), "stubs/server/seed.json");
        System.getProperties().put(SERVER, server);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("enterprise.server.url", base + "/api/");
        System.setProperty("base.server.url", base + "/app/");
        AppState.userInfo = null;
        AppState.companyInfo = null;
        AppState.companyUserInfo = null;
        AppState.groupInfo = null;
        AppState.city = null;
        AppState.pushKey = null;
        AppState.locationStatus = 0;
        SPUtils.getInstance().remove("user_sp");
        ShadowToast.reset();
        // ButterKnife takes no click until a runnable it posts has run; a test that ended before that left clicks off.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    public static void login(String phone, String pwd) throws Exception {
        AppState.userInfo = null;
        AccountRequests.login(phone, pwd, new ResponseCallback<CpyInfoModel>() {
            @Override
            public void onSuccess(CpyInfoModel model) {
            }
        });
        await(() -> AppState.getToken() != null);
    }

    public static void await(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within 10 s");
            Thread.sleep(20);
        }
    }
}
