/*
 * Starts MainActivity as the seeded employee with a simulated GPS fix and checks what home shows
 * and what it passes on: the stay dates, the located place and the search factor handed to
 * PlaceOrderActivity. Further tests cover the review dialogs chosen by the isvaild extra, the date
 * pickers' rules, and the role and login gates. Others cover a place picked in PoiSearchActivity
 * flowing back into the search, and a failed place search.
 */
package com.pellemex.enterprise.ui.main;

import static com.pellemex.enterprise.ui.login.AccountUi.nextName;
import static com.pellemex.enterprise.ui.login.AccountUi.text;
import static com.pellemex.enterprise.ui.login.AccountUi.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.contrarywind.view.WheelView;
import com.google.gson.Gson;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.TestBackend;
import com.pellemex.enterprise.model.CpyInfoModel;
import com.pellemex.enterprise.model.SearchFactor;
import com.pellemex.enterprise.ui.order.acticity.PlaceOrderActivity;
import com.pellemex.enterprise.ui.person.ManageCenterActivity;
import com.pellemex.enterprise.ui.register.LoginClassActivity;
import com.pellemex.enterprise.util.state.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Home and the place search, logged in as the seeded employee with the device at People's Square.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Context app;

    @Before
    public void setUp() throws Exception {
        TestBackend.reset();
        app = RuntimeEnvironment.getApplication();
        // AppState keeps the location across tests, so it is cleared here; otherwise an earlier
        // test's place could show instead of the fix simulated below.
        AppState.lastLocation = AppState.currentLocation = null;
        AppState.latitude = AppState.longitude = 0;
        TestBackend.login("13800000003", "123456");
        // Location permissions are granted before any screen starts, so the screen can use the
        // simulated fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2325);
        fix.setLongitude(121.4740);
        fix.setTime(System.currentTimeMillis());
        // These coordinates are the ones the search factor must carry later unless another place
        // is picked.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    private MainActivity start(int isvaild) {
        Intent intent = new Intent(app, MainActivity.class).putExtra("isvaild", isvaild);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idling runs work that the screen posted during setup before any assertion looks at it.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Formats today plus an offset the way the date labels show it; an offset past the month's end
     * rolls into the next month.
     */
    private static String monthDay(int daysFromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, daysFromToday);
        return new SimpleDateFormat("MM-dd").format(c.getTime());
    }

    /** Turns the shown picker's wheels to the day (null: leaves them as preset) and presses its confirm button. */
    private static void pick(Integer daysFromToday) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<View> views = new ArrayList<>();
        // The wheels are not looked up by id. Instead the dialog's view tree is flattened and the
        // WheelViews are taken in tree order, then indexed as year, month and day.
        collect(root, views);
        List<WheelView> wheels = new ArrayList<>();
        for (View v : views) if (v instanceof WheelView) wheels.add((WheelView) v);
        if (daysFromToday != null) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, daysFromToday);
            // The year wheel starts at 1900, months are 0-based like Calendar.MONTH, and the day
            // item is DAY_OF_MONTH minus 1.
            wheels.get(0).setCurrentItem(c.get(Calendar.YEAR) - 1900);
            wheels.get(1).setCurrentItem(c.get(Calendar.MONTH));
            // The month wheel's change listener is called directly, so the picker sees the month
            // change before the day is set.
            shadowOf(wheels.get(1)).getOnValueChangeListener().onValueChange(wheels.get(1), 0, c.get(Calendar.MONTH));
            wheels.get(2).setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
        }
        // Confirm is pressed in every case; with null the preset date is accepted.
        for (View v : views) if (v instanceof Button && "确定".equals(((Button) v).getText().toString())) v.performClick();
    }

    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void showsTheUserTheDatesAndTheLocatedAddressAndSearchesFromThere() {
        MainActivity main = start(1);

        assertEquals("王强", text(main, R.id.nick_name));
        // A fresh home shows today as check-in and tomorrow as leave.
        assertEquals(monthDay(0), text(main, R.id.lodging_time_text));
        assertEquals(monthDay(1), text(main, R.id.leave_time_text));
        assertEquals("人民广场", text(main, R.id.lodging_address_text));

        main.findViewById(R.id.orders_btn).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PlaceOrderActivity.class.getName(), next.getComponent().getClassName());
        // The search factor travels as JSON; detailPositionY holds the latitude and
        // detailPositionX the longitude.
        SearchFactor factor = new Gson().fromJson(next.getStringExtra("HOTEL_SEARCHFACTOR"), SearchFactor.class);
        assertEquals(31.2325, factor.detailPositionY, 1e-6);
        assertEquals(121.4740, factor.detailPositionX, 1e-6);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), factor.checkInDate);
        // The user travels as a second JSON extra; 3 is the seeded employee's id.
        assertEquals(3, new Gson().fromJson(next.getStringExtra("USER_SEARCHFACTOR"), CpyInfoModel.DataBean.UserInfoBean.class).user_Id);
    }

    @Test
    public void aCompanyUnderReviewOrRefusedGetsItsDialogWhoseButtonClosesHome() {
        // isvaild 0 and 2 each get a dialog with its own button id, and either button finishes
        // home.
        MainActivity pending = start(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("信息已提交，请耐心等待！", text(dialog, R.id.text_state));
        dialog.findViewById(R.id.know_btn).performClick();
        assertTrue(pending.isFinishing());

        MainActivity refused = start(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.know_btn_fail).performClick();
        assertTrue(refused.isFinishing());
    }

    @Test
    public void thePickersSetTheStayAndRefuseALeaveDayNotAfterCheckIn() {
        MainActivity main = start(1);

        main.findViewById(R.id.lodging_time_layout).performClick();
        // Moving check-in two days ahead pushes leave to the day after it, because the old leave
        // day was no longer later.
        pick(2);
        assertEquals(monthDay(2), text(main, R.id.lodging_time_text));
        assertEquals(monthDay(3), text(main, R.id.leave_time_text));

        main.findViewById(R.id.leave_time_layout).performClick();
        // A leave day equal to check-in is refused and the old leave day is kept; pick(5) then
        // works on the same latest dialog without reopening it.
        pick(2);
        assertEquals("离开时间必须大于入住时间", toast());
        assertEquals(monthDay(3), text(main, R.id.leave_time_text));
        pick(5);
        assertEquals(monthDay(5), text(main, R.id.leave_time_text));

        main.findViewById(R.id.lodging_time_layout).performClick();
        pick(-2);
        assertEquals("入住时间不能小于当前时间", toast());
        assertEquals(monthDay(2), text(main, R.id.lodging_time_text));

        main.findViewById(R.id.lodging_time_layout).performClick();
        // Confirming the preset wheels gives today and tomorrow, so the preset is today, not the
        // last pick.
        pick(null);
        assertEquals(monthDay(0), text(main, R.id.lodging_time_text));
        assertEquals(monthDay(1), text(main, R.id.leave_time_text));
    }

    @Test
    public void theRoleGateAndTheLoginGate() {
        MainActivity main = start(1);
        // roleType is set directly to test both sides of the gate: 130 gets the refusal dialog,
        // while 125 opens the manage center.
        AppState.roleType = 130;
        main.findViewById(R.id.manger_center_layout).performClick();
        assertEquals("您没有操作权限！", text(ShadowDialog.getLatestDialog(), R.id.text_fail));
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        AppState.roleType = 125;
        main.findViewById(R.id.manger_center_layout).performClick();
        assertEquals(ManageCenterActivity.class.getName(), nextName(main));

        // With no token, each listed entry opens LoginClassActivity with roleType 1 instead of its
        // own screen.
        AppState.userInfo.token = null;
        for (int id : new int[]{R.id.ic_head_image, R.id.orders_btn, R.id.my_msg_layout, R.id.add_person_layout}) {
            main.findViewById(id).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(LoginClassActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(1, next.getIntExtra("roleType", 0));
        }
    }

    @Test
    public void aPickedPlaceGoesBackHomeAndTheSearchStartsFromIt() throws Exception {
        MainActivity main = start(1);
        main.findViewById(R.id.address_linearLayout).performClick();
        Intent toPoi = shadowOf(main).getNextStartedActivity();
        // The intent that home started is given to PoiSearchActivity, so its result can be
        // delivered back against the same request.
        PoiSearchActivity poi = Robolectric.buildActivity(PoiSearchActivity.class, toPoi).setup().get();

        ((EditText) poi.findViewById(R.id.et_search)).setText("南京");
        RecyclerView list = poi.findViewById(R.id.rl_list);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 3);
        // RecyclerView only creates child views during layout, so it is measured and laid out by
        // hand before getChildAt can return rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("人民广场", text(list.getChildAt(0), R.id.txt_title));
        assertEquals("南京东路步行街", text(list.getChildAt(1), R.id.txt_title));
        assertEquals("静安寺", text(list.getChildAt(2), R.id.txt_title));

        list.getChildAt(2).performClick();
        assertTrue(poi.isFinishing());
        assertEquals(274, shadowOf(poi).getResultCode());
        // The result code and intent are passed through unchanged, as the system would deliver
        // them.
        shadowOf(main).receiveResult(toPoi, shadowOf(poi).getResultCode(), shadowOf(poi).getResultIntent());
        assertEquals("静安寺", text(main, R.id.lodging_address_text));

        main.findViewById(R.id.orders_btn).performClick();
        SearchFactor factor = new Gson().fromJson(shadowOf(main).getNextStartedActivity().getStringExtra("HOTEL_SEARCHFACTOR"), SearchFactor.class);
        // The search now uses the picked place's coordinates instead of the GPS fix.
        assertEquals(31.2235, factor.detailPositionY, 1e-6);
        assertEquals(121.4455, factor.detailPositionX, 1e-6);
    }

    @Test
    public void aFailedPlaceSearchIsToldToTheUser() {
        start(1);
        PoiSearchActivity poi = Robolectric.buildActivity(PoiSearchActivity.class).setup().get();
        poi.onPoiSearched(null, 1804);                       // AMap's answer without a network
        assertEquals("搜索失败，请稍候再试", toast());
    }
}
