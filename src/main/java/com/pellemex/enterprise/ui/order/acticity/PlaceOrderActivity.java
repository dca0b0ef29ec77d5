/*
 * Shows a refreshable list of hotels found for a booking request and lets the user open one. After
 * a five-second countdown it asks the server for hotels using the user and hotel search factors,
 * then loads the list afresh. Later loads come from two places: pull-to-refresh sends the ids
 * already shown and appends the results, and a local push broadcast reloads from scratch. A failed
 * first request, or an empty result while the list is also empty, shows a prompt whose
 * confirmation closes the screen. The adapter's data is the shared state: it supplies the ids sent
 * to the server and receives the formatted results.
 */
package com.pellemex.enterprise.ui.order.acticity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.socks.logger.Logger;
import com.pellemex.base.ActivityStack;
import com.pellemex.base.base.LazyBaseFActivity;
import com.pellemex.base.model.HotelListModel;
import com.pellemex.base.model.HotelPushModel;
import com.pellemex.base.model.PhoneCodeModel;
import com.pellemex.base.net.ResponseCallback;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.api.EnterpriseApi;
import com.pellemex.enterprise.model.JPushMessage;
import com.pellemex.enterprise.ui.adapter.PlaceOrderAdapter;
import com.pellemex.enterprise.ui.dialog.TipsDialogFragment;
import com.pellemex.enterprise.util.state.AppState;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PlaceOrderActivity extends LazyBaseFActivity {
    @BindView(R.id.rl_view)
    RecyclerView mRlView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    //界面是否处于前台
    public static boolean visible = false;
    private PlaceOrderAdapter adapter;
    /**
     * Read from the launching intent's extras; passed to the adapter, forwarded to each opened
     * hotel detail screen and sent with the timed hotel request.
     */
    private String hotelSearchFactor;
    private MessageReceiver messageReceiver;
    private String userSearchFactor;
    /**
     * Created by startCountDownTimer and cancelled in onDestroy, so its request does not fire
     * after the screen is gone.
     */
    private CountDownTimer countDownTimer;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_place_order;
    }

    @Override
    protected void initData() {
        // Pushed here and removed by finishTopActivity in onDestroy, keeping the shared activity
        // stack paired with this screen's lifetime.
        ActivityStack.getInstance().push(this);
        setLinearLayoutManager(mRlView);
        // Starts with no data, so the empty view shows until the first load adds hotels;
        // hotelSearchFactor is passed with whatever value it has when this runs.
        adapter = new PlaceOrderAdapter(null, hotelSearchFactor);
        adapter.setEmptyView(View.inflate(this, R.layout.common_nodata_view, null));
        mRlView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the list from the activity's adapter field, and position indexes that list
                // directly, so the parcelled hotel and the id sent come from the same row.
                List<HotelPushModel> datas = PlaceOrderActivity.this.adapter.getData();
                Bundle bundle = new Bundle();
                bundle.putParcelable("HotelInfo", datas.get(position));
                bundle.putString("HOTEL_SEARCHFACTOR", hotelSearchFactor);
                bundle.putString("HOTEL_ID", datas.get(position).hotel_Id + "");
                openActivityWithExtras(HotelDetailActivity.class, bundle);
            }
        });
        initSwipeLayout();
        setToolbarTitle("待下单");
    }

    private void initSwipeLayout() {
        mSwipeLayout.setColorSchemeColors(Color.rgb(0x3c, 0xb8, 0xff));
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //取得当前列表的hotel_ID,返回json格式
                String hotelIdsJson = getHotelIdsJson();
                // The ids make a non-empty string, so loadHotels appends new results instead of
                // clearing, and an empty result leaves the current list as it is.
                loadHotels(hotelIdsJson);
            }
        });
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        hotelSearchFactor = bundle.getString("HOTEL_SEARCHFACTOR");
        userSearchFactor = bundle.getString("USER_SEARCHFACTOR");
        registerMessageReceiver();
    }

    /**
     * Serializes the ids of the hotels now shown as a JSON array; for example, rows with ids 12
     * and 34 give [12,34]. An empty list gives [], while a null list gives an empty string, which
     * loadHotels treats as a full reload.
     */
    public String getHotelIdsJson() {
        List<HotelPushModel> data = adapter.getData();
        if (data == null) {
            return "";
        }
        List<Integer> listhotels = new ArrayList();
        for (int i = 0; i < data.size(); i++) {
            listhotels.add(data.get(i).hotel_Id);
        }
        Gson jsonConverter = new Gson();
        return jsonConverter.toJson(listhotels);
    }

    @Override
    protected void initListener() {
        // The countdown starts the first request; the dialog shown here stays until that request
        // finishes or a push broadcast arrives.
        startCountDownTimer();
        showDialog(AppState.userInfo.head_Url, R.mipmap.icon_animal_bg);
    }

    @Override
    protected void onResume() {
        visible = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        visible = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches registerMessageReceiver, and cancelling the timer stops
        // onFinish from sending a request for a screen that is being destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        countDownTimer.cancel();
        ActivityStack.getInstance().finishTopActivity();
        super.onDestroy();
    }

    /**
     * 倒计时5秒后获取酒店。
     */
    private void startCountDownTimer() {
        // Runs 5000 ms with 1000 ms ticks; onTick does nothing, so only onFinish has an effect.
        countDownTimer = new CountDownTimer(5000, 1000) { //五秒后开启获取酒店的计时器
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {//计时结束，获取酒店
                // Sends the ids of the hotels already listed, together with both search factors.
                String hotelIdsJson = getHotelIdsJson();
                EnterpriseApi.getHotel(userSearchFactor, hotelSearchFactor, hotelIdsJson, new ResponseCallback<PhoneCodeModel>() {
                    @Override
                    public void onSuccess(PhoneCodeModel phoneCodeModel) {
                        // The returned data is stored in AppState.priceToken before the list reloads.
                        AppState.priceToken = phoneCodeModel.data;
                        // Hides any refresh spinner and the dialog from initListener, then passes
                        // an empty string to loadHotels so the list is replaced rather than
                        // appended to.
                        mSwipeLayout.setRefreshing(false);
                        Logger.debug("获取酒店成功");
                        dismissDialog();
                        loadHotels("");
                    }

                    @Override
                    public void onFailure(String s) {
                        dismissDialog();
                        mSwipeLayout.setRefreshing(false);
                        // The server's failure message becomes the prompt text, and confirming it
                        // closes the screen.
                        TipsDialogFragment tipsDialogFragment = TipsDialogFragment.newInstance(s, "确定");
                        tipsDialogFragment.setListener(new TipsDialogFragment.OnTipsConfirmListener() {
                            @Override
                            public void onConfirm(String title, String inputText) {
                                finish();
                            }
                        });
                        tipsDialogFragment.showDialog(getSupportFragmentManager());
                    }
                });
            }
        };
        countDownTimer.start();
    }

    /**
     * 注册推送类接收器
     */
    public void registerMessageReceiver() {
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // The action must match the one the push sender broadcasts; onReceive checks it again
        // before acting.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.pellemex.futurehotelmerchant.MESSAGE_RECEIVED_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, filter);
    }

    private void loadHotels(final String hotelIdsJson) {
        String user_id = AppState.userInfo.user_Id + "";
        EnterpriseApi.getHotelList(user_id, hotelIdsJson, new ResponseCallback<HotelListModel>() {
            @Override
            public void onSuccess(HotelListModel hotelListModel) {
                mSwipeLayout.setRefreshing(false);
                List<HotelPushModel> data = hotelListModel.data;
                if (data == null || data.size() == 0) {
                    // A refresh that brings no new hotel keeps the list as it is. With no hotels at
                    // all, confirming the prompt closes the screen so conditions can be chosen again.
                    if (!adapter.getData().isEmpty()) {
                        return;
                    }
                    final TipsDialogFragment tipsDialogFragment = TipsDialogFragment.newInstance("附近暂无酒店,是否重新选择条件", "确定");
                    tipsDialogFragment.setListener(new TipsDialogFragment.OnTipsConfirmListener() {
                        @Override
                        public void onConfirm(String title, String inputText) {
                            finish();
                        }
                    });
                    tipsDialogFragment.showDialog(getSupportFragmentManager());
                    return;
                } else {
                    for (int i = 0; i < data.size(); i++) {
                        HotelPushModel hotelPushModel = data.get(i);
                        // distance arrives as metres in text; a value that does not parse as a
                        // number makes parseDouble throw here.
                        double metres = Double.parseDouble(hotelPushModel.distance);
                        long roundedMetres = Math.round(metres);
                        // A distance of exactly zero is shown as the unknown-distance label rather
                        // than 0m.
                        if (metres == 0) {
                            hotelPushModel.distance = "未知距离";
                        } else if (roundedMetres < 1000) {
                            hotelPushModel.distance = roundedMetres + "m";
                        } else {
                            // Dividing by 1000 always gives a finite decimal, so BigDecimal.divide
                            // without a scale does not throw. The quotient is then rounded half
                            // up: 999.6 gives 0.9996 and shows as 1km, and 2500 gives 2.5 and
                            // shows as 3km.
                            BigDecimal bigDecimal = new BigDecimal(hotelPushModel.distance);
                            BigDecimal div_result = bigDecimal.divide(new BigDecimal("1000"));
                            long round = Math.round(Double.parseDouble(div_result.toString()));
                            hotelPushModel.distance = round + "km";
                        }
                    }
                    // An empty id string means a full reload, so old rows are dropped before the
                    // new ones are added; a refresh that carries ids keeps the old rows and
                    // appends.
                    if (TextUtils.isEmpty(hotelIdsJson)) {
                        adapter.getData().clear();
                    }
                    adapter.addData(data);
                }


            }

            @Override
            public void onFailure(String s) {
                // On failure only the spinner is stopped, and the current list is kept.
                mSwipeLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * 极光推送收到通知处理
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception, such as one from a missing or malformed message extra, is swallowed,
            // so a bad push leaves the list unchanged.
            try {
                if ("com.pellemex.futurehotelmerchant.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                    //在这里刷新
                    dismissDialog();
                    String messages = intent.getStringExtra("message");
                    Gson jsonConverter = new Gson();
                    JPushMessage jPushMessage = jsonConverter.fromJson(messages, JPushMessage.class);
                    // Only type 108 triggers a reload, and the empty id string makes that reload
                    // replace the whole list.
                    if ("108".equals(jPushMessage.message_Type)) { //刷新附近酒店
                        loadHotels("");
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
