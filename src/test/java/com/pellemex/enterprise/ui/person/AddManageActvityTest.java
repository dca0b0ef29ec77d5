/*
 * Tests the admin screen, which shows the primary admin and the added admin, starts the add form
 * from its right-hand button, and clears the added admin after a confirm dialog. Every test logs
 * in through CompanySession, which resets the backend, so a cancellation or addition never carries
 * over into another test. open() builds a fresh AddManageActvity and waits for its first load. It
 * is used both to start a flow and to re-read what the server now holds, so assertions after
 * open() check server state, not only the screen that made the change.
 */
package com.pellemex.enterprise.ui.person;

import static com.pellemex.enterprise.ui.login.AccountUi.text;
import static com.pellemex.enterprise.ui.login.AccountUi.toast;
import static com.pellemex.enterprise.ui.person.CompanySession.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.pellemex.enterprise.R;
import com.pellemex.enterprise.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Admins: the primary and the added admin, adding one by name and phone, and cancelling the added admin's rights.
 */
@RunWith(RobolectricTestRunner.class)
public class AddManageActvityTest {

    /**
     * The primary admin's name field is filled only after the async load, so a non-empty value
     * means the screen is ready.
     */
    private AddManageActvity open() throws Exception {
        AddManageActvity activity = Robolectric.buildActivity(AddManageActvity.class).setup().get();
        TestBackend.await(() -> !text(activity, R.id.name_txt).isEmpty());
        return activity;
    }

    /**
     * The add button starts the form and finishes the admin screen in the same tap. The form
     * opened this way shows its notice view.
     */
    private AddPersonInfoActivity openAddForm(AddManageActvity activity) {
        activity.findViewById(R.id.right_img).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(activity.isFinishing());
        AddPersonInfoActivity form = Robolectric.buildActivity(AddPersonInfoActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, form.findViewById(R.id.notice_txt).getVisibility());
        return form;
    }

    @Test
    public void cancellingTheAddedAdminsRightsEmptiesHisSlotOnTheServer() throws Exception {
        CompanySession.login("13800000001");
        AddManageActvity activity = open();
        // The four fields are joined so one assertion covers both slots.
        assertEquals("张伟|13800000001|李娜|13800000002", text(activity, R.id.name_txt) + "|" + text(activity, R.id.phone_txt)
                + "|" + text(activity, R.id.add_name_txt) + "|" + text(activity, R.id.add_phone_txt));

        activity.findViewById(R.id.delete_person).performClick();
        CompanySession.confirm("是否取消权限管理？");
        // An emptied slot shows the placeholder, and the delete button is hidden because there is
        // nobody left to remove.
        TestBackend.await(() -> "（空）".equals(text(activity, R.id.add_name_txt)));
        assertEquals(View.GONE, activity.findViewById(R.id.delete_person).getVisibility());

        // A newly built screen proves the slot was emptied on the server, not only in the old
        // view.
        AddManageActvity again = open();
        assertEquals("张伟|（空）", text(again, R.id.name_txt) + "|" + text(again, R.id.add_name_txt));
        assertEquals(View.GONE, again.findViewById(R.id.delete_person).getVisibility());
    }

    @Test
    public void addingAnAdminByNameAndPhoneShowsHimInTheAddedSlot() throws Exception {
        CompanySession.login("13800000001");
        AddPersonInfoActivity form = openAddForm(open());
        submit(form, "王强", "13800000003");

        // After the server accepts, the form starts the admin screen and finishes itself, so the
        // test waits for that start.
        TestBackend.await(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(AddManageActvity.class.getName(), next.getComponent().getClassName());
        assertTrue(form.isFinishing());
        AddManageActvity shown = open();
        TestBackend.await(() -> "王强".equals(text(shown, R.id.add_name_txt)));
        assertEquals("13800000003", text(shown, R.id.add_phone_txt));
    }

    @Test
    public void refusedAdminChangesShowTheServersMessage() throws Exception {
        CompanySession.login("13800000001");
        AddPersonInfoActivity form = openAddForm(open());
        // This phone belongs to someone who is not a company member, so the server refuses and the
        // toast carries its message.
        submit(form, "陈静", "13800000005");
        TestBackend.await(() -> toast() != null);
        assertEquals("该手机号不是本企业员工", toast());

        // Logging in again resets the backend. The added admin may not cancel admin rights, so the
        // server refuses and the slot keeps its name.
        CompanySession.login("13800000002");
        AddManageActvity activity = open();
        activity.findViewById(R.id.delete_person).performClick();
        CompanySession.confirm("是否取消权限管理？");
        TestBackend.await(() -> toast() != null);
        assertEquals("您没有操作权限", toast());
        assertEquals("李娜", text(activity, R.id.add_name_txt));
    }
}
