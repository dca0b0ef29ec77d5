/*
 * Finds InFragment's RecyclerView and SwipeRefreshLayout by id in the inflated root and assigns
 * them to its fields, failing if either view is missing or of another type. unbind sets both
 * fields to null and drops the target.
 */
package com.pellemex.enterprise.ui.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellemex.enterprise.R;

public class InFragment_ViewBinding implements Unbinder {
  private InFragment target;

  @UiThread
  public InFragment_ViewBinding(InFragment target, View source) {
    this.target = target;

    target.mRl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRl'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRl = null;
    target.mSwipeLayout = null;
  }
}
