/*
 * Static helpers that the screen tests use to drive Robolectric activities by view id: taps,
 * typing, reading TextView text from an activity, a dialog or any view, the latest toast, the next
 * started intent, and a whole gallery photo pick. Only click and pickPhoto drain the main looper
 * afterwards, so posted work has run before the caller asserts. Plain performClick calls elsewhere
 * in the tests do not get that drain.
 */
package com.pellemex.enterprise.ui.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pellemex.enterprise.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Steps the screens' tests share: a tap, typing, reading a view's text and the toast (Toast.makeText's or utilcode's
 * own view), the next started screen, and a photo picked in the photo sheet.
 */
public final class AccountUi {
    private AccountUi() {
    }

    /** Taps the view and lets the main looper run what the tap posted (ButterKnife re-enables clicks by a post). */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Every text overload casts the found view to TextView, so the id must name a TextView or a
     * subclass such as Button or EditText under that root.
     */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** The latest toast's text, or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        // Falls back to the toast view's message child when the recorded text is null or empty;
        // that view must then contain the TextView.
        return text != null && !text.isEmpty() ? text : text(toast.getView(), android.R.id.message);
    }

    /** The next screen the activity started (taken off the list), or null. */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    public static String nextName(Activity activity) {
        Intent intent = next(activity);
        // Returns only the target class name, which callers compare with X.class.getName().
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Taps the entry, "from the gallery" in the photo sheet, and answers the system picker with a small picture. */
    public static void pickPhoto(Activity activity, int entry) throws Exception {
        activity.findViewById(entry).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_choose_img).performClick();
        // The gallery button starts the picker for a result. Its intent is kept so that the reply
        // can be matched to that same request.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        File photo = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8 by 8 PNG written to the cache dir gives the picker's reply a real file behind
            // its URI.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Idling lets the activity's result handling, and anything it posts, run before the caller
        // continues.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
