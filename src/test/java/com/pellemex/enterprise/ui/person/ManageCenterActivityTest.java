/*
 * Tests the management centre for three seeded logins: the primary admin, the added admin, and an
 * employee without rights. Each entry is clicked and the screen it starts is checked through
 * AccountUi.nextName, which gives the started activity's class name or null when nothing was
 * started. For the employee without rights, each gated entry shows a no-permission dialog instead
 * of opening its screen.
 */
package com.pellemex.enterprise.ui.person;

import static com.pellemex.enterprise.ui.login.AccountUi.nextName;
import static com.pellemex.enterprise.ui.login.AccountUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.pellemex.enterprise.R;
import com.pellemex.enterprise.ui.main.PesonalInfoActivity;
import com.pellemex.enterprise.ui.recoder.activity.MyRecoderActvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The management centre: the user's avatar and name, and the entries with their role gate.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageCenterActivityTest {

    /**
     * Returns the class name of the screen the click started, or null if it started none.
     */
    private String opens(ManageCenterActivity activity, int entry) {
        activity.findViewById(entry).performClick();
        return nextName(activity);
    }

    @Test
    public void adminSeesHisNameAndEveryEntryOpensItsScreen() throws Exception {
        CompanySession.login("13800000001");
        ManageCenterActivity activity = Robolectric.buildActivity(ManageCenterActivity.class).setup().get();

        assertEquals("张伟", text(activity, R.id.nick_name));
        // The avatar opens the personal info screen.
        assertEquals(PesonalInfoActivity.class.getName(), opens(activity, R.id.head_image));
        assertEquals(PersonManageActivity.class.getName(), opens(activity, R.id.comany_person_manage_layout));
        assertEquals(AddManageActvity.class.getName(), opens(activity, R.id.authority_manage_layout));
        assertEquals(MyRecoderActvity.class.getName(), opens(activity, R.id.invited_to_record_layout));
        assertEquals(LimitManageActivity.class.getName(), opens(activity, R.id.quota_manage_layout));
    }

    @Test
    public void addedAdminOpensTheGatedEntriesToo() throws Exception {
        // The added admin may open both admin-only entries.
        CompanySession.login("13800000002");
        ManageCenterActivity activity = Robolectric.buildActivity(ManageCenterActivity.class).setup().get();

        assertEquals("李娜", text(activity, R.id.nick_name));
        assertEquals(AddManageActvity.class.getName(), opens(activity, R.id.authority_manage_layout));
        assertEquals(LimitManageActivity.class.getName(), opens(activity, R.id.quota_manage_layout));
    }

    @Test
    public void userWithoutRightsGetsTheNoPermissionDialogForEachGatedEntry() throws Exception {
        CompanySession.login("13800000003");
        ManageCenterActivity activity = Robolectric.buildActivity(ManageCenterActivity.class).setup().get();

        for (int entry : new int[]{R.id.authority_manage_layout, R.id.invited_to_record_layout, R.id.quota_manage_layout}) {
            // Clears the dialog record so getLatestDialog returns this entry's dialog, not the one
            // from the previous loop.
            ShadowDialog.reset();
            // A gated entry starts nothing for this user.
            assertNull(opens(activity, entry));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("您没有操作权限！", text(dialog, R.id.text_fail));
            // The sure button dismisses the dialog, so each loop begins with none showing.
            dialog.findViewById(R.id.sure_layout).performClick();
            assertTrue(!dialog.isShowing());
        }
    }
}
