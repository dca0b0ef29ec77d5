/*
 * Builds search inputs and drives the booking screens under Robolectric. day and factor produce
 * the JSON search factor, and search starts the hotel list with it and lets its delayed search
 * run. rows lays a list out so its rows exist as views, and next starts whatever activity a screen
 * last asked for. openFirstHotel chains these from the search to a hotel detail whose room list
 * already has an adapter.
 */
package com.pellemex.enterprise.ui.order.acticity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.pellemex.enterprise.TestBackend;
import com.pellemex.enterprise.model.SearchFactor;
import com.pellemex.enterprise.ui.login.AccountUi;
import com.pellemex.enterprise.util.state.AppState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

/**
 * The steps the booking tests share: search hotels as Home hands the search on, and follow a screen's next intent.
 */
final class BookingSteps {
    /** People's Square, where the seeded hotels 1-3 lie within the 5 km search scope. */
    static final double LAT = 31.2323, LNG = 121.4737;

    private BookingSteps() {
    }

    /**
     * Today plus the given number of days in the default time zone, formatted year-month-day; for
     * example 1 gives tomorrow and 0 today.
     */
    static String day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, fromToday);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static String factor(double lat, double lng, int checkIn, int leave) {
        SearchFactor f = new SearchFactor();
        // Latitude goes into the Y field and longitude into the X field.
        f.detailPositionY = lat;
        f.detailPositionX = lng;
        f.checkInDate = day(checkIn);
        f.leaveDate = day(leave);
        return new Gson().toJson(f);
    }

    /** The hotel list as Home opens it; five seconds later it searches. */
    static PlaceOrderActivity search(String factor) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceOrderActivity.class)
                .putExtra("HOTEL_SEARCHFACTOR", factor).putExtra("USER_SEARCHFACTOR", new Gson().toJson(AppState.userInfo));
        PlaceOrderActivity list = Robolectric.buildActivity(PlaceOrderActivity.class, intent).setup().get();
        // Six seconds of main-looper time passes the five-second delay, so the search request has
        // been sent when this returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return list;
    }

    /** Lays the list out and answers its row views. */
    static RecyclerView rows(Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        // Without a measure and layout pass the RecyclerView creates no row views; 1080 is simply
        // the width it is given.
        list.measure(0, 0);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, AccountUi.next(from)).setup().get();
    }

    /** Searches from People's Square and opens the hotel of the first row with its rooms loaded. */
    static HotelDetailActivity openFirstHotel(int checkIn, int leave) throws Exception {
        PlaceOrderActivity list = search(factor(LAT, LNG, checkIn, leave));
        // The list must hold its three rows before the first row is clicked, or getChildAt(0)
        // finds nothing.
        TestBackend.await(() -> list.<RecyclerView>findViewById(com.pellemex.enterprise.R.id.rl_view).getAdapter().getItemCount() == 3);
        rows(list, com.pellemex.enterprise.R.id.rl_view).getChildAt(0).performClick();
        HotelDetailActivity hotel = next(list, HotelDetailActivity.class);
        RecyclerView rooms = hotel.findViewById(com.pellemex.enterprise.R.id.rl_list);
        TestBackend.await(() -> rooms.getAdapter() != null);
        return hotel;
    }
}
