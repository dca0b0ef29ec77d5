/*
 * Lists a company's employees grouped by department and lets the user search for and remove them.
 * loadGroupUsers fetches groups for AppState's company and user. setGroupData flattens them into
 * groupItems, a header row followed by its members, for PersonManageAdapter, while the same
 * response fills suggestions for the autocomplete box and userRecords for exact lookup.
 * afterTextChanged switches between the group list and a single-employee card when the typed text
 * equals a stored value. Deleting from a list row or from the card goes through a confirmation
 * dialog, calls deleteGroupUsers and then reloads with append false.
 */
package com.pellemex.enterprise.ui.person;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.socks.logger.Logger;
import com.pellemex.base.base.LazyBaseFActivity;
import com.pellemex.base.model.DataModel;
import com.pellemex.base.net.ResponseCallback;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.api.EnterpriseRequests;
import com.pellemex.enterprise.model.GrouUserBean;
import com.pellemex.enterprise.model.GroupBean;
import com.pellemex.enterprise.model.GroupUserModel;
import com.pellemex.enterprise.ui.adapter.PersonManageAdapter;
import com.pellemex.enterprise.ui.app.AppContext;
import com.pellemex.enterprise.util.state.AppState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//企业人员管理
public class PersonManageActivity extends LazyBaseFActivity implements TextWatcher,BaseQuickAdapter.OnItemChildClickListener,BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.autoCompleteTextView)
    AutoCompleteTextView autoCompleteTextView;
    @BindView(R.id.rl_person)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Single-employee card shown in place of refreshLayout after a search match; name_txt,
     * phone_txt and delete_person sit inside it.
     */
    @BindView(R.id.item_person_layout)
    LinearLayout item_layout;
    @BindView(R.id.name_txt)
    TextView name_txt;
    @BindView(R.id.phone_txt)
    TextView phone_txt;
    @BindView(R.id.delete_person)
    ImageView delete_person;
    PersonManageAdapter adapter;

    /**
     * The autocomplete ArrayAdapter is built on this same list object; each load refills it and
     * sets a new adapter, as one that has filtered keeps suggesting from its own copy.
     */
    private List<String> suggestions = new ArrayList<>();
    /**
     * One map per employee with keys name, phone and userId; afterTextChanged compares the typed
     * text with every value, so typing a user id matches just as a name or phone does.
     */
    private List<Map<String,String>> userRecords = new ArrayList<>();
    //检索到的用户id
    private String selectedUserId;
    //是否匹配到用户
    private boolean hasMatchedUser;
    /**
     * Reassigned once per group in loadGroupUsers, so after a load it holds the last group's users.
     */
    private List<GroupUserModel.DataBean.UsersBean> users; //用于删除用户
    @Override
    protected int getLayoutId() {
        return R.layout.person_manage_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        setToolbarTitle("企业员工管理");
        setRightImage(R.mipmap.icon_add_blue);
        setStatusBarBlue();
        //重置匹配标志位
        hasMatchedUser = false;
        getRightImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转添加员工
                openActivity(AddPersonActivity.class);
            }
        });
        // The card holding this icon is made visible only in afterTextChanged's match branch,
        // which also sets selectedUserId before matchedRow reads it.
        delete_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The single-result delete icon passes the matched employee's row.
                showDeleteDialog(matchedRow());
            }
        });
    }

    @Override
    protected void initListener() {
        //部门适配
        refreshLayout.setVisibility(View.VISIBLE);//部门可见
        item_layout.setVisibility(View.GONE);//单个查找布局不可见
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built on groupItems, the same list that setGroupData appends to and later
        // passes to setGroups.
        adapter = new PersonManageAdapter(groupItems);
        recyclerView.setAdapter(adapter);
        loadGroupUsers(true);
        adapter.setOnItemChildClickListener(this);
        //初始化刷新控件
        initRefreshLayout();
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, suggestions);
        //设置自动提示的适配器
        autoCompleteTextView.setAdapter(arrayAdapter);
        autoCompleteTextView.addTextChangedListener(this);
    }
    /**
     * A pull waits 3000 ms on a Handler, then reloads with append false. The spinner is stopped in
     * setGroupData on success or in onError on failure.
     */
    private void initRefreshLayout() {
        refreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        //刷新操作
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadGroupUsers(false);
                        adapter.notifyDataSetChanged();
                    }
                }, 3000);
            }
        });
        // Load-more starts off here and is switched on in setGroupData once data has arrived.
        adapter.setEnableLoadMore(false);
    }
    /**
     * The first load in initListener passes true, adding onto empty lists; pull-to-refresh and a
     * successful delete pass false, so the response replaces what was shown.
     */
    private void loadGroupUsers(boolean append) {
        EnterpriseRequests.getGroupUser(AppState.companyInfo.company_Id,AppState.userInfo.user_Id, new ResponseCallback<GroupUserModel>() {
            @Override
            public void onSuccess(GroupUserModel data) {
                // With append false, the adapter data, suggestions and records are emptied before
                // refilling; with true, new entries are appended to what is there.
                if(!append){
                    adapter.getData().clear();
                    suggestions.clear();
                    userRecords.clear();
                }
                setGroupData(data);
                // Each group adds its name, then each member adds a name and a phone to
                // suggestions, plus one record to userRecords. Two groups of 3 and 2 members give
                // 2 + 5×2 = 12 suggestions and 5 records.
                for (int i=0;i<data.data.size();i++){
                    suggestions.add(data.data.get(i).group_Name);
                    users = data.data.get(i).users;
                    for (int j=0;j<data.data.get(i).users.size();j++){
                        suggestions.add(data.data.get(i).users.get(j).employee_Name);
                        suggestions.add(data.data.get(i).users.get(j).phoneNumber);
                        Map<String,String> userRecord = new HashMap<>();
                        userRecord.put("name",data.data.get(i).users.get(j).employee_Name);
                        userRecord.put("phone",data.data.get(i).users.get(j).phoneNumber);
                        // user_Id is stored in its string form, so afterTextChanged's equals and
                        // the delete request both work on text.
                        userRecord.put("userId",""+data.data.get(i).users.get(j).user_Id);
                        userRecords.add(userRecord);
                    }
                }
                autoCompleteTextView.setAdapter(new ArrayAdapter(PersonManageActivity.this, android.R.layout.simple_list_item_1, suggestions));
                // The search is matched against the new records, so a deleted employee's match goes.
                afterTextChanged(autoCompleteTextView.getText());
            }

            @Override
            public void onError(String errorMsg) {
                showToast(errorMsg);
                refreshLayout.setRefreshing(false);
            }
        });
    }
    List<GroupBean> groupItems = new ArrayList<>();
    //按分组整理列表数据：组标题后跟该组成员

    private void setGroupData(GroupUserModel data) {
        // Each group becomes a header GroupBean(true, name) followed by one GroupBean per member
        // wrapping a GrouUserBean copy. Positions count headers too: with groups of 3 and 2
        // members, the second group's first member is at position 5.
        for (int i=0;i<data.data.size();i++){
            groupItems.add(new GroupBean(true,data.data.get(i).group_Name));
            for (int j=0;j<data.data.get(i).users.size();j++){
                GrouUserBean model = new GrouUserBean();
                model.phoneNumber = data.data.get(i).users.get(j).phoneNumber;
                model.employee_Name = data.data.get(i).users.get(j).employee_Name;
                model.group_Id = data.data.get(i).users.get(j).group_Id;
                model.record_Id = data.data.get(i).users.get(j).record_Id;
                model.company_Id = data.data.get(i).users.get(j).company_Id;
                model.user_Id = data.data.get(i).users.get(j).user_Id;
                groupItems.add(new GroupBean(model));
            }
        }
        Logger.debug(""+groupItems.size());
        adapter.setGroups(groupItems);
        adapter.setEnableLoadMore(true);
        refreshLayout.setRefreshing(false);
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            case R.id.delete_person:
                showDeleteDialog(position);
                break;
        }
    }
    //匹配到的员工在列表中的位置
    private int matchedRow() {
        // Rows whose t is null are skipped; the first member row whose user_Id string equals
        // selectedUserId is returned, and 0 is returned if none matches.
        for (int i = 0; i < groupItems.size(); i++) {
            if (groupItems.get(i).t != null && selectedUserId.equals("" + groupItems.get(i).t.user_Id)) return i;
        }
        return 0;
    }
    Dialog dialog;
    /**
     * As on the management screen, each call builds a new Dialog in the field that the button
     * listeners dismiss; position is captured for the confirm handler.
     */
    public void showDeleteDialog(final int position){
        dialog = new Dialog(this);
        View dialogContentView = LayoutInflater.from(AppContext.getInstance()).inflate(R.layout.dialog_sure_invoice, null);
        setupDeleteDialog(dialogContentView,position);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogContentView);
        dialog.show();
    }
    //确定删除弹出框
    private void setupDeleteDialog(View dialogContentView,final int position) {
        //position 获取userId 和 groupId
        ((TextView) dialogContentView.findViewById(R.id.text_fail)).setText("是否删除企业员工？");
        dialogContentView.findViewById(R.id.cancel_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogContentView.findViewById(R.id.sure_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> deleteUserIds = new ArrayList<>();
                // With a search match active, the user id comes from selectedUserId; otherwise it
                // comes from the row at position. The group id always comes from the row at
                // position, which for the card's icon is matchedRow().
                if(hasMatchedUser){//有匹配成功的用户
                    deleteUserIds.add(selectedUserId);
                }else {
                    deleteUserIds.add(""+groupItems.get(position).t.user_Id);
                }
                // Gson turns the id list into a JSON array of strings, so a single id 42 is sent
                // as ["42"].
                EnterpriseRequests.deleteGroupUsers(AppState.companyInfo.company_Id, new Gson().toJson(deleteUserIds),
                        AppState.userInfo.user_Id, groupItems.get(position).t.group_Id,new ResponseCallback<DataModel>() {
                            @Override
                            public void onSuccess(DataModel data) {
                                dialog.dismiss();
                                showToast("移除成功");
                                // Reloads with append false so the old rows are cleared before
                                // the new response is added.
                                loadGroupUsers(false);
                            }
                            @Override
                            public void onError(String errorMsg) {
                                // On failure the dialog closes and no reload happens, so the list
                                // stays as it was.
                                showToast(errorMsg);
                                dialog.dismiss();
                            }
                        });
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
     * Also called by loadGroupUsers after each successful load. Matching uses String.equals over
     * every value of every record in userRecords order, and the first record with an equal value
     * wins. Partial input never matches: "555" does not find a stored phone 5551234.
     */
    @Override
    public void afterTextChanged(Editable s) { //当输入框内容改变的时候
        if (!TextUtils.isEmpty(s.toString())){
            //判断匹配的用户
            if (userRecords.size()!=0){
                for (int i=0;i<userRecords.size();i++){
                    Map<String,String> map = userRecords.get(i);
                    for (Map.Entry<String,String> entry:map.entrySet()) {
                        if (entry.getValue().equals(s.toString())){//当名字或者手机号匹配上了，就将单个用户信息显示出来
                            refreshLayout.setVisibility(View.GONE);//部门不可见
                            item_layout.setVisibility(View.VISIBLE);//单个查找出来显示
                            //显示单个人员的信息
                            String name = map.get("name");
                            String phone = map.get("phone");
                            selectedUserId = map.get("userId");//将用户id存下来
                            name_txt.setText(name);
                            phone_txt.setText(phone);

                            hasMatchedUser = true;
                            return;
                        }
                    }
                }
            }

        }
        // Input that matches nobody, or none, returns to the group list and drops the previous
        // match.
        refreshLayout.setVisibility(View.VISIBLE);//部门可见
        item_layout.setVisibility(View.GONE);//单个查找不可见

        // selectedUserId keeps its last value here; the delete dialog checks this flag, not the
        // id, to decide where the id comes from.
        hasMatchedUser = false;
    }
}
