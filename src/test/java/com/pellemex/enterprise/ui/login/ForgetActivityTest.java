/*
 * Exercises the forgot-password screen against TestBackend. It requests a code for a phone, saves
 * a new password and proves it by logging in with it. It also covers the refusals for a short
 * password, a wrong code and an unregistered phone. Last, it times the code button's countdown on
 * Robolectric's paused main looper.
 */
package com.pellemex.enterprise.ui.login;

import static com.pellemex.enterprise.ui.login.AccountUi.text;
import static com.pellemex.enterprise.ui.login.AccountUi.toast;
import static com.pellemex.enterprise.ui.login.AccountUi.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pellemex.enterprise.R;
import com.pellemex.enterprise.TestBackend;
import com.pellemex.enterprise.util.state.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Forgot password: an SMS code to the registered phone, then a new password.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetActivityTest {
    private ForgetActivity activity;

    @Before
    public void setUp() throws Exception {
        TestBackend.reset();
        activity = Robolectric.buildActivity(ForgetActivity.class).setup().get();
    }

    /**
     * Clears earlier toasts first, so the wait ends on the reply to this request, then returns the
     * code that the backend sent to that phone.
     */
    private String requestCode(String phone) throws Exception {
        type(activity, R.id.phone_number_text, phone);
        ShadowToast.reset();
        activity.findViewById(R.id.get_code).performClick();
        TestBackend.await(() -> toast() != null);
        return TestBackend.sms(phone);
    }

    @Test
    public void newPasswordIsSavedAndLogsIn() throws Exception {
        String code = requestCode("13800000003");
        type(activity, R.id.verify_number_text, code);
        type(activity, R.id.new_password_text, "abcdef");
        activity.findViewById(R.id.forget_save_btn).performClick();
        // The screen finishing marks the accepted reset; the success toast is checked after that.
        TestBackend.await(activity::isFinishing);
        assertEquals("修改成功", toast());

        // The new password must now log the same phone in.
        TestBackend.login("13800000003", "abcdef");
        assertEquals("13800000003", AppState.userInfo.phone_Number);
    }

    @Test
    public void wrongCodeShortPasswordAndUnknownPhoneAreRefused() throws Exception {
        String code = requestCode("13800000003");
        type(activity, R.id.verify_number_text, code + "1");
        type(activity, R.id.new_password_text, "abc");
        activity.findViewById(R.id.forget_save_btn).performClick();
        // A three-character password is refused before any request is made, so the toast is
        // already there without waiting.
        assertEquals("密码不低于六位", toast());
        type(activity, R.id.new_password_text, "abcdef");
        activity.findViewById(R.id.forget_save_btn).performClick();
        TestBackend.await(() -> "验证码不正确".equals(toast()));
        assertFalse(activity.isFinishing());

        // An unknown number gets its refusal toast as the reply to the code request itself.
        requestCode("13900000000");
        assertEquals("该手机号未注册", toast());
    }

    @Test
    public void codeButtonCountsDownAndGetsItsTextBack() throws Exception {
        requestCode("13800000003");
        // idleFor advances the paused looper's clock, so ten simulated seconds pass at once and
        // the countdown is still running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNotEquals("获取验证码", text(activity, R.id.get_code));
        assertFalse(activity.findViewById(R.id.get_code).isClickable());

        // Another 55 seconds, 65 in all, is past the countdown's end, which must restore both the
        // label and clickability.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(55));
        assertEquals("获取验证码", text(activity, R.id.get_code));
        assertTrue(activity.findViewById(R.id.get_code).isClickable());
    }
}
