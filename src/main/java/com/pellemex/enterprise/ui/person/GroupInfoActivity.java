/*
 * Shows the members of one company group, chosen by the "pos" extra as an index into
 * AppState.groupInfo.data, and lets the user edit the group's price limits, search for a member
 * and remove members. loadGroupUsers fetches the group, then fills the member rows, the two search
 * lists and the limit fields. afterTextChanged uses those lists to switch between the full list
 * and a single matched row. The remove dialog takes its user id from that matched row while
 * userMatched is true, otherwise from the tapped row in groupUserInfo. Coming back to the screen
 * reloads the members through onRestart.
 */
package com.pellemex.enterprise.ui.person;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellemex.base.base.LazyBaseFActivity;
import com.pellemex.base.model.DataModel;
import com.pellemex.base.net.ResponseCallback;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.api.EnterpriseRequests;
import com.pellemex.enterprise.model.GroupUserInfoModel;
import com.pellemex.enterprise.model.Y_Company_GroupInfo;
import com.pellemex.enterprise.ui.adapter.GroupUserInfoAdapter;
import com.pellemex.enterprise.ui.app.AppContext;
import com.pellemex.enterprise.util.state.AppState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分组信息Activity
 */
public class GroupInfoActivity extends LazyBaseFActivity implements TextWatcher, BaseQuickAdapter.OnItemChildClickListener {


