/*
 * Tests the order detail screen against the test backend, with the employee logged in and placed
 * near a hotel. The helpers call the app's own API through reply, which wraps a callback and waits
 * for its first success. They use it to find order ids by state, to read an order's state back, or
 * to change orders on the server. open starts the detail for an id and waits until its action
 * button has text. Every controller that open builds is kept in opened, so tearDown can destroy
 * them all after each test.
 */
package com.pellemex.enterprise.ui.order.acticity;

import static com.pellemex.enterprise.ui.login.AccountUi.click;
import static com.pellemex.enterprise.ui.login.AccountUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.amap.api.location.AMapLocation;
import com.pellemex.base.model.DataModel;
import com.pellemex.base.model.HotelInfoModel;
import com.pellemex.base.model.OrderInfo;
import com.pellemex.base.model.OrderModel;
import com.pellemex.base.net.ResponseCallback;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.TestBackend;
import com.pellemex.enterprise.api.EnterpriseApi;
import com.pellemex.enterprise.ui.login.AccountUi;
import com.pellemex.enterprise.util.state.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

/**
 * The order detail of the seeded employee's orders: to pay (10), paid (12) and to comment (18), each with its action.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {
    /**
     * Static because open is static; it is cleared in tearDown so that already destroyed
     * controllers are not destroyed again.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestBackend.reset();
        TestBackend.login("13800000003", "123456");
        locate(31.2320, 121.4800);   // about 470 m east of the hotel of the order to pay
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) controller.destroy();   // off the EventBus
        opened.clear();
    }

    private static void locate(double latitude, double longitude) {
        AppState.currentLocation = new AMapLocation("test");
        AppState.currentLocation.setLatitude(latitude);
        AppState.currentLocation.setLongitude(longitude);
    }

    /** What the request answers, through the app's own wrapper. */
    static <T> T reply(Consumer<ResponseCallback<T>> request) throws Exception {
        // A list, because the anonymous callback cannot assign a local variable; only onSuccess is
        // overridden, so only a success fills it and satisfies the wait.
        List<T> reply = new ArrayList<>();
        request.accept(new ResponseCallback<T>() {
            @Override
            public void onSuccess(T t) {
                reply.add(t);
            }
        });
        TestBackend.await(() -> !reply.isEmpty());
        return reply.get(0);
    }

    /** The user's orders of the list state ("" all, "0" not yet stayed, "1" finished), newest first, first page. */
    static List<OrderModel.DataModelX.DataModel> serverOrders(String state) throws Exception {
        // Reads the server's own data, so tests can compare it with what the screens show.
        return reply((ResponseCallback<OrderModel> cb) -> EnterpriseApi.getOrder(AppState.userInfo.user_Id + "", state, "", cb)).data.data;
    }

    static void refund(int orderId) throws Exception {
        reply((ResponseCallback<HotelInfoModel> cb) -> EnterpriseApi.refundOrder(orderId + "", "", cb));
    }

    static void delete(int orderId) throws Exception {
        // The ids go as a bracketed list, here of one, for example [42].
        reply((ResponseCallback<DataModel> cb) -> EnterpriseApi.deleteOrder("[" + orderId + "]", cb));
    }

    /** The seeded orders: 10 is the newest, 12 the next, 18 the newest finished one. */
    private static int orderId(int state) throws Exception {
        // State 18 takes the newest finished order; 10 takes row 0 of the not-yet-stayed list, and
        // any other value takes row 1.
        return state == 18 ? serverOrders("1").get(0).orders.order_Id : serverOrders("0").get(state == 10 ? 0 : 1).orders.order_Id;
    }

    private static OrderInfo detail(int orderId) throws Exception {
        // The detail is asked for with fixed coordinates given as strings; only its order part is
        // read here.
        return reply((ResponseCallback<OrderInfo> cb) -> EnterpriseApi.getOrderDetail(AppState.userInfo.user_Id + "",
                orderId + "", "121.48", "31.232", cb));
    }

    private static int state(int orderId) throws Exception {
        return detail(orderId).data.orders.order_State;
    }

    private static OrderDetailActivity open(int orderId) throws Exception {
        // The id travels as a string extra, as the order list sends it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderId", orderId + "");
        ActivityController<OrderDetailActivity> controller = Robolectric.buildActivity(OrderDetailActivity.class, intent);
        // Registered before setup, so the controller is destroyed even if setup or the wait fails.
        opened.add(controller);
        OrderDetailActivity activity = controller.setup().get();
        // An empty action label means the detail has not been filled in yet.
        TestBackend.await(() -> text(activity, R.id.txt_room_place).length() > 0);
        return activity;
    }

    private static Dialog dialogFragment(OrderDetailActivity activity) throws Exception {
        // The wait covers a dialog fragment that is not yet added when the click returns.
        TestBackend.await(() -> activity.getSupportFragmentManager().findFragmentByTag("ViewDialogFragment") != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ViewDialogFragment")).getDialog();
    }

    @Test
    public void showsTheOrderWithItsStatesAction() throws Exception {
        int id = orderId(10);
        OrderDetailActivity activity = open(id);

        assertEquals("人民广场商务酒店", text(activity, R.id.txt_hotel_name));
        assertEquals("类型: 高级大床房", text(activity, R.id.txt_room_type));
        assertEquals("数量: 1", text(activity, R.id.txt_room_num));
        assertEquals("入 住 人：王强", text(activity, R.id.txt_book_people));
        // The 4\d\dm pattern accepts 400 to 499 metres, which covers the roughly 470 m distance
        // set up in setUp.
        assertTrue(text(activity, R.id.txt_hotel_distance), text(activity, R.id.txt_hotel_distance).matches("距 离 我：4\\d\\dm"));
        assertTrue(text(activity, R.id.txt_intime).matches("入住时间：\\d{4}-\\d\\d-\\d\\d"));
        // 900 is the day price of 450 times one room times two nights, as the price breakdown test
        // shows.
        assertEquals("¥:900.0", text(activity, R.id.txt_room_money));
        assertEquals("付款", text(activity, R.id.txt_room_place));
        assertEquals(View.GONE, activity.findViewById(R.id.invoice_layout).getVisibility());

        // The paid order shows the refund action and the invoice row that the unpaid one hides;
        // the finished order shows the comment action.
        OrderDetailActivity paid = open(orderId(12));
        assertEquals("退款", text(paid, R.id.txt_room_place));
        assertEquals(View.VISIBLE, paid.findViewById(R.id.invoice_layout).getVisibility());
        assertEquals("评价", text(open(orderId(18)), R.id.txt_room_place));
    }

    @Test
    public void payingAnUnpaidOrderAnswersUnpaidAndTheOrderStaysToPay() throws Exception {
        int id = orderId(10);
        OrderDetailActivity activity = open(id);
        click(activity, R.id.txt_room_place);
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.ly_alipay).performClick();
        // The backend treats the order as unpaid, so the screen finishes with the failure toast
        // and the state stays 10; the WeChat route below ends the same way.
        pay.findViewById(R.id.confirm_btn).performClick();
        TestBackend.await(activity::isFinishing);
        assertEquals("支付失败", AccountUi.toast());
        assertEquals(10, state(id));

        OrderDetailActivity again = open(id);
        click(again, R.id.txt_room_place);
        pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.ly_wx).performClick();
        pay.findViewById(R.id.confirm_btn).performClick();
        TestBackend.await(again::isFinishing);
        assertEquals(10, state(id));
    }

    @Test
    public void refundsAPaidOrderAfterConfirmingAndReloadsAndARefusedRefundChangesNothing() throws Exception {
        int id = orderId(12);
        // Two screens on one order: the second keeps its loaded paid state while the first one
        // refunds.
        OrderDetailActivity activity = open(id), stale = open(id);
        click(activity, R.id.txt_room_place);
        Dialog confirm = dialogFragment(activity);
        assertEquals("确认退款", text(confirm, R.id.txt_title));
        assertEquals("注意：退款成功需收取5%的违约金", text(confirm, R.id.txt_message));
        confirm.findViewById(R.id.btn_ok).performClick();
        TestBackend.await(() -> "已退款".equals(text(activity, R.id.txt_room_place)));
        // 16 is the state the order reaches after the refund.
        assertEquals(16, state(id));

        click(stale, R.id.txt_room_place);                     // the same order, still shown as paid
        dialogFragment(stale).findViewById(R.id.btn_ok).performClick();
        // The server refuses a second refund, so the stale screen keeps its refund label.
        TestBackend.await(() -> "退款失败".equals(AccountUi.toast()));
        assertEquals("退款", text(stale, R.id.txt_room_place));
    }

    @Test
    public void commentsWithARatingAndTheOrderMovesOn() throws Exception {
        int id = orderId(18);
        OrderDetailActivity activity = open(id);
        click(activity, R.id.txt_room_place);
        Dialog comment = dialogFragment(activity);
        ((EditText) comment.findViewById(R.id.et_commont)).setText("安静干净");
        ((ViewGroup) comment.findViewById(R.id.rb)).getChildAt(4).performClick();
        comment.findViewById(R.id.btn_ok).performClick();

        TestBackend.await(() -> "已评价".equals(text(activity, R.id.txt_room_place)));
        assertEquals("评论成功", AccountUi.toast());
        // Commenting moves the order from 18 to 19.
        assertEquals(19, state(id));
    }

    @Test
    public void invoiceRequestShowsTheCompanyTaxCodeAmountAndPeriod() throws Exception {
        OrderDetailActivity activity = open(orderId(12));
        click(activity, R.id.invoice_layout);
        // The first dialog asks for confirmation; the invoice dialog opens after it and fills in
        // once the company data arrives.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_layout).performClick();
        Dialog invoice = ShadowDialog.getLatestDialog();

        TestBackend.await(() -> text(invoice, R.id.invoice_title_txt).length() > 0);
        assertEquals("上海示例科技有限公司", text(invoice, R.id.invoice_title_txt));
        assertEquals("91310101MA1FL00001", text(invoice, R.id.commany_tax_txt));
        assertEquals("590", text(invoice, R.id.invoice_money_txt));
        // substring(5) drops the five-character label, the same one the check-in pattern on the
        // intime line starts with, so the expected period joins the two bare dates.
        String in = text(activity, R.id.txt_intime).substring(5), out = text(activity, R.id.txt_outtime).substring(5);
        assertEquals(in + "至" + out, text(invoice, R.id.receive_time_txt));
    }

    @Test
    public void priceBreakdownShowsTheDayPriceRoomsNightsAndTotal() throws Exception {
        OrderDetailActivity activity = open(orderId(10));
        click(activity, R.id.txt_room_daijinjuan);
        Dialog bill = ShadowDialog.getLatestDialog();

        // 450 times 1 room times 2 nights gives the 900 total.
        assertEquals("+¥:450", text(bill, R.id.txt_day_prise));
        assertEquals("x1", text(bill, R.id.txt_room_num));
        assertEquals("x2", text(bill, R.id.txt_days));
        assertEquals("实付：¥900", text(bill, R.id.txt_truely_prise));
    }

    @Test
    public void callsNavigatesAndOpensTheRoomWithoutTheBookingBar() throws Exception {
        OrderDetailActivity activity = open(orderId(10));
        click(activity, R.id.ly_phone);
        Intent dial = AccountUi.next(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-63500001", dial.getDataString());

        click(activity, R.id.ly_nav);
        // With no such map app installed, this option toasts.
        ShadowDialog.getLatestDialog().findViewById(R.id.ly_baidu).performClick();
        assertEquals("请先安装百度地图", AccountUi.toast());

        click(activity, R.id.ly_rooms_header);
        Intent room = AccountUi.next(activity);
        assertEquals(RoomDetailActivity.class.getName(), room.getComponent().getClassName());
        // State 1 marks a room opened from an order, and its detail hides the booking bar.
        assertEquals(1, room.getIntExtra("state", 0));
        RoomDetailActivity detail = Robolectric.buildActivity(RoomDetailActivity.class, room).setup().get();
        assertEquals(View.GONE, detail.findViewById(R.id.ly_place_order).getVisibility());
        assertEquals("高级大床房", text(detail, R.id.title_name));
    }

    @Test
    public void theOrderTimeIsShownOnTheTwentyFourHourClock() throws Exception {
        int id = orderId(18);                                // ordered minutes before a midnight
        // Formatting the server's timestamp with HH in the default zone gives the expected text;
        // an order placed in hour 23 would read 11 on a twelve-hour clock.
        String ordered = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(detail(id).data.orders.order_Date));
        assertEquals("下单时间：" + ordered, text(open(id), R.id.txt_inroom_people));
    }

    @Test
    public void distanceZeroIsShownAsUnknown() throws Exception {
        locate(31.2320, 121.4750);                           // at the hotel: the server answers distance 0
        assertEquals("距 离 我：未知距离", text(open(orderId(10)), R.id.txt_hotel_distance));
    }
}
