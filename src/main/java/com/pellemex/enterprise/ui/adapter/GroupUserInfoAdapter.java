/*
 * Shows group members in item_group_layout rows, with the employee name, the phone number in
 * parentheses, and a delete control whose clicks go to the adapter's child-click listener.
 */
package com.pellemex.enterprise.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellemex.base.base.SFBaseAdapter;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.model.GroupUserInfoModel;

import java.util.List;

public class GroupUserInfoAdapter extends SFBaseAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every data item must be a UsersBean, or this cast throws.
        bindUser(helper, (GroupUserInfoModel.DataBean.UsersBean) item);
    }

    public GroupUserInfoAdapter(@Nullable List data) {
        super(R.layout.item_group_layout, data);
    }

    protected void bindUser(BaseViewHolder helper, GroupUserInfoModel.DataBean.UsersBean item){
        helper.setText(R.id.name_txt, item.employee_Name);
        helper.setText(R.id.phone_txt, "(" + item.phoneNumber+ ")");
        helper.addOnClickListener(R.id.delete_person_group);
    }
}
