/*
 * Lists user-state records in item_user_state_layout rows, showing the employee name, the phone
 * number in parentheses and the join time formatted by MapNavigationUtil.formatDate.
 */
package com.pellemex.enterprise.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellemex.base.base.SFBaseAdapter;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.model.GetUserStateModel;
import com.pellemex.enterprise.util.MapNavigationUtil;

import java.util.List;

public class JoinRecoderAdapter extends SFBaseAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRecord(helper, (GetUserStateModel.DataBean) item);
    }

    public JoinRecoderAdapter(@Nullable List data) {
        super(R.layout.item_user_state_layout, data);
    }

    protected void bindRecord(BaseViewHolder helper, GetUserStateModel.DataBean item){
        // Prefixing "" turns any value into text; a null field shows as "null" rather than
        // reaching setText as null.
        helper.setText(R.id.name_txt, "" + item.employee_Name);
        helper.setText(R.id.phone_txt, "(" + item.phoneNumber+ ")");
        helper.setText(R.id.date_txt, "" + MapNavigationUtil.formatDate(item.join_Time));
    }
}
