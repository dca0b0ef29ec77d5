/*
 * Feeds push-service broadcasts into the app with Application.sendBroadcast, so the receivers the
 * manifest declares handle them, then checks what gets stored, reloaded or launched. message()
 * builds a custom-message JSON with a fixed push time, and tap() sends a notification-opened
 * payload; both idle the main looper so the receivers finish before any assertion. setUp resets
 * the backend and clears PlaceOrderActivity.visible, a static flag that would otherwise carry over
 * from an earlier test. Stored messages are read back both through RecordDao and through the
 * message list opened from the main screen.
 */
package com.pellemex.enterprise.ui.push;

import static com.pellemex.enterprise.ui.login.AccountUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.pellemex.base.DateUtils;
import com.pellemex.base.model.PhoneCodeModel;
import com.pellemex.base.net.ResponseCallback;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.TestBackend;
import com.pellemex.enterprise.api.EnterpriseApi;
import com.pellemex.enterprise.greenDao.PushMsgModel;
import com.pellemex.enterprise.model.JPushMessage;
import com.pellemex.enterprise.model.SearchFactor;
import com.pellemex.enterprise.ui.main.MainActivity;
import com.pellemex.enterprise.ui.order.acticity.MyOrderActivity;
import com.pellemex.enterprise.ui.order.acticity.PlaceOrderActivity;
import com.pellemex.enterprise.ui.register.LoginClassActivity;
import com.pellemex.enterprise.util.db.RecordDao;
import com.pellemex.enterprise.util.state.AppState;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.service.JPushMessageReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Pushes arrive as the broadcasts the push service sends to the receivers the manifest declares.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestBackend.reset();
        app = RuntimeEnvironment.getApplication();
        PlaceOrderActivity.visible = false;
    }

    private void push(String action, String key, String json) {
        // Broadcasts are queued. Idling the main looper delivers them and runs whatever the
        // receiver posts, so callers can assert straight after.
        app.sendBroadcast(new Intent(action).putExtra(key, json));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A custom message pushed on 2024-05-20 12:00 UTC. */
    private void message(String type, String title) {
        // Only message_Type, push_Date in epoch milliseconds and title are sent. The stored time
        // column is derived from push_Date in month-day form.
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE",
                "{\"message_Type\":\"" + type + "\",\"push_Date\":\"1716206400000\",\"title\":\"" + title + "\"}");
    }

    private void tap(String type) {
        // An opened notification carries its payload under the EXTRA key instead of MESSAGE, with
        // only a message type.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "cn.jpush.android.EXTRA", "{\"message_Type\":\"" + type + "\"}");
    }

    /** The centre pixel of the icon a row shows equals that of the given image. */
    private void assertIcon(int mipmap, View row) throws Exception {
        ImageView icon = row.findViewById(R.id.ic_msg);
        // The icon may not be set yet when the row first appears, hence the wait. The cast below
        // expects the shown drawable to be a BitmapDrawable.
        TestBackend.await(() -> icon.getDrawable() != null);
        assertEquals(BitmapFactory.decodeResource(app.getResources(), mipmap).getPixel(24, 24),
                ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(24, 24));
    }

    @Test
    public void customMessagesAreStoredAndListedFromTheMainScreen() throws Exception {
        message("1", "系统维护");
        message("93", "忽略");
        message("108", "酒店");
        message("2", "订单已确认");

        // Four types were pushed but only two rows come back, so types 93 and 108 are not stored.
        // The rows keep arrival order, with type 1 first.
        List<PushMsgModel> rows = RecordDao.queryAll(app);
        assertEquals(2, rows.size());
        assertEquals("1", rows.get(0).getType());
        assertEquals("系统维护", rows.get(0).getTitle());
        assertEquals("05-20", rows.get(0).getTime());

        // The main screen is built as after a login, with isvaild 1 in its extras, the value the
        // launcher test sees the launcher pass.
        TestBackend.login("13800000003", "123456");
        Bundle extras = new Bundle();
        extras.putInt("isvaild", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtras(extras)).setup().get();
        main.findViewById(R.id.my_msg_layout).performClick();
        // The click only records the intent. The list screen is then built from that intent by
        // hand.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PushMsgActivity.class.getName(), next.getComponent().getClassName());

        RecyclerView list = Robolectric.buildActivity(PushMsgActivity.class, next).setup().get().findViewById(R.id.push_msg_list);
        // Idled so the adapter lays out its rows before the child count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        assertEquals("系统维护", text(list.getChildAt(0), R.id.txt_title));
        assertEquals("05-20", text(list.getChildAt(0), R.id.txt_time));
        assertEquals("订单已确认", text(list.getChildAt(1), R.id.txt_title));
        // A type 1 row shows the system-setting icon, while the type 2 row shows the plain message
        // icon.
        assertIcon(R.mipmap.icon_system_setting, list.getChildAt(0));
        assertIcon(R.mipmap.ic_msg, list.getChildAt(1));
    }

    @Test
    public void hotelPushReloadsTheOpenHotelList() throws Exception {
        TestBackend.login("13800000003", "123456");
        SearchFactor factor = new SearchFactor();
        factor.detailPositionX = 121.4750;
        factor.detailPositionY = 31.2320;
        factor.checkInDate = new SimpleDateFormat("yyyy-MM-dd").format(DateUtils.getToday());
        factor.leaveDate = new SimpleDateFormat("yyyy-MM-dd").format(DateUtils.getTomorrow());
        String factorJson = new Gson().toJson(factor), userJson = new Gson().toJson(AppState.userInfo);
        // A one-element array gives the callback a flag the await lambda can read, since a lambda
        // only captures effectively final variables.
        final boolean[] searched = new boolean[1];
        // Runs one hotel search through the API with the same user and factor JSON the screen
        // receives, and waits for its success before the screen is opened.
        EnterpriseApi.getHotel(userJson, factorJson, "", new ResponseCallback<PhoneCodeModel>() {
            @Override
            public void onSuccess(PhoneCodeModel result) {
                searched[0] = true;
            }
        });
        TestBackend.await(() -> searched[0]);

        // Opened as Main opens it; its own search waits five seconds, which this test never lets pass.
        Intent open = new Intent(app, PlaceOrderActivity.class).putExtra("HOTEL_SEARCHFACTOR", factorJson).putExtra("USER_SEARCHFACTOR", userJson);
        RecyclerView list = Robolectric.buildActivity(PlaceOrderActivity.class, open).setup().get().findViewById(R.id.rl_view);
        BaseQuickAdapter<?, ?> hotels = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Right after setup the visible flag is on and the adapter holds no hotels, because the
        // screen's own delayed search has not run.
        assertTrue(PlaceOrderActivity.visible);
        assertTrue(hotels.getData().isEmpty());

        // A type 108 message arriving while the hotel screen is visible fills its list with the
        // backend's three hotels. It is not stored, so RecordDao stays empty.
        message("108", "酒店");
        TestBackend.await(() -> hotels.getData().size() == 3);
        assertTrue(RecordDao.queryAll(app).isEmpty());
    }

    @Test
    public void tappedNotificationRelaunchesTheAppOrOpensItsScreen() {
        // No running task is reported, so the tap starts the launcher and forwards the payload as
        // the parcelable JPushMessage extra.
        tap("94");
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginClassActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("94", ((JPushMessage) launch.getParcelableExtra("JPushMessage")).message_Type);

        // Once a task whose top activity is the main screen is reported, taps open their screens
        // directly: type 94 opens the message list and type 95 the order list.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        tap("94");
        assertEquals(PushMsgActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        tap("95");
        assertEquals(MyOrderActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tagAndAliasResultsReachTheHandlersLog() throws Exception {
        // Looks up the receiver the manifest declares for RECEIVE_MESSAGE and instantiates it by
        // reflection, taking the first match. The test therefore follows the manifest rather than
        // a fixed class.
        List<ResolveInfo> declared = app.getPackageManager().queryBroadcastReceivers(
                new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").setPackage(app.getPackageName()), 0);
        JPushMessageReceiver receiver = (JPushMessageReceiver) Class.forName(declared.get(0).activityInfo.name).newInstance();
        // Empty SDK message objects are enough here, since only the log output is checked.
        receiver.onTagOperatorResult(app, new cn.jpush.android.api.JPushMessage());
        receiver.onAliasOperatorResult(app, new cn.jpush.android.api.JPushMessage());

        StringBuilder log = new StringBuilder();
        // Joins every captured log message so each expected phrase can be found anywhere in the
        // log.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) log.append(item.msg).append('\n');
        assertTrue(log.toString().contains("JPush tag result"));
        assertTrue(log.toString().contains("JPush alias result"));
    }
}