    /**
     * Filled by GroupInfoActivity_ViewBinding; item_layout, with name_txt, phone_txt and
     * delete_person, shows one matched member in place of the refreshable list.
     */
    @BindView(R.id.autoCompleteTextView)AutoCompleteTextView autoCompleteTextView;
    @BindView(R.id.rl_person)RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)SwipeRefreshLayout refreshLayout;
    @BindView(R.id.item_layout)LinearLayout item_layout;
    @BindView(R.id.name_txt)TextView name_txt;
    @BindView(R.id.phone_txt)TextView phone_txt;
    @BindView(R.id.delete_person_group)TextView delete_person;
    @BindView(R.id.low_limit_edit)EditText limit_low;
    @BindView(R.id.high_limit_edit)EditText limit_high;


    private GroupUserInfoAdapter userAdapter;
    /**
     * Latest response from loadGroupUsers; the remove dialog reads its users by adapter row
     * position.
     */
    private GroupUserInfoModel groupUserInfo;
    /**
     * Two entries per member, name then phone, offered as suggestions: three members give six
     * entries.
     */
    List<String> searchNames = new ArrayList<>();
    /**
     * One map per member with the keys name, phone and userId, scanned by afterTextChanged.
     */
    List<Map<String,String>> userMaps = new ArrayList<>();
    /**
     * True only while afterTextChanged has found a match and item_layout is shown; selectedUserId
     * then holds that member's id.
     */
    private boolean userMatched;
    private String selectedUserId;
    private Dialog removeDialog;
    /**
     * Rebuilt on each confirm with exactly one id, which is sent as a JSON array such as ["42"].
     */
    List<String> pendingRemoveIds = new ArrayList<>();
    /**
     * Copies of the limit fields' text, taken when Done is pressed and checked by isPriceEmpty.
     */
    private String highLimitText;
    private String lowLimitText;

    /**
     * Index into AppState.groupInfo.data, passed on to AddUserManageActivity under the same key.
     */
    private int groupPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.group_manage_layout;
    }

    @Override
    protected void initView() {
        // The launching screen must supply an extras bundle; getInt returns 0 when that bundle
        // lacks "pos".
        groupPosition = getIntent().getExtras().getInt("pos");
    }

    @Override
    protected void initData() {
        setRightImage(R.mipmap.icon_add_blue);
        setStatusBarBlue();
        // The add icon opens AddUserManageActivity for this same group; on return, onRestart
        // reloads the members.
        getRightImage().setOnClickListener(v -> {
            Bundle mBundle = new Bundle();
            mBundle.putInt("pos",groupPosition);
            openActivityWithExtras(AddUserManageActivity.class, mBundle);
        });
        // Starts with the full list visible; afterTextChanged swaps these two views when a search
        // matches.
        item_layout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        delete_person.setOnClickListener(v -> {
            // The position is not used here: the single row is only visible while userMatched is
            // true, and the confirm handler then takes selectedUserId.
            showRemoveDialog(0);
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // append=false replaces the rows, so members added or removed on another screen show up
        // without duplicates.
        loadGroupUsers(false);
    }

    /**
     * Pull-to-refresh waits 3000 ms on a main-thread Handler before it reloads. The spinner is
     * stopped by setRefreshing(false) in the load callback, on both success and failure.
     */
    private void setupRefresh() {
        refreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshLayout.setOnRefreshListener(() -> {
            new Handler().postDelayed(() -> {
                loadGroupUsers(false);
                userAdapter.notifyDataSetChanged();
            }, 3000);
        });
        // Load-more is off here; loadGroupUsers turns it on after each successful load.
        userAdapter.setEnableLoadMore(false);
    }

    /**
     * Returns true when either limit is empty: high "500" with low "" gives true, and no update is
     * sent.
     */
    private boolean isPriceEmpty() {
        if (TextUtils.isEmpty(highLimitText)) return true;
        if (TextUtils.isEmpty(lowLimitText)) return true;
        return false;
    }

    @Override
    protected void initListener() {
        // append=true adds to rows that are still empty on this first fetch.
        loadGroupUsers(true);
        // Created with no data; its rows come only from loadGroupUsers through addData.
        userAdapter = new GroupUserInfoAdapter(null);
        userAdapter.setOnItemChildClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setupRefresh();
        recyclerView.setAdapter(userAdapter);

        // The adapter is built over searchNames itself; each load sets a new one over the refilled
        // list.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, searchNames);
        autoCompleteTextView.setAdapter(arrayAdapter);
        autoCompleteTextView.addTextChangedListener(this);

        // One request object is shared by both limit listeners. Company id, group id and group
        // name are set once here from AppState, and each Done overwrites only the two prices.
        Y_Company_GroupInfo y_company_groupInfo_58 = new Y_Company_GroupInfo();
        y_company_groupInfo_58.setCompany_Id(AppState.companyInfo.company_Id);
        y_company_groupInfo_58.setGroup_Name(AppState.groupInfo.data.get(groupPosition).group_Name);
        y_company_groupInfo_58.setGroup_Id(AppState.groupInfo.data.get(groupPosition).group_Id);

        // On Done, both fields are read, so a change in either one sends both limits together.
        limit_high.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId==EditorInfo.IME_ACTION_DONE) {
                highLimitText = limit_high.getText().toString();
                lowLimitText = limit_low.getText().toString();

                // Returning true consumes the Done action when a limit is empty, so nothing is
                // sent.
                if (isPriceEmpty()) return true;
                // Both texts are parsed as int: "500" and "100" set a max of 500 and a min of 100.
                y_company_groupInfo_58.setMaxPrice(Integer.parseInt(highLimitText));
                y_company_groupInfo_58.setMinPrice(Integer.parseInt(lowLimitText));

                EnterpriseRequests.updateGroupInfo(new Gson().toJson(y_company_groupInfo_58),AppState.userInfo.user_Id,
                        new ResponseCallback<DataModel>() {
                            @Override
                            public void onSuccess(DataModel n) {
                                showToast("修改成功");
                            }

                            @Override
                            public void onFailure(String m) {
                                showToast(m);
                            }
                        });
            }
            // Returning false after a send leaves the Done action to its default handling.
            return false;
        });

        // Same steps as the high-limit listener, so Done in either field sends the pair.
        limit_low.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId==EditorInfo.IME_ACTION_DONE) {
                highLimitText = limit_high.getText().toString();
                lowLimitText = limit_low.getText().toString();

                if (isPriceEmpty()) return true;
                y_company_groupInfo_58.setMaxPrice(Integer.parseInt(highLimitText));
                y_company_groupInfo_58.setMinPrice(Integer.parseInt(lowLimitText));

                EnterpriseRequests.updateGroupInfo(new Gson().toJson(y_company_groupInfo_58),AppState.userInfo.user_Id,
                        new ResponseCallback<DataModel>() {
                            @Override
                            public void onSuccess(DataModel n) {
                                showToast("修改成功");
                            }

                            @Override
                            public void onFailure(String m) {
                                showToast(m);
                            }
                        });
            }
            return false;
        });
        
    }

    /**
     * append=false clears the rows and both search lists first, so a reload replaces rather than
     * duplicates; true appends.
     */
    private void loadGroupUsers(boolean append) {
        // The group id is looked up by groupPosition in AppState.groupInfo, so that list must
        // still hold this index.
        EnterpriseRequests.getGroupUserInfo(AppState.companyInfo.company_Id, AppState.groupInfo.data.get(groupPosition).group_Id,
                AppState.userInfo.user_Id, new ResponseCallback<GroupUserInfoModel>() {
            @Override
            public void onSuccess(GroupUserInfoModel n) {
                if (!append) {
                    // The three lists are cleared together so that row i, userMaps entry i and
                    // searchNames entries 2i and 2i+1 all describe the same member.
                    userAdapter.getData().clear();
                    searchNames.clear();
                    userMaps.clear();
                }
                setToolbarTitle(n.data.group_Name);
                userAdapter.addData(n.data.users);
                userAdapter.setEnableLoadMore(true);
                // Limits are shown as text through string concatenation; setText does not fire the
                // Done listeners, so showing them sends no update.
                limit_high.setText(n.data.maxPrice + "");
                limit_low.setText(n.data.minPrice + "");

                // Kept for the remove dialog, which maps a tapped row to
                // users.get(position).user_Id.
                groupUserInfo = n;
                if (n.data.users.size()!=0) {
                    for (int i = 0; i < n.data.users.size(); i++) {
                        searchNames.add(n.data.users.get(i).employee_Name);
                        searchNames.add(n.data.users.get(i).phoneNumber);
                        Map<String,String> map = new HashMap<>();
                        map.put("name",n.data.users.get(i).employee_Name);
                        map.put("phone",n.data.users.get(i).phoneNumber);
                        // The id is stored as text so afterTextChanged compares it the same way as
                        // name and phone.
                        map.put("userId", String.valueOf(n.data.users.get(i).user_Id));
                        userMaps.add(map);
                    }
                }
                // A fresh adapter, as one that has filtered keeps suggesting from its own copy.
                autoCompleteTextView.setAdapter(new ArrayAdapter<>(GroupInfoActivity.this, android.R.layout.simple_list_item_1, searchNames));
                // The search is matched against the new members, so a removed member's match goes.
                afterTextChanged(autoCompleteTextView.getText());
                // Ends a pull-to-refresh started in setupRefresh; on the first load no spinner is
                // running.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(String m) {
                showToast(m);
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * An exact, case-sensitive match on any stored value (name, phone or userId) shows that user;
     * the first matching user wins. Text that matches nobody brings back the list, as clearing
     * does.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Empty text skips the scan and falls through to the list view.
        if (!TextUtils.isEmpty(s.toString())) {
            if (userMaps.size()!=0) {
                for (int i = 0; i < userMaps.size(); i++) {
                    Map<String, String> map = userMaps.get(i);
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        // equals needs the whole text: typing part of a name matches nothing and
                        // keeps the list shown.
                        if (entry.getValue().equals(s.toString())) {
                            refreshLayout.setVisibility(View.GONE);
                            item_layout.setVisibility(View.VISIBLE);
                            // Whichever key matched, the row shows that member's name and phone.
                            String name = map.get("name");
                            String phone = map.get("phone");
                            name_txt.setText(name);
                            phone_txt.setText(phone);
                            selectedUserId = map.get("userId");
                            userMatched = true;
                            // Returning here skips the reset below and leaves userMatched true.
                            return;
                        }
                    }
                }
            }
        }
        // No match, or no text, brings back the full list, and removal uses the tapped row again.
        refreshLayout.setVisibility(View.VISIBLE);
        item_layout.setVisibility(View.GONE);
        userMatched = false;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the child with this id opens the dialog; the row position picks the member when no
        // search match is shown.
        if (view.getId() == R.id.delete_person_group) {
            showRemoveDialog(position);
        }
    }

    public void showRemoveDialog(int position) {
        // Each call makes a new Dialog and stores it in removeDialog, so the buttons and callbacks
        // dismiss the one just shown.
        removeDialog = new Dialog(this);
        View remove = LayoutInflater.from(AppContext.getInstance()).inflate(R.layout.dialog_sure_invoice, null);
        setupRemoveDialog(remove,position);
        // Touching outside does not close it; the buttons and request callbacks dismiss it.
        removeDialog.setCanceledOnTouchOutside(false);
        removeDialog.setContentView(remove);
        removeDialog.show();
    }

    private void setupRemoveDialog(View remove, int position) {
        TextView text = remove.findViewById(R.id.text_fail);
        LinearLayout cancel_layout = remove.findViewById(R.id.cancel_layout);
        LinearLayout sure_layout = remove.findViewById(R.id.sure_layout);
        
        text.setText("是否将该成员移除该分组？");

        cancel_layout.setOnClickListener(v -> {
            removeDialog.dismiss();
        });
        sure_layout.setOnClickListener(v -> {
            // Cleared first, so each confirm sends only the one id chosen now.
            pendingRemoveIds.clear();
            // With a search match showing, the matched member is removed; otherwise the member in
            // the tapped row is removed.
            if (userMatched) {
                pendingRemoveIds.add(selectedUserId);
                if (pendingRemoveIds.size() > 0) {
                    EnterpriseRequests.removeUsersFromGroup(AppState.companyInfo.company_Id,
                            new Gson().toJson(pendingRemoveIds), AppState.userInfo.user_Id, AppState.groupInfo.data.get(groupPosition).group_Id,
                            new ResponseCallback<DataModel>() {
                                @Override
                                public void onSuccess(DataModel n) {
                                    removeDialog.dismiss();
                                    showToast("移除成功");
                                    // Reloading with append=false rebuilds the rows and search
                                    // lists from the server's new member list.
                                    loadGroupUsers(false);
                                }

                                @Override
                                public void onFailure(String m) {
                                    showToast(m);
                                    // On failure the dialog closes and the list is left as it was.
                                    removeDialog.dismiss();
                                }
                            });
                }
            } else {
                // position indexes groupUserInfo's users, the same list the rows were built from.
                pendingRemoveIds.add(String.valueOf(groupUserInfo.data.users.get(position).user_Id));
                if (pendingRemoveIds.size() > 0) {
                    EnterpriseRequests.removeUsersFromGroup(AppState.companyInfo.company_Id,
                            new Gson().toJson(pendingRemoveIds), AppState.userInfo.user_Id, AppState.groupInfo.data.get(groupPosition).group_Id,
                            new ResponseCallback<DataModel>() {
                                @Override
                                public void onSuccess(DataModel n) {
                                    removeDialog.dismiss();
                                    showToast("移除成功");
                                    loadGroupUsers(false);
                                }

                                @Override
                                public void onFailure(String m) {
                                    showToast(m);
                                    removeDialog.dismiss();
                                }
                            });
                }
            }
        });
    }

}
