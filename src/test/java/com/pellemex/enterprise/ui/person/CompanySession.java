/*
 * Shared helpers for the company screens' tests. login resets the backend, logs in, and copies the
 * role into AppState.roleType, because role-gated screens read that field. texts, rows and row
 * read what a list shows by walking its view tree after a forced layout. submit and confirm drive
 * the add form and the yes/no dialogs. The class has only static members and a private
 * constructor.
 */
package com.pellemex.enterprise.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellemex.enterprise.R;
import com.pellemex.enterprise.TestBackend;
import com.pellemex.enterprise.ui.login.AccountUi;
import com.pellemex.enterprise.util.state.AppState;

import org.robolectric.shadows.ShadowDialog;

/**
 * For the company screens' tests: a fresh backend and a login through the app's AccountRequests (with the role kept
 * as the login screens keep it), reading what a screen shows, the add form and confirm dialogs.
 */
public final class CompanySession {
    private CompanySession() {
    }

    public static void login(String phone) throws Exception {
        TestBackend.reset();
        TestBackend.login(phone, "123456");
        // Without this copy, AppState.roleType would keep whatever an earlier test left, and gated
        // screens would decide on the wrong role.
        AppState.roleType = AppState.companyUserInfo.role_Type;
    }

    /** All texts shown in the view's tree, joined with "|". */
    public static String texts(View v) {
        // A TextView counts even when hidden; only hidden groups are skipped. A member row reads
        // "name|(phone)|remove label|".
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    /** The texts of a list's rows after a layout pass. */
    public static String rows(RecyclerView list) {
        // Robolectric does not lay out views by itself, so the list is measured exactly at
        // 1080x4000 to make the RecyclerView create child views for its items. The 4000 height
        // fits the few rows these tests use.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return texts(list);
    }

    /** The row showing this text. */
    public static View row(RecyclerView list, String text) {
        // The match is on a substring of the row's texts, so the first row containing the text
        // wins, even if the text is only part of a longer one.
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        // The message lists every text in the list, so a failed search shows what was there
        // instead.
        throw new AssertionError("no row with " + text + " in " + texts(list));
    }

    /** Fills the add form's name and phone and submits it. */
    static void submit(AddPersonInfoActivity form, String name, String phone) {
        ((TextView) form.findViewById(R.id.name_text)).setText(name);
        ((TextView) form.findViewById(R.id.input_phone_text)).setText(phone);
        // The form's title-bar button is its submit action.
        form.findViewById(R.id.right_title_name).performClick();
    }

    /** Checks the latest dialog asks this and confirms it. */
    public static void confirm(String question) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The question is read from the dialog's text_fail view before its sure button is pressed.
        assertEquals(question, AccountUi.text(dialog, R.id.text_fail));
        dialog.findViewById(R.id.sure_layout).performClick();
    }
}
