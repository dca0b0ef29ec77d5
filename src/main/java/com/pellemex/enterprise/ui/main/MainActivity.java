/*
 * Runs the home screen where a user builds a hotel stay search (check-in day, leave day, place)
 * and opens the ordering, profile, settings, management and message screens. initView reads the
 * review state extra, starts the GPS check that leads to a one-shot AMap location fix, shows a
 * blocking review dialog when needed, and builds the shared month/day picker; initData then writes
 * default today/tomorrow labels and seeds coordinates from AppState. Date picks, POI search
 * results and location fixes all write into one SearchFactor. The order button fills any missing
 * dates, serializes that SearchFactor and the user info with Gson, and hands both to
 * PlaceOrderActivity. Clicks are dispatched by view id in main_btn.
 */
package com.pellemex.enterprise.ui.main;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.LatLng;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.pellemex.base.DateUtils;
import com.pellemex.base.base.LazyBaseFActivity;
import com.pellemex.enterprise.model.SearchFactor;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.model.CpyInfoModel;
import com.pellemex.enterprise.ui.app.AppContext;
import com.pellemex.enterprise.ui.dialog.TipsDialogFragment;
import com.pellemex.enterprise.ui.order.acticity.MyOrderActivity;
import com.pellemex.enterprise.ui.order.acticity.PlaceOrderActivity;
import com.pellemex.enterprise.ui.person.AddPersonActivity;
import com.pellemex.enterprise.ui.person.ManageCenterActivity;
import com.pellemex.enterprise.ui.push.PushMsgActivity;
import com.pellemex.enterprise.ui.register.LoginClassActivity;
import com.pellemex.enterprise.ui.setting.SettingActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import com.pellemex.enterprise.util.state.AppState;
import com.zaaach.citypicker.model.LocatedCity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * Implements AMapLocationListener to receive location fixes, and LocationSource so a map can
 * switch location updates on and off through activate and deactivate.
 */
public class MainActivity extends LazyBaseFActivity implements AMapLocationListener, LocationSource {

    @BindView(R.id.ic_head_image)
    CircleImageView ic_head_image;
    @BindView(R.id.lodging_time_text)
    TextView mLodgingTimeText;
    @BindView(R.id.lodging_time_layout)
    LinearLayout mLodgingTimeLayout;
    @BindView(R.id.leave_time_text)
    TextView mLeaveTimeText;
    @BindView(R.id.nick_name)
    TextView nick_name;
    @BindView(R.id.leave_time_layout)
    LinearLayout mLeaveTimeLayout;
    @BindView(R.id.lodging_address_text)
    public TextView mLodgingAddressText;


    /**
     * Reused by both date rows to preset the picker before it is shown.
     */
    Calendar calendar;
    /**
     * MM-dd label text of the last accepted check-in pick.
     */
    private String lodgingDate;
    /**
     * MM-dd label text of the current leave date, set through updateLeaveDate.
     */
    private String leaveDate;
    /**
     * Null until a check-in pick is accepted; leave-date checks then fall back to today.
     */
    private Date checkInDate;
    private Date checkOutDate;
    /**
     * Tells the single picker callback which date the user is choosing.
     */
    private boolean isLodgingPick;
    private TimePickerView timePicker;
    /**
     * Collects check-in and leave dates as yyyy-MM-dd strings, plus detailPositionX (longitude)
     * and detailPositionY (latitude).
     */
    private SearchFactor searchFactor;
    /**
     * Stored by activate and cleared by deactivate.
     */
    private LocationSource.OnLocationChangedListener locationListener;
    protected AMapLocationClient locationClient;
    /**
     * Time in milliseconds of the back press that last showed the exit toast.
     */
    long lastBackPressTime = 0;
    /**
     * When true, a successful fix is reported to the city picker instead of updating the address
     * label.
     */
    protected boolean cityMode;
    protected AMapLocationClientOption locationOption;
    /**
     * Review state from the launching intent: 0 shows the pending dialog and 2 shows the failure
     * dialog.
     */
    private int validState;
    private int initFlag;

    /**
     * Kept in a field so the button listeners set up in setupInvoiceDialog can dismiss it.
     */
    Dialog invoiceDialog;


