/*
 * Shows the details of one hotel order and lets the user act on it according to its state: pay,
 * ask for a refund, write a review, view the bill, book an invoice, call the hotel or start
 * navigation. The order id comes from the launching intent. initListener fetches the order and
 * fills the bound views and the hotelInfo, roomInfo and orders fields. The click handlers and
 * dialogs then read those fields. After a payment, refund or review succeeds, initListener runs
 * again to redraw the screen. A WeChat payment result comes back as an EventBus MessageEvent, and
 * an Alipay result comes back through AlipayHelper's listener.
 */
package com.pellemex.enterprise.ui.order.acticity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pellemex.base.DateUtils;
import com.pellemex.base.base.LazyBaseFActivity;
import com.pellemex.base.model.HotelInfoModel;
import com.pellemex.base.model.OrderInfo;
import com.pellemex.base.model.PayResult;
import com.pellemex.base.model.PhoneCodeModel;
import com.pellemex.base.model.WXModel;
import com.pellemex.base.net.IndexedValueListener;
import com.pellemex.base.net.ResponseCallback;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.api.EnterpriseApi;
import com.pellemex.enterprise.model.InvoilceModel;
import com.pellemex.enterprise.model.MessageEvent;
import com.pellemex.enterprise.model.ValueOrderModel;
import com.pellemex.enterprise.model.Y_Comment_Record;
import com.pellemex.enterprise.ui.app.AppContext;
import com.pellemex.enterprise.ui.dialog.CommonDialogFragment;
import com.pellemex.enterprise.ui.dialog.TipsDialogFragment;
import com.pellemex.enterprise.util.AlipayHelper;
import com.pellemex.enterprise.util.LocationHelper;
import com.pellemex.enterprise.util.MapNavigationUtil;
import com.pellemex.enterprise.util.state.AppState;

import java.math.BigDecimal;

