/*
 * Binds promotional activity entries into item_roomactivity_view rows; convert casts each item to
 * RoomActivitiBean, and bindActivity loads its pic with Glide and writes its text as the title.
 */
package com.pellemex.enterprise.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellemex.base.base.SFBaseAdapter;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.model.RoomActivitiBean;

import java.util.List;

public class RoomDetailActivitAdapter extends SFBaseAdapter {


    public RoomDetailActivitAdapter(@Nullable List data
    ) {

        super(R.layout.item_roomactivity_view, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        bindActivity(helper,(RoomActivitiBean) item);
    }



    protected void bindActivity(BaseViewHolder helper, RoomActivitiBean item) {

        ImageView img_pic=helper.getView(R.id.img_pic);
        // Loading into img_pic on each bind replaces any request the recycled view still held.
        Glide.with(mContext).load(item.pic).into(img_pic);
        helper.setText(R.id.txt_title,""+item.text);
    }

}