    @Override
    protected void initView() {
        hideAppBar();
        setStatusBarBlue();
        searchFactor = new SearchFactor();
        // The launching intent must carry extras, or getExtras() returns null; a missing key reads
        // as 0 and so shows the pending dialog.
        validState = getIntent().getExtras().getInt("isvaild");
        initFlag = 1;
        // Either asks the user to enable location or starts a fix; the fix later fills the address
        // label.
        checkGpsAndLocate();
        // Both review dialogs finish the activity from their button, so states 0 and 2 never leave
        // this screen usable; 1 and any other value do nothing.
        switch (validState) {
            case 1:
                break;
            case 0:
                showReviewStateDialog("信息已提交，请耐心等待！");
                break;
            case 2:
                showReviewFailDialog();
                break;
        }
        initTimePicker();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so user info changed elsewhere is shown again; a
        // null URL falls back to the bundled placeholder drawable.
        if (AppState.userInfo.head_Url != null) {
            Glide.with(this).load(AppState.userInfo.head_Url).into(ic_head_image);
        } else {
            ic_head_image.setImageDrawable(getResources().getDrawable(R.drawable.person_bg));
        }
        nick_name.setText(AppState.userInfo.nick_Name);
    }

    @Override
    protected void initData() {
        // Only the labels get defaults here; searchFactor dates stay empty until a pick or the
        // order button fills them.
        mLodgingTimeText.setText(formatMonthDay(DateUtils.getToday()));
        mLeaveTimeText.setText(formatMonthDay(DateUtils.getTomorrow()));
        // A zero coordinate counts as no fix, so an exact 0 is never copied into searchFactor.
        if (AppState.longitude != 0) {
            searchFactor.detailPositionX = AppState.longitude;
        }
        if (AppState.latitude != 0) {
            searchFactor.detailPositionY = AppState.latitude;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }


    /**
     * Dispatches clicks by view id; ids with no case are ignored.
     */
    public void main_btn(View v) {

        switch (v.getId()) {
            case R.id.ic_head_image:
                // Without a token the user is sent to login with roleType 1 instead of the
                // requested screen; the same check guards orders, adding people and messages.
                if (TextUtils.isEmpty(AppState.getToken())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("roleType", 1);
                    openActivityWithExtras(LoginClassActivity.class, bundle);
                    return;
                }
                openActivity(PesonalInfoActivity.class);
                break;

            case R.id.sys_setting_layout:
                openActivity(SettingActivity.class);
                break;
            case R.id.orders_btn: {
                if (TextUtils.isEmpty(AppState.getToken())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("roleType", 1);
                    openActivityWithExtras(LoginClassActivity.class, bundle);
                    return;
                }
                // Unpicked dates default to today and tomorrow; for example, with no picks the
                // search becomes today to tomorrow and passes the order check below.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                if (TextUtils.isEmpty(searchFactor.leaveDate)) {
                    searchFactor.leaveDate = sdf.format(DateUtils.getTomorrow());
                }
                if (TextUtils.isEmpty(searchFactor.checkInDate)) {
                    searchFactor.checkInDate = sdf.format(DateUtils.getToday());
                }
                // Only a check-in strictly after the leave day is refused here; equal days pass,
                // though the picker already refuses a leave day equal to check-in.
                if (DateUtils.parseDayMillis(searchFactor.checkInDate) > DateUtils.parseDayMillis(searchFactor.leaveDate)) {
                    ToastUtils.showShort("离开时间必须大约入住时间");
                    return;
                }
                CpyInfoModel.DataBean.UserInfoBean userInfoBean = AppState.userInfo;
                // A picked POI address alone does not satisfy this check, because it fills only
                // searchFactor and not AppState.lastLocation.
                if (AppState.lastLocation == null) {
                    showToast("请选择入住地");
                    return;
                }
                // Gson snapshots the current field values, so later edits to searchFactor do not
                // reach the opened screen.
                String json = new Gson().toJson(searchFactor);
                String userjson = new Gson().toJson(userInfoBean);
                Bundle bundle = new Bundle();
                bundle.putString("HOTEL_SEARCHFACTOR", json);
                bundle.putString("USER_SEARCHFACTOR", userjson);

                openActivityWithExtras(PlaceOrderActivity.class, bundle);
                break;
            }
            case R.id.manger_center_layout:
                // 状态 130 无操作权限，125、126 可进入管理中心
                switch (AppState.roleType) {
                    case 130:
                        showNoPermissionDialog();
                        break;
                    case 125:
                        openActivity(ManageCenterActivity.class);
                        break;
                    case 126:
                        openActivity(ManageCenterActivity.class);
                        break;
                }


                break;
            case R.id.add_person_layout:
                // Unlike the management center, adding a person also needs a login token; roles
                // other than these three do nothing.
                switch (AppState.roleType) {
                    case 130:
                        showNoPermissionDialog();
                        break;
                    case 125:
                        if (TextUtils.isEmpty(AppState.getToken())) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("roleType", 1);
                            openActivityWithExtras(LoginClassActivity.class, bundle);
                            return;
                        }
                        openActivity(AddPersonActivity.class);
                        break;
                    case 126:
                        if (TextUtils.isEmpty(AppState.getToken())) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("roleType", 1);
                            openActivityWithExtras(LoginClassActivity.class, bundle);
                            return;
                        }
                        openActivity(AddPersonActivity.class);
                        break;
                }
                break;

