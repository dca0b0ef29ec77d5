/*
 * Drives the employee screen against the test backend. Each test logs in as the first sample
 * account, builds the screen and waits for the member list, then checks the grouped rows, the
 * search view or deletion through the confirm dialog. Rows are compared as one pipe-joined string,
 * so expected values give each group header followed by its members' names and bracketed phones,
 * in screen order.
 */
package com.pellemex.enterprise.ui.person;

import static com.pellemex.enterprise.ui.login.AccountUi.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pellemex.enterprise.R;
import com.pellemex.enterprise.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Employees: the groups with their members, search, and delete.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonManageActivityTest {
    private PersonManageActivity activity;
    /**
     * The member list. It stays attached while a search match is shown, so the delete-from-match
     * test can still read it afterwards.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        CompanySession.login("13800000001");
        activity = Robolectric.buildActivity(PersonManageActivity.class).setup().get();
        list = activity.findViewById(R.id.rl_person);
        // The list loads asynchronously. Waiting for the last expected member keeps the assertions
        // from seeing an empty or partial list.
        TestBackend.await(() -> CompanySession.rows(list).contains("王强"));
    }

    /**
     * Setting the text alone drives the search, so no button is pressed. An empty string brings
     * the grouped list back.
     */
    private void search(String text) {
        ((TextView) activity.findViewById(R.id.autoCompleteTextView)).setText(text);
    }

    @Test
    public void showsEachGroupWithItsMembers() {
        // Group headers come in screen order, and a group's members follow its header as name,
        // then phone in brackets.
        assertEquals("未分组|张伟|(13800000001)|李娜|(13800000002)|销售部|王强|(13800000003)|", CompanySession.rows(list));
    }

    @Test
    public void searchByNameOrPhoneShowsTheMatchAndEmptyTextReturnsToTheList() {
        search("13800000002");
        // A match hides the swipe list and shows a single item_person_layout. That view holds the
        // matched name and the phone without brackets.
        assertEquals(View.GONE, activity.findViewById(R.id.swipeLayout).getVisibility());
        assertEquals("李娜|13800000002|", CompanySession.texts(activity.findViewById(R.id.item_person_layout)));
        search("王强");
        assertEquals("王强|13800000003|", CompanySession.texts(activity.findViewById(R.id.item_person_layout)));

        // Clearing the text shows the list again and hides the match view.
        search("");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.swipeLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.item_person_layout).getVisibility());
    }

    @Test
    public void deleteFromTheRowRemovesThatEmployeeFromTheCompany() throws Exception {
        // Presses the delete button inside the named row. The confirm helper then accepts the
        // dialog with the given question.
        CompanySession.row(list, "李娜").findViewById(R.id.delete_person).performClick();
        CompanySession.confirm("是否删除企业员工？");

        // Waits on the list change rather than the toast, so the row is gone before the exact list
        // is compared.
        TestBackend.await(() -> !CompanySession.rows(list).contains("李娜"));
        assertEquals("移除成功", toast());
        assertEquals("未分组|张伟|(13800000001)|销售部|王强|(13800000003)|", CompanySession.rows(list));
    }

    @Test
    public void deleteFromTheSearchMatchRemovesTheMatchedEmployee() throws Exception {
        search("王强");
        activity.findViewById(R.id.delete_person).performClick();
        CompanySession.confirm("是否删除企业员工？");

        // Both the toast and the list are awaited, because deleting from the match view must also
        // refresh the list underneath.
        TestBackend.await(() -> "移除成功".equals(toast()));
        TestBackend.await(() -> !CompanySession.rows(list).contains("王强"));
        // After a successful delete the match view is hidden, even though the search text is still
        // set.
        assertEquals(View.GONE, activity.findViewById(R.id.item_person_layout).getVisibility());
        search("");
        // The group header stays in the list after its only member is removed.
        assertEquals("未分组|张伟|(13800000001)|李娜|(13800000002)|销售部|", CompanySession.rows(list));
    }

    @Test
    public void refusedDeleteShowsTheServerMessageAndKeepsTheEmployee() throws Exception {
        // The backend refuses this account. Its message is shown word for word, and the screen
        // neither drops the row nor finishes.
        CompanySession.row(list, "张伟").findViewById(R.id.delete_person).performClick();
        CompanySession.confirm("是否删除企业员工？");

        TestBackend.await(() -> toast() != null);
        assertEquals("不能删除主管理员", toast());
        assertTrue(CompanySession.rows(list).contains("张伟"));
        assertFalse(activity.isFinishing());
    }
}
