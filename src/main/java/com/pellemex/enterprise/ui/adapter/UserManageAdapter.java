package com.pellemex.enterprise.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellemex.base.base.SFBaseAdapter;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.model.GroupUser;
import com.pellemex.enterprise.model.SeclectOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds group users to rows and shows a selection mark depending on selectMode.
 */
public class UserManageAdapter extends SFBaseAdapter {

    /**
     * 0 hides the mark. 1 shows it, all empty circles at first; 2 shows it, all ticks at first.
     * Any other value leaves the mark as the recycled row had it.
     */
    int selectMode = 0;
    private List<SeclectOrder> selectedOrders = new ArrayList<>();

    public UserManageAdapter(@Nullable List data
    ) {

        super(R.layout.item_user_layout, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        bindUser(helper,(GroupUser.DataBean.UsersBean) item);
    }

    protected void bindUser(BaseViewHolder helper, GroupUser.DataBean.UsersBean item) {
        helper.setText(R.id.name_txt,""+item.employee_Name);
        helper.setText(R.id.phone_txt,"("+item.phoneNumber+")");
        // The mark itself is the click target, reported through the child click listener.
        helper.addOnClickListener(R.id.isSelect_image_person);
        ImageView isSelect_image_person = helper.getView(R.id.isSelect_image_person);
        if(selectMode==1 || selectMode==2){
            // In this helper, setGone with true makes the view visible.
            helper.setGone(R.id.isSelect_image_person,true);
            // The mark is the row's entry in getSelectedOrders, so it survives rebinding.
            isSelect_image_person.setImageResource(getSelectedOrders().get(helper.getLayoutPosition()).isSelect ? R.mipmap.ic_check_gou_blue : R.mipmap.ic_check_yuan_blue);
        }else if(selectMode==0){
            helper.setGone(R.id.isSelect_image_person,false);
        }
    }
    public void setSelectMode(int selectMode) {
        this.selectMode=selectMode;
        selectedOrders.clear();
        // Rebinds every visible row so the new mark appears at once.
        notifyDataSetChanged();
    }

    public List<SeclectOrder>getSelectedOrders() {
        // One entry per row, indexed like the data. Rows not ticked or unticked yet take the mode's
        // state: all ticked in mode 2, none otherwise.
        while (selectedOrders.size() < getData().size()) {
            SeclectOrder seclectOrder = new SeclectOrder();
            seclectOrder.setSelect(selectMode == 2);
            selectedOrders.add(seclectOrder);
        }
        return selectedOrders;
    }
}
