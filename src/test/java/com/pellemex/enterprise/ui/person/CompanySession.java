package com.pellemex.enterprise.ui.person;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellemex.base.net.ResponseCallback;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.TestBackend;
import com.pellemex.enterprise.api.AccountRequests;
import com.pellemex.enterprise.model.CpyInfoModel;
import com.pellemex.enterprise.util.state.AppState;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * For the company screens' tests: a fresh backend and a login through the app's AccountRequests (with the role kept
 * as the login screens keep it), and reading what a screen shows.
 */
public final class CompanySession {
    private CompanySession() {
    }

    public static void login(String phone) throws Exception {
        TestBackend.reset();
        AppState.userInfo = null;
        AppState.groupInfo = null;
        ShadowToast.reset();
        AccountRequests.login(phone, "123456", new ResponseCallback<CpyInfoModel>() {
            @Override
            public void onSuccess(CpyInfoModel model) {
                AppState.locationStatus = model.data.cpyUserInfo.role_Type;
            }
        });
        TestBackend.await(() -> AppState.getToken() != null);
    }

    /** All texts shown in the view's tree, joined with "|". */
    public static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    /** The texts of a list's rows after a layout pass. */
    public static String rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return texts(list);
    }

    /** The row showing this text. */
    public static View row(RecyclerView list, String text) {
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row with " + text + " in " + texts(list));
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Checks the latest dialog asks this and confirms it. */
    public static void confirm(String question) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        org.junit.Assert.assertEquals(question, ((TextView) dialog.findViewById(R.id.text_fail)).getText().toString());
        dialog.findViewById(R.id.sure_layout).performClick();
    }
}
