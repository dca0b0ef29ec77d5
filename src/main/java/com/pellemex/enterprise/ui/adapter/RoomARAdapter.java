/*
 * Binds hotel room entries into item_room_type rows, casting each item to
 * HotelInfoModel.DataModel.RoomsModel. bindRoom fills the cover picture and picture count, and
 * turns the room type code into a display name. It writes the struck-through original price and a
 * current price chosen by the company's channel level, read from the shared AppState. It also
 * writes area, bed size, and breakfast and window labels, and registers the booking button as a
 * child click.
 */
package com.pellemex.enterprise.ui.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellemex.base.base.SFBaseAdapter;
import com.pellemex.base.model.HotelInfoModel;
import com.pellemex.enterprise.model.SearchFactor;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.util.state.AppState;

import java.util.List;

public class RoomARAdapter extends SFBaseAdapter {

    private final SearchFactor searchFactor;
    /**
     * Set for each bound row; a type code outside 41-48 leaves it empty.
     */
    private String roomTypeName;

    public RoomARAdapter(@Nullable List data, SearchFactor searchFactor
    ) {

        super(R.layout.item_room_type, data);
        this.searchFactor=searchFactor;

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        bindRoom(helper,(HotelInfoModel.DataModel.RoomsModel) item);
    }

    protected void bindRoom(BaseViewHolder helper, HotelInfoModel.DataModel.RoomsModel item) {

        // pictures must not be null; an empty list takes the clearing branch.
        List<String> pics = item.pictures;
        ImageView room_pic = helper.getView(R.id.ic_room_pic);
        // With no pictures, the image and picture count a recycled row still holds are cleared.
        if (pics.size() != 0) {
            // Only the first picture is shown, while the count label shows the total, e.g. three
            // URLs give the first image and "3".
            Glide.with(mContext).load(pics.get(0)).into(room_pic);
            helper.setText(R.id.ic_room_pic_num, "" + pics.size());
        } else {
            Glide.with(mContext).clear(room_pic);
            helper.setText(R.id.ic_room_pic_num, "");
        }
        // room type codes
        switch (item.room_Type){
            case 41:
                roomTypeName = "单人间";
                break;
            case 42:
                roomTypeName = "豪华单人间";
                break;
            case 43:
                roomTypeName = "双人标准间";
                break;
            case 44:
                roomTypeName = "双人豪华间";
                break;
            case 45:
                roomTypeName = "三人间";
                break;
            case 46:
                roomTypeName = "普通套房";
                break;
            case 47:
                roomTypeName = "总统套房";
                break;
            case 48:
                roomTypeName = "商务套房";
                break;
            default:
                roomTypeName = "";
                break;
        }

        helper.setText(R.id.txt_room_type, "" + roomTypeName);
        // The original price is always written with the yen prefix, whatever the channel level
        // below.
        helper.setText(R.id.txt_orgin_price, "¥：" + item.original_Price);
        // price depends on the company's channel level
        switch (AppState.companyInfo.channel_Level) {
            case 127:
                helper.setText(R.id.txt_room_price, "¥" + item.price_A);
                break;
            case 128:
                helper.setText(R.id.txt_room_price, "¥" + item.price_B);
                break;
            case 129:
                helper.setText(R.id.txt_room_price, "¥" + item.price_C);
                break;
            default:
                helper.setText(R.id.txt_room_price, "");
                break;
        }
        TextView txt_orgin_price = helper.getView(R.id.txt_orgin_price);
        // The flag is set on every bind, so each recycled row's original price stays struck
        // through.
        txt_orgin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Area gets a square-metre sign, e.g. area 25 ends in "25m²".
        helper.setText(R.id.txt_room_area, "房间面积:" + item.area + "m\u00B2");
        // Bed size reads width then length in metres, e.g. 1.5 and 2 give "1.5米*2米".
        helper.setText(R.id.txt_bed_area, "床尺寸:" + item.bed_Width + "米" + "*" + item.bed_Length + "米");
        // Only a value of exactly 1 counts as yes, here and for the window below; every other
        // value shows the negative label.
        if (item.has_Breakfast == 1) {
            helper.setText(R.id.txt_has_breakfast, "含早餐");
        }else {
            helper.setText(R.id.txt_has_breakfast,"不含早餐");
        }
        if (item.has_Window==1) {
            helper.setText(R.id.txt_room_haswindow, "有窗");
        }else {
            helper.setText(R.id.txt_room_haswindow,"无窗");
        }


        // Taps on bt_place go to the list's item-child click listener, not to the row's own click.
        helper.addOnClickListener(R.id.bt_place);
    }

}
