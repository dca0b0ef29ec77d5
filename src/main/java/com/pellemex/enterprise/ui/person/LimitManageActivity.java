/*
 * Lists the company's groups in a grid and lets the user add, open or delete a group. loadGroups
 * fetches the groups, appends their names to groupNames for the grid and stores the whole response
 * in AppState.groupInfo. A grid position is used as an index into that stored list. Tapping a cell
 * passes that position as "pos" to GroupInfoActivity, a long press deletes the group at that
 * index, and the last cell opens the add dialog. Successful adds and deletes reload the groups
 * with append=false.
 */
package com.pellemex.enterprise.ui.person;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.pellemex.base.base.LazyBaseFActivity;
import com.pellemex.base.model.DataModel;
import com.pellemex.base.net.ResponseCallback;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.api.EnterpriseRequests;
import com.pellemex.enterprise.model.GroupInfoModel;
import com.pellemex.enterprise.model.Y_Company_GroupInfo;
import com.pellemex.enterprise.ui.adapter.LimitAdapter;
import com.pellemex.enterprise.ui.app.AppContext;
import com.pellemex.enterprise.util.state.AppState;

import java.util.ArrayList;
import java.util.List;

/**
 * 限额管理Activity
 */
public class LimitManageActivity extends LazyBaseFActivity {

    @BindView(R.id.gridView)GridView gridView;

    private LimitAdapter groupAdapter;
    /**
     * Given to LimitAdapter when it is built; loadGroups appends each fetched name to it.
     */
    private List<String> groupNames = new ArrayList<>();
    /**
     * Each show replaces these, so the button handlers dismiss the dialog shown most recently.
     */
    Dialog addDialog,deleteDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.limit_manage_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        setToolbarTitle("限额管理");
        setStatusBarBlue();
    }

    @Override
    protected void initListener() {
        // append=true appends without clearing the adapter's items.
        loadGroups(true);
        groupAdapter = new LimitAdapter(this,groupNames);
        gridView.setAdapter(groupAdapter);

        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // the last cell opens the add-group dialog
            if (position==parent.getCount()-1) {
                showAddDialog();
            } else {
                Bundle mBundle = new Bundle();
                // The position is an index into AppState.groupInfo.data, which GroupInfoActivity
                // reads back.
                mBundle.putInt("pos",position);
                openActivityWithExtras(GroupInfoActivity.class, mBundle);
            }

        });

        gridView.setOnItemLongClickListener((parent, view, position, id) -> {
            // the add cell is no group to delete
            if (position==parent.getCount()-1) return false;
            showDeleteDialog(position);
            // Returning true consumes the press, so no tap follows it.
            return true;
        });
    }

    /**
     * append=false clears the adapter's items before the names are appended.
     */
    private void loadGroups(boolean append) {
        EnterpriseRequests.getGroupInfo(AppState.companyInfo.company_Id,AppState.userInfo.user_Id,
                new ResponseCallback<GroupInfoModel>() {
                    @Override
                    public void onSuccess(GroupInfoModel n) {
                        if (!append) {
                            groupAdapter.getItems().clear();
                        }
                        // The grid is notified after each name is appended.
                        for (int i = 0; i < n.data.size(); i++) {
                            groupNames.add(n.data.get(i).group_Name);
                            groupAdapter.notifyDataSetChanged();
                        }
                        // Replaced on each successful load; the delete dialog and
                        // GroupInfoActivity use grid positions as indexes into this list.
                        AppState.groupInfo = n;
                    }

                    @Override
                    public void onFailure(String m) {
                        showToast(m);
                    }
                });
    }

    public void showAddDialog() {
        addDialog = new Dialog(this);
        View add = LayoutInflater.from(AppContext.getInstance()).inflate(R.layout.dialog_limit_layout, null);
        setupAddDialog(add);
        addDialog.setCanceledOnTouchOutside(false);
        addDialog.setContentView(add);
        addDialog.show();
    }

    private void setupAddDialog(View add) {
        EditText nameEdit = add.findViewById(R.id.name_manage);
        add.findViewById(R.id.cancel_layout).setOnClickListener(v -> {
            addDialog.dismiss();
        });
        add.findViewById(R.id.sure_layout).setOnClickListener(v -> {
            String nameStr = nameEdit.getText().toString();
            // An empty name shows a toast and keeps the dialog open; otherwise only the name and
            // company id are sent.
            if (!TextUtils.isEmpty(nameStr)) {
                Y_Company_GroupInfo y_company_groupInfo_58 = new Y_Company_GroupInfo();
                y_company_groupInfo_58.setGroup_Name(nameStr);
                y_company_groupInfo_58.setCompany_Id(AppState.companyInfo.company_Id);
                EnterpriseRequests.addGroupInfo(new Gson().toJson(y_company_groupInfo_58),AppState.userInfo.user_Id,
                        new ResponseCallback<DataModel>() {
                            @Override
                            public void onSuccess(DataModel n) {
                                // The list is reloaded before the dialog closes, so the new group
                                // appears once the response arrives.
                                loadGroups(false);
                                addDialog.dismiss();
                                showToast("添加成功");
                            }

                            @Override
                            public void onFailure(String m) {
                                showToast(m);
                            }
                        });
            } else {
                showToast("分组名称不能为空");
            }
        });
    }

    public void showDeleteDialog(int position) {
        deleteDialog = new Dialog(this);
        View delete = LayoutInflater.from(AppContext.getInstance()).inflate(R.layout.dialog_sure_invoice, null);
        setupDeleteDialog(delete,position);
        deleteDialog.setCanceledOnTouchOutside(false);
        deleteDialog.setContentView(delete);
        deleteDialog.show();
    }

    private void setupDeleteDialog(View delete, int position) {
        TextView text = delete.findViewById(R.id.text_fail);
        text.setText("是否删除分组？");
        delete.findViewById(R.id.cancel_layout).setOnClickListener(v -> {
            deleteDialog.dismiss();
        });
        delete.findViewById(R.id.sure_layout).setOnClickListener(v -> {
            // position is read when confirm is pressed and indexes the group list stored by the
            // last loadGroups.
            EnterpriseRequests.deleteGroup(AppState.groupInfo.data.get(position).group_Id,AppState.userInfo.user_Id,
                    new ResponseCallback<DataModel>() {
                        @Override
                        public void onSuccess(DataModel n) {
                            showToast("删除分组成功");
                            deleteDialog.dismiss();
                            loadGroups(false);
                        }

                        @Override
                        public void onFailure(String m) {
                            showToast(m);
                            // Failure also closes the dialog and leaves the grid as it was.
                            deleteDialog.dismiss();
                        }
                    });
        });
    }

}
