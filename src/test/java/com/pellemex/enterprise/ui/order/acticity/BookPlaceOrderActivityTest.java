/*
 * Books a room from the first hotel that BookingSteps opens, as the seeded employee. It checks the
 * room detail, the booking total and three pay outcomes against TestBackend. Helpers open the
 * booking screen from the hotel's first room row, drive the pay dialog, and read orders back
 * through EnterpriseApi. myOrders and order each store their async reply in a field and wait until
 * it is non-null, so the two must not run at once.
 */
package com.pellemex.enterprise.ui.order.acticity;

import static com.pellemex.enterprise.ui.order.acticity.BookingSteps.next;
import static com.pellemex.enterprise.ui.order.acticity.BookingSteps.rows;
import static com.pellemex.enterprise.ui.login.AccountUi.click;
import static com.pellemex.enterprise.ui.login.AccountUi.nextName;
import static com.pellemex.enterprise.ui.login.AccountUi.text;
import static com.pellemex.enterprise.ui.login.AccountUi.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pellemex.base.model.OrderInfo;
import com.pellemex.base.model.OrderModel;
import com.pellemex.base.net.ResponseCallback;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.TestBackend;
import com.pellemex.enterprise.api.EnterpriseApi;
import com.pellemex.enterprise.util.state.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Room detail, booking and the pay step, as the seeded employee booking the 450 room (level 128) of hotel 1.
 */
@RunWith(RobolectricTestRunner.class)
public class BookPlaceOrderActivityTest {
    private HotelDetailActivity hotel;
    /**
     * Filled by the getOrder callback; myOrders clears it first, so a reply from an earlier call
     * can't end the wait.
     */
    private OrderModel.DataModelX orders;
    private OrderInfo.DataBean detail;

    @Before
    public void setUp() throws Exception {
        TestBackend.reset();
        TestBackend.login("13800000003", "123456");
        hotel = BookingSteps.openFirstHotel(0, 2);
    }

    private BookPlaceOrderActivity book() {
        rows(hotel, R.id.rl_list).getChildAt(0).findViewById(R.id.bt_place).performClick();
        assertTrue(hotel.isFinishing());
        return next(hotel, BookPlaceOrderActivity.class);
    }

    /** Opens the pay dialog, ticks the row (or none) and confirms. */
    private static void pay(BookPlaceOrderActivity book, int way) {
        click(book, R.id.txt_room_place);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // way is the view id of a pay row; 0 ticks none, to reach the missing-method check.
        if (way != 0) dialog.findViewById(way).performClick();
        dialog.findViewById(R.id.confirm_btn).performClick();
    }

    private List<OrderModel.DataModelX.DataModel> myOrders() throws Exception {
        orders = null;
        // Only onSuccess is overridden, so a failed request never sets orders.
        EnterpriseApi.getOrder(AppState.userInfo.user_Id + "", "", "", new ResponseCallback<OrderModel>() {
            @Override
            public void onSuccess(OrderModel model) {
                orders = model.data;
            }
        });
        TestBackend.await(() -> orders != null);
        return orders.data;
    }

    private int newestOrderId() throws Exception {
        // Takes the first order as the newest, which relies on the backend listing orders newest
        // first.
        return myOrders().get(0).orders.order_Id;
    }

    private OrderInfo.DataBean.OrdersBean order(int id) throws Exception {
        detail = null;
        EnterpriseApi.getOrderDetail(AppState.userInfo.user_Id + "", id + "", "121.47", "31.23", new ResponseCallback<OrderInfo>() {
            @Override
            public void onSuccess(OrderInfo info) {
                detail = info.data;
            }
        });
        TestBackend.await(() -> detail != null);
        return detail.orders;
    }

    @Test
    public void roomDetailShowsItsPicturesFacilitiesAndTheCompanysPriceAndBooksIt() throws Exception {
        rows(hotel, R.id.rl_list).getChildAt(0).performClick();
        RoomDetailActivity room = next(hotel, RoomDetailActivity.class);
        // The wait ends once the banner shows the first of its two pictures.
        TestBackend.await(() -> text(room, R.id.txt_banner_num).equals("1/2"));

        assertEquals("高级大床房", text(room, R.id.title_name));
        // 450 is the company's price for this room, and the booking totals build on it.
        assertEquals("¥：450", text(room, R.id.txt_room_money));
        assertEquals("房间简介\n\n城景大床房，含双早。", text(room, R.id.txt_room_content));
        RecyclerView facilities = rows(room, R.id.rl_room_activiti);
        assertEquals(6, facilities.getAdapter().getItemCount());
        assertEquals("独立卫生间", text(facilities.getChildAt(0), R.id.txt_title));

        room.findViewById(R.id.txt_room_place).performClick();
        assertEquals("高级大床房", text(next(room, BookPlaceOrderActivity.class), R.id.txt_room_type));
    }

