/*
 * Lets the user add employees from the group named "未分组" to the group chosen by the "pos" extra.
 * loadUsers fetches the company's groups and fills three things from that group: the list adapter,
 * the search suggestions and one info map per user. Typing a user's exact name, phone or id in the
 * search field hides the list and shows a single matched-user row with its own check mark. The
 * toolbar's right title submits the matched user if that row is checked, or otherwise the users at
 * the checked list positions, as a JSON array of ids. hasMatchedUser, set by afterTextChanged,
 * decides which of the two is sent.
 */
package com.pellemex.enterprise.ui.person;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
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
import com.pellemex.enterprise.model.GroupUser;
import com.pellemex.enterprise.ui.adapter.UserManageAdapter;
import com.pellemex.enterprise.util.state.AppState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own listener for search-text changes and for taps on list rows and their
 * check icons.
 */
public class AddUserManageActivity extends LazyBaseFActivity implements TextWatcher, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView_person)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout_person)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.autoCompleteTextView)
    AutoCompleteTextView autoCompleteTextView;

    @BindView(R.id.name_txt)
    TextView name_txt;
    @BindView(R.id.phone_txt)
    TextView phone_txt;
    @BindView(R.id.item_layout)
    LinearLayout item_layout;
    @BindView(R.id.isSelect_image)
    ImageView isSelect_image;

    /**
     * Created in initListener with no data. Its getSelectedOrders holds one isSelect flag per row,
     * which both click handlers read and flip.
     */
    private UserManageAdapter adapter;

    /**
     * Index into AppState.groupInfo.data of the target group. It is read in initView, and both
     * submit branches take group_Id from it.
     */
    private int groupPosition;

    /**
     * Two entries per user, name then phone, in the order the users arrive.
     */
    List<String> searchSuggestions = new ArrayList<>();
    /**
     * The ungrouped users from the last response. On submit, list positions index into this list.
     */
    List<GroupUser.DataBean.UsersBean> users;
    /**
     * One map per user with the keys name, phone and userId, all held as strings. This is what
     * afterTextChanged searches.
     */
    List<Map<String, String>> userInfoMaps = new ArrayList<>();

    /**
     * Checked adapter positions, stored as Integers in tap order. The list is raw, so submit reads
     * each entry back through toString and parseInt.
     */
    private List selectedPositions = new ArrayList<>();
    /**
     * Ids sent on submit, gathered anew for each one.
     */
    private List selectedUserIds = new ArrayList<>();

    /**
     * Chooses the submit branch: true only while the search text exactly matches a user.
     */
    boolean hasMatchedUser;
    /**
     * Id of the matched user, parsed from its map.
     */
    private int selectedUserId;

    /**
     * Checked state of the matched-user row. Only the two click listeners in initListener change
     * it.
     */
    boolean matchedUserChecked;
    /**
     * Even count means the next tap checks, odd means it unchecks. The mark starts unchecked, so
     * count 0 gives checked and count 1 gives unchecked.
     */
    private int clickCount;

    @Override
    protected int getLayoutId() {
        return R.layout.user_manage_layout;
    }

    @Override
    protected void initData() {
        setToolbarTitle("添加员工");
        setRightTitle("完成");
        setStatusBarBlue();
        getRightTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared before each submit, so ids left from an earlier, failed submit are not
                // sent again.
                selectedUserIds.clear();
                if (hasMatchedUser) {
                    if (matchedUserChecked) {
                        selectedUserIds.add(selectedUserId);
                        // For example, a checked matched user with id 42 is sent as "[42]".
                        EnterpriseRequests.addGroupUsers(AppState.companyInfo.company_Id, new Gson().toJson(selectedUserIds),AppState.userInfo.user_Id,
                                AppState.groupInfo.data.get(groupPosition).group_Id, new ResponseCallback<DataModel>() {
                                    @Override
                                    public void onSuccess(DataModel dataModel) {
                                        showToast("添加成功");
                                        finish();
                                        selectedUserIds.clear();
                                    }

                                    @Override
                                    public void onFailure(String s) {
                                        showToast(s);
                                    }
                                });
                    } else {
                        showToast("请选择要添加的员工");
                    }
                } else {
                    // List mode: at least one row must be checked.
                    if (selectedPositions.size() > 0) {
                        for (int i = 0; i < selectedPositions.size(); i++) {
                            String selectedPosition = selectedPositions.get(i).toString();
                            // Positions map to ids in tap order. Checking rows 2 and then 0 sends
                            // users.get(2).user_Id first, then users.get(0).user_Id.
                            selectedUserIds.add(users.get(Integer.parseInt(selectedPosition)).user_Id);
                        }
                        EnterpriseRequests.addGroupUsers(AppState.companyInfo.company_Id, new Gson().toJson(selectedUserIds),AppState.userInfo.user_Id,
                                AppState.groupInfo.data.get(groupPosition).group_Id, new ResponseCallback<DataModel>() {
                                    @Override
                                    public void onSuccess(DataModel dataModel) {
                                        showToast("添加成功");
                                        finish();
                                        selectedUserIds.clear();
                                    }

                                    @Override
                                    public void onFailure(String s) {
                                        showToast(s);
                                    }
                                });
                    } else {
                        showToast("请选择要添加的员工");
                    }
                }

            }
        });
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        // getExtras must be non-null and carry "pos". A missing int key reads as 0, the first
        // group.
        groupPosition = bundle.getInt("pos");
    }

    @Override
    protected void initListener() {
        // The screen starts in list mode, with the matched-user row hidden.
        refreshLayout.setVisibility(View.VISIBLE);
        item_layout.setVisibility(View.GONE);
        // true appends, so nothing is cleared on the first load.
        loadUsers(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserManageAdapter(null);
        recyclerView.setAdapter(adapter);
        initRefresh();

        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        // Wraps searchSuggestions. loadUsers replaces this adapter after every successful load.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, searchSuggestions);
        autoCompleteTextView.setAdapter(arrayAdapter);
        autoCompleteTextView.addTextChangedListener(this);
        adapter.setSelectMode(1);

        // the parity of the click count toggles the selection of the matched user
        item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickCount % 2 != 0) {
                    isSelect_image.setImageResource(R.mipmap.ic_check_yuan_blue);
                    matchedUserChecked = false;
                    clickCount++;
                } else {
                    isSelect_image.setImageResource(R.mipmap.ic_check_gou_blue);
                    matchedUserChecked = true;
                    clickCount++;
                }
            }
        });

        // The check icon runs the same toggle as its row, so tapping either one flips the same
        // clickCount and matchedUserChecked.
        isSelect_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickCount % 2 != 0) {
                    isSelect_image.setImageResource(R.mipmap.ic_check_yuan_blue);
                    matchedUserChecked = false;
                    clickCount++;
                } else {
                    isSelect_image.setImageResource(R.mipmap.ic_check_gou_blue);
                    matchedUserChecked = true;
                    clickCount++;
                }
            }
        });
    }

    private void initRefresh() {
        refreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // After a pull, the reload waits 3000 ms. notifyDataSetChanged runs right
                        // after the request is made, and the new data is put in by the callback
                        // itself.
                        new Handler().postDelayed(new Runnable() {
                            @Override public void run() {
                                loadUsers(false);
                                adapter.notifyDataSetChanged();
                            }
                        }, 3000);
                    }
                }
        );
    }

    /**
     * With isLoadMore true, results are appended to current data. With false, the adapter,
     * suggestions, maps and checked rows are cleared first, but only on success. Both name and
     * phone go into the suggestions, so either can be typed.
     */
    private void loadUsers(final boolean isLoadMore) {
        // Fetches every group of the company with its members. Only the ungrouped one is used
        // below.
        EnterpriseRequests.getGroupMember(AppState.companyInfo.company_Id, AppState.userInfo.user_Id, new ResponseCallback<GroupUser>() {
            @Override
            public void onSuccess(GroupUser groupUser) {
                if (!isLoadMore) {
                    adapter.getData().clear();
                    searchSuggestions.clear();
                    userInfoMaps.clear();
                    selectedPositions.clear();
                    // Checked rows are cleared in both places together, so the flags and
                    // selectedPositions stay in step when the rows are replaced.
                    adapter.getSelectedOrders().clear();
                }
                if (groupUser.data.size() != 0) {
                    for (int i = 0; i < groupUser.data.size(); i++) {
                        // only users of the ungrouped group can be added
                        if (groupUser.data.get(i).group_Name.equals("未分组")) {
                            // users is overwritten for each group with this name, while the
                            // adapter appends each group's users.
                            users = groupUser.data.get(i).users;
                            adapter.addData(groupUser.data.get(i).users);
                            // Load-more is turned on only when an ungrouped group is present.
                            adapter.setEnableLoadMore(true);
                            for (int j = 0; j < groupUser.data.get(i).users.size(); j++) {
                                searchSuggestions.add(groupUser.data.get(i).users.get(j).employee_Name);
                                searchSuggestions.add(groupUser.data.get(i).users.get(j).phoneNumber);
                                Map<String, String> map = new HashMap<>();
                                map.put("name", groupUser.data.get(i).users.get(j).employee_Name);
                                map.put("phone", groupUser.data.get(i).users.get(j).phoneNumber);
                                // The id is stored as text so that it can be matched as typed and
                                // parsed back with Integer.parseInt on a match.
                                map.put("userId", groupUser.data.get(i).users.get(j).user_Id + "");
                                userInfoMaps.add(map);
                            }
                        }
                    }
                }
                // A fresh adapter, as one that has filtered keeps suggesting from its own copy.
                autoCompleteTextView.setAdapter(new ArrayAdapter<>(AddUserManageActivity.this,
                        android.R.layout.simple_list_item_1, searchSuggestions));
                // The spinner stops on success and on failure alike.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(String s) {
                showToast(s);
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only a full, exact match counts, and the userId string also matches. The first matching
        // map wins and returns.
        if (!TextUtils.isEmpty(editable.toString())) {
            if (userInfoMaps.size() != 0) {
                for (int i = 0; i < userInfoMaps.size(); i++) {
                    Map<String, String> map = userInfoMaps.get(i);
                    Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        // Every value is compared, userId included, so typing a user's full phone
                        // number shows that user's row while any shorter prefix keeps the list.
                        if (entry.getValue().equals(editable.toString())) {
                            String selectedUserName = map.get("name");
                            String selectedUserPhone = map.get("phone");
                            // The matched user's id is kept here for submit.
                            selectedUserId = Integer.parseInt(map.get("userId"));
                            refreshLayout.setVisibility(View.GONE);
                            item_layout.setVisibility(View.VISIBLE);
                            hasMatchedUser = true;
                            name_txt.setText(selectedUserName);
                            phone_txt.setText(selectedUserPhone);
                            return;
                        } else {
                            // Each entry that does not match is printed to standard output.
                            System.out.println("key= "+ entry.getKey() + " and value= "
                                    + entry.getValue());
                        }
                    }
                }
            }
        }
        // 0 marks "no matched user". Text that matches nobody, or none, returns to list mode.
        selectedUserId = 0;
        hasMatchedUser = false;
        refreshLayout.setVisibility(View.VISIBLE);
        item_layout.setVisibility(View.GONE);
    }

    /**
     * Toggles row i in three places: its flag in getSelectedOrders, its icon, and its entry in
     * selectedPositions.
     */
    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        ImageView selectImage = view.findViewById(R.id.isSelect_image_person);
        if (adapter.getSelectedOrders().get(i).isSelect) {
            selectImage.setImageResource(R.mipmap.ic_check_yuan_blue);
            // All copies of i are removed, not just the first.
            Iterator<Integer> iterator = selectedPositions.iterator();
            while (iterator.hasNext()) {
                // Each entry is unboxed to int, since only Integers are ever added.
                int pos = iterator.next();
                if (pos == i) {
                    iterator.remove();
                }
            }
            adapter.getSelectedOrders().get(i).setSelect(false);
        } else {
            selectImage.setImageResource(R.mipmap.ic_check_gou_blue);
            selectedPositions.add(i);
            adapter.getSelectedOrders().get(i).setSelect(true);
        }
    }

    /**
     * Same toggle as onItemClick, but only for taps on the row's check icon.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View v, int pos) {
        if (v.getId() == R.id.isSelect_image_person) {
            // v already has this id, so findViewById returns v itself.
            ImageView selectImage = v.findViewById(R.id.isSelect_image_person);
            if (adapter.getSelectedOrders().get(pos).isSelect) {
                selectImage.setImageResource(R.mipmap.ic_check_yuan_blue);
                Iterator<Integer> iterator = selectedPositions.iterator();
                while (iterator.hasNext()) {
                    int position = iterator.next();
                    if (position == pos) {
                        iterator.remove();
                    }
                }
                adapter.getSelectedOrders().get(pos).setSelect(false);
            } else {
                selectImage.setImageResource(R.mipmap.ic_check_gou_blue);
                selectedPositions.add(pos);
                adapter.getSelectedOrders().get(pos).setSelect(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the toggle counter when the activity is destroyed.
        clickCount = 0;
    }
}
