package com.pellemex.enterprise;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.util.function.BooleanSupplier;

import server.BackendServer;

/**
 * The backend stand-in (stubs/server) for tests, one per JVM on a free port of 127.0.0.1.
 * reset(): call in @Before; the first call starts the server and points enterprise.server.url and base.server.url
 * at it, every call gives fresh state from stubs/server/seed.json (same port, as ServiceProvider reads the URL once).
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
