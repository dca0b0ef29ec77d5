package com.pellemex.enterprise.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.TestBackend;
import com.pellemex.enterprise.ui.app.AppContext;
import com.pellemex.enterprise.ui.login.LoginActivity;
import com.pellemex.enterprise.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * The launcher: what the host starts first.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginClassActivityTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.reset();
    }

    @Test
    public void opensFromTheApplicationAndOffersLoginAndRegistration() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppContext);
        LoginClassActivity activity = Robolectric.buildActivity(LoginClassActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.comany_register).getVisibility());
        activity.findViewById(R.id.person_login).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void logsInWithTheSavedAccountAndOpensTheMainScreen() throws Exception {
        SPUtils.getInstance().put("user_sp", "13800000001,123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LoginClassActivity activity = Robolectric.buildActivity(LoginClassActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        TestBackend.await(() -> shadow.peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
