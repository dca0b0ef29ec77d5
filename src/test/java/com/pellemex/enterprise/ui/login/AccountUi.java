package com.pellemex.enterprise.ui.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.pellemex.base.net.ResponseCallback;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.TestBackend;
import com.pellemex.enterprise.api.AccountRequests;
import com.pellemex.enterprise.model.CpyInfoModel;
import com.pellemex.enterprise.util.state.AppState;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * For the account screens' tests: a fresh backend and state, a login through the app's AccountRequests, typing,
 * and reading the toast (Toast.makeText's or utilcode's own view) and the next started screen.
 */
public final class AccountUi {
    private AccountUi() {
    }

    public static void reset() throws Exception {
        TestBackend.reset();
        AppState.userInfo = null;
        AppState.companyInfo = null;
        AppState.companyUserInfo = null;
        AppState.city = null;
        AppState.locationStatus = 0;
        SPUtils.getInstance().remove("user_sp");
        ShadowToast.reset();
        // ButterKnife takes no click until a runnable it posts has run; a test that ended before that left clicks off.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Taps the view and lets the main looper run what the tap posted. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void login(String phone, String pwd) throws Exception {
        AccountRequests.login(phone, pwd, new ResponseCallback<CpyInfoModel>() {
            @Override
            public void onSuccess(CpyInfoModel model) {
            }
        });
        TestBackend.await(() -> AppState.getToken() != null);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The latest toast's text, or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        return text != null && !text.isEmpty() ? text : texts(toast.getView());
    }

    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    /** The next screen the activity started (taken off the list), or null. */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    public static String nextName(Activity activity) {
        Intent intent = next(activity);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Taps the entry, "from the gallery" in the photo sheet, and answers the system picker with a small picture. */
    public static void pickPhoto(Activity activity, int entry) throws Exception {
        activity.findViewById(entry).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_choose_img).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        File photo = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
