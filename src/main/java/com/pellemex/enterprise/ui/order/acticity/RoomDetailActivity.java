/*
 * Shows one hotel room. initView reads the launch extras. initListener fetches the room by its id
 * and fills the picture banner, intro line, amenity grid, price and description. initData sets the
 * title and wires the booking button. The fields filled in initView are shared by the later steps,
 * so initView must run before the other two. The state extra picks the mode: 0 keeps a
 * search-factor JSON string and prices the room from the company's channel level, while 1 takes a
 * fixed price and a flag that hides the order bar.
 */
package com.pellemex.enterprise.ui.order.acticity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.pellemex.base.base.LazyBaseFActivity;
import com.pellemex.base.model.HotelInfoModel;
import com.pellemex.base.model.OrderRoomInfoModel;
import com.pellemex.enterprise.model.SearchFactor;
import com.pellemex.base.net.ResponseCallback;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.api.EnterpriseApi;
import com.pellemex.enterprise.model.RoomActivitiBean;
import com.pellemex.enterprise.ui.adapter.RoomDetailActivitAdapter;
import com.pellemex.enterprise.util.BannerImageLoader;
import com.pellemex.enterprise.util.state.AppState;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class RoomDetailActivity extends LazyBaseFActivity {

    @BindView(R.id.img_room)
    Banner mImgRoom;
    @BindView(R.id.txt_room_intro)
    TextView mTxtRoomIntro;
    @BindView(R.id.rl_room_activiti)
    RecyclerView mRlRoomActiviti;
    @BindView(R.id.txt_room_content)
    TextView mTxtRoomContent;
    @BindView(R.id.txt_room_foucustext)
    TextView mTxtRoomFoucustext;
    @BindView(R.id.txt_room_place)
    TextView mTxtRoomPlace;
    @BindView(R.id.txt_room_money)
    TextView mTxtRoomMoney;
    @BindView(R.id.txt_banner_num)
    TextView mTxtBannerNum;
    @BindView(R.id.ly_place_order)
    LinearLayout mLyPlaceOrder;
    @BindView(R.id.ns_list)
    NestedScrollView mNsList;
    /**
     * Parsed from hotelSearchFactor in bindRoomInfo only when state is 0; otherwise it stays null.
     */
    SearchFactor searchFactor;
    /**
     * roomData holds the server reply that fills the views, while roomInfo is the parcel from the
     * launching screen and is only handed on to the booking screen.
     */
    private HotelInfoModel.DataModel.RoomsModel roomData;
    private HotelInfoModel.DataModel.RoomsModel roomInfo;
    /**
     * Read only when state is 1, so in mode 0 it stays false and the order bar stays visible.
     */
    private boolean showPlaceOrder;

    private String roomName;
    private int roomId;
    private double roomPrice;
    /**
     * Launch mode, 0 or 1; any other value reads only the RoomInfo parcel and leaves name, id and
     * price at their defaults.
     */
    private int state;
    private String hotelSearchFactor;

    @Override
    protected void initView() {
        // Precondition: the launching intent carries extras, since the bundle is read without a
        // null check.
        Bundle bundle = getIntent().getExtras();
        state = bundle.getInt("state");
        roomInfo = bundle.getParcelable("RoomInfo");

        switch (state) {
            case 0:
                roomName = bundle.getString("room_Name");
                roomId = bundle.getInt("room_Id");
                hotelSearchFactor = bundle.getString("HOTEL_SEARCHFACTOR");
                break;
            case 1:
                roomName = bundle.getString("room_Name");
                roomId = bundle.getInt("room_Id");
                roomPrice = bundle.getDouble("room_Price");
                showPlaceOrder=bundle.getBoolean("IS_SHOW_ROOM_PLACEORDER");
                break;
        }
    }


    @Override
    protected void initListener() {
        // Sends the roomId taken from the extras in initView as a string; when the extras hold no
        // id, it is 0.
        EnterpriseApi.getOrderRoomInfo(roomId + "", new ResponseCallback<OrderRoomInfoModel>() {
            @Override
            public void onSuccess(OrderRoomInfoModel orderRoomInfoModel) {
                roomData = orderRoomInfoModel.data;
                // The loader and images are set before start(), which builds the pages. Autoplay
                // is off, so pages change only by swiping.
                mImgRoom.setImageLoader(new BannerImageLoader());
                mImgRoom.setImages(roomData.pictures);
                mImgRoom.isAutoPlay(false);
                mImgRoom.start();

                mImgRoom.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // position is 0-based, so the third of five pictures shows "3/5".
                        mTxtBannerNum.setText((position + 1) + "/" + roomData.pictures.size());
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });


                // Only a flag equal to 1 counts as present; 0 or any other value reads as absent.
                String window = roomData.has_Window == 1 ? "有窗" : "无窗";
                String breakfast = roomData.has_Breakfast == 1 ? "有早餐" : "无早餐";
                // For example, area 25, bed 1.8 by 2 with window and breakfast gives "25m² |
                // 床1.8*2米 | 有窗|有早餐".
                mTxtRoomIntro.setText(roomData.area + "m² | 床" + roomData.bed_Width + "*" + roomData.bed_Length + "米 | " + window + "|" + breakfast);

                // Must come after roomData is assigned above, since bindRoomInfo reads it.
                bindRoomInfo();

                // Sets the counter for the first page, because the page listener only fires on
                // later page changes.
                mTxtBannerNum.setText("1/" + roomData.pictures.size());
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * 设备房间信息
     */
    private void bindRoomInfo() {
        // Amenities are laid out four to a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRlRoomActiviti.setLayoutManager(gridLayoutManager);
        // Amenities are added in this fixed order, each only when its flag is 1; a room with only
        // has_Park and has_WiFi shows two cells, parking first.
        List<RoomActivitiBean> activitiBeans = new ArrayList<>();
        if (roomData.has_Park == 1)
            activitiBeans.add(new RoomActivitiBean(R.mipmap.ic_has_park, "停车场"));
        if (roomData.has_Hyqient == 1)
            activitiBeans.add(new RoomActivitiBean(R.mipmap.ic_has_wc, "独立卫生间"));
        if (roomData.has_WiFi == 1)
            activitiBeans.add(new RoomActivitiBean(R.mipmap.ic_room_has_wifi, "免费WiFi"));
        if (roomData.has_Blower == 1)
            activitiBeans.add(new RoomActivitiBean(R.mipmap.ic_has_windji, "吹风机"));
        if (roomData.has_Tv == 1)
            activitiBeans.add(new RoomActivitiBean(R.mipmap.ic_has_tv, "电视"));
        if (roomData.has_IceBox == 1)
            activitiBeans.add(new RoomActivitiBean(R.mipmap.ic_room_icebox, "冰箱"));
        if (roomData.has_Washing_Machine == 1)
            activitiBeans.add(new RoomActivitiBean(R.mipmap.ic_water_ji, "洗衣机"));
        if (roomData.has_geyser == 1)
            activitiBeans.add(new RoomActivitiBean(R.mipmap.ic_room_hotwater, "热水器"));
        if (roomData.air_Conditioning == 1)
            activitiBeans.add(new RoomActivitiBean(R.mipmap.ic_has_kongtiao, "空调"));

        switch (state) {
            case 0:
                Gson converter = new Gson();
                searchFactor = converter.fromJson(hotelSearchFactor, SearchFactor.class);
                // Levels 127, 128 and 129 pick price_A, price_B and price_C; any other level
                // leaves the price text as the layout set it.
                switch (AppState.companyInfo.channel_Level) {

                    case 127:
                        mTxtRoomMoney.setText("¥：" + roomData.price_A);
                        break;
                    case 128:
                        mTxtRoomMoney.setText("¥：" + roomData.price_B);
                        break;
                    case 129:
                        mTxtRoomMoney.setText("¥：" + roomData.price_C);
                        break;
                }
                break;
            case 1:
                // Shows the price from the extras as a double, so 199 shows as "¥：199.0".
                mTxtRoomMoney.setText("¥：" + roomPrice);
                break;
        }


        RoomDetailActivitAdapter roomDetailActivitAdapter = new RoomDetailActivitAdapter(activitiBeans);
        mRlRoomActiviti.setAdapter(roomDetailActivitAdapter);
        // A header, a blank line, then the server's comments text.
        mTxtRoomContent.setText("房间简介" + "\n\n" + roomData.comments);
    }

    @Override
    protected void initData() {
        setToolbarTitle(roomName);
        setStatusBarBlue();
        // Removes the scroll view's margins and hides the order bar.
        if(showPlaceOrder){
            ((RelativeLayout.LayoutParams) mNsList.getLayoutParams()).setMargins(0, 0, 0, 0);
            mLyPlaceOrder.setVisibility(View.GONE);
        }
        mTxtRoomPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //预定这个房间
                Bundle bundle = new Bundle();
                // Passes the received parcel, not the fetched roomData; hotelSearchFactor is null
                // in mode 1 because initView reads it only for state 0.
                bundle.putParcelable("RoomInfo", roomInfo);
                bundle.putString("HOTEL_SEARCHFACTOR", hotelSearchFactor);
                openActivityWithExtras(BookPlaceOrderActivity.class, bundle);
                // Finished so that going back from the booking screen skips this one.
                RoomDetailActivity.this.finish();
            }
        });

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_detail;
    }
}
