/*
 * Asks the input method service to hide the soft keyboard that belongs to a view's window.
 */
package com.pellemex.enterprise.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    /**
     * Hides the soft keyboard shown for the view.
     */
    public static void hideKeyboard(View view, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // A detached view has a null window token, so nothing gets hidden for it.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
