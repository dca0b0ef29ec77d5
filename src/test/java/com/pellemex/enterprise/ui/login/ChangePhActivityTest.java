/*
 * Drives both halves of a phone change against TestBackend as a logged-in seeded user. The
 * old-phone screen must verify the current number before it opens the new-phone screen, and the
 * new-phone screen then binds the new number. The first test checks the result on the server, in
 * AppState and in the saved login. The second covers a number that isn't the account's, confirming
 * with no code, a wrong code, and a new number that is already registered.
 */
package com.pellemex.enterprise.ui.login;

import static com.pellemex.enterprise.ui.login.AccountUi.click;
import static com.pellemex.enterprise.ui.login.AccountUi.nextName;
import static com.pellemex.enterprise.ui.login.AccountUi.toast;
import static com.pellemex.enterprise.ui.login.AccountUi.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.blankj.utilcode.util.SPUtils;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.TestBackend;
import com.pellemex.enterprise.util.state.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Changing the phone: a code to the old phone (ChangePhActivity), then one to the new phone (ConfirmPhActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePhActivityTest {
    private static final String NEW_PHONE = "13900000003";
    private ChangePhActivity oldPhone;

    @Before
    public void setUp() throws Exception {
        TestBackend.reset();
        TestBackend.login("13800000003", "123456");
        // setup() runs create, start and resume, so the views are bound before any typing.
        oldPhone = Robolectric.buildActivity(ChangePhActivity.class).setup().get();
    }

    /** Types the phone, asks for its code and types the code the SMS brought. */
    private void verify(Activity screen, String phone) throws Exception {
        type(screen, R.id.phone_number_text, phone);
        click(screen, R.id.get_code_btn);
        // The code button turns unclickable once the code request has gone out; only after that is
        // the sent code read from TestBackend.
        TestBackend.await(() -> !screen.findViewById(R.id.get_code_btn).isClickable());
        type(screen, R.id.verification_number_text, TestBackend.sms(phone));
        click(screen, R.id.free_confirm_btn);
    }

    @Test
    public void newPhoneIsBoundOnTheServerAndInTheSavedAccount() throws Exception {
        verify(oldPhone, "13800000003");
        // peek leaves the intent on the list, so nextName below can still take it.
        TestBackend.await(() -> shadowOf(oldPhone).peekNextStartedActivity() != null);
        assertEquals(ConfirmPhActivity.class.getName(), nextName(oldPhone));

        ConfirmPhActivity newPhone = Robolectric.buildActivity(ConfirmPhActivity.class).setup().get();
        verify(newPhone, NEW_PHONE);
        TestBackend.await(newPhone::isFinishing);

        // Confirming on the new-phone screen also finishes the old-phone screen.
        assertTrue(oldPhone.isFinishing());
        assertEquals(NEW_PHONE, AppState.userInfo.phone_Number);
        // The saved login is the phone and the password joined by a comma under the user_sp key.
        // It now carries the new number with the unchanged password.
        assertEquals(NEW_PHONE + ",123456", SPUtils.getInstance().getString("user_sp"));
        // Logging in again with the new number reaches the same account, user 3.
        TestBackend.login(NEW_PHONE, "123456");
        assertEquals(3, AppState.userInfo.user_Id);
    }

    @Test
    public void anotherPhoneOrAWrongCodeIsRefused() throws Exception {
        type(oldPhone, R.id.phone_number_text, "13800000002");
        click(oldPhone, R.id.get_code_btn);
        assertEquals("与原始手机号不相同", toast());
        // Confirming before any code was requested is refused locally with its own toast, so no
        // wait is needed.
        click(oldPhone, R.id.free_confirm_btn);
        assertEquals("请获取验证码", toast());

        type(oldPhone, R.id.phone_number_text, "13800000003");
        click(oldPhone, R.id.get_code_btn);
        TestBackend.await(() -> "发送成功".equals(toast()));
        // Appending a digit gives a code that can't match the one that was sent.
        type(oldPhone, R.id.verification_number_text, TestBackend.sms("13800000003") + "0");
        click(oldPhone, R.id.free_confirm_btn);
        TestBackend.await(() -> "验证码不正确".equals(toast()));
        assertNull(nextName(oldPhone));
        assertFalse(oldPhone.isFinishing());

        ConfirmPhActivity newPhone = Robolectric.buildActivity(ConfirmPhActivity.class).setup().get();
        type(newPhone, R.id.phone_number_text, "13800000002");
        click(newPhone, R.id.get_code_btn);
        // The new-phone screen refuses, at code-request time, a number that another seeded account
        // already uses.
        TestBackend.await(() -> "该手机号已注册".equals(toast()));
    }
}
