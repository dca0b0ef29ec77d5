/*
 * Lists the current user's orders in pages, with pull-to-refresh and load-more. refresh and
 * loadMore both go through loadOrders, which asks the server either for the first page or for the
 * page in pageIndex. Each reply updates hasMore, adds rows and stops the spinner. A
 * payment-success event reloads the list while the fragment is visible, and a row tap opens its
 * order detail when a location is known. Views exist only between onCreateView and onDestroyView,
 * so the reply callbacks check mSwipeLayout for null before touching it.
 */
package com.pellemex.enterprise.ui.order.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellemex.base.model.OrderModel;
import com.pellemex.base.net.ResponseCallback;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.api.EnterpriseApi;
import com.pellemex.enterprise.model.MessageEvent;
import com.pellemex.enterprise.ui.adapter.AllOrderAdapter;
import com.pellemex.enterprise.util.state.AppState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全部订单
 */
public class AllOrderFragment extends OrderFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rl)
    RecyclerView mRl;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private String mParam1;
    private String mParam2;
    /**
     * Page numbers are 1-based. A refresh resets to 1, and each load-more increments before
     * requesting and steps back when the request fails.
     */
    private int pageIndex = 1;
    private AllOrderAdapter adapter;
    /**
     * Whether the server reported pages after the last one received; a refresh resets it to true
     * before updatePageInfo reads the reply.
     */
    private boolean hasMore = true;

    /**
     * Creates a fragment carrying the two given arguments.
     */
    public static AllOrderFragment newInstance(String param1, String param2) {
        AllOrderFragment fragment = new AllOrderFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are absent when the fragment is built without newInstance, leaving both
        // params null.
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
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Payment result events arrive in onEventEvent while the view lives; onDestroyView unregisters.
        EventBus.getDefault().register(this);
        // The layout manager comes from the overridable initLayoutManager, so a subclass can
        // arrange the list another way.
        initLayoutManager(mRl);
        // Starts with no rows; the first page comes from the refresh begun in setupRefresh.
        adapter = new AllOrderAdapter(null);
        adapter.setOnItemChildClickListener(this);
        // The empty view shows whenever the adapter holds no rows, including after a refresh that
        // returns none.
        View nodata = View.inflate(getActivity(), R.layout.common_nodata_view, null);
        TextView title = nodata.findViewById(R.id.txt_title);
        title.setText(R.string.common_no_order);
        adapter.setEmptyView(nodata);
        // setupRefresh runs before the adapter is attached, but its refresh is posted to the swipe
        // layout's queue, so the request starts only after this method returns.
        setupRefresh();
        mRl.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, mRl);
        adapter.setOnItemClickListener(this);
    }

    private void setupRefresh() {
        mSwipeLayout.setColorSchemeColors(Color.rgb(60, 184, 255));
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        refresh();
        // Load-more stays off until a page succeeds, and onSuccess turns it back on.
        adapter.setEnableLoadMore(false);
    }

    public void refresh() {
        // Posted to the view's message queue, so the work runs on the UI thread after the current
        // call finishes.
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                // Turned off so that a scroll to the end cannot start a page request while the
                // first page reloads.
                adapter.setEnableLoadMore(false);
                mSwipeLayout.setRefreshing(true);
                loadOrders(false);

            }
        });
    }

    /**
     * The page is the last one when the server's pageIndex reaches pageCount, for example 3 of 3.
     * The next page is asked for only when the list scrolls to its end.
     */
    private void updatePageInfo(OrderModel orderModel) {
        int pageCount = orderModel.data.pageInfo.pageCount;
        // Using >= also ends paging when the reported pageIndex goes past pageCount.
        if (orderModel.data.pageInfo.pageIndex >= pageCount) {
            hasMore = false;
        } else {
            hasMore = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so a recreated view does not register
        // twice.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventEvent(MessageEvent event) {
        // While hidden, the fragment neither shows a toast nor reloads.
        if (!isVisible()) return;
        switch (event.type) {
            case MessageEvent.WX_CALL_PAY:
                ToastUtils.showShort("支付成功");
                refresh();
                break;
            case MessageEvent.WX_CALL_PAY_CACEL:
                ToastUtils.showShort("支付失败");
                break;
        }

    }

    protected void initLayoutManager(RecyclerView rl) {
        rl.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }

    private void loadMore() {
        // With no pages left, it shows the end footer and sends no request.
        if (!hasMore) {
            adapter.loadMoreEnd();
            return;
        } else {
            // After page 1, the first load-more asks for page 2.
            pageIndex += 1;
            loadOrders(true);
        }
    }

    private void loadOrders(boolean isLoadMore) {
        String pageIndexStr = "";
        if (!isLoadMore) {
            // A refresh restarts at page 1 and sends an empty string in place of the page object.
            pageIndex = 1;
            pageIndexStr = "";
        } else {
            OrderModel.DataModelX.PageInfoModel pageInfoModel = new OrderModel.DataModelX.PageInfoModel();
            pageInfoModel.pageIndex = pageIndex;
            // Serializes a PageInfoModel whose pageIndex is the page to fetch, such as 2.
            pageIndexStr = new Gson().toJson(pageInfoModel);
        }

        // Reads AppState.userInfo directly, so user info must be set before any load.
        EnterpriseApi.getOrder(AppState.userInfo.user_Id + "", "", pageIndexStr, new ResponseCallback<OrderModel>() {
            @Override
            public void onSuccess(OrderModel orderModel) {
                // A refresh drops the old rows before adding the new first page, while a load-more
                // appends.
                if (!isLoadMore) {
                    hasMore = true;
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                }
                // hasMore is updated before the rows are added, so the next load-more sees the new
                // value.
                updatePageInfo(orderModel);
                adapter.addData(orderModel.data.data);
                adapter.setEnableLoadMore(true);
                // Hides the loading footer so the next scroll to the end can ask for another page.
                adapter.loadMoreComplete();
                // The view is gone when the reply comes after onDestroyView.
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(String message) {
                // A failed load-more steps back a page (not below the 1 a refresh meanwhile set),
                // so the retry asks for it again, and shows the retry footer. A failed refresh
                // stops the spinner and turns load-more back on.
                if (isLoadMore) {
                    pageIndex = Math.max(1, pageIndex - 1);
                    adapter.loadMoreFail();
                }
                if (mSwipeLayout != null && mSwipeLayout.isRefreshing()) {
                    mSwipeLayout.setRefreshing(false);
                    adapter.setEnableLoadMore(true);
                    return;
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(AppState.currentLocation!=null){
            // Uses the field adapter rather than the parameter and passes the row's order_Id as a
            // string.
            startOrderDetail(((OrderModel.DataModelX.DataModel) this.adapter.getData().get(position)).orders.order_Id+"");
        }else{
            ToastUtils.showShort("定位不准确请重新定位");
        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        OrderModel.DataModelX.DataModel item = (OrderModel.DataModelX.DataModel
                ) this.adapter.getData().get(position);
        OrderModel.DataModelX.DataModel.OrdersModel ordersModel = item.orders;
        // Only the hotel-location child reacts, passing the hotel's coordinates to the navigation
        // dialog as strings.
        if (view.getId() == R.id.txt_hotel_location) {
            showNavDialog(item.hotelInfo.detail_Position_X + "", item.hotelInfo.detail_Position_Y + "");
        }
    }
}
