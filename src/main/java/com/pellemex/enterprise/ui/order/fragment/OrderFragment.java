/*
 * Base for order fragments that offers map navigation to an order's destination and opens an
 * order's detail screen. showNavDialog builds a chooser whose two map rows pass the coordinates to
 * MapNavigationUtil and then close it. The dialog is kept in navDialog so onDestroy can dismiss it
 * if it is still open. startOrderDetail passes the order id to OrderDetailActivity.
 */
package com.pellemex.enterprise.ui.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.ui.order.acticity.OrderDetailActivity;
import com.pellemex.enterprise.util.LocationHelper;
import com.pellemex.enterprise.util.MapNavigationUtil;
import com.pellemex.enterprise.util.state.AppState;

import me.drakeet.materialdialog.MaterialDialog;

public abstract class OrderFragment extends Fragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here stops an open chooser from outliving the fragment; the null check covers
        // fragments that never showed one.
        if (navDialog != null) {
            navDialog.dismiss();
            navDialog = null;
        }
    }

    /**
     * Holds only the latest dialog, because each showNavDialog call replaces it.
     */
    private MaterialDialog navDialog;

    /**
     * Both coordinates arrive as decimal strings and are parsed only when a map row is tapped. The
     * parameters are longitude first, while the navigation calls take latitude first.
     */
    public void showNavDialog(final String lng, final String lat) {
        // With no known position the user gets a toast and location updates restart, but the
        // dialog is still built and shown below.
        if (AppState.currentLocation == null) {
            ToastUtils.showShort("当前位置GPS信号弱，请稍后再试");
            LocationHelper.start();
        }
        navDialog = new MaterialDialog(getActivity());
        View navView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_nav, null);
        navView.findViewById(R.id.ly_baidu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MapNavigationUtil.openBaiduNavigation(getActivity(), Double.parseDouble(lat),
                        Double.parseDouble(lng), "终点");
                navDialog.dismiss();
            }
        });
        navView.findViewById(R.id.ly_gaode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MapNavigationUtil.openAmapNavigation(getActivity(), Double.parseDouble(lat),
                        Double.parseDouble(lng), "终点");
                navDialog.dismiss();
            }
        });
        navView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navDialog.dismiss();
            }
        });
        navDialog.setCanceledOnTouchOutside(true);
        navDialog.setContentView(navView).show();
    }

    protected void startOrderDetail(String order_id) {
        Intent i = new Intent(getActivity(), OrderDetailActivity.class);
        i.putExtra("orderId", order_id);
        startActivity(i);
    }
}
