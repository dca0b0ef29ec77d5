/*
 * Shows a paged, pull-to-refresh list of the current user's orders, fetched with
 * EnterpriseApi.getOrder using "1" as its second argument, and lets the user tick orders and
 * delete them. Refresh and load-more both go through loadOrders, which tracks pageIndex and
 * hasMore and either replaces or appends the adapter data. When the host is MyOrderActivity,
 * onResume wires that activity's title, select-all and delete buttons to this fragment. Selection
 * mode, the tick list and the click counters are therefore state shared by those listeners, the
 * row click handler and the adapter's select modes. A confirmed delete maps the ticked positions
 * to order ids, sends them, then reloads from page one.
 */
package com.pellemex.enterprise.ui.order.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellemex.base.model.DataModel;
import com.pellemex.base.model.OrderModel;
import com.pellemex.base.net.ResponseCallback;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.api.EnterpriseApi;
import com.pellemex.enterprise.model.SeclectOrder;
import com.pellemex.enterprise.ui.adapter.AllOrderAdapter;
import com.pellemex.enterprise.ui.app.AppContext;
import com.pellemex.enterprise.ui.order.acticity.MyOrderActivity;
import com.pellemex.enterprise.ui.order.acticity.OrderDetailActivity;
import com.pellemex.enterprise.util.state.AppState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InFragment extends OrderFragment
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Last page reply received; every successful load, refresh or load-more, overwrites it.
     */
    OrderModel orderModel;
    Unbinder binding;
    private String param1;
    private String param2;
    private AllOrderAdapter adapter;
    @BindView(R.id.rl)
    RecyclerView mRl;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Page last requested. A refresh resets it to 1, each load-more raises it before the request,
     * and a failed load-more lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Whether the server reported pages after the last one received; checked before each
     * load-more.
     */
    private boolean hasMore = true;
    /**
     * True while a row click toggles its tick instead of opening the order detail.
     */
    private boolean selectMode = false;
    private boolean allSelected = false;
    /**
     * Adapter positions the user has ticked. The delete confirmation turns each one into an order
     * id, so the entries only match while the adapter data keeps the same order; a reload drops
     * them.
     */
    private List selectedPositions = new ArrayList<>();
    /**
     * Order ids built from selectedPositions just before a delete request, which sends them as a
     * JSON array.
     */
    private List selectedOrderIds = new ArrayList<>();
    private List<SeclectOrder> selectOrders = new ArrayList<>();
    /**
     * Host captured here so onResume can check whether it is MyOrderActivity.
     */
    Activity activity;
    /**
     * Bar in the host that holds select-all and delete; it is shown only in selection mode.
     */
    LinearLayout selectLayout;
    /**
     * The parity of each counter decides the next tap. An even count enters selection mode or
     * selects all, and an odd count leaves it or clears. Both restart when the tab shows again,
     * and the select-all one each time selection mode is entered.
     */
    private int selectClickCount;
    private int selectAllClickCount;
    /**
     * Open delete confirmation; the dialog's buttons read this field at click time to dismiss it.
     */
    private Dialog dialog;

    /**
     * 这里在 Fragment 显示时，处理 fragment 中业务逻辑的
     * onResume 方法只是在 fragment 所在的 activity 显示时才会回调
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible, selection drops back to the normal list. The adapter
        // is null when this runs before onViewCreated, so that call is guarded.
        if (isVisibleToUser) {
            if (adapter != null) {
                adapter.setSelectMode(0);
            }
            selectedPositions.clear();
            selectMode = false;
            allSelected = false;
            // With the count back at 0, the next title tap enters selection mode.
            selectClickCount = 0;
        }
    }

    public InFragment() {
        // Required empty public constructor
    }


    /**
     * Stores both strings in the arguments bundle, so onCreate can read them back when the
     * fragment is recreated.
     */
    public static InFragment newInstance(String param1, String param2) {
        InFragment fragment = new InFragment();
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
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order, container, false);
        // Binds mRl and mSwipeLayout; onDestroyView releases the Unbinder.
        binding = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView(mRl);
        // The adapter starts with no data and gets rows through addData in loadOrders. It must
        // exist before initSwipeRefresh, which calls it.
        adapter = new AllOrderAdapter(null);
        adapter.setOnItemChildClickListener(this);
        View emptyView = View.inflate(getActivity(), R.layout.common_nodata_view, null);
        ((TextView) (emptyView.findViewById(R.id.txt_title))).setText(R.string.common_no_order);
        adapter.setEmptyView(emptyView);

        // initSwipeRefresh posts the first load, so that load runs after setAdapter and after the
        // listeners below are in place.
        initSwipeRefresh();
        mRl.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, mRl);
        adapter.setOnItemClickListener(this);
        // Mode 0 is the plain list, matching selectMode false.
        adapter.setSelectMode(0);
    }




    private void initSwipeRefresh() {
        mSwipeLayout.setColorSchemeColors(Color.rgb(60, 184, 255));
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Load-more is off during a refresh so a page request can't start alongside it;
                // onSuccess or onError turns it back on.
                adapter.setEnableLoadMore(false);
                loadOrders(false);
            }
        });
        autoRefresh();
        // Stays off until the first page arrives, so an empty list doesn't ask for page 2.
        adapter.setEnableLoadMore(false);
    }

    public void autoRefresh() {
        // Posting defers the spinner and the page-one load until the swipe layout is attached and
        // laid out.
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                Log.i("getMeasuredHeight", "" + mSwipeLayout.getMeasuredHeight());
                mSwipeLayout.setRefreshing(true);
                loadOrders(false);
            }
        });
    }


    private void updateHasMore(OrderModel orderModel) {
        int pageCount = orderModel.data.pageInfo.pageCount;
        // Example: a reply with pageIndex 2 and pageCount 3 leaves hasMore true. Page 3 of 3, or
        // any page when pageCount is 0, sets it false.
        if (orderModel.data.pageInfo.pageIndex >= pageCount) {
            hasMore = false;
        } else {
            hasMore = true;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views to null; pending callbacks check mSwipeLayout for this.
        binding.unbind();
    }


    protected void initRecyclerView(RecyclerView view) {
        view.setLayoutManager(new LinearLayoutManager(getActivity()));
    }


    @Override
    public void onLoadMoreRequested() {
        // With no pages left, the footer shows its end state and no request goes out.
        if (!hasMore) {
            adapter.loadMoreEnd();
        } else {
            // Raised before the request so loadOrders asks for the next page; after the first
            // page, 1 becomes 2.
            ++pageIndex;
            loadOrders(true);
        }
    }



    private void loadOrders(final boolean isMore) {
        // A refresh sends an empty param from page 1. A load-more sends the page info serialized
        // as JSON, carrying the raised pageIndex.
        String param = "";
        if (!isMore) {
            pageIndex = 1;
        } else {
            OrderModel.DataModelX.PageInfoModel pageInfoModel = new OrderModel.DataModelX.PageInfoModel();
            pageInfoModel.pageIndex = pageIndex;
            Gson jsonConverter = new Gson();
            param = jsonConverter.toJson(pageInfoModel);
        }
        EnterpriseApi.getOrder("" + AppState.userInfo.user_Id, "1", param, new ResponseCallback<OrderModel>() {
            @Override
            public void onSuccess(OrderModel orderModel) {
                if (!isMore) {
                    // A refresh replaces the list, and a load-more appends to it. The ticks were
                    // positions in the old list, so they go; setSelectMode also rebinds the rows.
                    adapter.getData().clear();
                    selectedPositions.clear();
                    adapter.setSelectMode(selectMode ? 1 : 0);
                }
                InFragment.this.orderModel = orderModel;
                updateHasMore(orderModel);
                adapter.addData(orderModel.data.data);
                // Re-enabled after every success, since both a refresh and initSwipeRefresh turn
                // it off.
                adapter.setEnableLoadMore(true);
                adapter.loadMoreComplete();
                // The view is gone when the reply comes after unbind.
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(String errorMsg) {
                // Only load-more reports failure in its footer, and steps back a page (not below
                // the 1 a refresh meanwhile set) so the retry asks for it again. A failed refresh
                // just stops the spinner. The null check covers a callback that arrives after
                // unbind cleared the view.
                if (isMore) {
                    pageIndex = Math.max(1, pageIndex - 1);
                    adapter.loadMoreFail();
                }
                // Load-more is re-enabled here only when a spinner was showing.
                if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
                    mSwipeLayout.setRefreshing(false);
                    adapter.setEnableLoadMore(true);
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        com.socks.logger.Logger.debug(position);
        // In selection mode a click flips the row's tick. The image, the adapter's selected flag
        // and selectedPositions change together.
        if (selectMode) {
            ImageView checkBox = view.findViewById(R.id.check_box);
            if (InFragment.this.adapter.getSelectedOrders().get(position).isSelect) {
                checkBox.setImageResource(R.mipmap.icon_unselect);
                // Removes every entry equal to this position. The Integer is unboxed, so values
                // are compared, not references.
                for (Iterator iterator = selectedPositions.iterator(); iterator.hasNext(); ) {
                    Integer integer = (Integer) iterator.next();
                    if (integer == position) {
                        iterator.remove();
                    }
                }
                InFragment.this.adapter.getSelectedOrders().get(position).setSelect(false);
            } else {
                checkBox.setImageResource(R.mipmap.icon_select);
                selectedPositions.add(position);
                InFragment.this.adapter.getSelectedOrders().get(position).setSelect(true);
            }
        } else {
            // Outside selection mode the row opens its detail only once a current location is
            // known; otherwise a toast is shown.
            if (AppState.currentLocation != null) {
                startOrderDetail("" + ((OrderModel.DataModelX.DataModel) InFragment.this.adapter.getData().get(position)).orders.order_Id);
            } else {
                ToastUtils.showShort("定位不准确请重新定位");

            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        OrderModel.DataModelX.DataModel item = (OrderModel.DataModelX.DataModel) InFragment.this.adapter.getData().get(position);
        OrderModel.DataModelX.DataModel.OrdersModel ordersModel = item.orders;
        // Only the hotel location child reacts, passing the hotel's X and Y as strings to
        // showNavDialog.
        if (view.getId() == R.id.txt_hotel_location) {
            showNavDialog("" + item.hotelInfo.detail_Position_X, "" + item.hotelInfo.detail_Position_Y);
        }

    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Listeners go onto the host's views on each resume, replacing whatever was set before,
        // and only when the host is MyOrderActivity.
        if (activity instanceof MyOrderActivity) {
            final MyOrderActivity orderActivity = (MyOrderActivity) activity;
            selectLayout = orderActivity.findViewById(R.id.isSelect_layout);
            // Each tap toggles between the normal list and the selection mode
            orderActivity.titleRightImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Example: count 0 enters selection mode and becomes 1; the next tap sees 1,
                    // leaves the mode and makes it 2.
                    if (selectClickCount % 2 == 0) {
                        selectMode = true;
                        selectedPositions.clear();
                        // Zeroed so the first select-all tap in a new selection session selects
                        // rather than clears.
                        selectAllClickCount = 0;
                        selectLayout.setVisibility(View.VISIBLE);
                        orderActivity.isSelect_image.setImageResource(R.mipmap.ic_check);
                        orderActivity.isSelect_text.setText("全选");
                        // Mode 1 shows the row check boxes.
                        adapter.setSelectMode(1);
                        selectClickCount += 1;
                    } else {
                        selectMode = false;
                        selectLayout.setVisibility(View.GONE);
                        // Back to mode 0, the plain list.
                        adapter.setSelectMode(0);
                        selectClickCount += 1;
                    }

                }
            });
            // Each tap toggles between selecting and deselecting all orders
            orderActivity.isSelect_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectAllClickCount % 2 == 0) {
                        orderActivity.isSelect_image.setImageResource(R.mipmap.icon_select);
                        orderActivity.isSelect_text.setText("取消全选");
                        // Mode 3 marks every row, and selectedPositions is rebuilt to match: 5
                        // loaded rows give 0 to 4. Rows added later by load-more are not included.
                        adapter.setSelectMode(3);
                        selectedPositions.clear();
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            selectedPositions.add(i);
                        }
                        allSelected = true;
                        selectAllClickCount += 1;
                    } else {
                        orderActivity.isSelect_image.setImageResource(R.mipmap.icon_unselect);
                        orderActivity.isSelect_text.setText("全选");
                        allSelected = false;
                        selectedPositions.clear();
                        // Mode 4 clears the marks.
                        adapter.setSelectMode(4);
                        selectAllClickCount += 1;
                    }
                }
            });
            orderActivity.delete_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The dialog opens only when at least one row is ticked.
                    if(selectedPositions.size()>0){
                        showConfirmDialog("确认是否删除？","注意：删除订单之后无法恢复");
                    }else {
                        ToastUtils.showShort("请选择要删除的订单");
                    }

                }
            });
        }
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        // Zeroes both counters, so the next title and select-all taps enter selection mode and
        // select all.
        selectClickCount = 0;
        selectAllClickCount = 0;
    }

    @Override
    protected void startOrderDetail(String orderId) {
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        // The order id goes to the detail screen as a string extra under "orderId".
        intent.putExtra("orderId", orderId);
        startActivity(intent);

    }
    public void showConfirmDialog(String title, String comment) {

        // The field is assigned before fillDialog, so the button listeners dismiss this dialog.
        dialog = new Dialog(this.getContext());
        View dialogView = LayoutInflater.from(AppContext.getInstance()).inflate(R.layout.dialog_sure_layout, null);

        fillDialog(dialogView,title,comment);

        // Touching outside does not close it, which leaves that to the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView);
        dialog.show();
    }
    private void fillDialog(View view,String title,String comment){
        TextView txtTitle = view.findViewById(R.id.text_fail);
        TextView text_comment = view.findViewById(R.id.text_comment);

        txtTitle.setText(title);
        text_comment.setText(comment);
        view.findViewById(R.id.cancel_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.sure_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids are rebuilt from scratch on each confirm. Each ticked position indexes the
                // current adapter data: positions [0, 2] holding order ids 17 and 42 give the JSON
                // body [17,42].
                selectedOrderIds.clear();
                for(int i = 0;i<selectedPositions.size();i++){
                    String position = selectedPositions.get(i).toString();
                    selectedOrderIds.add(Integer.valueOf(((OrderModel.DataModelX.DataModel) adapter.getData().get(Integer.parseInt(position))).orders.order_Id));
                }
                Gson jsonConverter = new Gson();
                String param = jsonConverter.toJson(selectedOrderIds);

                EnterpriseApi.deleteOrder(param, new ResponseCallback<DataModel>() {
                    @Override
                    public void onSuccess(DataModel response) {
                        // A success reloads page one, with load-more off until that reply, then
                        // drops all selection state.
                        adapter.setEnableLoadMore(false);
                        loadOrders(false);

                        selectedPositions.clear();
                        adapter.getSelectedOrders().clear();
                        selectedOrderIds.clear();
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // On failure the ticks are kept, so the user can confirm again.
                        ToastUtils.showShort(errorMsg);
                        dialog.dismiss();
                    }
                });
            }
        });

    }


}
