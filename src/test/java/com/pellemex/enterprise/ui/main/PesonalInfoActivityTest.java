/*
 * Edits the seeded employee's profile: it types a nickname, turns the gender wheel, picks a
 * gallery avatar, then saves with the title-bar action. Success is checked in AppState, in a fresh
 * MainActivity that loads the new avatar, and in a new login that reads the profile back from the
 * server. The second test covers the masked phone row leading to ChangePhActivity and the
 * switch-account button.
 */
package com.pellemex.enterprise.ui.main;

import static com.pellemex.enterprise.ui.login.AccountUi.click;
import static com.pellemex.enterprise.ui.login.AccountUi.next;
import static com.pellemex.enterprise.ui.login.AccountUi.nextName;
import static com.pellemex.enterprise.ui.login.AccountUi.pickPhoto;
import static com.pellemex.enterprise.ui.login.AccountUi.text;
import static com.pellemex.enterprise.ui.login.AccountUi.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.contrarywind.view.WheelView;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.TestBackend;
import com.pellemex.enterprise.ui.login.ChangePhActivity;
import com.pellemex.enterprise.ui.register.LoginClassActivity;
import com.pellemex.enterprise.util.state.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The profile: nickname, gender, avatar saved on the server (and shown from it on the home screen); the phone row and switching account.
 */
@RunWith(RobolectricTestRunner.class)
public class PesonalInfoActivityTest {
    private PesonalInfoActivity activity;

    @Before
    public void setUp() throws Exception {
        TestBackend.reset();
        TestBackend.login("13800000003", "123456");
        activity = Robolectric.buildActivity(PesonalInfoActivity.class).setup().get();
    }

    @Test
    public void nicknameGenderAndAvatarAreSavedOnTheServerAndInAppState() throws Exception {
        // The phone is shown masked, keeping only the first three and last four digits.
        assertEquals("138****0003", text(activity, R.id.txt_phone));
        assertEquals("男", text(activity, R.id.txt_sex));
        type(activity, R.id.et_nikename, "小王");
        click(activity, R.id.ly_sex);
        Dialog sex = ShadowDialog.getLatestDialog();
        ((WheelView) sex.findViewById(R.id.wheelview)).setCurrentItem(1);
        sex.findViewById(R.id.tv_finish).performClick();
        assertEquals("女", text(activity, R.id.txt_sex));
        // pickPhoto taps the avatar row and answers the picker with a generated picture, so the
        // save also carries an avatar.
        pickPhoto(activity, R.id.ly_profile);

        activity.findViewById(R.id.right_title_name).performClick();
        TestBackend.await(activity::isFinishing);

        assertEquals("小王", AppState.userInfo.nick_Name);
        assertEquals("女", AppState.userInfo.gender);
        // The avatar URL must start with the enterprise.server.url property with /api/ swapped for
        // /pic/head_3_, where 3 matches the seeded user's id.
        assertTrue(AppState.userInfo.head_Url.startsWith(System.getProperty("enterprise.server.url").replace("/api/", "/pic/head_3_")));
        ImageView avatar = Robolectric.buildActivity(MainActivity.class,
                new Intent(activity, MainActivity.class).putExtra("isvaild", 1)).setup().get().findViewById(R.id.ic_head_image);
        // Home loads the avatar asynchronously; a BitmapDrawable in the head image means the saved
        // URL was fetched.
        TestBackend.await(() -> avatar.getDrawable() instanceof BitmapDrawable);
        // A fresh login reloads the profile from the server, which shows the changes were stored
        // there and not only in AppState.
        TestBackend.login("13800000003", "123456");
        assertEquals("小王", AppState.userInfo.nick_Name);
        assertEquals("女", AppState.userInfo.gender);
    }

    @Test
    public void phoneRowOpensChangePhoneAndSwitchAccountReturnsToTheLauncher() {
        click(activity, R.id.ly_phone);
        Dialog phone = ShadowDialog.getLatestDialog();
        assertEquals("138****0003", text(phone, R.id.txt_lock_phone));
        phone.findViewById(R.id.btn_change_phone).performClick();
        assertEquals(ChangePhActivity.class.getName(), nextName(activity));

        // Switching account returns to LoginClassActivity with roleType 1 and finishes the profile
        // screen.
        click(activity, R.id.change_login_btn);
        Intent launcher = next(activity);
        assertEquals(LoginClassActivity.class.getName(), launcher.getComponent().getClassName());
        assertEquals(1, launcher.getIntExtra("roleType", 0));
        assertTrue(activity.isFinishing());
    }
}
