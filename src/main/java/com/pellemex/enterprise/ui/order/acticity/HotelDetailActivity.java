/*
 * Shows one hotel's detail page. initView reads the search criteria (as JSON), a hotel id and a
 * parcelled hotel summary from the launching Intent. initData fills the header views from that
 * summary and the stay dates, and initListener requests the room list through EnterpriseApi and
 * sends each room row to either a room-detail or a booking screen. The activity registers with
 * EventBus and pushes itself onto ActivityStack in initData, and undoes both in onDestroy, so
 * payment-result events can open the order list and call finishAll on the stack. A toolbar share
 * icon opens a bottom sheet for sharing to WeChat, and two tappable rows start map navigation or
 * the phone dialer.
 */
package com.pellemex.enterprise.ui.order.acticity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.socks.logger.Logger;
import com.pellemex.base.ActivityStack;
import com.pellemex.base.DateUtils;
import com.pellemex.base.base.LazyBaseFActivity;
import com.pellemex.base.model.HotelInfoModel;
import com.pellemex.base.model.HotelPushModel;
import com.pellemex.enterprise.model.SearchFactor;
import com.pellemex.base.net.ResponseCallback;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.api.EnterpriseApi;
import com.pellemex.enterprise.model.MessageEvent;
import com.pellemex.enterprise.ui.adapter.RoomARAdapter;
import com.pellemex.enterprise.ui.view.MyItemDecoration;
import com.pellemex.enterprise.util.LocationHelper;
import com.pellemex.enterprise.util.MapNavigationUtil;
import com.pellemex.enterprise.util.state.AppState;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotelDetailActivity extends LazyBaseFActivity {
    @BindView(R.id.img_logo)
    ImageView mImgLogo;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.txt_address)
    TextView mTxtAddress;
    @BindView(R.id.txt_phone)
    TextView mTxtPhone;
    @BindView(R.id.rl_list)
    RecyclerView mRlList;
    @BindView(R.id.ly_nav)
    LinearLayout mLyNav;
    @BindView(R.id.ly_call_phone)
    LinearLayout mLyCallPhone;
    @BindView(R.id.txt_place_time)
    TextView mTxtPlaceTime;
    @BindView(R.id.txt_all_night)
    TextView mTxtAllNight;
    @BindView(R.id.open_hours)
    TextView open_hours;
    private String nights;

    private int roomIndex = -1;

    /**
     * Parcelled hotel summary from the extra "HotelInfo". The header, phone number, share title
     * and navigation coordinates all read from it, so it must be non-null before initData runs.
     */
    private HotelPushModel hotelPushModel;

    private MaterialDialog navDialog;
    /**
     * Taken from the extra "HOTEL_ID" and sent as the first argument of the detail request.
     */
    private String hotelId;
    private SearchFactor searchFactor;
    /**
     * Raw search-criteria JSON, kept beside the parsed copy so it can be forwarded unchanged to
     * the detail request and to the next screen's extras.
     */
    private String searchFactorJson;
    @BindView(R.id.item_location)
    TextView item_location;
    @BindView(R.id.hotel_introduce)
    TextView hotel_introduce;
    @BindView(R.id.txt_title_core)
    TextView txt_title_core;
    /**
     * Holds the most recent share sheet; showShareDialog replaces it with a new Dialog on every
     * call.
     */
    private Dialog shareDialog;
    /**
     * The hotel id is appended to this prefix to form the URL sent with each share.
     */
    String shareUrlBase = "http://www.share.example/v2/share/go/hotelInfo/";
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        ActivityStack.getInstance().push(this);
        setToolbarTitle("酒店详情");
        setStatusBarBlue();
        setRightImage(R.mipmap.ic_hotel_share);
        // The listener reads hotelPushModel at tap time, so the shared title and id come from the
        // parcelled summary, not from the later detail response.
        getRightImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(hotelPushModel.hotel_Name,String.valueOf(hotelPushModel.hotel_Id));
            }
        });
        Glide.with(this).load(hotelPushModel.pic).into(mImgLogo);
        // Concatenating with "" turns a null field into the literal text "null" rather than an
        // empty view.
        mTxtTitle.setText("" + hotelPushModel.hotel_Name);
        mTxtAddress.setText("" + hotelPushModel.hotel_Address);
        open_hours.setText("装修时间："+ DateUtils.formatYear(hotelPushModel.renovation_Time));
        mTxtPlaceTime.setText("入住时间:" + DateUtils.reformatDate(searchFactor.checkInDate) +"至"+ DateUtils.reformatDate(searchFactor.leaveDate));
        // The night count comes from DateUtils.daysBetween on the raw dates, while the line above
        // shows the same dates reformatted.
        mTxtAllNight.setText("共" + DateUtils.daysBetween(searchFactor.checkInDate, searchFactor.leaveDate) + "晚");
        hotel_introduce.setText(""+hotelPushModel.hotel_Introduce);
        item_location.setText(""+hotelPushModel.distance);
        // The score passes through formatScore, so a null or non-numeric service_Score makes
        // initData throw.
        txt_title_core.setText(formatScore(hotelPushModel.service_Score) + "分");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_detail;
    }

    /**
     * Rounds a numeric string to one decimal place with DecimalFormat "#.0", which uses half-even
     * rounding by default. For example, "4.25" gives "4.2", "4" gives "4.0", and "0.5" gives ".5"
     * because "#" requires no integer digit. Double.parseDouble throws NullPointerException for
     * null and NumberFormatException for non-numeric text.
     */
    public String formatScore(String score) {
        DecimalFormat myformat = new DecimalFormat("#.0");
        return myformat.format(Double.parseDouble(score));
    }
    @Override
    protected void onDestroy() {
        // EventBus keeps a reference to each registered subscriber, so without this unregister a
        // destroyed page would still receive payment events. finishTopActivity is the counterpart
        // of the push in initData.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ActivityStack.getInstance().finishTopActivity();
    }

    @Override
    protected void initView() {
        // getExtras returns null when the Intent carries no extras, which would throw here.
        // Callers must supply "HOTEL_SEARCHFACTOR", "HOTEL_ID" and "HotelInfo".
        Bundle bundle = getIntent().getExtras();
        searchFactorJson = bundle.getString("HOTEL_SEARCHFACTOR");
        // If the search-factor string is missing, Gson returns null and the daysBetween call on
        // the next line throws.
        searchFactor = new Gson().fromJson(searchFactorJson, SearchFactor.class);
        nights=DateUtils.daysBetween(searchFactor.checkInDate, searchFactor.leaveDate);

        hotelId = bundle.getString("HOTEL_ID");
        hotelPushModel=bundle.getParcelable("HotelInfo");
    }

    @Override
    protected void initListener() {
        setupRecyclerView(mRlList);
        // Sends the hotel id, the search JSON unchanged and the current user's id as a string.
        // AppState.userInfo must already be set or this line throws.
        EnterpriseApi.getHotelDetail(hotelId, searchFactorJson,AppState.userInfo.user_Id+"", new ResponseCallback<HotelInfoModel>() {
            @Override
            public void onSuccess(HotelInfoModel data) {
                // The phone shown comes from the parcelled summary, not from the response. It is
                // set only on success, and the dial row later reads this view's text.
                mTxtPhone.setText(hotelPushModel.reception_Phone +"" );
                // When the response has no rooms, the list gets no adapter and shows nothing.
                if(data.data.rooms!=null){
                    List<HotelInfoModel.DataModel.RoomsModel> roomsModelList=data.data.rooms;
                    // Every room starts with mv_num set to 1 before it reaches the adapter.
                    for (int i = 0; i < roomsModelList.size(); i++) {
                        roomsModelList.get(i).mv_num = 1;
                    }
                    RoomARAdapter roomAdapter = new RoomARAdapter(roomsModelList, searchFactor);
                    mRlList.addItemDecoration(new MyItemDecoration(context, 0, 1, getResources().getColor(R.color.navmidlist)));
                    mRlList.setAdapter(roomAdapter);
                    roomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // The room is read from the adapter's own data at the tapped position.
                            // It is passed whole as a Parcelable, together with its id, its name,
                            // state 0 and the search JSON.
                            HotelInfoModel.DataModel.RoomsModel room=(HotelInfoModel.DataModel.RoomsModel)roomAdapter.getData().get(position);
                            Bundle bundle = new Bundle();
                            bundle.putInt("room_Id", room.room_Id);
                            bundle.putInt("state", 0);
                            bundle.putString("room_Name",room.room_Name);
                            bundle.putParcelable("RoomInfo", room);
                            bundle.putString("HOTEL_SEARCHFACTOR", searchFactorJson);
                            openActivityWithExtras(RoomDetailActivity.class, bundle);
                            // finish closes this page once the next screen is started, so going
                            // back from room detail does not return here.
                            finish();
                        }
                    });
                    roomAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            // A tap on a child view inside a row skips room detail and goes
                            // straight to the booking screen, carrying the room and the search
                            // JSON.
                            HotelInfoModel.DataModel.RoomsModel room=(HotelInfoModel.DataModel.RoomsModel)roomAdapter.getData().get(position);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("RoomInfo", room);
                            bundle.putString("HOTEL_SEARCHFACTOR",searchFactorJson);
                            openActivityWithExtras(BookPlaceOrderActivity.class, bundle);
                            finish();

                        }
                    });

               }


            }

            @Override
            public void onError(String msg) {
                // A failure only shows the message in a short toast, and the header stays filled
                // from the parcelled summary.
                ToastUtils.showShort(msg);
            }

        });
    }

    @OnClick({R.id.ly_nav, R.id.ly_call_phone,R.id.right_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_img:

                break;
            case R.id.ly_nav:
                showNavDialog();
                break;
            case R.id.ly_call_phone:
                //用intent启动拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // Pre-fills the dialer with whatever mTxtPhone currently shows. ACTION_DIAL opens
                // the dialer but does not place the call.
                intent.setData(Uri.parse("tel:" + mTxtPhone.getText().toString()));
                startActivity(intent);
                break;
        }
    }

    public void showNavDialog() {
        // Without a known current location, no dialog is shown. Location updates are started
        // instead so that a later tap can succeed.
        if (AppState.currentLocation == null) {
            ToastUtils.showShort("当前位置GPS信号弱，请稍后再试");
            LocationHelper.start();
            return;
        }
        // A new dialog and view are built on every call, and navDialog holds the latest one so the
        // row listeners can dismiss it.
        navDialog = new MaterialDialog(HotelDetailActivity.this);
        View navView = LayoutInflater.from(HotelDetailActivity.this).inflate(R.layout.dialog_select_nav, null);


        navView.findViewById(R.id.ly_baidu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navDialog.dismiss();
                // Both navigation rows pass detail_Position_Y before detail_Position_X. This row
                // uses the hotel address as the destination label, while the other row passes a
                // fixed label.
                MapNavigationUtil.openBaiduNavigation(HotelDetailActivity.this, hotelPushModel.detail_Position_Y, hotelPushModel.detail_Position_X, hotelPushModel.hotel_Address);
            }
        });
        navView.findViewById(R.id.ly_gaode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navDialog.dismiss();
                MapNavigationUtil.openAmapNavigation(HotelDetailActivity.this, hotelPushModel.detail_Position_Y, hotelPushModel.detail_Position_X, "终点");
            }
        });

        navView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navDialog.dismiss();
            }
        });
        navDialog.setCanceledOnTouchOutside(true);
        navDialog.setContentView(navView).show();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventEvent(MessageEvent messageEvent) {
        switch (messageEvent.type) {
            case MessageEvent.WX_CALL_PAY:
                ToastUtils.showShort("支付成功");
                openActivity(MyOrderActivity.class);
                ActivityStack.getInstance().finishAll();
                break;
            case MessageEvent.WX_CALL_PAY_CACEL:
                openActivity(MyOrderActivity.class);
                ActivityStack.getInstance().finishAll();
                ToastUtils.showShort("支付失败");
                break;
        }
    }

    protected void showShareDialog(String title,String id) {
        // Builds a fresh bottom-sheet dialog on each call. The title and id are captured by the
        // two WeChat listeners below.
        shareDialog = new Dialog(this, R.style.BottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.share_bottom_layout, null);
        LinearLayout wxhaoyou_layout = root.findViewById(R.id.wxhaoyou_layout);
        LinearLayout wxpyq_layout = root.findViewById(R.id.wxpyq_layout);
        LinearLayout xlwb_layout = root.findViewById(R.id.xlwb_layout);
        LinearLayout qqhaoyou_layout = root.findViewById(R.id.qqhaoyou_layout);
        LinearLayout qqkj_layout = root.findViewById(R.id.qqkj_layout);

        wxhaoyou_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same ShareParams are built for WeChat friends and Moments; only the platform
                // name passed to ShareSDK.getPlatform differs.
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(4);
                sp.setText("");
                sp.setTitle(title);
                sp.setUrl(shareUrlBase+id);
                // The launcher icon is decoded again as the share image every time a share starts.
                sp.setImageData(BitmapFactory.decodeResource(getResources(),
                        R.mipmap.ic_launcher));
                Platform plat = ShareSDK.getPlatform(Wechat.NAME);
                // The share outcome is only written to the log.
                plat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int action,
                                           HashMap<String, Object> result) {
                        Logger.debug("分享成功");
                    }

                    @Override
                    public void onCancel(Platform platform, int action) {
                        Logger.debug("onCancel");
                    }

                    @Override
                    public void onError(Platform platform, int action, Throwable error) {
                        Logger.debug(error.getMessage());
                    }
                });
                plat.share(sp);

            }
        });

        wxpyq_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(4);
                sp.setText("");
                sp.setTitle(title);
                sp.setUrl(shareUrlBase+id);
                sp.setImageData(BitmapFactory.decodeResource(getResources(),
                        R.mipmap.ic_launcher));
                Platform plat = ShareSDK.getPlatform(WechatMoments.NAME);
                plat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int action,
                                           HashMap<String, Object> result) {
                        Logger.debug("分享成功");
                    }

                    @Override
                    public void onCancel(Platform platform, int action) {
                        Logger.debug("onCancel");
                    }

                    @Override
                    public void onError(Platform platform, int action, Throwable error) {
                        Logger.debug(error.getMessage());
                    }
                });
                plat.share(sp);

            }
        });

        xlwb_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("此功能正在开发中！");
            }
        });

        qqhaoyou_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("此功能正在开发中！");
            }
        });

        qqkj_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("此功能正在开发中！");
            }
        });
        // 底部弹出dialog，设置 dilog 的布局
        shareDialog.setContentView(root);
        Window dialogWindow = shareDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // With bottom gravity, x and y of 0 place the sheet flush against the bottom edge.
        lp.x = 0;   // 新位置X坐标
        lp.y = 0;  // 新位置Y坐标
        // The width is the full screen width in pixels. measure(0, 0) measures the root with an
        // unspecified MeasureSpec, so its natural height becomes the window height.
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight(); //高度

        lp.alpha = 0.9f; // 透明度

        dialogWindow.setAttributes(lp);
        shareDialog.show();
    }
}
