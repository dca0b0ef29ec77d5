/*
 * Drives the registration screen, started with registerType 1, against the test backend. A code is
 * requested for a phone, TestBackend.sms reads the code issued to that phone, and fill() types
 * phone, code and both passwords before pressing next. Success shows as AppState gaining a token
 * and user info, and refusals show as toasts. Password checks give their toast at once, while code
 * and phone checks answer only after the backend replies, so only those are awaited.
 */
package com.pellemex.enterprise.ui.register;

import static com.pellemex.enterprise.ui.login.AccountUi.next;
import static com.pellemex.enterprise.ui.login.AccountUi.nextName;
import static com.pellemex.enterprise.ui.login.AccountUi.toast;
import static com.pellemex.enterprise.ui.login.AccountUi.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.pellemex.enterprise.R;
import com.pellemex.enterprise.TestBackend;
import com.pellemex.enterprise.util.state.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Registering a new account with an SMS code, and the agreement screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * Not registered in the backend, unlike the first sample account used in the refusal test.
     */
    private static final String PHONE = "13900000009";
    private RegisterActivity activity;

    @Before
    public void setUp() throws Exception {
        TestBackend.reset();
        activity = Robolectric.buildActivity(RegisterActivity.class, new Intent().putExtra("registerType", 1)).setup().get();
    }

    private void fill(String code, String pwd, String confirm) {
        type(activity, R.id.phone_number_text, PHONE);
        type(activity, R.id.verification_number_text, code);
        type(activity, R.id.input_password_text, pwd);
        type(activity, R.id.confirm_password_text, confirm);
        activity.findViewById(R.id.next_step_btn).performClick();
    }

    @Test
    public void newAccountIsRegisteredLoggedInAndSentToTheCompanyForm() throws Exception {
        type(activity, R.id.phone_number_text, PHONE);
        activity.findViewById(R.id.get_code_btn).performClick();
        // The code button turns disabled once a code has been sent. That is the signal that
        // TestBackend.sms has a code to read.
        TestBackend.await(() -> !activity.findViewById(R.id.get_code_btn).isEnabled());

        fill(TestBackend.sms(PHONE), "secret1", "secret1");
        // Registration ends with an asynchronous login, so the token is awaited before AppState is
        // read.
        TestBackend.await(() -> AppState.getToken() != null);

        Intent form = next(activity);
        assertEquals(RegisterInfoActivity.class.getName(), form.getComponent().getClassName());
        // After registration the form gets hasInfo 1, whereas the launcher passes 0 with the card
        // data.
        assertEquals(1, form.getIntExtra("hasInfo", -1));
        assertEquals(PHONE, AppState.userInfo.phone_Number);
        assertEquals(131, AppState.userInfo.role_Id);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void registeredPhoneWrongOrMissingCodeAndMismatchedPasswordsAreRefused() throws Exception {
        type(activity, R.id.phone_number_text, "13800000001");
        activity.findViewById(R.id.get_code_btn).performClick();
        TestBackend.await(() -> "该手机号已注册".equals(toast()));

        // A code never requested for PHONE is rejected by the backend.
        fill("123456", "secret1", "secret1");
        TestBackend.await(() -> "验证码不正确".equals(toast()));
        activity.findViewById(R.id.get_code_btn).performClick();
        TestBackend.await(() -> !activity.findViewById(R.id.get_code_btn).isEnabled());
        String code = TestBackend.sms(PHONE);
        // Clears the earlier toast so the next await cannot be satisfied by that same message.
        ShadowToast.reset();
        // Appending a digit makes the code wrong while the real code stays usable for the steps
        // below.
        fill(code + "0", "secret1", "secret1");
        TestBackend.await(() -> "验证码不正确".equals(toast()));
        fill(code, "secret1", "secret2");
        // Both password checks run on the screen before any request, so the toast is there
        // straight after the click.
        assertEquals("两次密码不一致", toast());
        fill(code, "abc", "abc");
        assertEquals("密码不低于六位", toast());
        assertNull(next(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void codeSentToOnePhoneDoesNotRegisterAnother() throws Exception {
        type(activity, R.id.phone_number_text, PHONE);
        activity.findViewById(R.id.get_code_btn).performClick();
        TestBackend.await(() -> !activity.findViewById(R.id.get_code_btn).isEnabled());
        String code = TestBackend.sms(PHONE);
        // The code was issued for PHONE, so submitting it with another number must be refused,
        // leaving no token and no next screen.
        type(activity, R.id.phone_number_text, "13900000008");
        type(activity, R.id.verification_number_text, code);
        type(activity, R.id.input_password_text, "secret1");
        type(activity, R.id.confirm_password_text, "secret1");
        activity.findViewById(R.id.next_step_btn).performClick();

        TestBackend.await(() -> "验证码不正确".equals(toast()));
        assertNull(AppState.getToken());
        assertNull(next(activity));
    }

    @Test
    public void agreementOpensAndLoadsItsPage() {
        activity.findViewById(R.id.agreenment_text_layout).performClick();
        assertEquals(RegisterProtocolActivity.class.getName(), nextName(activity));

        // Built separately because the click only records the intent, which nextName reads.
        RegisterProtocolActivity protocol = Robolectric.buildActivity(RegisterProtocolActivity.class).setup().get();
        WebView page = protocol.findViewById(R.id.webview);
        assertEquals("http://www.company.example/docs/agreement.jsp", shadowOf(page).getLastLoadedUrl());
    }
}
