/*
 * Manual run that boots the login screen in Robolectric against a live backend and lets its
 * replies arrive. It then prints the visible view tree, any showing dialog, the latest toast and
 * the next started activity, and saves a PNG screenshot. The backend URL comes from the backend
 * system property. It is written into the two server URL properties before the activity is built,
 * so the first request already uses them.
 */
package com.pellemex.enterprise;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellemex.enterprise.ui.register.LoginClassActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app (its application and launcher) in Robolectric against a running backend and prints the first screen.
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dbackend=http://127.0.0.1:8089
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String backend = System.getProperty("backend", "http://127.0.0.1:8089");
        System.setProperty("enterprise.server.url", backend + "/api/");
        System.setProperty("base.server.url", backend + "/app/");
        Activity activity = Robolectric.buildActivity(LoginClassActivity.class).setup().get();
        for (int i = 0; i < 40; i++) { // 4 s of app time, with real time for the backend's replies
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The sleep gives the HTTP threads real time, about 2 s of wall clock in total.
            Thread.sleep(50);
        }
        System.out.println("== " + activity.getClass().getName() + " (backend " + backend + ")");
        print(activity.getWindow().getDecorView(), "");
        // Only the most recent dialog is printed, and only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView(), "");
        }
        System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("== started: " + next);
        View root = activity.getWindow().getDecorView();
        // setup has laid out the decor view, so its size is the window size; native graphics mode
        // makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        new java.io.File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: target/start-screen.png");
    }

    private static void print(View view, String indent) {
        // Hidden and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Ids above 0xFFFFFF carry a package byte, so they are resource ids with an entry name;
        // generated ids are left out.
        String id = view.getId() > 0xFFFFFF ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
