/*
 * Shows one user's records for the current company in a pull-to-refresh list and lets the user
 * delete an entry. onViewCreated builds the adapter and its empty view, then initSwipeLayout posts
 * the first load. Each load calls EnterpriseRequests.getUserState, clears the adapter, refills it
 * and keeps the response in userStateModel. A long press opens a confirm dialog whose confirm
 * button deletes the record at that row's index in userStateModel.data and then reloads.
 * ButterKnife binds the list and the swipe layout in onCreateView and releases them in
 * onDestroyView.
 */
package com.pellemex.enterprise.ui.recoder.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellemex.base.model.DataModel;
import com.pellemex.base.net.ResponseCallback;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.api.EnterpriseRequests;
import com.pellemex.enterprise.model.GetUserStateModel;
import com.pellemex.enterprise.ui.adapter.JoinRecoderAdapter;
import com.pellemex.enterprise.ui.app.AppContext;
import com.pellemex.enterprise.ui.order.fragment.OrderFragment;
import com.pellemex.enterprise.util.state.AppState;

/**
 * Lists the records that getUserState returns for 134 (NoJoinFragment passes 133). A long press
 * offers to delete a record through deleteUserRecord. Item clicks do nothing.
 */
public class InJoinFragment extends OrderFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

    /**
     * Filled from the arguments bundle in onCreate; both stay null when the fragment is created
     * without arguments.
     */
    private String mParam1;
    private String mParam2;
    /**
     * Handle returned by ButterKnife.bind; onDestroyView calls unbind on it, and a second unbind
     * on the same handle throws.
     */
    private Unbinder unbinder;

    @BindView(R.id.rl)
    RecyclerView mRl;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Created in onViewCreated, so it is null until the view exists; the refresh listener and the
     * load callbacks depend on that order.
     */
    private JoinRecoderAdapter adapter;
    /**
     * Latest successful getUserState response. The delete dialog reads record ids from its data
     * list by row position, which matches the adapter because every load clears the adapter before
     * adding that list.
     */
    private GetUserStateModel userStateModel;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Stores both strings in the arguments bundle under the keys that onCreate reads back, so they
     * survive the system recreating the fragment.
     */
    public static InJoinFragment newInstance(String param1, String param2) {
        InJoinFragment fragment = new InJoinFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString("param1");
            mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        // Assigns mRl and mSwipeLayout from the inflated view; they are null before this call and
        // again after unbind.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView(mRl);
        // Starts with no items; the first loadData call fills it.
        adapter = new JoinRecoderAdapter(null);
        adapter.setOnItemLongClickListener(this);
        // The adapter shows this view in place of rows whenever its list is empty, for example
        // when the server returns an empty data list.
        View no_data = View.inflate(getActivity(), R.layout.common_nodata_view, null);
        ((TextView) no_data.findViewById(R.id.txt_title)).setText(R.string.common_no_recoder);
        adapter.setEmptyView(no_data);
        // Runs after the adapter exists, because the refresh listener and the trailing
        // setEnableLoadMore call both use it.
        initSwipeLayout();
        mRl.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    private void initSwipeLayout() {
        // Spinner colour: red 60, green 184, blue 255.
        mSwipeLayout.setColorSchemeColors(Color.rgb(0X3C, 0XB8, 0XFF));
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
                loadData(false);
            }
        });
        // The first load starts only when the posted runnable runs, after onViewCreated has
        // returned and the adapter is attached to the list.
        startInitialRefresh();
        adapter.setEnableLoadMore(false);
    }

    /**
     * isLoadMore false replaces the rows and true appends to them; every call in this class passes
     * false.
     */
    private void loadData(final boolean isLoadMore) {
        EnterpriseRequests.getUserState(AppState.companyInfo.company_Id, 134, AppState.userInfo.user_Id, new ResponseCallback<GetUserStateModel>() {
            @Override
            public void onSuccess(GetUserStateModel model) {
                if (!isLoadMore) {
                    // A refresh clears the old rows first, so after a load the adapter holds
                    // exactly model.data in server order.
                    adapter.getData().clear();
                }
                userStateModel = model;
                adapter.addData(model.data);
                // Load-more is switched back on only after a response, because a pull to refresh
                // switches it off.
                adapter.setEnableLoadMore(true);
                mSwipeLayout.setRefreshing(false);

            }

            @Override
            public void onFailure(String msg) {
                // A failed load leaves the current rows in place; only the progress state is
                // reset.
                if (isLoadMore) {
                    adapter.loadMoreFail();
                }
                // The null check covers a response that arrives after onDestroyView, when unbind
                // has already set the layout field to null.
                if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
                    mSwipeLayout.setRefreshing(false);
                    adapter.setEnableLoadMore(true);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view references so the fragment does not hold the destroyed view.
        unbinder.unbind();
    }

    /**
     * Initialization RecyclerView
     */
    protected void initRecyclerView(RecyclerView mRecyclerView) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    public void startInitialRefresh() {
        // Shows the refresh indicator and starts the first load once the layout is posted
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                Log.i("getMeasuredHeight", "" + mSwipeLayout.getMeasuredHeight());
                mSwipeLayout.setRefreshing(true);
                loadData(false);
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        showDeleteDialog(position);
        // Returning false reports the long press as not consumed; the item click handler is empty,
        // so no other action follows.
        return false;
    }

    /**
     * Holds the most recently created delete dialog. The button listeners read this field, so they
     * dismiss whichever dialog is current when they run.
     */
    private Dialog dialog;

    /**
     * 显示删除对话框
     */
    public void showDeleteDialog(final int position) {
        // A new dialog is built on each long press and replaces the previous one in the field.
        dialog = new Dialog(getContext());
        LayoutInflater inflater = LayoutInflater.from(AppContext.getInstance());
        View v = inflater.inflate(R.layout.dialog_sure_layout, null);
        setupDialogViews(v, position);
        // Taps outside the dialog do not close it, so the user closes it with the cancel or
        // confirm button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(v);
        dialog.show();
    }

    private void setupDialogViews(View v, final int position) {
        // Uses the title and note views of the shared confirm layout and recolours the title.
        TextView tv = v.findViewById(R.id.text_fail);
        tv.setTextColor(getResources().getColor(R.color.cambridge_blue));
        TextView tv_comment = v.findViewById(R.id.text_comment);
        tv.setText("是否删除此邀请？");
        tv_comment.setText("（注意：未完成的邀请删除后会关闭邀请链接）");
        View cancel_layout = v.findViewById(R.id.cancel_layout);
        cancel_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        View sure_layout = v.findViewById(R.id.sure_layout);
        sure_layout.setOnClickListener(new View.OnClickListener() {
            // Rows exist only after a successful load, which also set userStateModel, so the
            // position indexes that list; for example, a long press on the third row deletes
            // data.get(2).
            @Override
            public void onClick(View v) {
                //删除记录
                EnterpriseRequests.deleteUserRecord(AppState.companyInfo.company_Id, userStateModel.data.get(position).record_Id, AppState.userInfo.user_Id, new ResponseCallback<DataModel>() {
                    @Override
                    public void onSuccess(DataModel dataModel) {
                        // On success the dialog closes and the whole list is fetched again, rather
                        // than the row being removed locally.
                        dialog.dismiss();
                        loadData(false);
                    }

                    @Override
                    public void onFailure(String msg) {
                        // On failure the server message is shown and the list is left unchanged.
                        ToastUtils.showShort(msg);
                        dialog.dismiss();
                    }
                });
            }
        });

    }
}
