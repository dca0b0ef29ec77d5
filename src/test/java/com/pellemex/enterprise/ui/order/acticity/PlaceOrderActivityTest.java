/*
 * Drives the hotel search list and the hotel detail screen under Robolectric, against a test
 * backend that is reset and logged in before each test. Each test starts a search or opens a hotel
 * through BookingSteps, then waits with TestBackend.await, because results arrive asynchronously.
 * It then reads views by id through AccountUi helpers. AppState is shared between the app and the
 * tests: currentLocation gates navigation and priceToken records a successful search, so the tests
 * clear or set these fields before the screens read them. Dialogs, toasts and started intents are
 * checked through Robolectric shadows rather than by driving real apps.
 */
package com.pellemex.enterprise.ui.order.acticity;

import static com.pellemex.enterprise.ui.login.AccountUi.click;
import static com.pellemex.enterprise.ui.login.AccountUi.text;
import static com.pellemex.enterprise.ui.login.AccountUi.toast;
import static com.pellemex.enterprise.ui.order.acticity.BookingSteps.LAT;
import static com.pellemex.enterprise.ui.order.acticity.BookingSteps.LNG;
import static com.pellemex.enterprise.ui.order.acticity.BookingSteps.factor;
import static com.pellemex.enterprise.ui.order.acticity.BookingSteps.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellemex.base.model.HotelInfoModel;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.TestBackend;
import com.pellemex.enterprise.ui.adapter.RoomARAdapter;
import com.pellemex.enterprise.util.state.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/**
 * Hotel search and hotel detail, as the seeded employee (company channel level 128, group prices 200-600).
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrderActivityTest {

    @Before
    public void setUp() throws Exception {
        // Reset comes before login so each test sees the seeded hotels and employee, and no state
        // is left over from an earlier test.
        TestBackend.reset();
        TestBackend.login("13800000003", "123456");
        // Cleared so the navigation test first takes the no-location path. A location left by an
        // earlier test would skip the weak-signal toast.
        AppState.currentLocation = null;
    }

    /**
     * Returns the decor view of the most recent dialog so ids inside it can be found. It fails if
     * no dialog has been shown yet, which is why the await conditions check getLatestDialog for
     * null before calling it.
     */
    private static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void listsTheNearbyHotelsWithDistancePriceAndScoreAndARefreshKeepsThem() throws Exception {
        PlaceOrderActivity list = BookingSteps.search(factor(LAT, LNG, 0, 2));
        // Three rows is the seeded number of hotels near LAT, LNG. Waiting for the exact count
        // avoids reading a half-filled list.
        TestBackend.await(() -> list.<RecyclerView>findViewById(R.id.rl_view).getAdapter().getItemCount() == 3);

        // A successful search stores a 32-character price token. The refused search below leaves
        // it null.
        assertEquals(32, AppState.priceToken.length());
        RecyclerView rows = rows(list, R.id.rl_view);
        assertEquals("人民广场商务酒店", text(rows.getChildAt(0), R.id.txt_title));
        // The nearest hotel is under a kilometre, so it is shown as one to three digits plus "m".
        // The farther ones show whole kilometres, such as "2km".
        assertTrue(text(rows.getChildAt(0), R.id.item_location).matches("\\d{1,3}m"));
        assertEquals("¥580.0", text(rows.getChildAt(0), R.id.txt_money));
        assertEquals("4.6分", text(rows.getChildAt(0), R.id.txt_hotel_core));
        assertEquals("外滩江景酒店", text(rows.getChildAt(1), R.id.txt_title));
        assertEquals("2km", text(rows.getChildAt(1), R.id.item_location));
        assertEquals("静安精品酒店", text(rows.getChildAt(2), R.id.txt_title));
        assertEquals("3km", text(rows.getChildAt(2), R.id.item_location));

        SwipeRefreshLayout swipe = list.findViewById(R.id.swipeLayout);
        swipe.setRefreshing(true);
        // Robolectric cannot perform a swipe, so the listener is read by reflection from the
        // private mListener field and called directly. setRefreshing(true) first puts the layout
        // in the state a real pull leaves, so the test can later wait for it to turn off.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        TestBackend.await(() -> !swipe.isRefreshing());
        // Runs anything the refresh posted to the main looper before the adapter count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.<RecyclerView>findViewById(R.id.rl_view).getAdapter().getItemCount());
        // A refresh that returns the same hotels must not add the fragment tagged
        // ViewDialogFragment.
        assertNull(list.getSupportFragmentManager().findFragmentByTag("ViewDialogFragment"));
    }

    @Test
    public void noHotelNearbyShowsTheTipWhoseConfirmClosesTheList() throws Exception {
        // These coordinates are away from every seeded hotel, so the search returns no rows and
        // the screen shows its tip dialog instead.
        PlaceOrderActivity list = BookingSteps.search(factor(31.1946, 121.3207, 0, 1));
        // The dialog is built only after the response arrives, so the test waits until it exists
        // and contains its OK button.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && dialogView().findViewById(R.id.btn_ok) != null);

        assertEquals("附近暂无酒店,是否重新选择条件", text(dialogView(), R.id.txt_title));
        dialogView().findViewById(R.id.btn_ok).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void aRefusedSearchShowsTheServerMessage() throws Exception {
        // Check-in and check-out on the same day offset, 2 and 2, is a search the server refuses
        // with a date message.
        PlaceOrderActivity list = BookingSteps.search(factor(LAT, LNG, 2, 2));
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && dialogView().findViewById(R.id.btn_ok) != null);

        assertEquals("入住和离店日期有误", text(dialogView(), R.id.txt_title));
        assertNull(AppState.priceToken);
        dialogView().findViewById(R.id.btn_ok).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void hotelDetailShowsTheHotelTheStayAndTheRoomsAtTheCompanysPrice() throws Exception {
        // Opens the first result's detail for a stay from day offset 1 to day offset 3, which is
        // two nights.
        HotelDetailActivity hotel = BookingSteps.openFirstHotel(1, 3);

        assertEquals("人民广场商务酒店", text(hotel, R.id.txt_title));
        assertEquals("装修时间：2019", text(hotel, R.id.open_hours));
        assertEquals("4.6分", text(hotel, R.id.txt_title_core));
        String in = BookingSteps.day(1), out = BookingSteps.day(3);
        // day() yields a yyyy-MM-dd string. Characters 5 to 6 give the month and characters from 8
        // give the day, so a date whose month is 03 and day 07 reads "03月07日".
        assertEquals("入住时间:" + in.substring(5, 7) + "月" + in.substring(8) + "日至" + out.substring(5, 7) + "月" + out.substring(8) + "日",
                text(hotel, R.id.txt_place_time));
        assertEquals("共2晚", text(hotel, R.id.txt_all_night));

        RecyclerView rooms = rows(hotel, R.id.rl_list);
        // The seeded hotel lists a single room row for this employee, priced without a decimal,
        // unlike the list's "¥580.0".
        assertEquals(1, rooms.getChildCount());
        assertEquals("豪华单人间", text(rooms.getChildAt(0), R.id.txt_room_type));
        assertEquals("¥450", text(rooms.getChildAt(0), R.id.txt_room_price));
    }

    @Test
    public void hotelDetailNavigatesCallsAndShares() throws Exception {
        HotelDetailActivity hotel = BookingSteps.openFirstHotel(0, 1);
        click(hotel, R.id.ly_nav);
        // With no AppState.currentLocation, navigation only shows the weak-signal toast and opens
        // no dialog.
        assertEquals("当前位置GPS信号弱，请稍后再试", toast());

        // Any non-null location passes the check. Its coordinates are not used in the assertions.
        AppState.currentLocation = new AMapLocation("gps");
        Application app = RuntimeEnvironment.getApplication();
        ComponentName amap = new ComponentName("com.autonavi.minimap", "com.autonavi.map.activity.NewMapActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("amapuri");
        // Registers an activity with an ACTION_VIEW filter for the amapuri scheme, so an intent
        // for the map app resolves in the shadow package manager.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(amap);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(amap, filter);
        click(hotel, R.id.ly_nav);
        dialogView().findViewById(R.id.ly_gaode).performClick();
        Intent nav = shadowOf(hotel).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", nav.getPackage());
        // The destination in the URI is the hotel's own latitude and longitude.
        assertTrue(nav.getDataString().contains("dlat=31.232&dlon=121.475"));

        click(hotel, R.id.ly_call_phone);
        Intent dial = shadowOf(hotel).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-63500001", dial.getDataString());

        hotel.getRightImage().performClick();
        dialogView().findViewById(R.id.wxhaoyou_layout).performClick();
        // Sharing goes through a chooser started from the application context, so it is read from
        // the application's shadow. The actual SEND intent sits in EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://www.share.example/v2/share/go/hotelInfo/1", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("人民广场商务酒店", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void aHotelDetailTheServerRefusesShowsItsMessage() throws Exception {
        PlaceOrderActivity list = BookingSteps.search(factor(LAT, LNG, 0, 1));
        TestBackend.await(() -> list.<RecyclerView>findViewById(R.id.rl_view).getAdapter().getItemCount() == 3);
        rows(list, R.id.rl_view).getChildAt(0).performClick();
        // Reuses the intent a real row click produced, keeping its other extras, and only replaces
        // HOTEL_ID.
        Intent gone = shadowOf(list).getNextStartedActivity().putExtra("HOTEL_ID", "0");   // a hotel the server no longer has
        Robolectric.buildActivity(HotelDetailActivity.class, gone).setup();
        // The detail screen reports the server's refusal as a toast.
        TestBackend.await(() -> "酒店不存在".equals(toast()));
    }

    @Test
    public void aRoomWithoutPicturesShowsNoneInARecycledRow() throws Exception {
        RecyclerView rooms = rows(BookingSteps.openFirstHotel(0, 1), R.id.rl_list);
        // The first room's view holder is kept so a different item can later be bound into it, as
        // a recycled row would be.
        BaseViewHolder row = (BaseViewHolder) rooms.getChildViewHolder(rooms.getChildAt(0));
        // Waits until the first room's picture is set, so the holder carries a drawable that the
        // next bind must clear.
        TestBackend.await(() -> row.<ImageView>getView(R.id.ic_room_pic).getDrawable() != null);
        HotelInfoModel.DataModel.RoomsModel bare = new HotelInfoModel.DataModel.RoomsModel();
        bare.pictures = new ArrayList<>();
        ((RoomARAdapter) rooms.getAdapter()).getData().add(bare);
        // Binds position 1, the bare room just appended, into row 0's holder without notifying the
        // adapter, which mimics a recycled row.
        rooms.getAdapter().onBindViewHolder(row, 1);

        // A room with an empty picture list leaves the count label empty and the image without a
        // drawable.
        assertEquals("", text(row.itemView, R.id.ic_room_pic_num));
        assertNull(row.<ImageView>getView(R.id.ic_room_pic).getDrawable());
    }
}
