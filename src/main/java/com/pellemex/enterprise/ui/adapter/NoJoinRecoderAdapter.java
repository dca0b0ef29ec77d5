/*
 * Lists user-state records in the same item_user_state_layout rows as the join list: employee
 * name, phone number in parentheses and a formatted date.
 */
package com.pellemex.enterprise.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellemex.base.base.SFBaseAdapter;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.model.GetUserStateModel;
import com.pellemex.enterprise.util.MapNavigationUtil;

import java.util.List;

public class NoJoinRecoderAdapter extends SFBaseAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRecord(helper, (GetUserStateModel.DataBean) item);
    }

    public NoJoinRecoderAdapter(@Nullable List data) {
        super(R.layout.item_user_state_layout, data);
    }

    protected void bindRecord(BaseViewHolder helper, GetUserStateModel.DataBean item){
        helper.setText(R.id.name_txt, "" + item.employee_Name);
        helper.setText(R.id.phone_txt, "(" + item.phoneNumber+ ")");
        // This is the only difference from the join list: the date shown is the invitation time,
        // not the join time.
        helper.setText(R.id.date_txt, "" + MapNavigationUtil.formatDate(item.invite_Time));
    }
}