    @Test
    public void theTotalIsPriceTimesNightsTimesRoomsWithinTheRoomsLeft() {
        BookPlaceOrderActivity book = book();
        // 450 for one room gives 900, so the stay opened in setUp is two nights.
        assertEquals("¥：900", text(book, R.id.txt_room_money));

        click(book, R.id.img_add);
        assertEquals("2间", text(book, R.id.txt_room_num));
        // Two rooms double the total: 450 × 2 nights × 2 rooms = 1800.
        assertEquals("¥：1800", text(book, R.id.txt_room_money));
        click(book, R.id.img_reduce);
        // Reducing stops at one room, so two taps from 2 rooms leave 1.
        click(book, R.id.img_reduce);
        assertEquals("1间", text(book, R.id.txt_room_num));
        assertEquals("¥：900", text(book, R.id.txt_room_money));
        // Twelve taps from 1 stop at 10, the rooms left, giving 450 × 2 × 10 = 9000.
        for (int i = 0; i < 12; i++) click(book, R.id.img_add);
        assertEquals("10间", text(book, R.id.txt_room_num));
        assertEquals("¥：9000", text(book, R.id.txt_room_money));

        pay(book, 0);
        assertEquals("还没选择支付方式哦", toast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void alipayAnswersUnpaidSoTheOrderWaitsUnpaidInMyOrders() throws Exception {
        BookPlaceOrderActivity book = book();
        click(book, R.id.img_add);
        pay(book, R.id.ly_alipay);
        TestBackend.await(() -> shadowOf(book).peekNextStartedActivity() != null);

        assertEquals(MyOrderActivity.class.getName(), nextName(book));
        // The failure toast shows even though the order exists; the checks below show it stays
        // unpaid.
        assertEquals("支付失败", toast());
        assertTrue(book.isFinishing());
        OrderModel.DataModelX.DataModel mine = myOrders().get(0);
        assertEquals("人民广场商务酒店", mine.hotelInfo.hotel_Name);
        assertEquals("2", mine.orders.booking_Num);
        assertEquals(0, mine.orders.is_Finish);
        OrderInfo.DataBean.OrdersBean order = order(mine.orders.order_Id);
        // 10, 84 and 105 are the state, pay type and order type the backend keeps for this unpaid
        // Alipay booking, and 1800.0 is the two-room total.
        assertEquals(10, order.order_State);
        assertEquals(84, order.pay_Type);
        assertEquals(105, order.order_Type);
        assertEquals(1800.0, order.price, 0.001);
    }

    @Test
    public void weChatStaysUnpaidAndTheScreenCloses() throws Exception {
        int before = newestOrderId();
        BookPlaceOrderActivity book = book();
        pay(book, R.id.ly_wx);
        TestBackend.await(book::isFinishing);

        // The WeChat path stores an app id in AppState and starts no screen of its own.
        assertEquals("wx0000000000000001", AppState.wxAppId);
        assertNull(shadowOf(book).getNextStartedActivity());
        // Comparing with the newest id from before the booking shows that a new order was created.
        assertNotEquals(before, newestOrderId());
        OrderInfo.DataBean.OrdersBean order = order(newestOrderId());
        assertEquals(10, order.order_State);
        // Same unpaid state 10 as the Alipay booking, but with pay type 85.
        assertEquals(85, order.pay_Type);
    }

    @Test
    public void aBookingWithAnOutdatedPriceTokenIsRefusedAndNothingIsBooked() throws Exception {
        int before = newestOrderId();
        BookPlaceOrderActivity book = book();
        // Replacing the price token held in AppState makes the order request carry a token that
        // the backend refuses.
        AppState.priceToken = "outdated";
        pay(book, R.id.ly_alipay);
        TestBackend.await(() -> "提交订单失败".equals(toast()));

        assertFalse(book.isFinishing());
        // The newest order id is unchanged, so no order was created.
        assertEquals(before, newestOrderId());
    }
}
