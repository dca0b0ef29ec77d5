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
     * 0 leaves the mark as the layout sets it, 1 shows an empty circle, 2 shows a tick.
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
        if(selectMode==1){
            // In this helper, setGone with true makes the view visible.
            helper.setGone(R.id.isSelect_image_person,true);
            isSelect_image_person.setImageResource(R.mipmap.ic_check_yuan_blue);
            // Each bind in a select mode appends one entry. The list therefore follows bind calls,
            // not rows.
            SeclectOrder seclectOrder = new SeclectOrder();
            seclectOrder.setSelect(false);
            selectedOrders.add(seclectOrder);
        }else if(selectMode==2){
            helper.setGone(R.id.isSelect_image_person,true);
            isSelect_image_person.setImageResource(R.mipmap.ic_check_gou_blue);
            SeclectOrder seclectOrder = new SeclectOrder();
            seclectOrder.setSelect(true);
            selectedOrders.add(seclectOrder);
        }
    }
    public void setSelectMode(int selectMode) {
        this.selectMode=selectMode;
        // Rebinds every visible row so the new mark appears at once.
        notifyDataSetChanged();
    }

    public List<SeclectOrder>getSelectedOrders() {
        return selectedOrders;
    }
}