import me.drakeet.materialdialog.MaterialDialog;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderDetailActivity extends LazyBaseFActivity {
    @BindView(R.id.ly_rooms_header)
    LinearLayout mLyRoomsHeader;
    @BindView(R.id.img_room_icon)
    ImageView mImgRoomIcon;
    @BindView(R.id.txt_hotel_name)
    TextView mTxtHotelName;
    @BindView(R.id.txt_room_type)
    TextView mTxtRoomType;
    @BindView(R.id.txt_room_num)
    TextView mTxtRoomNum;
    @BindView(R.id.txt_room_time)
    TextView mTxtRoomTime;
    @BindView(R.id.txt_zx_time)
    TextView mTxtZxTime;
    @BindView(R.id.txt_hotel_location)
    TextView mTxtHotelLocation;
    @BindView(R.id.txt_hotel_distance)
    TextView mTxtHotelDistance;
    @BindView(R.id.txt_book_people)
    TextView mTxtBookPeople;
    @BindView(R.id.txt_intime)
    TextView mTxtIntime;
    @BindView(R.id.txt_outtime)
    TextView mTxtOuttime;
    @BindView(R.id.txt_inroom_people)
    TextView mTxtInroomPeople;
    @BindView(R.id.txt_outroom_people)
    TextView mTxtOutroomPeople;
    @BindView(R.id.txt_room_money)
    TextView mTxtRoomMoney;
    @BindView(R.id.txt_room_daijinjuan)
    TextView mTxtRoomDaijinjuan;
    @BindView(R.id.txt_room_place)
    TextView mTxtRoomPlace;
    @BindView(R.id.ly_nav)
    LinearLayout mLyNav;
    @BindView(R.id.ly_phone)
    LinearLayout mLyPhone;
    @BindView(R.id.invoice_layout)
    LinearLayout invoice_layout;
    @BindView(R.id.txt_tuikuang_content)
    TextView mTxtTuikuangContent;
    @BindView(R.id.txt_tuikuang_second_content)
    TextView mTxtTuikuangSecondContent;
    /**
     * These three fields are set together from the detail response. The click handlers, the bill
     * and pay dialogs, and pay() dereference them, so they must run only after the first
     * successful load.
     */
    private OrderInfo.DataBean.HotelInfoBean hotelInfo;
    private OrderInfo.DataBean.RoomInfoBean roomInfo;
    private OrderInfo.DataBean.OrdersBean orders;
    /**
     * Read from the "orderId" extra in initView and sent unchanged with every detail request.
     */
    private String orderId;
    /**
     * Set on each load by the distance rules in onSuccess, then shown with the "距 离 我" prefix.
     */
    private String distanceText;
    /**
     * Each of these dialog fields is replaced every time its dialog is shown, so a click listener
     * can dismiss whichever instance is current.
     */
    private MaterialDialog navDialog;
    private Dialog sureInvoiceDialog;
    private Dialog invoiceDialog;

    /**
     * Unregisters from EventBus, pairing with the register call in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. WX_CALL_PAY reloads the order through initListener so the state
     * button and invoice row follow the new order state. A cancelled payment only shows a toast
     * and leaves the screen as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventEvent(MessageEvent event) {
        switch (event.type) {
            case MessageEvent.WX_CALL_PAY:
                ToastUtils.showShort("支付成功");
                initListener();
                break;
            case MessageEvent.WX_CALL_PAY_CACEL:
                ToastUtils.showShort("支付失败");
                break;
            default:
                break;
        }
    }


    /**
     * Registers for EventBus here so onEventEvent can receive WeChat payment results until
     * onDestroy.
     */
    @Override
    protected void initData() {
        setToolbarTitle("订单详情");
        setStatusBarBlue();
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initView() {
        // A missing extra leaves orderId null, and the detail request is then sent with that null
        // id.
        orderId = getIntent().getStringExtra("orderId");
    }

    /**
     * Sends the user id and the current longitude and latitude as strings. AppState.userInfo and
     * AppState.currentLocation must already be set. This method is also the refresh path used
     * after payment, refund and review.
     */
    @Override
    protected void initListener() {
        EnterpriseApi.getOrderDetail("" + AppState.userInfo.user_Id,
                orderId, "" + AppState.currentLocation.getLongitude(),
                "" + AppState.currentLocation.getLatitude(), new ResponseCallback<OrderInfo>() {
                    // On failure nothing is shown and the views keep their previous contents.
                    @Override
                    public void onFailure(String error) {

                    }

                    @Override
                    public void onSuccess(OrderInfo result) {
                        // The three sub-objects are cached in fields for later use by the click
                        // handlers and the payment request.
                        OrderInfo.DataBean data = result.data;
                        hotelInfo = data.hotelInfo;
                        roomInfo = data.roomInfo;
                        orders = data.orders;
                        mTxtHotelName.setText("" + hotelInfo.hotel_Name);
                        Glide.with(context).load(result.data.url).into(mImgRoomIcon);
                        mTxtRoomType.setText("类型: " + roomInfo.room_Name);
                        mTxtRoomNum.setText("数量: " + orders.booking_Num);
                        // An empty formatted check-in date switches the summary line to the "not
                        // checked in yet" text instead of a date range.
                        if (TextUtils.isEmpty(DateUtils.formatDay(orders.booking_CheckIn_Date))) {
                            mTxtRoomTime.setText("入住时间：还没有入住");
                        } else {
                            mTxtRoomTime.setText("入住时间:" + DateUtils.formatDay(orders.booking_CheckIn_Date) + "至" + DateUtils.formatDay(orders.booking_Leave_Date));
                        }
                        mTxtZxTime.setText("装修时间：" + DateUtils.formatYear(hotelInfo.renovation_Time));
                        mTxtHotelLocation.setText("详细地址：" + hotelInfo.hotel_Address);

                        // A distance of 0 is unknown. Under 1000 after rounding, the distance is
                        // shown in meters. Otherwise it is divided by 1000 and rounded to whole
                        // kilometers. For example, 999.4 gives "999m", 999.6 rounds to 1000 and
                        // gives "1km", and 1500.0 gives 1.5, which rounds to "2km".
                        long distance = Math.round(hotelInfo.distance);
                        if (distance < 1000 && hotelInfo.distance != 0) {
                            distanceText = distance + "m";
                        } else {
                            if (hotelInfo.distance == 0) {
                                distanceText = "未知距离";
                            } else {
                                // new BigDecimal(double) holds the exact binary value of the
                                // distance. Dividing by 1000 always terminates in decimal, so
                                // divide needs no rounding mode here. For example, 2345.0 becomes
                                // 2.345 and then rounds to "2km".
                                BigDecimal bd = new BigDecimal(hotelInfo.distance);
                                String distanceTmp = bd.divide(new BigDecimal("1000")).toString();
                                distance = Math.round(Double.parseDouble(distanceTmp));

                                distanceText = distance + "km";
                            }
                        }

                        mTxtBookPeople.setText("入 住 人：" + data.booking_Peoples);
                        mTxtHotelDistance.setText("距 离 我：" + distanceText);
                        mTxtIntime.setText("入住时间：" + DateUtils.formatDay(orders.booking_CheckIn_Date));
                        mTxtOuttime.setText("离店时间：" + DateUtils.formatDay(orders.booking_Leave_Date));
                        mTxtInroomPeople.setText("下单时间：" + DateUtils.formatDateTimeSeconds(orders.order_Date));
                        mTxtOutroomPeople.setText("订单编号：" + orders.order_Number);
                        mTxtRoomMoney.setText("¥:" + orders.price);

                        // Sets the label of the action button from the order state. States not
                        // listed leave the label and background from the previous load. State 12
                        // shows the invoice row and state 135 hides it; every other state leaves
                        // its visibility unchanged.
                        switch (orders.order_State) {
                            case 10:
                                mTxtRoomPlace.setText("付款");
                                break;
                            case 12://已付款
                                invoice_layout.setVisibility(View.VISIBLE);
                                mTxtRoomPlace.setText("退款");
                                break;
                            case 18:
                                mTxtRoomPlace.setText("评价");
                                break;
                            case 13://已入住
                                mTxtRoomPlace.setText("已入住");
                                mTxtRoomPlace.setBackgroundColor(getResources().getColor(R.color.navmidlist));

                                break;
                            case 16:
                                mTxtRoomPlace.setText("已退款");
                                mTxtRoomPlace.setBackgroundColor(getResources().getColor(R.color.navmidlist));
                                break;
                            case 135:
                                invoice_layout.setVisibility(View.GONE);
                                mTxtRoomPlace.setText("已预约发票");
                                mTxtRoomPlace.setBackgroundColor(getResources().getColor(R.color.navmidlist));

                                break;
                            case 19:
                                mTxtRoomPlace.setText("已评价");
                                mTxtRoomPlace.setBackgroundColor(getResources().getColor(R.color.navmidlist));
                                break;
                            case 96://订单异常
                                mTxtRoomPlace.setText("订单异常");
                                mTxtRoomPlace.setBackgroundColor(getResources().getColor(R.color.navmidlist));
                                break;
                            case 99:
                                mTxtRoomPlace.setText("交易关闭");
                                mTxtRoomPlace.setBackgroundColor(getResources().getColor(R.color.navmidlist));
                                break;
                        }
                        // The order type picks which refund-rule text to fill. Type 105 fills
                        // mTxtTuikuangContent and type 106 fills mTxtTuikuangSecondContent, and
                        // any other type fills neither.
                        switch (orders.order_Type) {
                            case 105:
                                String mark = "当天订单0-3小时之内可免费取消/退款，3-6小时之内退款则扣除5%手续费，超过六小时或未入住酒店将扣除全额房费。";
                                SpannableString styledTextTuikuang = new SpannableString(mark);
                                // Colours only the first four characters (indices 0 to 3) of the
                                // rule text. With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the
                                // span's start would also take the colour.
                                styledTextTuikuang.setSpan(new ForegroundColorSpan(Color.parseColor(
                                        "#3CB8FF")), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                mTxtTuikuangContent.setText(styledTextTuikuang);
                                break;
                            case 106:
                                String markSecond = "预订订单预订入住当天12点前免费取消/退款,预订入住当天12点到18点则扣除50%手续费，预订入住当天18点后或未入住酒店将扣除全额房费。";

                                SpannableString styledTextTuikuangSecond = new SpannableString(markSecond);
                                styledTextTuikuangSecond.setSpan(new ForegroundColorSpan(Color.parseColor(
                                        "#3CB8FF")), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                mTxtTuikuangSecondContent.setText(styledTextTuikuangSecond);
                                break;
                            default:
                                break;
                        }

                    }
                });
    }

    /**
     * Sends each bound view's tap to its action. Every branch except the invoice row reads the
     * cached order fields.
     */
    @OnClick({R.id.ly_rooms_header, R.id.txt_room_daijinjuan, R.id.txt_room_place, R.id.ly_nav, R.id.ly_phone, R.id.invoice_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_rooms_header:
                // Opens the room page with the room id, the room name and the order's total price.
                // It also passes state 1 and a flag that has RoomDetailActivity show its
                // place-order control.
                Bundle bundle = new Bundle();
                bundle.putInt("room_Id", roomInfo.room_Id);
                bundle.putInt("state", 1);
                bundle.putString("room_Name", roomInfo.room_Name);
                bundle.putDouble("room_Price", orders.price);
                bundle.putBoolean("IS_SHOW_ROOM_PLACEORDER", true);
                openActivityWithExtras(RoomDetailActivity.class, bundle);
                break;
            case R.id.ly_phone://拨打电话
                // ACTION_DIAL opens the dialer with the reception number already filled in. It
                // does not place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + hotelInfo.reception_Phone);
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.invoice_layout:
                showSureInvoiceDialog();
                break;
            case R.id.ly_nav://导航
                // detail_Position_Y is passed as the latitude and detail_Position_X as the
                // longitude.
                showNavDialog(hotelInfo.detail_Position_Y, hotelInfo.detail_Position_X);
                break;
            case R.id.txt_room_daijinjuan:
                showBottomPriceDialog();
                break;
            case R.id.txt_room_place:
                // Dispatches again on the same state that set the button label. State 11 shares
                // the refund branch with 12 even though the display switch has no label for it.
                // States other than 10, 11, 12 and 18 do nothing on tap.
                switch (orders.order_State) {
                    case 10:
                        showPayDialog();
                        break;
                    case 11:
                    case 12://已付款
                        // The confirm listener is attached after the dialog is shown. The refund
                        // request is sent only when the user confirms.
                        TipsDialogFragment tipsDialogFragment = TipsDialogFragment.newInstanceWithMessage("确认退款", "确定", "注意：退款成功需收取5%的违约金");
                        tipsDialogFragment.showDialog(getSupportFragmentManager());
                        tipsDialogFragment.setListener(new TipsDialogFragment.OnTipsConfirmListener() {
                            @Override
                            public void onConfirm(String sourceId,String actionType) {

                                // Sends the order id with an empty second argument. A failure is
                                // silent, and a success shows a toast and reloads the order so the
                                // button moves to its next state.
                                EnterpriseApi.refundOrder("" + orders.order_Id, "", new ResponseCallback<HotelInfoModel>() {
                                    @Override
                                    public void onFailure(String error) {

                                    }

                                    @Override
                                    public void onSuccess(HotelInfoModel result) {
                                        ToastUtils.showShort("退款成功");
                                        initListener();
                                    }
                                });

                            }
                        });
                        break;
                    case 18://评价
                        // Collects the review text and a score. The dialog stays open until the
                        // submit succeeds.
                        CommonDialogFragment dialog = new CommonDialogFragment();
                        dialog.showDialog(getSupportFragmentManager());
                        dialog.setListener(new CommonDialogFragment.OnCommentConfirmListener() {
                            @Override
                            public void onConfirm(String content, int score) {
                                // The order, hotel and user ids come from the cached order, not
                                // from AppState.userInfo. The record is sent as a Gson JSON
                                // string.
                                Y_Comment_Record commentRecord = new Y_Comment_Record();
                                commentRecord.content = content;
                                commentRecord.order_Id = orders.order_Id;
                                commentRecord.hotel_Id = orders.hotel_Id;
                                commentRecord.user_Id = orders.user_Id;
                                commentRecord.score = score;
                                EnterpriseApi.submitComment(new Gson().toJson(commentRecord), new ResponseCallback<PhoneCodeModel>() {

                                    @Override
                                    public void onFailure(String error) {
                                        // On failure the server's error text is shown and the
                                        // review dialog stays open, so the user can try again.
                                        showToast(error);
                                    }

                                    @Override
                                    public void onSuccess(PhoneCodeModel result) {
                                        ToastUtils.showShort("评论成功");
                                        dialog.dismiss();
                                        initListener();
                                    }
                                });
                            }
                        });
                        break;
                }

                break;
        }
    }

    /**
     * First step of the invoice flow. Confirming in this dialog opens showInvoiceDialog, and
     * cancelling just closes it.
     */
    public void showSureInvoiceDialog() {
        sureInvoiceDialog = new Dialog(this);
        // Inflated with the application context and no parent, so layout params from the root of
        // dialog_sure_invoice are not applied.
        View contentView = LayoutInflater.from(AppContext.getInstance()).inflate(R.layout.dialog_sure_invoice, null);
        bindSureInvoiceView(contentView);
        // Touching outside does not close it; only the cancel or confirm areas do.
        sureInvoiceDialog.setCanceledOnTouchOutside(false);
        // 设置内容区域
        sureInvoiceDialog.setContentView(contentView);
        sureInvoiceDialog.show();
    }

    private void bindSureInvoiceView(View contentView) {
        View cancelLayout = contentView.findViewById(R.id.cancel_layout);
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sureInvoiceDialog.dismiss();
            }
        });
        View sureLayout = contentView.findViewById(R.id.sure_layout);
        sureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The invoice dialog is created and shown before this confirm dialog is dismissed.
                showInvoiceDialog();
                sureInvoiceDialog.dismiss();
            }
        });
    }

    public void showInvoiceDialog() {
        invoiceDialog = new Dialog(this);
        View contentView = LayoutInflater.from(AppContext.getInstance()).inflate(R.layout.dialog_invoice_layout, null);
        bindInvoiceView(contentView);
        invoiceDialog.setCanceledOnTouchOutside(false);
        // 设置内容区域
        invoiceDialog.setContentView(contentView);
        invoiceDialog.show();
    }

    /**
     * Looks up the dialog's text views and then asks the server for this order's invoice. The
     * dialog is shown right away, and the fields stay empty until the response arrives.
     */
    private void bindInvoiceView(View contentView) {
        final TextView invoiceTitileText = contentView.findViewById(R.id.invoice_title_txt);
        final TextView commanyTaxText = contentView.findViewById(R.id.commany_tax_txt);
        final TextView invoiceProjectText = contentView.findViewById(R.id.invoice_project_txt);
        final TextView receiveTimeText = contentView.findViewById(R.id.receive_time_txt);
        final TextView invoiceMoneyText = contentView.findViewById(R.id.invoice_money_txt);
        // Uses the order id from the last loaded detail, so orders must already be set.
        EnterpriseApi.getInvoice(orders.order_Id, new ResponseCallback<InvoilceModel>() {
            @Override
            public void onFailure(String error) {
                showToast(error);
            }

            @Override
            public void onSuccess(InvoilceModel data) {
                invoiceTitileText.setText(data.data.company_Name);
                commanyTaxText.setText(data.data.usccode);
                invoiceMoneyText.setText(data.data.amount + "");
                // The receive period is shown as the formatted start day, then "至", then the
                // formatted end day.
                receiveTimeText.setText(DateUtils.formatDay(data.data.startTime) + "至" +
                        DateUtils.formatDay(data.data.endTime));
            }
        });
        Button iKnowBtn = contentView.findViewById(R.id.i_know_btn);
        iKnowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                invoiceDialog.dismiss();
            }
        });
    }

    //显示导航弹窗
    public void showNavDialog(final double latitude, final double longitude) {
        // With no location fix it shows a toast and starts location updates, but still opens the
        // dialog with the hotel coordinates.
        if (AppState.currentLocation == null) {
            ToastUtils.showShort("当前位置GPS信号弱，请稍后再试");
            LocationHelper.start();
        }
        navDialog = new MaterialDialog(context);
        View customView = LayoutInflater.from(context).inflate(R.layout.dialog_select_nav, null);
        // Each map option starts navigation to the given point with the label "终点" and then closes
        // the dialog.
        customView.findViewById(R.id.ly_baidu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapNavigationUtil.openBaiduNavigation(context, latitude, longitude, "终点");
                navDialog.dismiss();
            }
        });
        customView.findViewById(R.id.ly_gaode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapNavigationUtil.openAmapNavigation(context, latitude, longitude, "终点");
                navDialog.dismiss();
            }
        });
        customView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navDialog.dismiss();

            }
        });
        // Unlike the invoice dialogs, this one can be closed by touching outside it.
        navDialog.setCanceledOnTouchOutside(true);
        navDialog.setContentView(customView).show();
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling and then calls finish().
        super.onBackPressed();
        finish();

    }

    /**
     * 账单弹框
     */
    protected void showBottomPriceDialog() {
        // Builds a bill dialog pinned to the bottom of the screen. It shows the unit price, the
        // room count and the night count, plus their product as the amount paid.
        final Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_bottom_detail, null);
        TextView txtDayPrice = contentView.findViewById(R.id.txt_day_prise);
        TextView txtRoomNum = contentView.findViewById(R.id.txt_room_num);
        TextView txtDays = contentView.findViewById(R.id.txt_days);
        TextView txtDaijinjuan = contentView.findViewById(R.id.txt_daijinjuan);
        // Both dates are formatted to day strings and the difference is returned as a string.
        // Integer.parseInt below needs it to be a whole number, or it throws
        // NumberFormatException.
        String days = DateUtils.daysBetween(DateUtils.formatDay(orders.booking_CheckIn_Date) + "", DateUtils.formatDay(orders.booking_Leave_Date));
        txtDays.setText("x" + days);

        TextView txt_truely_prise = contentView.findViewById(R.id.txt_truely_prise);
        txtDayPrice.setText("+¥:" + orders.unit_Price);
        txtRoomNum.setText("x" + orders.booking_Num);
        // The amount is unit price times rooms times days. For example, 200 per night, 2 rooms and
        // days "3" gives 1200.
        txt_truely_prise.setText("实付：¥" + orders.unit_Price * orders.booking_Num * Integer.parseInt(days));


        contentView.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        bottomDialog.setContentView(contentView);
        // Places the window at the bottom, sets it to the full screen width and sets its height to
        // the content's measured height.
        Window dialogWindow = bottomDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标

        lp.width = getResources().getDisplayMetrics().widthPixels;// 宽度
        // MeasureSpec.UNSPECIFIED used directly as a spec is mode UNSPECIFIED with size 0, so the
        // content reports its natural unconstrained size. That height is then used for the window.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        lp.height = contentView.getMeasuredHeight();

        // An alpha of 0.9 makes the whole dialog window slightly see-through.
        lp.alpha = 0.9f; // 透明度
        dialogWindow.setAttributes(lp);
        bottomDialog.show();
    }


    /**
     * 支付窗口
     */
    protected void showPayDialog() {
        // Bottom sheet for choosing a payment method. Confirming closes the sheet and calls pay
        // with the chosen type.
        final Dialog bottomDialog = new Dialog(context, R.style.BottomDialog);
        final LinearLayout contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_pay, null);
        View txtCancel = contentView.findViewById(R.id.txt_cancel);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        // Tapping either row checks its own box and clears the other, so after any row tap exactly
        // one method is selected.
        contentView.findViewById(R.id.ly_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { //点击微信支付
                CheckBox wxCheckBox = contentView.findViewById(R.id.cb_wx);
                CheckBox aliCheckBox = contentView.findViewById(R.id.cb_ali);
                wxCheckBox.setChecked(true);
                aliCheckBox.setChecked(false);
            }
        });
        contentView.findViewById(R.id.ly_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox wxCheckBox = contentView.findViewById(R.id.cb_wx);
                CheckBox aliCheckBox = contentView.findViewById(R.id.cb_ali);
                wxCheckBox.setChecked(false);
                aliCheckBox.setChecked(true);
            }
        });
        contentView.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox wxCheckBox = contentView.findViewById(R.id.cb_wx);
                // 85：微信支付，84：支付宝支付
                int payType = wxCheckBox.isChecked() ? 85 : 84;

                // The sheet is dismissed before the network request starts, so it is gone even if
                // the request then fails.
                bottomDialog.dismiss();
                pay(payType);
            }
        });
        bottomDialog.setContentView(contentView);
        Window dialogWindow = bottomDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels;// 宽度
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        lp.height = contentView.getMeasuredHeight();
        lp.alpha = 0.9f; // 透明度
        dialogWindow.setAttributes(lp);
        bottomDialog.show();
    }

    /**
     * 发起支付请求-微信，支付宝
     */
    private void pay(int pay_Type) {
        Gson converter = new Gson();
        ValueOrderModel.DataModel.ListDetailModel.OrdersModel orderModel = new ValueOrderModel.DataModel.ListDetailModel.OrdersModel();
        orderModel.order_Id = orders.order_Id;
        orderModel.price = orders.price + "";
        // The user id comes from AppState.userInfo, not from the cached order.
        orderModel.user_Id = AppState.userInfo.user_Id;
        orderModel.booking_Num = orders.booking_Num + "";
        orderModel.booking_CheckIn_Date = orders.booking_CheckIn_Date + "";
        orderModel.booking_Leave_Date = orders.booking_Leave_Date + "";
        orderModel.hotel_Id = hotelInfo.hotel_Id;
        orderModel.pay_Type = pay_Type;
        String requestJson = converter.toJson(orderModel);

        if (85 == pay_Type) {
            // 微信支付
            EnterpriseApi.requestWxPay(requestJson, roomInfo.same_Type, new ResponseCallback<WXModel>() {
                @Override
                public void onFailure(String error) {

                }

                @Override
                public void onSuccess(WXModel result) {
                    wxPay(result.data);
                }
            });
        } else { // 支付宝支付
            // On success the model's data object is handed to aliPay, which turns it into a string
            // with toString(). A failure shows nothing.
            EnterpriseApi.requestAliPay(requestJson, roomInfo.same_Type, new ResponseCallback<PhoneCodeModel>() {

                @Override
                public void onFailure(String error) {

                }

                @Override
                public void onSuccess(PhoneCodeModel phoneCodeModel) {
                    aliPay(phoneCodeModel.data);
                }
            });
        }
    }

    /**
     * Builds a WeChat SDK PayReq from the server's fields and sends it. packageValue is the fixed
     * "Sign=WXPay" value and the timestamp is sent as a string.
     */
    private void wxPay(WXModel.DataBean orderInfo) {
        // The app is registered with the appid from the server response before sending, and that
        // same appid is stored in AppState.wxAppId.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, orderInfo.appid);
        msgApi.registerApp(orderInfo.appid);
        //发起请求，调起微信前去支付
        PayReq req = new PayReq();
        AppState.wxAppId = "" + orderInfo.appid;
        //appid 支付宝或者微信支付分配的应用ID
        req.appId = orderInfo.appid;
        //partnerId，api帐号中的商户号
        req.partnerId = orderInfo.partnerid;
        //prepayId，预支付交易会话ID返回的交易会话ID
        req.prepayId = orderInfo.prepayid;
        //packageValue，暂填写固定值Sign=WXPay
        req.packageValue = "Sign=WXPay";
        //nonceStr，随机字符串
        req.nonceStr = orderInfo.noncestr;
        //timestamp，时间戳
        req.timeStamp = "" + orderInfo.timestamp;
        //sign，签名
        req.sign = orderInfo.sign;

        // sendReq hands the request to the WeChat app. finish() then closes this screen right away
        // instead of waiting for the result.
        msgApi.sendReq(req);
        finish();
    }

    /**
     * Starts Alipay with the server's order string. onValue is treated as success: it reloads the
     * order, shows a toast and finishes. onText is treated as failure: it shows a toast and
     * finishes. Both callbacks ignore index.
     */
    public void aliPay(final Object data) {
        AlipayHelper.pay(this, data.toString(), new IndexedValueListener() {
            @Override
            public void onValue(int index, Object value) {
                //支付成功处理。。
                PayResult payResult = (PayResult) value;
                OrderDetailActivity.this.initListener();
                ToastUtils.showShort("支付成功");
                finish();
            }

            @Override
            public void onText(int index, String text) {
                ToastUtils.showShort("支付失败");
                finish();
            }
        });
    }

}
