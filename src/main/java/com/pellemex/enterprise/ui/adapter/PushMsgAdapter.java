/*
 * Binds stored push messages into item_push_msg_view rows; convert casts each item to
 * PushMsgModel, so the list must hold only those. The icon follows the message type, and the title
 * and time are written as text.
 */
package com.pellemex.enterprise.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellemex.base.base.SFBaseAdapter;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.greenDao.PushMsgModel;

import java.util.List;

public class PushMsgAdapter extends SFBaseAdapter {


    public PushMsgAdapter(@Nullable List data
    ) {

        super(R.layout.item_push_msg_view, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        bindPushMessage(helper,(PushMsgModel) item);
    }



    protected void bindPushMessage(BaseViewHolder helper, PushMsgModel item) {
        ImageView ic_img=helper.getView(R.id.ic_msg);
        // Type "1" gets the system-settings icon and any other type the message icon; type must
        // not be null, since equals is called on it.
        if(item.type.equals("1")){
            Glide.with(mContext).load(R.mipmap.icon_system_setting).into(ic_img);
        }else {
            Glide.with(mContext).load(R.mipmap.ic_msg).into(ic_img);
        }

        helper.setText(R.id.txt_title,""+item.title);
        helper.setText(R.id.txt_time,""+item.time);

    }

}
