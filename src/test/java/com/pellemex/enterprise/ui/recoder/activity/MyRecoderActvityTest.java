/*
 * Checks the invitation record screen, whose two tabs each hold a fragment with its own list.
 * setUp logs in as the second sample account, builds the screen and waits until both fragment
 * lists exist and are filled. list() looks the fragment up in the support fragment manager on
 * every call and returns null until that fragment has a view. delete() long-presses a row and
 * accepts the confirm dialog. Expected dates come from daysAgo on the current clock, so the
 * assertions hold on any day the tests run.
 */
package com.pellemex.enterprise.ui.recoder.activity;

import static com.pellemex.enterprise.ui.login.AccountUi.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.pellemex.base.model.DataModel;
import com.pellemex.base.net.ResponseCallback;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.TestBackend;
import com.pellemex.enterprise.api.EnterpriseRequests;
import com.pellemex.enterprise.ui.person.CompanySession;
import com.pellemex.enterprise.ui.recoder.fragment.InJoinFragment;
import com.pellemex.enterprise.ui.recoder.fragment.NoJoinFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Invitation records: pending and joined invitations with their dates, and deleting one after the confirm dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class MyRecoderActvityTest {
    private MyRecoderActvity activity;

    @Before
    public void setUp() throws Exception {
        CompanySession.login("13800000002");
        activity = Robolectric.buildActivity(MyRecoderActvity.class).setup().get();
        // Each null check comes before the rows call, because list() yields null while a fragment
        // has no view yet.
        TestBackend.await(() -> list(NoJoinFragment.class) != null && CompanySession.rows(list(NoJoinFragment.class)).contains("陈静")
                && list(InJoinFragment.class) != null && CompanySession.rows(list(InJoinFragment.class)).contains("王强"));
    }

    private RecyclerView list(Class<? extends Fragment> tab) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Returns the list of the first fragment of that class that has a view. Fragments
            // without a view are skipped.
            if (tab.isInstance(f) && f.getView() != null) return f.getView().findViewById(R.id.rl);
        }
        return null;
    }

    private static String daysAgo(int days) {
        // Subtracts whole 24-hour days in milliseconds. For example, 60 days is 5,184,000,000 ms,
        // beyond the int range, which is why the factor is a long literal.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - days * 86_400_000L));
    }

    private void delete(RecyclerView list, String name) {
        // Deletion is started by a long press on the row, not by a button.
        CompanySession.row(list, name).performLongClick();
        CompanySession.confirm("是否删除此邀请？");
    }

    @Test
    public void showsPendingAndJoinedInvitationsWithTheirDates() {
        assertEquals("未加入|已加入|", CompanySession.texts(activity.findViewById(R.id.tl_person)));
        assertEquals("陈静|(13800000005)|" + daysAgo(60) + "|", CompanySession.rows(list(NoJoinFragment.class)));
        // Each joined row shows name, phone in brackets and invitation date, in the backend's
        // order.
        assertEquals("李娜|(13800000002)|" + daysAgo(59) + "|王强|(13800000003)|" + daysAgo(59) + "|",
                CompanySession.rows(list(InJoinFragment.class)));
    }

    @Test
    public void deleteAfterTheConfirmDialogRemovesTheInvitation() throws Exception {
        RecyclerView joined = list(InJoinFragment.class);
        delete(joined, "王强");
        // Each deletion is awaited on its own list before the next one starts.
        TestBackend.await(() -> !CompanySession.rows(joined).contains("王强"));
        assertTrue(CompanySession.rows(joined).contains("李娜"));

        RecyclerView pending = list(NoJoinFragment.class);
        delete(pending, "陈静");
        TestBackend.await(() -> !CompanySession.rows(pending).contains("陈静"));
        // Once the pending list is empty, it shows a single placeholder row holding the no-record
        // string.
        assertEquals(activity.getString(R.string.common_no_recoder) + "|", CompanySession.rows(pending));
    }

    @Test
    public void deletingARecordAlreadyGoneShowsTheServersMessage() throws Exception {
        boolean[] gone = new boolean[1];
        // Deletes the pending record through the request API first and waits for success. The
        // screen still shows the row, so the later delete asks the server for a record that is
        // already gone.
        EnterpriseRequests.deleteUserRecord(1, 6, 2, new ResponseCallback<DataModel>() {
            @Override
            public void onSuccess(DataModel model) {
                gone[0] = true;
            }
        });
        TestBackend.await(() -> gone[0]);

        delete(list(NoJoinFragment.class), "陈静");
        TestBackend.await(() -> toast() != null);
        assertEquals("邀请记录不存在", toast());
    }
}
