/*
 * Sectioned list built on BaseSectionQuickAdapter. Header GroupBeans show their header text in
 * administrator_text_layout, and the other GroupBeans show the wrapped GrouUserBean's name and
 * phone in person_item_layout with a delete button. setGroups swaps the list the adapter draws
 * from and refreshes every row.
 */
package com.pellemex.enterprise.ui.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.model.GrouUserBean;
import com.pellemex.enterprise.model.GroupBean;

import java.util.List;

public class PersonManageAdapter extends BaseSectionQuickAdapter {

    List<GroupBean> groups;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper,(GroupBean) item);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity item) {
        bindHeader(helper, (GroupBean) item);
    }


    public PersonManageAdapter(List data) {
        super(R.layout.person_item_layout, R.layout.administrator_text_layout, data);
        groups = data;
    }
    protected void bindHeader(BaseViewHolder helper, GroupBean groupBean){
        helper.setText(R.id.group_adm_txt, groupBean.header);
    }
    protected void bindItem(BaseViewHolder helper, GroupBean groupBean){
        // The member sits in groupBean.t and must be a GrouUserBean for these casts to succeed.
        helper.setText(R.id.name_txt, ((GrouUserBean) groupBean.t).employee_Name);
        helper.setText(R.id.phone_txt, "(" + ((GrouUserBean) groupBean.t).phoneNumber+ ")");
        helper.addOnClickListener(R.id.delete_person);
    }

    public void setGroups(List<GroupBean> groups) {
        this.groups = groups;
        // Setting mData makes the rows follow the new list; notifyDataSetChanged then redraws them
        // all.
        mData = groups;
        notifyDataSetChanged();
    }
}
