/*
 * Gives tests a fresh backend and app state and the means to wait for async replies. reset must
 * run before login, sms or await use the server. login relies on await, and sms depends on the
 * stdout hook that the first reset installs through sms().
 */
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

import java.io.PrintStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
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
 * sms(phone): takes the last code the server printed for the phone ("SMS to <phone>: <code>"), or null.
 * The server and the SMS are kept in the system properties, so test classes in other Robolectric sandboxes share them.
 */
public final class TestBackend {
    private static final String SERVER = "test.backend.server";
    private static final String SMS = "test.backend.sms";

    private TestBackend() {
    }

    public static synchronized void reset() throws Exception {
        HttpServer running = (HttpServer) System.getProperties().get(SERVER);
        // Stopped before restarting, so the same port is free for the new server.
        if (running != null) running.stop(0);
        // Port 0 on the first start lets the system pick a free port; later starts reuse that
        // port.
        HttpServer server = BackendServer.start(running == null ? 0 : running.getAddress().getPort(), "stubs/server/seed.json");
        System.getProperties().put(SERVER, server);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("enterprise.server.url", base + "/api/");
        System.setProperty("base.server.url", base + "/app/");
        // Cleared by hand because these statics keep their values from one test to the next.
        AppState.userInfo = null;
        AppState.companyInfo = null;
        AppState.companyUserInfo = null;
        AppState.groupInfo = null;
        AppState.city = null;
        AppState.priceToken = null;
        AppState.roleType = 0;
        SPUtils.getInstance().remove("user_sp");
        // The first call also installs the stdout hook, before any server output this test could
        // need.
        sms().clear();
        ShadowToast.reset();
        // ButterKnife takes no click until a runnable it posts has run; a test that ended before that left clicks off.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    public static void login(String phone, String pwd) throws Exception {
        // Cleared first, so await waits for the token of this login and not one left from earlier.
        AppState.userInfo = null;
        AccountRequests.login(phone, pwd, new ResponseCallback<CpyInfoModel>() {
            @Override
            public void onSuccess(CpyInfoModel model) {
            }
        });
        await(() -> AppState.getToken() != null);
    }

    public static String sms(String phone) {
        // remove makes each code readable once; a second call for the same phone gives null until
        // a new SMS arrives.
        return sms().remove(phone);
    }

    @SuppressWarnings("unchecked")
    private static synchronized Map<String, String> sms() {
        Map<String, String> sent = (Map<String, String>) System.getProperties().get(SMS);
        if (sent != null) return sent;
        // A concurrent map, because the server's handler threads print while tests read.
        Map<String, String> codes = new ConcurrentHashMap<>();
        System.setOut(new PrintStream(System.out, true) {
            @Override
            public void println(String line) {
                // For example, "SMS to 13800000001: 4821" stores key 13800000001 and value 4821;
                // the code starts two characters after the colon.
                if (line.startsWith("SMS to ")) codes.put(line.substring(7, line.indexOf(':')), line.substring(line.indexOf(':') + 2));
                super.println(line);
            }
        });
        System.getProperties().put(SMS, codes);
        return codes;
    }

    public static void await(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Delivers queued main-thread work, such as reply callbacks, before the condition is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            // Checked after the condition, so a condition that holds on the last pass still
            // succeeds.
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within 10 s");
            // A short real pause lets the server threads make progress between looper runs.
            Thread.sleep(20);
        }
    }
}
