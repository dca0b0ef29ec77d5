/*
 * Drives LoginActivity, started with loginType 1, against TestBackend. A seeded employee's login
 * opens MainActivity and sets AppState.roleType. A wrong password shows the server's message,
 * while empty fields are stopped locally. The two text links start the forgot-password and
 * register screens.
 */
package com.pellemex.enterprise.ui.login;

import static com.pellemex.enterprise.ui.login.AccountUi.next;
import static com.pellemex.enterprise.ui.login.AccountUi.nextName;
import static com.pellemex.enterprise.ui.login.AccountUi.toast;
import static com.pellemex.enterprise.ui.login.AccountUi.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pellemex.enterprise.R;
import com.pellemex.enterprise.TestBackend;
import com.pellemex.enterprise.ui.main.MainActivity;
import com.pellemex.enterprise.ui.register.RegisterActivity;
import com.pellemex.enterprise.util.state.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Logging in with phone and password, and the links to the forgot-password and register screens.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        TestBackend.reset();
        // The loginType extra of 1 is what the register link later passes on as registerType.
        activity = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("loginType", 1)).setup().get();
    }

    private void login(String phone, String pwd) {
        type(activity, R.id.number_text, phone);
        type(activity, R.id.password_text, pwd);
        // No looper idle follows the click; callers that expect a server reply wait for it
        // themselves with TestBackend.await.
        activity.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void seededEmployeeOpensTheMainScreenWithHisCompanyStateAndRole() throws Exception {
        login("13800000003", "123456");
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent main = next(activity);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // isvaild 1 is the value MainActivityTest starts home with to get the screen without a
        // review dialog.
        assertEquals(1, main.getIntExtra("isvaild", -1));
        // 130 is the role that the seeded employee's login stores; MainActivityTest shows that
        // this role is refused the manage center.
        assertEquals(130, AppState.roleType);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndEmptyFieldsTheirToast() throws Exception {
        login("13800000003", "654321");
        TestBackend.await(() -> toast() != null);
        assertEquals("密码错误", toast());

        // An empty phone is caught before any request, so the toast is there at once and no screen
        // is started.
        login("", "123456");
        assertEquals("请输入账号密码", toast());
        assertNull(next(activity));
    }

    @Test
    public void linksOpenForgotPasswordAndRegisterWithTheLoginType() {
        activity.findViewById(R.id.forgetWord_text).performClick();
        assertEquals(ForgetActivity.class.getName(), nextName(activity));

        activity.findViewById(R.id.register_text).performClick();
        Intent register = next(activity);
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        // registerType echoes the loginType extra the activity was started with.
        assertEquals(1, register.getIntExtra("registerType", -1));
        assertTrue(activity.isFinishing());
    }
}
