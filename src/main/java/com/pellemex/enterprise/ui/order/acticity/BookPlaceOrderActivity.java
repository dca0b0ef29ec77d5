/*
 * Lets the user book one or more rooms of a chosen room type, shows the running price, and starts
 * payment through WeChat or Alipay. initView reads the room model and the JSON search factor from
 * the intent extras. initData then fills the header, starts the room list with one row and picks
 * the unit price for the company's channel level, so initView must run first. The add and reduce
 * buttons change the list of rows, and the row count is both the number of rooms and the
 * multiplier in updateTotalMoney. Placing the order opens a bottom pay dialog whose confirm button
 * calls submitOrder, which requests payment data from the server and hands it to startWeChatPay or
 * startAlipay.
 */
package com.pellemex.enterprise.ui.order.acticity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pellemex.base.ActivityStack;
import com.pellemex.base.DateUtils;
import com.pellemex.base.base.LazyBaseFActivity;
import com.pellemex.base.model.HotelInfoModel;
import com.pellemex.base.model.PayResult;
import com.pellemex.base.model.PhoneCodeModel;
import com.pellemex.enterprise.model.SearchFactor;
import com.pellemex.base.model.WXModel;
import com.pellemex.base.net.IndexedValueListener;
import com.pellemex.base.net.ResponseCallback;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.api.EnterpriseApi;
import com.pellemex.enterprise.model.InRoomPeopleBean;
import com.pellemex.enterprise.model.ValueOrderModel;
import com.pellemex.enterprise.ui.adapter.InRoomPeopleAdapter;
import com.pellemex.enterprise.util.AlipayHelper;
import com.pellemex.enterprise.util.state.AppState;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class BookPlaceOrderActivity extends LazyBaseFActivity {
    @BindView(R.id.txt_room_type)
    TextView mTxtRoomType;
    @BindView(R.id.txt_place_time)
    TextView mTxtPlaceTime;
    @BindView(R.id.ly_room_detail)
    LinearLayout mLyRoomDetail;
    @BindView(R.id.txt_room_num)
    TextView mTxtRoomNum;
    @BindView(R.id.img_reduce)
    ImageView mImgReduce;
    @BindView(R.id.img_add)
    ImageView mImgAdd;
    @BindView(R.id.rl_inroom_people)
    RecyclerView mRlInroomPeople;
    @BindView(R.id.txt_people_phone)
    TextView mTxtPeoplePhone;
    @BindView(R.id.txt_daijinjuan_money)
    TextView mTxtDaijinjuanMoney;
    @BindView(R.id.txt_room_money)
    TextView mTxtRoomMoney;
    @BindView(R.id.txt_room_place)
    TextView mTxtRoomPlace;
    @BindView(R.id.txt_commont)
    TextView mTxtCommont;
    @BindView(R.id.sc_view)
    NestedScrollView mScView;
    /**
     * The room type being booked, read from the RoomInfo extra. Its room_Count caps how many rows
     * the add button allows.
     */
    private HotelInfoModel.DataModel.RoomsModel roomsModel;
    /**
     * The raw JSON of the search factor, kept beside the parsed copy so it can be passed unchanged
     * to RoomDetailActivity.
     */
    private String searchFactorJson;
    private InRoomPeopleAdapter peopleAdapter;
    /**
     * Parsed from searchFactorJson. It supplies the check-in and leave dates used for display, for
     * the day count and for the order.
     */
    private SearchFactor searchFactor;
    /**
     * Rebuilt on every call to showPayDialog. The dialog's listeners dismiss it through this
     * field.
     */
    private Dialog payDialog;
    /**
     * The price per room per night, chosen in initData from the channel level. It stays 0 when no
     * case matches, and then every total shows 0.
     */
    private int roomPrice;


    @Override
    protected void initData() {
        setToolbarTitle("预定下单");
        setStatusBarBlue();
        mTxtRoomType.setText(roomsModel.room_Name);
        mTxtPlaceTime.setText("入住时间:" + DateUtils.reformatDate(searchFactor.checkInDate) + "至" + DateUtils.reformatDate(searchFactor.leaveDate));
        setupRecyclerView(mRlInroomPeople);
        // The list starts with one empty row, so a new booking is for one room, and the reduce
        // button never removes this last row.
        List<InRoomPeopleBean> people = new ArrayList<>();
        people.add(new InRoomPeopleBean(""));
        peopleAdapter = new InRoomPeopleAdapter(people);
        mRlInroomPeople.setAdapter(peopleAdapter);
        // Levels 127, 128 and 129 choose price_A, price_B and price_C respectively. The switch has
        // no default branch.
        switch (AppState.companyInfo.channel_Level) {
            case 127:
                roomPrice = roomsModel.price_A;
                break;
            case 128:
                roomPrice = roomsModel.price_B;
                break;
            case 129:
                roomPrice = roomsModel.price_C;
                break;
        }
        // Sets the starting total for one room: the price times the day count that daysBetween
        // returns as a string. For example, a price of 300 and "2" shows ¥：600.
        mTxtRoomMoney.setText("¥：" + roomPrice * Integer.parseInt(DateUtils.daysBetween(searchFactor.checkInDate, searchFactor.leaveDate)));


    }

    @Override
    protected void initView() {
        // Reads the same RoomInfo and HOTEL_SEARCHFACTOR keys that onViewClicked writes when it
        // opens RoomDetailActivity.
        Bundle arguments = getIntent().getExtras();
        roomsModel = arguments.getParcelable("RoomInfo");
        searchFactorJson = arguments.getString("HOTEL_SEARCHFACTOR");
        searchFactor = new Gson().fromJson(searchFactorJson, SearchFactor.class);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_place_order;
    }


    /**
     * Handles the four ids bound for clicks. The binding class forwards every one of those clicks
     * here, and view.getId() chooses the branch.
     */
    @OnClick({R.id.img_reduce, R.id.img_add, R.id.ly_room_detail, R.id.txt_room_place})
    public void onViewClicked(View view) {
        // data is the adapter's own list, so the add and remove calls below change what the
        // adapter shows once notifyDataSetChanged runs.
        List<InRoomPeopleBean> data = peopleAdapter.getData();
        switch (view.getId()) {
            case R.id.img_reduce:
                // Keeps at least one room row. At one row, a tap does nothing.
                if (data.size() <= 1) {
                    return;
                }
                data.remove(data.size() - 1);
                mTxtRoomNum.setText(peopleAdapter.getData().size() + "间");
                peopleAdapter.notifyDataSetChanged();
                updateTotalMoney();
                break;
            case R.id.img_add:
                // Caps the rows at the room type's room_Count. With a room_Count of 3, for
                // example, a tap at three rows is ignored.
                if (data.size() >= roomsModel.room_Count) {
                    return;
                }
                data.add(new InRoomPeopleBean(""));
                mTxtRoomNum.setText(peopleAdapter.getData().size() + "间");
                peopleAdapter.notifyDataSetChanged();
                updateTotalMoney();
                break;
            case R.id.ly_room_detail:
                Bundle bundle = new Bundle();
                bundle.putInt("room_Id", roomsModel.room_Id);
                bundle.putInt("state", 0);
                bundle.putParcelable("RoomInfo", roomsModel);
                bundle.putString("room_Name", roomsModel.room_Name);
                bundle.putString("HOTEL_SEARCHFACTOR", searchFactorJson);
                // Returns to the room detail screen with the same room and search data and closes
                // this one, so the chosen room count is not carried over.
                openActivityWithExtras(RoomDetailActivity.class, bundle);
                finish();
                break;
            case R.id.txt_room_place:
                showPayDialog(roomsModel);
                break;
        }

    }

    /**
     * 根据人，修改价格。。。
     */
    private void updateTotalMoney() {
        // Counts nights from the millisecond gap between the two dates. A ParseException sets the
        // gap to 0, so the total then shows 0.
        long time;
        try {
            time = DateUtils.parseDayMillisStrict(searchFactor.leaveDate) - DateUtils.parseDayMillisStrict(searchFactor.checkInDate);
        } catch (ParseException e) {
            e.printStackTrace();
            time = 0L;
        }
        // Integer division by 86,400,000 ms per day drops any remainder. For example, a gap of
        // 172,800,000 ms gives 2 days.
        int day = (int) (time / (1000 * 60 * 60 * 24));
        // Multiplies rows by unit price by days. For example, 2 rooms at 300 for 2 days gives
        // 1200.
        int totalMoney = peopleAdapter.getData().size() * roomPrice * day;
        mTxtRoomMoney.setText("¥：" + totalMoney);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    protected void showPayDialog(HotelInfoModel.DataModel.RoomsModel roomsModel) {
        // Every call builds a new Dialog and layout. The listeners below look up the checkboxes
        // inside this root each time they run.
        payDialog = new Dialog(this, R.style.BottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_pay, null);
        root.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
            }
        });
        // The WeChat and Alipay rows act as a pair of radio buttons: tapping either one checks its
        // own box and unchecks the other.
        root.findViewById(R.id.ly_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBoxWX = root.findViewById(R.id.cb_wx);
                CheckBox checkBoxAli = root.findViewById(R.id.cb_ali);
                checkBoxWX.setChecked(true);
                checkBoxAli.setChecked(false);
            }
        });
        root.findViewById(R.id.ly_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBoxWX = root.findViewById(R.id.cb_wx);
                CheckBox checkBoxAli = root.findViewById(R.id.cb_ali);
                checkBoxWX.setChecked(false);
                checkBoxAli.setChecked(true);
            }
        });
        root.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int payWay;
                CheckBox checkBoxWX = root.findViewById(R.id.cb_wx);
                CheckBox checkBoxAli = root.findViewById(R.id.cb_ali);
                // The WeChat box is tested first, so 85 wins if both are checked. With neither box
                // checked, a toast is shown and the dialog stays open.
                if (checkBoxWX.isChecked()) {
                    payWay = 85;
                } else if (checkBoxAli.isChecked()) {
                    payWay = 84;
                } else {
                    ToastUtils.showShort("还没选择支付方式哦");
                    return;
                }
                // The dialog is dismissed before submitOrder starts the request.
                payDialog.dismiss();
                submitOrder(roomsModel, payWay);
            }
        });
        payDialog.setContentView(root);
        Window dialogWindow = payDialog.getWindow();
        // Pins the dialog to the bottom edge. The width below spans the full screen.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        // measure(0, 0) passes an unspecified spec on both axes, so the height below is the
        // content's own natural height.
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 0.9f; // 透明度
        dialogWindow.setAttributes(lp);
        payDialog.show();
    }

    private void submitOrder(HotelInfoModel.DataModel.RoomsModel roomsModel, int payWay) {
        Gson jsonConverter = new Gson();
        // Today's date comes from AppState.serverTime, not from the device clock. A daysBetween
        // result of "0" picks order type 105, and any other result picks 106.
        String currentDate = "" + DateUtils.formatDay(AppState.serverTime);
        int orderType;
        if (DateUtils.daysBetween(currentDate, searchFactor.checkInDate).equals("0")) {/*当天入住*/
            orderType = 105;
        } else {/*预定订单*/
            orderType = 106;
        }
        ValueOrderModel.DataModel.ListDetailModel.OrdersModel ordersModel = new ValueOrderModel.DataModel.ListDetailModel.OrdersModel();
        // The order price comes from searchFactor.price, not from the roomPrice used for the
        // displayed total.
        ordersModel.price = "" + searchFactor.price;
        ordersModel.user_Id = AppState.userInfo.user_Id;
        // booking_Num is the number of room rows in the adapter.
        ordersModel.booking_Num = "" + peopleAdapter.getData().size();
        ordersModel.booking_CheckIn_Date = searchFactor.checkInDate;
        ordersModel.booking_Leave_Date = searchFactor.leaveDate;
        ordersModel.order_Type = "" + orderType;
        ordersModel.hotel_Id = roomsModel.hotel_Id;
        ordersModel.pay_Type = payWay;
        // The order is sent as JSON together with the room's same_Type.
        String order_data = jsonConverter.toJson(ordersModel);
        // Only 85 takes the requestWxPay path. Every other value, including 84, goes to
        // requestAliPay and then startAlipay.
        if (85 == payWay) {
            EnterpriseApi.requestWxPay(order_data, roomsModel.same_Type, new ResponseCallback<WXModel>() {
                @Override
                public void onSuccess(WXModel result) {
                    /*获得调起面板数据，开始跳转微信*/
                    startWeChatPay(result.data);
                }

                @Override
                public void onFailure(String errorMsg) {

                }
            });
        } else {
            EnterpriseApi.requestAliPay(order_data, roomsModel.same_Type, new ResponseCallback<PhoneCodeModel>() {
                @Override
                public void onSuccess(PhoneCodeModel result) {
                    startAlipay(result.data);
                }

                @Override
                public void onFailure(String errorMsg) {

                }
            });
        }
    }

    private void startWeChatPay(WXModel.DataBean wxModel) {
        // The app id comes from the server response. It is registered with the SDK before the
        // request is sent and is also stored in AppState.wxAppId.
        IWXAPI api = WXAPIFactory.createWXAPI(this, wxModel.appid);
        api.registerApp(wxModel.appid);
        PayReq request = new PayReq();
        AppState.wxAppId = "" + wxModel.appid;
        request.appId = wxModel.appid;
        request.partnerId = wxModel.partnerid;
        request.prepayId = wxModel.prepayid;
        // The package value is the fixed string that a WeChat app-pay request expects. The other
        // fields are copied from the server's signed response, with the timestamp turned into a
        // string.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = wxModel.noncestr;
        request.timeStamp = "" + wxModel.timestamp;
        request.sign = wxModel.sign;
        api.sendReq(request);
        // The activity closes right after handing off to WeChat, so this screen never sees the
        // payment outcome.
        BookPlaceOrderActivity.this.finish();
    }


    public void startAlipay(Object data) {
        // The payment string from the server is passed as data.toString(). AlipayHelper reports
        // back through onValue or onText.
        AlipayHelper.pay(BookPlaceOrderActivity.this, data.toString(), new IndexedValueListener() {

            @Override
            public void onValue(int index, Object vdata) {
                PayResult payResult = (PayResult) vdata;
                // On success it shows a toast, opens MyOrderActivity, closes this screen and then
                // calls ActivityStack's finishAll.
                ToastUtils.showShort("支付成功");
                openActivity(MyOrderActivity.class);
                finish();
                ActivityStack.getInstance().finishAll();
            }

            @Override
            public void onText(int index, String message) {
                // Failure takes the same navigation as success, so the user lands on
                // MyOrderActivity either way; only the toast differs.
                openActivity(MyOrderActivity.class);
                finish();
                ActivityStack.getInstance().finishAll();
                ToastUtils.showShort("支付失败");
            }
        });
    }
}
