/*
 * Tests the order list screen against the test backend, logged in as one employee. Each test
 * reaches a tab through tab, which settles the view pager and waits until that tab's fragment has
 * stopped refreshing and holds rows. data, row and tick then read the adapter, the bound rows and
 * the selection icon, and pull fires the refresh listener directly. setUp resets the backend and
 * logs in before the activity is built, and tearDown destroys it so the next test starts clean.
 */
package com.pellemex.enterprise.ui.order.acticity;

import static com.pellemex.enterprise.ui.login.AccountUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.pellemex.base.model.OrderModel.DataModelX.DataModel;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.TestBackend;
import com.pellemex.enterprise.ui.adapter.AllOrderAdapter;
import com.pellemex.enterprise.ui.login.AccountUi;
import com.pellemex.enterprise.ui.order.fragment.AllOrderFragment;
import com.pellemex.enterprise.ui.order.fragment.InFragment;
import com.pellemex.enterprise.ui.order.fragment.NoInkFragment;
import com.pellemex.enterprise.util.state.AppState;
import com.pellemex.futurehotelclient.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * My orders as the seeded employee: the tabs (all, not yet stayed, finished), paging, refresh, rows, navigation and
 * deleting finished orders.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {
    private ActivityController<MyOrderActivity> controller;
    private MyOrderActivity activity;

    @Before
    public void setUp() throws Exception {
        TestBackend.reset();
        TestBackend.login("13800000003", "123456");
        // A location is set before the screen starts because a row opens its detail only when one
        // is present, as the row test shows.
        AppState.currentLocation = new AMapLocation("test");
        controller = Robolectric.buildActivity(MyOrderActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();   // the tabs leave the EventBus
    }

    /**
     * Taps the tab and waits for its list to show. The pager's scroll ends as a device's frames end it (no frame is
     * drawn here), and then it drops the pages beyond its offscreen limit.
     */
    private RecyclerView tab(int index) throws Exception {
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tl)).getChildAt(0)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // computeScroll is called by hand in place of the frames a device would draw: with the
        // clock already moved on, the scroll can reach its end and the pager can finish it, and
        // idle then runs what that posts.
        activity.findViewById(R.id.vp).computeScroll();
        activity.findViewById(R.id.vp).computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        // Tab 0 is AllOrderFragment, 1 NoInkFragment, and any other index InFragment.
        Class<?> type = index == 0 ? AllOrderFragment.class : index == 1 ? NoInkFragment.class : InFragment.class;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A fragment of the right type without a view is one the pager has dropped, so it is
            // passed over; if none has a view, the tab is reported missing.
            if (type.isInstance(f) && f.getView() != null) {
                SwipeRefreshLayout swipe = (SwipeRefreshLayout) f.getView();
                RecyclerView list = swipe.findViewById(R.id.rl);
                // Waiting for a non-empty adapter as well as for the spinner to stop keeps a tab
                // from returning before its first page has arrived.
                TestBackend.await(() -> !swipe.isRefreshing() && !data(list).isEmpty());
                return list;
            }
        }
        throw new AssertionError("no tab " + index);
    }

    @SuppressWarnings("unchecked")
    static List<DataModel> data(RecyclerView list) {
        // The adapter's backing list, so its size counts loaded orders, not rows laid out.
        return ((AllOrderAdapter) list.getAdapter()).getData();
    }

    private static View row(RecyclerView list, int position) {
        // Running pending main-looper work first lets a just-changed adapter bind before its view
        // holder is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int tick(RecyclerView list, int position) {
        ImageView box = row(list, position).findViewById(R.id.check_box);
        // 0 for a hidden box, otherwise the resource id the box's drawable was created from,
        // compared with the select and unselect icons.
        return box.getVisibility() != View.VISIBLE ? 0 : shadowOf(box.getDrawable()).getCreatedFromResId();
    }

    /** What a pull on the list starts (the drag itself is the support library's). */
    private static void pull(RecyclerView list) throws Exception {
        // The listener is held in a private field, so reflection reads it from the list's parent,
        // which must be the SwipeRefreshLayout.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.getParent())).onRefresh();
    }

    @Test
    public void tabsListTheOrdersOfTheirStatePageByPageAsTheListScrolls() throws Exception {
        RecyclerView all = tab(0);
        OrderDetailActivityTest.serverOrders("");   // a later request: any page loaded eagerly has come by now
        // The all tab holds six orders, the two not yet stayed plus the four finished; its first
        // page brings five, and scrolling to position 4, the fifth row, asks for the sixth.
        assertEquals(5, data(all).size());
        all.scrollToPosition(4);
        TestBackend.await(() -> data(all).size() == 6);
        // Distinct ids show that the second page appended the new order rather than repeating one
        // already shown.
        assertEquals(6, data(all).stream().map(d -> d.orders.order_Id).distinct().count());

        RecyclerView notYet = tab(1);
        assertEquals(2, data(notYet).size());
        assertEquals("交易进行", text(row(notYet, 0), R.id.txt_order_status));
        assertEquals("人民广场商务酒店", text(row(notYet, 0), R.id.txt_title));
        RecyclerView finished = tab(2);
        assertEquals(4, data(finished).size());
        assertEquals("交易完成", text(row(finished, 0), R.id.txt_order_status));
    }

    @Test
    public void aPageThatFailedComesWhenLoadingMoreIsAskedAgain() throws Exception {
        RecyclerView all = tab(0);
        String token = AppState.userInfo.token;
        // An unknown token makes the next page request fail, which the list reports with a toast.
        AppState.userInfo.token = "lapsed";
        all.scrollToPosition(4);
        TestBackend.await(() -> "获取订单失败".equals(AccountUi.toast()));
        AppState.userInfo.token = token;
        // Rebinding brings the last row back, and binding it asks for the next page again.
        all.getAdapter().notifyDataSetChanged();   // the last row shows again and asks again
        TestBackend.await(() -> data(all).size() == 6);
    }

    @Test
    public void weChatsPayResultReachesTheOpenOrderListAfterATabChange() throws Exception {
        tab(0);
        tab(2);   // the pager drops the first tab's view
        RecyclerView all = tab(0);
        all.scrollToPosition(4);
        TestBackend.await(() -> data(all).size() == 6);
        // A user cancel must show the failure toast, and an OK must show the success toast and
        // finish the entry activity; the success must also reach the all tab that was rebuilt
        // after the tab change.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(resp);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付失败", AccountUi.toast());
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        entry.onResp(resp);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付成功", AccountUi.toast());
        assertTrue(entry.isFinishing());
        TestBackend.await(() -> data(all).size() == 5);   // 全部 reloads from its first page
    }

    @Test
    public void pullRefreshShowsWhatChangedOnTheServer() throws Exception {
        RecyclerView notYet = tab(1);
        // Row 1 of the not-yet tab is the paid order; refunding it on the server moves it out of
        // this state, so the pull should leave one row, the other order.
        DataModel paid = data(notYet).get(1);
        OrderDetailActivityTest.refund(paid.orders.order_Id);

        pull(notYet);
        TestBackend.await(() -> data(notYet).size() == 1);
        assertNotEquals(paid.orders.order_Id, data(notYet).get(0).orders.order_Id);
    }

    @Test
    public void aListThatArrivesAfterItsTabWasDroppedIsNoFailure() throws Exception {
        RecyclerView notYet = tab(1);
        OrderDetailActivityTest.refund(data(notYet).get(1).orders.order_Id);
        // Detaching the not-yet fragment right after the pull means the reply lands on a tab
        // without a view; the held list must still receive it with no failure toast.
        pull(notYet);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NoInkFragment) activity.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        }
        TestBackend.await(() -> data(notYet).size() == 1);
        assertNull(AccountUi.toast());
    }

    @Test
    public void rowOpensTheDetailOnceLocatedAndTheAddressOffersNavigation() throws Exception {
        RecyclerView all = tab(0);
        // Without a location a row click only toasts and starts nothing.
        AppState.currentLocation = null;
        row(all, 0).performClick();
        assertEquals("定位不准确请重新定位", AccountUi.toast());
        assertNull(AccountUi.next(activity));

        AppState.currentLocation = new AMapLocation("test");
        row(all, 0).performClick();
        Intent next = AccountUi.next(activity);
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(data(all).get(0).orders.order_Id + "", next.getStringExtra("orderId"));

        row(all, 0).findViewById(R.id.txt_hotel_location).performClick();
        Dialog nav = ShadowDialog.getLatestDialog();
        assertTrue(nav.isShowing());
        // With no such map app installed, this option toasts and closes the dialog.
        nav.findViewById(R.id.ly_gaode).performClick();
        assertEquals("请先安装高德地图", AccountUi.toast());
        assertFalse(nav.isShowing());
    }

    @Test
    public void finishedTabSelectsOneAllOrNoneAndDeletesTheSelectedAfterConfirming() throws Exception {
        RecyclerView finished = tab(2);
        View edit = activity.findViewById(R.id.right_img);
        // Entering selection, leaving the tab and coming back checks that one tap on the same edit
        // view enters selection again.
        edit.performClick();
        tab(0);
        finished = tab(2);
        edit.performClick();                                  // one tap enters selection again after a tab switch
        assertEquals(View.VISIBLE, activity.findViewById(R.id.isSelect_layout).getVisibility());
        assertEquals(R.mipmap.icon_unselect, tick(finished, 0));

        activity.isSelect_image.performClick();              // all
        assertEquals("取消全选", activity.isSelect_text.getText().toString());
        assertEquals(R.mipmap.icon_select, tick(finished, 1));
        activity.isSelect_image.performClick();              // none
        assertEquals(R.mipmap.icon_unselect, tick(finished, 1));
        activity.delete_order.performClick();
        assertEquals("请选择要删除的订单", AccountUi.toast());

        activity.isSelect_image.performClick();              // all, then untick the first
        row(finished, 0).performClick();
        // In selection mode a row click toggles its tick instead of opening the order.
        assertEquals(R.mipmap.icon_unselect, tick(finished, 0));
        int kept = data(finished).get(0).orders.order_Id;
        activity.delete_order.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认是否删除？", text(confirm, R.id.text_fail));
        confirm.findViewById(R.id.sure_layout).performClick();

        // A final copy for the lambda, since finished was reassigned above.
        RecyclerView list = finished;
        // Deleting three of the four finished orders leaves one, the unticked first row, both in
        // the list and on the server.
        TestBackend.await(() -> data(list).size() == 1);
        assertEquals(kept, data(list).get(0).orders.order_Id);
        assertEquals(1, OrderDetailActivityTest.serverOrders("1").size());
    }

    @Test
    public void refusedDeleteShowsTheServersMessageAndTheNextDeleteSendsOnlyTheSelection() throws Exception {
        RecyclerView finished = tab(2);
        activity.findViewById(R.id.right_img).performClick();
        row(finished, 0).performClick();
        row(finished, 1).performClick();
        // This order no longer exists on the server, so deleting both ticked rows is refused as a
        // whole.
        OrderDetailActivityTest.delete(data(finished).get(1).orders.order_Id);   // gone meanwhile, elsewhere

        activity.delete_order.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_layout).performClick();
        TestBackend.await(() -> "订单不存在".equals(AccountUi.toast()));
        assertEquals(4, data(finished).size());

        row(finished, 1).performClick();                     // untick the one that is gone
        activity.delete_order.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_layout).performClick();
        // Four, less the order deleted elsewhere, less row 0, leaves two.
        TestBackend.await(() -> data(finished).size() == 2);
        assertEquals(2, OrderDetailActivityTest.serverOrders("1").size());
    }

    @Test
    public void aPullDropsTheTicksSoNoOtherOrderIsDeleted() throws Exception {
        RecyclerView finished = tab(2);
        activity.findViewById(R.id.right_img).performClick();
        row(finished, 1).performClick();
        OrderDetailActivityTest.delete(data(finished).get(0).orders.order_Id);   // gone meanwhile, elsewhere
        // The pull reloads three orders, and the tick on row 1 must not carry over to whichever
        // order now sits there, so nothing is selected and delete only toasts.
        pull(finished);
        TestBackend.await(() -> data(finished).size() == 3);
        assertEquals(R.mipmap.icon_unselect, tick(finished, 1));
        activity.delete_order.performClick();
        assertEquals("请选择要删除的订单", AccountUi.toast());
    }
}
