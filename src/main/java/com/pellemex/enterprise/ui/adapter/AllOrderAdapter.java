package com.pellemex.enterprise.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellemex.base.base.SFBaseAdapter;
import com.pellemex.base.model.OrderModel;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.model.SeclectOrder;
import com.pellemex.enterprise.util.MapNavigationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Order list. selectMode decides whether each row shows a checkbox and in which state.
 */
public class AllOrderAdapter extends SFBaseAdapter {

    /**
     * 0 hides the checkbox. 1 and 4 show it, all unchecked at first; 3 shows it, all checked at
     * first. Any other value leaves the checkbox as the recycled row had it.
     */
    int selectMode = 0;
    private List<SeclectOrder> selectedOrders = new ArrayList<>();
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindOrder(helper, (OrderModel.DataModelX.DataModel) item);
    }

    public AllOrderAdapter(@Nullable List data) {
        super(R.layout.item_order_view, data);
    }

    protected void bindOrder(BaseViewHolder helper, OrderModel.DataModelX.DataModel item) {
        // Any exception while binding, such as a missing nested object, is caught and logged.
        // Fields set before the failure stay set.
        try {
            // Appending "" turns a null address into the text "null" rather than throwing.
            helper.setText(R.id.txt_hotel_location, item.hotelInfo.hotel_Address + "");
            helper.addOnClickListener(R.id.txt_hotel_location);
            helper.setText(R.id.txt_room_type, "类型：" + item.roomInfo.room_Name);
            helper.setText(R.id.txt_person_num, "数量：" + item.orders.booking_Num);
            helper.setText(R.id.txt_title, item.hotelInfo.hotel_Name + "");
            helper.setText(R.id.txt_money, "¥：" + item.orders.price);
            // Only is_Finish == 1 counts as complete. Every other value shows as in progress.
            if (item.orders.is_Finish == 1) {
                helper.setText(R.id.txt_order_status, "交易完成");
            } else {

                helper.setText(R.id.txt_order_status, "交易进行");
            }
            helper.setText(R.id.txt_in_time, "入住时间：" + MapNavigationUtil.formatMonthDay(item.orders.booking_CheckIn_Date) + "至" + MapNavigationUtil.formatMonthDay(item.orders.booking_Leave_Date));
            ImageView imageView = helper.getView(R.id.img_logo);
            Glide.with(mContext).load(item.url).into(imageView);
            ImageView checkBox = helper.getView(R.id.check_box);
            if (selectMode == 0) {//多选逻辑和操作逻辑
                helper.setGone(R.id.check_box, false);
            } else if (selectMode == 1 || selectMode == 3 || selectMode == 4) {
                // The tick is the row's entry in getSelectedOrders, so it survives rebinding.
                helper.setGone(R.id.check_box, true);
                checkBox.setImageResource(getSelectedOrders().get(helper.getLayoutPosition()).isSelect ? R.mipmap.icon_select : R.mipmap.icon_unselect);
            }

        } catch (Exception e) {
            com.socks.logger.Logger.debug("数据不合理");
        }

    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
        selectedOrders.clear();
       // Rebinds every visible row so the new mode takes effect at once.
       notifyDataSetChanged();
    }

    public List<SeclectOrder> getSelectedOrders() {
        // One entry per row, indexed like the data. Rows not ticked or unticked yet take the mode's
        // state: all ticked in mode 3, none otherwise.
        while (selectedOrders.size() < getData().size()) {
            SeclectOrder order = new SeclectOrder();
            order.setSelect(selectMode == 3);
            selectedOrders.add(order);
        }
        return selectedOrders;
    }

}