            case R.id.my_order_layout:
                openActivity(MyOrderActivity.class);
                break;
            case R.id.my_msg_layout:
                if (TextUtils.isEmpty(AppState.getToken())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("roleType", 1);
                    openActivityWithExtras(LoginClassActivity.class, bundle);
                    return;
                }
                openActivity(PushMsgActivity.class);
                break;

            case R.id.leave_time_layout:
                // The shared picker callback reads isLodgingPick to decide which date was chosen,
                // so it is set before timePicker.show().
                isLodgingPick = false;
                // The picker always opens preset to tomorrow, not to the previously chosen leave
                // day.
                calendar = Calendar.getInstance();
                calendar.setTime(DateUtils.getTomorrow());
                timePicker.setDate(calendar);
                timePicker.show();
                break;

            // Opens the picker preset to today, and the callback then treats the result as a
            // check-in day.
            case R.id.lodging_time_layout:
                isLodgingPick = true;
                calendar = Calendar.getInstance();
                calendar.setTime(DateUtils.getToday());
                timePicker.setDate(calendar);
                timePicker.show();
                break;
            case R.id.address_linearLayout:
                // 272 is the request code that onActivityResult matches to read the chosen place.
                openActivityForResult(PoiSearchActivity.class, 272);
                break;

        }
    }

    /**
     * Shows a dialog that touching outside won't close; its button dismisses it and finishes the
     * activity.
     */
    public void showReviewStateDialog(String content) {
        mReviewDialog = new MaterialDialog(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.review_state_dialog, null);
        inflate.findViewById(R.id.know_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mReviewDialog.dismiss();
                finish();
            }
        });
        TextView textState = inflate.findViewById(R.id.text_state);
        textState.setText(content);
        mReviewDialog.setCanceledOnTouchOutside(false);
        mReviewDialog.setContentView(inflate).show();

    }

    /**
     * Shared by both review dialogs; each click listener reads this field when the button is
     * pressed.
     */
    private MaterialDialog mReviewDialog;

    public void showReviewFailDialog() {
        // Same flow as showReviewStateDialog, but with a fixed layout and no custom text.
        mReviewDialog = new MaterialDialog(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.review_fail_dialog, null);
        inflate.findViewById(R.id.know_btn_fail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mReviewDialog.dismiss();
                finish();
            }
        });
        mReviewDialog.setCanceledOnTouchOutside(false);
        mReviewDialog.setContentView(inflate).show();

    }

    /**
     * The listener setup step is left empty; clicks are handled by main_btn.
     */
    @Override
    protected void initListener() {

    }


    /**
     * Builds one picker that serves both date rows; the type array turns on only the month and day
     * columns, which matches the MM-dd labels.
     */
    private void initTimePicker() {
        timePicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                if (isLodgingPick) {
                    // Dates earlier than the instant from DateUtils.getYesterdayCalendar() are
                    // rejected. Returning early skips timePicker.dismiss().
                    if (DateUtils.getYesterdayCalendar().getTimeInMillis() > date.getTime()) {
                        ToastUtils.showShort("入住时间不能小于当前时间");
                        return;
                    }
                    // An accepted check-in also moves the leave day to the next day; for example,
                    // a pick of 05-10 sets the leave day to 05-11.
                    checkInDate = date;
                    lodgingDate = formatMonthDay(date);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    searchFactor.checkInDate = sdf.format(date) + "";
                    mLodgingTimeText.setText(lodgingDate);
                    updateLeaveDate(DateUtils.getNextDay(checkInDate));
                } else {
                    // Without an earlier check-in pick, today is the lower bound for the leave
                    // day.
                    if (checkInDate == null) {
                        checkInDate = DateUtils.getToday();
                    }
                    if (checkInDate.getTime() > date.getTime()) {
                        ToastUtils.showShort("离开时间必须大于入住时间");
                        if (checkInDate == null) {
                            checkInDate = null;
                        }
                        return;
                    }
                    // The leave day must fall on a later calendar day; with check-in on 05-10, a
                    // pick of 05-10 is refused even when its time of day is later.
                    if (isSameDay(checkInDate, date)) {
                        ToastUtils.showShort("离开时间必须大于入住时间");
                        if (checkInDate == null) {
                            checkInDate = null;
                        }
                        return;
                    }
                    updateLeaveDate(date);
                }
                // Reached only when a pick is accepted, so a refused pick keeps the picker open
                // for another try.
                timePicker.dismiss();
            }

            // Keeps checkOutDate, the leave label and searchFactor.leaveDate in step, both for
            // direct leave picks and for the shift after a check-in pick.
            private void updateLeaveDate(Date date) {
                checkOutDate = date;
                leaveDate = formatMonthDay(date);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                searchFactor.leaveDate = sdf.format(date) + "";
                mLeaveTimeText.setText(leaveDate);
            }
        }).setTimeSelectChangeListener(new com.bigkoo.pickerview.listener.OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
            }
        }).setType(new boolean[]{false, true, true, false, false, false}).isDialog(true).build();
        // After build, the dialog is anchored full-width at the bottom with a slide animation;
        // getDialog can return null, so the styling is skipped in that case.
        Dialog mDialog = timePicker.getDialog();
        if (mDialog != null) {
            android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            timePicker.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    /**
     * Also logs the raw millis; the label has no year, so the same day in two years looks
     * identical.
     */
    private String formatMonthDay(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        return format.format(date);
    }

    /**
     * Compares year, month and day in the default time zone and ignores time of day; for example,
     * 10:00 and 23:59 on one date give true.
     */
    private boolean isSameDay(Date date1, Date date2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);
        boolean isSameYear = calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
        boolean isSameMonth = isSameYear && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH);
        return isSameMonth && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result without an Intent is ignored, whatever its request code.
        if (data == null) {
            return;
        }

        if (requestCode == 272) {
            String addressinfo = data.getStringExtra("PoiItem");
            if (TextUtils.isEmpty(addressinfo)) {
                return;
            }
            // Expects "latitude,longitude,name"; for example, "31.2,121.5,Park" sets the label to
            // Park, X to 121.5 and Y to 31.2. Fewer than three parts or a non-numeric coordinate
            // throws.
            String[] split = addressinfo.split(",");
            LatLng relatLng = new LatLng(Double.parseDouble(split[0]), Double.parseDouble(split[1]));
            mLodgingAddressText.setText(split[2]);
            searchFactor.detailPositionX = relatLng.longitude;
            searchFactor.detailPositionY = relatLng.latitude;
        } else if (requestCode == 22) {
            // 从定位设置返回后重新检查
            checkGpsAndLocate();
        }
    }


    /**
     * If neither GPS nor network location is enabled, a tip dialog offers the system location
     * settings with request code 22; otherwise a fix starts at once.
     */
    protected void checkGpsAndLocate() {

        if (!DateUtils.isGpsOrNetworkEnabled(this)) {
            final TipsDialogFragment appsetDialog = TipsDialogFragment.newInstance("当前未打开GPS，会造成无法定位", "打开");
            appsetDialog.showDialog(getSupportFragmentManager());
            appsetDialog.setListener(new TipsDialogFragment.OnTipsConfirmListener() {
                @Override
                public void onConfirm(String tag, String message) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 22);
                }
            });
        } else {
            startLocation();
        }

    }


    /**
     * Creates the client once, set for a single high-accuracy fix, and reuses it later; each call
     * therefore yields one callback, after which onLocationChanged stops the client.
     */
    protected void startLocation() {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            // 是否单次定位
            locationOption.setOnceLocation(true);
            locationOption.setOnceLocationLatest(true);
            //设置定位回调监听
            locationClient.setLocationListener(this);
            //设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            //启动定位
            locationClient.startLocation();
        } else {
            locationClient.startLocation();
        }
    }


    /**
     * Builds a new no-permission dialog on each call, inflated with the application context, and
     * replaces the previous one in invoiceDialog.
     */
    public void showNoPermissionDialog() {

        invoiceDialog = new Dialog(this);
        View inflate = LayoutInflater.from(AppContext.getInstance()).inflate(R.layout.dialog_sure_invoice, null);
        setupInvoiceDialog(inflate);
        invoiceDialog.setCanceledOnTouchOutside(false);
        invoiceDialog.setContentView(inflate);
        invoiceDialog.show();
    }


    /**
     * Sets the no-permission text; both buttons only close the dialog.
     */
    private void setupInvoiceDialog(View view) {
        TextView tipsText = view.findViewById(R.id.text_fail);
        tipsText.setText("您没有操作权限！");
        view.findViewById(R.id.cancel_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                invoiceDialog.dismiss();
            }
        });
        view.findViewById(R.id.sure_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                invoiceDialog.dismiss();
            }
        });
    }

    /**
     * 定位结果回调函数
     *
     * @param amapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // AppState gets every callback value, including null and failed fixes, before any check.
        AppState.setLocation(amapLocation);
        if (amapLocation != null) {
            com.socks.logger.Logger.debug("城市:" + AppState.lastLocation.getCity() + "POI:" + amapLocation.getAoiName());
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                if (cityMode) {
                    // 通知城市选择器定位完成
                    com.zaaach.citypicker.CityPicker.getInstance().locateComplete(new LocatedCity(amapLocation.getCity(), amapLocation.getProvince(), ""), 132);
                } else {
                    // Only a fix with an AOI name replaces the address and coordinates; otherwise
                    // the label shows the locating text and the earlier coordinates stay.
                    if (!TextUtils.isEmpty(amapLocation.getAoiName())) {
                        mLodgingAddressText.setText(amapLocation.getAoiName());
                        searchFactor.detailPositionX = amapLocation.getLongitude();
                        searchFactor.detailPositionY = amapLocation.getLatitude();
                    } else {
                        mLodgingAddressText.setText("正在定位");
                    }
                }

            } else {
                com.socks.logger.Logger.warn("AmapErr", "定位失败," + amapLocation.getErrorCode() + ": "
                        + amapLocation.getErrorInfo());
            }
            // Stops the client after each callback, in line with the single-fix option.
            if (locationClient != null) {
                locationClient.stopLocation();
            }
        }
    }

    /**
     * Called by a map to start updates; it keeps the map's listener and starts a fix.
     */
    @Override
    public void activate(final OnLocationChangedListener onLocationChangedListener) {
        locationListener = onLocationChangedListener;
        startLocation();


    }

    /**
     * Destroys the client and clears the field, so the next startLocation builds and sets up a new
     * one.
     */
    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    protected void onDestroy() {
        // Releases the location client before the activity is torn down.
        deactivate();
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // A press more than 3000 ms after the last toasted press shows the toast again; a second
        // press within that time exits. For example, presses at 0 and 2000 ms exit, while presses
        // at 0 and 4000 ms show the toast twice.
        if ((System.currentTimeMillis() - lastBackPressTime) > 3000) {
            ToastUtils.showShort("再按一次退出应用");
            lastBackPressTime = System.currentTimeMillis();
            return;
        }
        finish();
        System.exit(0);
        super.onBackPressed();
    }
}
