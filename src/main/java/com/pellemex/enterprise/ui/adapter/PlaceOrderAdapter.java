/*
 * Lists hotels (HotelPushModel) in item_value_order_view rows showing the image, name, distance,
 * district, struck-through original price, service score and latest order date. The constructor
 * parses the search JSON into searchFactor, which the binding code does not read.
 */
package com.pellemex.enterprise.ui.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellemex.base.base.SFBaseAdapter;
import com.pellemex.base.model.HotelPushModel;
import com.pellemex.enterprise.model.SearchFactor;
import com.pellemex.enterprise.R;

import java.text.DecimalFormat;
import java.util.List;

public class PlaceOrderAdapter extends SFBaseAdapter {

    SearchFactor searchFactor;
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindHotel(helper, (HotelPushModel) item);
    }

    public PlaceOrderAdapter(@Nullable List data, String searchjson) {
        super(R.layout.item_value_order_view, data);
        Gson converter = new Gson();
        // Gson reads the search conditions from the string; malformed JSON throws here, inside the
        // constructor.
        searchFactor = converter.fromJson(searchjson, SearchFactor.class);

    }
    protected void bindHotel(BaseViewHolder helper, HotelPushModel item){
        ImageView imageView = helper.getView(R.id.img_logo);
        Glide.with(mContext).load(item.pic).into(imageView);
        helper.setText(R.id.txt_title, item.hotel_Name + "");
        helper.setText(R.id.item_location, item.distance  + "");
        helper.setText(R.id.txt_hotel_location, "区域:" + item.district);
        helper.setText(R.id.txt_money, "¥" + item.original_Price);
        helper.setText(R.id.txt_hotel_core, formatScore(item.service_Score) + "分");
        helper.setText(R.id.txt_in_time, item.maxOrderDate + "");
        TextView txt_money = helper.getView(R.id.txt_money);
        // The strike-through marks the original price.
        txt_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

    }

    public String formatScore(String score){
        DecimalFormat df = new DecimalFormat("#.0");
        // Formats with one decimal place and no forced leading zero: "4.56" gives "4.6", "8" gives
        // "8.0", "0.5" gives ".5"; a null or non-numeric score throws.
        return df.format(Double.parseDouble(score));
    }
}
