/*
 * Tests one group's screen reached from the groups grid. setUp taps the second grid cell, keeps
 * the intent that tap produced, and builds GroupInfoActivity from it through a controller, so the
 * lifecycle can be replayed later. Members are read through CompanySession.rows. Members are added
 * through AddUserManageActivity, built from the intent that right_img starts. Limits are saved
 * with the keyboard's done action on the high field. Each test begins from a reset backend in
 * which the group has one member.
 */
package com.pellemex.enterprise.ui.person;

import static com.pellemex.enterprise.ui.login.AccountUi.text;
import static com.pellemex.enterprise.ui.login.AccountUi.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.TextView;

import com.pellemex.base.model.DataModel;
import com.pellemex.base.net.ResponseCallback;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.TestBackend;
import com.pellemex.enterprise.api.EnterpriseRequests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * One group (GroupInfoActivity, AddUserManageActivity): its members and price limits, saving the limits, removing a
 * member and adding members from the ungrouped employees.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoActivityTest {
    /**
     * Kept so a second screen for the same group can be built to read the limits the server saved.
     */
    private Intent groupIntent;
    /**
     * A controller rather than the activity, so finishAdding can run pause, stop, restart, start
     * and resume.
     */
    private ActivityController<GroupInfoActivity> group;
    private RecyclerView members;

    @Before
    public void setUp() throws Exception {
        CompanySession.login("13800000001");
        LimitManageActivity limits = Robolectric.buildActivity(LimitManageActivity.class).setup().get();
        GridView grid = limits.findViewById(R.id.gridView);
        // Two groups plus the add cell.
        TestBackend.await(() -> grid.getAdapter().getCount() == 3);
        // Position 1 is the seeded group whose members these tests change.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        groupIntent = shadowOf(limits).getNextStartedActivity();
        group = Robolectric.buildActivity(GroupInfoActivity.class, groupIntent).setup();
        members = group.get().findViewById(R.id.rl_person);
        // Waits until the one seeded member is listed.
        TestBackend.await(() -> CompanySession.rows(members).contains("王强"));
    }

    private static TextView view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private AddUserManageActivity openAdd() throws Exception {
        group.get().findViewById(R.id.right_img).performClick();
        AddUserManageActivity add = Robolectric.buildActivity(AddUserManageActivity.class,
                shadowOf(group.get()).getNextStartedActivity()).setup().get();
        // Waits until the ungrouped employees have loaded.
        TestBackend.await(() -> CompanySession.rows(add.findViewById(R.id.recyclerView_person)).contains("张伟"));
        return add;
    }

    private void finishAdding(AddUserManageActivity add) throws Exception {
        view(add, R.id.right_title_name).performClick();
        TestBackend.await(() -> add.isFinishing());
        assertEquals("添加成功", toast());
        // Replays the screen returning to the foreground, as it would after the add screen closes,
        // so the members shown afterwards follow the server.
        group.pause().stop().restart().start().resume();
    }

    private void remove(String name) throws Exception {
        CompanySession.row(members, name).findViewById(R.id.delete_person_group).performClick();
        CompanySession.confirm("是否将该成员移除该分组？");
        TestBackend.await(() -> !CompanySession.rows(members).contains(name));
        assertEquals("移除成功", toast());
    }

    private void saveLimits(GroupInfoActivity activity, String low, String high) {
        view(activity, R.id.low_limit_edit).setText(low);
        view(activity, R.id.high_limit_edit).setText(high);
        // Limits are saved by the IME done action on the high field, not by a button.
        view(activity, R.id.high_limit_edit).onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void showsMembersAndLimitsAndSavesChangedLimits() throws Exception {
        GroupInfoActivity activity = group.get();
        assertEquals("销售部", text(activity, R.id.title_name));
        assertEquals("王强|(13800000003)|移除|", CompanySession.rows(members));
        // The seeded limits 200 and 600 are read back as "200-600".
        assertEquals("200-600", view(activity, R.id.low_limit_edit).getText() + "-" + view(activity, R.id.high_limit_edit).getText());

        saveLimits(activity, "300", "800");
        TestBackend.await(() -> "修改成功".equals(toast()));

        // A fresh screen built from the same intent proves 300 and 800 reached the server.
        GroupInfoActivity again = Robolectric.buildActivity(GroupInfoActivity.class, groupIntent).setup().get();
        TestBackend.await(() -> "300".equals(text(again, R.id.low_limit_edit)));
        assertEquals("800", text(again, R.id.high_limit_edit));
    }

    @Test
    public void blankLimitSendsNothingAndAReversedRangeIsRefused() throws Exception {
        // A blank high limit produces no toast.
        saveLimits(group.get(), "300", "");
        assertNull(toast());

        // A low value above the high one is refused, and the refusal arrives asynchronously, hence
        // the wait.
        saveLimits(group.get(), "900", "100");
        TestBackend.await(() -> toast() != null);
        assertEquals("价格区间有误", toast());
    }

    @Test
    public void membersAddedFromTheUngroupedAndRemovedOneAfterAnother() throws Exception {
        AddUserManageActivity add = openAdd();
        RecyclerView ungrouped = add.findViewById(R.id.recyclerView_person);
        // Ungrouped rows show name and phone with no remove label.
        assertEquals("张伟|(13800000001)|李娜|(13800000002)|", CompanySession.rows(ungrouped));
        CompanySession.row(ungrouped, "李娜").performClick();
        finishAdding(add);
        TestBackend.await(() -> CompanySession.rows(members).contains("李娜"));
        // The newly added member is listed ahead of the existing one.
        assertEquals("李娜|(13800000002)|移除|王强|(13800000003)|移除|", CompanySession.rows(members));

        remove("王强");
        AddUserManageActivity again = openAdd();
        // Typing a phone into the search field fills item_layout with the matching employee, which
        // is then tapped to choose him.
        view(again, R.id.autoCompleteTextView).setText("13800000003");
        assertEquals("王强|13800000003|", CompanySession.texts(again.findViewById(R.id.item_layout)));
        again.findViewById(R.id.item_layout).performClick();
        finishAdding(again);
        TestBackend.await(() -> CompanySession.rows(members).contains("王强"));

        remove("李娜");
        assertEquals("王强|(13800000003)|移除|", CompanySession.rows(members));
    }

    @Test
    public void addingNeedsAChoiceAndARefusedChoiceIsNotSentAgain() throws Exception {
        AddUserManageActivity add = openAdd();
        RecyclerView ungrouped = add.findViewById(R.id.recyclerView_person);
        view(add, R.id.right_title_name).performClick();
        assertEquals("请选择要添加的员工", toast());

        boolean[] gone = new boolean[1];
        // Deletes employee id 2 on the server behind the open add screen, so its loaded list keeps
        // an entry that no longer exists.
        EnterpriseRequests.deleteGroupUsers(1, "[\"2\"]", 1, 1, new ResponseCallback<DataModel>() {
            @Override
            public void onSuccess(DataModel model) {
                gone[0] = true;
            }
        });
        TestBackend.await(() -> gone[0]);
        // Choosing the stale entry and submitting brings back the server's not-found message with
        // the id.
        CompanySession.row(ungrouped, "李娜").performClick();
        view(add, R.id.right_title_name).performClick();
        TestBackend.await(() -> "员工不存在: 2".equals(toast()));

        // The stale row is tapped again and another row is chosen. The add then succeeds, so the
        // refused id is not sent along.
        CompanySession.row(ungrouped, "李娜").performClick();
        CompanySession.row(ungrouped, "张伟").performClick();
        finishAdding(add);
        TestBackend.await(() -> CompanySession.rows(members).contains("张伟"));
        assertEquals(View.VISIBLE, members.getVisibility());
    }
}
