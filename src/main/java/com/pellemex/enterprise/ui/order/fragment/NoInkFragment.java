/*
 * Shows a paged, pull-to-refresh list of the current user's orders, fetched with
 * EnterpriseApi.getOrder using "0" as its second argument, with no selection or delete. Refresh
 * and load-more both go through loadOrders, which tracks pageIndex and hasMore and either replaces
 * or appends the adapter data. The fragment subscribes to EventBus while its view exists and
 * reloads page one when a payment-success event arrives while it is visible. Tapping a row opens
 * the order detail once a location is known, and the hotel location child opens navigation.
 */
package com.pellemex.enterprise.ui.order.fragment;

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
import com.pellemex.enterprise.ui.order.acticity.OrderDetailActivity;
import com.pellemex.enterprise.util.state.AppState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoInkFragment extends OrderFragment
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    Unbinder binding;
    private String param1;
    private String param2;
    private AllOrderAdapter adapter;
    @BindView(R.id.rl)
    RecyclerView mRl;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Page last requested. A refresh resets it to 1, each load-more raises it, and a failed
     * load-more lowers it again.
     */
    private int pageIndex = 1;
    private boolean hasMore = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public NoInkFragment() {
        // Required empty public constructor
    }


    public static NoInkFragment newInstance(String param1, String param2) {
        NoInkFragment fragment = new NoInkFragment();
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
        binding = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // and the adapter exist.
        EventBus.getDefault().register(this);
        initRecyclerView(mRl);
        adapter = new AllOrderAdapter(null);
        adapter.setOnItemChildClickListener(this);
        View emptyView = View.inflate(getActivity(), R.layout.common_nodata_view,null);
        ((TextView)(emptyView.findViewById(R.id.txt_title))).setText(R.string.common_no_order);
        adapter.setEmptyView(emptyView);

        // Must follow adapter creation because it calls setEnableLoadMore. The first load it posts
        // runs after setAdapter below.
        initSwipeRefresh();
        mRl.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, mRl);
        adapter.setOnItemClickListener(this);


    }

    private void initSwipeRefresh() {
        mSwipeLayout.setColorSchemeColors(Color.rgb(60, 184, 255));
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                adapter.setEnableLoadMore(false);
                loadOrders(false);
            }
        });
        autoRefresh();
        // Kept off until the first page arrives.
        adapter.setEnableLoadMore(false);
    }

    public void autoRefresh() {
        // Posted so the spinner and the page-one load start once the layout is attached.
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                Log.i("getMeasuredHeight",""+mSwipeLayout.getMeasuredHeight());
                mSwipeLayout.setRefreshing(true);
                loadOrders(false);
            }
        });
    }


    private void updateHasMore(OrderModel orderModel) {
        int pageCount = orderModel.data.pageInfo.pageCount;
        // Example: pageIndex 2 of 3 keeps hasMore true; 3 of 3 sets it false.
        if (orderModel.data.pageInfo.pageIndex >= pageCount) {
            hasMore = false;
        } else {
            hasMore = true;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered before unbinding, so no event handler touches released views.
        EventBus.getDefault().unregister(this);
        binding.unbind();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventEvent(MessageEvent event) {
        // Events are ignored while the fragment isn't visible, so a hidden tab neither reloads nor
        // shows a toast.
        if(!this.isVisible()){
            return;
        }
        switch (event.type) {

            case MessageEvent.WX_CALL_PAY:
                ToastUtils.showShort("支付成功");
                // Reloads from page one so the list is fetched again after the payment.
                autoRefresh();
                break;
            case MessageEvent.WX_CALL_PAY_CACEL:
                ToastUtils.showShort("支付失败");
            default:
                break;

        }
    }


    protected void initRecyclerView(RecyclerView view) {
        view.setLayoutManager(new LinearLayoutManager(getActivity()));
    }


    @Override
    public void onLoadMoreRequested() {
        if (!hasMore) {
            // Sends no request once the last page has been received; the footer shows its end
            // state.
            adapter.loadMoreEnd();
        } else {
            ++pageIndex;
            loadOrders(true);
        }
    }

    private void loadOrders(final boolean isMore) {
        String param = "";
        // A refresh sends an empty param. A load-more sends the page info as JSON carrying the
        // raised pageIndex.
        if (!isMore) {
            pageIndex = 1;
        } else {
            OrderModel.DataModelX.PageInfoModel pageInfoModel = new OrderModel.DataModelX.PageInfoModel();
            pageInfoModel.pageIndex = pageIndex;
            Gson jsonConverter = new Gson();
            param = jsonConverter.toJson(pageInfoModel);
        }
        EnterpriseApi.getOrder(""+ AppState.userInfo.user_Id,"0", param, new ResponseCallback<OrderModel>() {
            @Override
            public void onSuccess(OrderModel orderModel) {
                if (!isMore) {
                    // A refresh replaces the list; notifyDataSetChanged redraws the emptied list
                    // before the new page is appended.
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                }
                updateHasMore(orderModel);
                adapter.addData(orderModel.data.data);
                // Re-enabled after each success, because a refresh turns it off.
                adapter.setEnableLoadMore(true);
                adapter.loadMoreComplete();
                // The view is gone when the reply comes after unbind.
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(String errorMsg) {
                // Only load-more reports failure in its footer, and steps back a page (not below the
                // 1 a refresh meanwhile set) so the retry asks for it again. The null check covers
                // a callback that arrives after unbind cleared the view.
                if(isMore){pageIndex = Math.max(1, pageIndex - 1);adapter.loadMoreFail();}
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

            // A row opens its detail only once a current location is known; otherwise a toast is
            // shown.
            if(AppState.currentLocation!= null){
                startOrderDetail("" + ((OrderModel.DataModelX.DataModel) NoInkFragment.this.adapter.getData().get(position)).orders.order_Id);
            }else {
                ToastUtils.showShort("定位不准确请重新定位");

            }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        OrderModel.DataModelX.DataModel item = (OrderModel.DataModelX.DataModel) NoInkFragment.this.adapter.getData().get(position);
        OrderModel.DataModelX.DataModel.OrdersModel ordersModel = item.orders;
        // Only the hotel location child reacts, passing the hotel's X and Y as strings to
        // showNavDialog.
        if(view.getId() == R.id.txt_hotel_location){
            showNavDialog(""+item.hotelInfo.detail_Position_X, ""+item.hotelInfo.detail_Position_Y);
        }

    }



    @Override
    protected void startOrderDetail(String orderId) {
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra("orderId",orderId);
        startActivity(intent);

    }


}
