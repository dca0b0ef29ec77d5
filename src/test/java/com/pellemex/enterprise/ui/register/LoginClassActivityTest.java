/*
 * Exercises the launcher screen: its buttons, the update check, the permission request, and
 * auto-login from the account saved under user_sp as phone and password joined by a comma.
 * startWithSavedAccount saves the account, grants every permission in PERMISSIONS, builds the
 * screen and moves the main looper clock four seconds so the delayed step has run. choose opens
 * the registration choice dialog, presses one of its buttons and returns the intent that button
 * starts. setUp resets the backend because logins change app-wide values such as the token and
 * role held in AppState.
 */
package com.pellemex.enterprise.ui.register;

import static com.pellemex.enterprise.ui.login.AccountUi.next;
import static com.pellemex.enterprise.ui.login.AccountUi.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.TestBackend;
import com.pellemex.enterprise.ui.app.AppContext;
import com.pellemex.enterprise.ui.login.LoginActivity;
import com.pellemex.enterprise.ui.main.MainActivity;
import com.pellemex.enterprise.util.state.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The launcher: what the host starts first.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginClassActivityTest {
    /**
     * The permissions the launcher requests. assertArrayEquals compares them element by element,
     * so their order matters.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    @Before
    public void setUp() throws Exception {
        TestBackend.reset();
    }

    /** Starts the launcher with the saved account and the permissions granted, and waits past the 3 s delay. */
    private LoginClassActivity startWithSavedAccount(String account, Intent intent) {
        SPUtils.getInstance().put("user_sp", account);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        LoginClassActivity activity = Robolectric.buildActivity(LoginClassActivity.class, intent).setup().get();
        // idleFor advances the fake clock. Without it the delayed step would never run in a test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return activity;
    }

    private static Intent choose(LoginClassActivity activity, int button) {
        activity.findViewById(R.id.comany_register).performClick();
        // The latest dialog is the choice dialog the click has just opened.
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(button).performClick();
        // Pressing a choice closes the dialog before the next screen starts.
        assertTrue(!choice.isShowing());
        return next(activity);
    }

    @Test
    public void opensFromTheApplicationAndOffersLoginAndRegistration() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppContext);
        LoginClassActivity activity = Robolectric.buildActivity(LoginClassActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.comany_register).getVisibility());
        activity.findViewById(R.id.person_login).performClick();
        Intent login = next(activity);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Personal login passes loginType 0. From the dialog, register passes registerType 1 and
        // company login passes loginType 1.
        assertEquals(0, login.getIntExtra("loginType", -1));

        Intent register = choose(activity, R.id.btn_choose_img);
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals(1, register.getIntExtra("registerType", -1));
        Intent companyLogin = choose(activity, R.id.btn_open_camera);
        assertEquals(LoginActivity.class.getName(), companyLogin.getComponent().getClassName());
        assertEquals(1, companyLogin.getIntExtra("loginType", -1));
    }

    @Test
    public void updateCheckShowsTheServersNewerVersion() throws Exception {
        Robolectric.buildActivity(LoginClassActivity.class).setup();
        // The version check answers asynchronously, so the test waits until any alert dialog
        // exists.
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        // The title carries the server's version, and the message carries the download size.
        assertEquals("是否升级到1.1.0版本？", shadowOf(update).getTitle().toString());
        assertTrue(shadowOf(update).getMessage().toString().contains("12.5Mb"));
    }

    @Test
    public void asksForPermissionsBeforeLoggingInAndSkipsAutoLoginAfterASwitch() {
        SPUtils.getInstance().put("user_sp", "13800000001,123456");
        ActivityController<LoginClassActivity> first = Robolectric.buildActivity(LoginClassActivity.class).setup();
        LoginClassActivity activity = first.get();
        // The permissions are not granted here. After the delay the launcher requests all of them,
        // and the only intent it starts is the system permission request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next(activity).getAction());
        assertNull(next(activity));
        // A zero-filled array reports every permission as granted, since PERMISSION_GRANTED is 0
        // on Android.
        int[] granted = new int[PERMISSIONS.length];
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        activity.onRequestPermissionsResult(100, PERMISSIONS, granted);
        assertEquals("授权成功", toast());
        // Denying a single entry, here the camera, is enough to bring up the warning toast.
        granted[2] = PackageManager.PERMISSION_DENIED;
        activity.onRequestPermissionsResult(100, PERMISSIONS, granted);
        assertEquals("请给APP授权，否则功能无法正常使用！", toast());
        first.destroy();

        // A roleType extra skips auto-login. Even with a saved account and granted permissions,
        // nothing is started and no token is obtained.
        LoginClassActivity switched = startWithSavedAccount("13800000001,123456", new Intent().putExtra("roleType", 1));
        assertNull(next(switched));
        assertNull(AppState.getToken());
    }

    @Test
    public void logsInWithTheSavedAccountAndOpensTheMainScreen() throws Exception {
        LoginClassActivity activity = startWithSavedAccount("13800000001,123456", null);
        ShadowActivity shadow = shadowOf(activity);
        // Login against the backend only starts after the delay, so the test waits for the next
        // started activity.
        TestBackend.await(() -> shadow.peekNextStartedActivity() != null);

        Intent main = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen gets isvaild 1, AppState stores role 125, and the launcher finishes.
        assertEquals(1, main.getIntExtra("isvaild", -1));
        assertEquals(125, AppState.roleType);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void registrantWithoutCompanyIsSentToTheCompanyFormWithHisIdCard() throws Exception {
        // This account has no company, so the launcher opens the company form instead, with
        // hasInfo 0 and the card name and number from the backend.
        LoginClassActivity activity = startWithSavedAccount("13800000004,123456", null);
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent form = next(activity);
        assertEquals(RegisterInfoActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(0, form.getIntExtra("hasInfo", -1));
        assertEquals("赵敏", form.getStringExtra("cardName"));
        assertEquals("310101199001010022", form.getStringExtra("cardNum"));
    }
}
