/*
 * Drives the settings screens under Robolectric against TestBackend, which is reset and logged in
 * as 13800000003 with 123456 before every test. One test checks that a click on the main screen's
 * setting row asks for SettingActivity, and that the rows of SettingActivity ask for the
 * change-password and about screens; each screen is then built on its own. changePassword opens a
 * fresh ChangePwActivity, fills in and submits its form, and returns the activity. The tests then
 * check one of two outcomes: the new password is stored on the server, in the saved account and in
 * AppState, or it is refused with a toast, the form stays open and the saved account is unchanged.
 */
package com.pellemex.enterprise.ui.setting;

import static com.pellemex.enterprise.ui.login.AccountUi.click;
import static com.pellemex.enterprise.ui.login.AccountUi.nextName;
import static com.pellemex.enterprise.ui.login.AccountUi.text;
import static com.pellemex.enterprise.ui.login.AccountUi.toast;
import static com.pellemex.enterprise.ui.login.AccountUi.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.TestBackend;
import com.pellemex.enterprise.ui.login.AboutMeActivity;
import com.pellemex.enterprise.ui.login.ChangePwActivity;
import com.pellemex.enterprise.ui.main.MainActivity;
import com.pellemex.enterprise.util.PasswordUtils;
import com.pellemex.enterprise.util.state.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings, opened from the main screen: change password and about.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() throws Exception {
        // Reset runs before login so every test starts from the same server data; the login leaves
        // the saved account "13800000003,123456", which the refusal test expects to find unchanged
        // at its end.
        TestBackend.reset();
        TestBackend.login("13800000003", "123456");
    }

    @Test
    public void opensFromMainAndOpensChangePasswordAndAbout() {
        // nextName is compared with a class name, so these steps check only which activity a click
        // asked for, not that the activity came up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("isvaild", 1)).setup().get();
        main.findViewById(R.id.sys_setting_layout).performClick();
        assertEquals(SettingActivity.class.getName(), nextName(main));

        // Each screen is built directly rather than from the intent that the click produced, so a
        // fault in one screen doesn't hide a wrong target in another.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.change_pw_text).performClick();
        assertEquals(ChangePwActivity.class.getName(), nextName(settings));
        settings.findViewById(R.id.about_me_text).performClick();
        assertEquals(AboutMeActivity.class.getName(), nextName(settings));

        AboutMeActivity about = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        assertEquals("1.0.0", text(about, R.id.version_name));
    }

    /**
     * A new activity is built on each call, so fields typed for an earlier attempt never carry
     * over; callers use isFinishing on the returned activity to tell an accepted change from a
     * refused one.
     */
    private ChangePwActivity changePassword(String old, String pwd, String confirm) {
        ChangePwActivity activity = Robolectric.buildActivity(ChangePwActivity.class).setup().get();
        type(activity, R.id.password_number_text, old);
        type(activity, R.id.new_password_text, pwd);
        type(activity, R.id.confirm_password_text, confirm);
        click(activity, R.id.login_btn);
        return activity;
    }

    @Test
    public void newPasswordIsSavedOnTheServerAndInTheSavedAccount() throws Exception {
        ChangePwActivity activity = changePassword("123456", "654321", "654321");
        // Finishing is the sign of success here, so the test waits for it before it reads the
        // toast or the stored values.
        TestBackend.await(activity::isFinishing);

        assertEquals("修改成功", toast());
        // The saved account joins the phone number and the plain new password with a comma, while
        // AppState keeps the PasswordUtils.encrypt form of the same password.
        assertEquals("13800000003,654321", SPUtils.getInstance().getString("user_sp"));
        assertEquals(PasswordUtils.encrypt("654321"), AppState.userInfo.user_Pwd);
        // Logging in again with the new password shows that the server, and not only local
        // storage, took the change.
        TestBackend.login("13800000003", "654321");
    }

    @Test
    public void wrongOldPasswordEmptyOrMismatchedNewOneAreRefused() {
        // 111111 does not match the logged-in password 123456, so the form must stay open.
        assertFalse(changePassword("111111", "654321", "654321").isFinishing());
        assertEquals("原始密码不正确", toast());
        // For the empty new password only the toast is checked, not whether the activity stays
        // open.
        changePassword("123456", "", "");
        assertEquals("新密码不能为空", toast());
        // 654321 against 654322 fails the confirmation check even though the old password is
        // right.
        assertFalse(changePassword("123456", "654321", "654322").isFinishing());
        assertEquals("确认密码不一致", toast());
        // None of the three refused attempts may have touched the saved account.
        assertEquals("13800000003,123456", SPUtils.getInstance().getString("user_sp"));
    }
}
