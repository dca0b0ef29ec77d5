/*
 * Binds InJoinFragment's list and swipe layout fields to views under the given root and clears
 * them again on unbind. The constructor looks up both views by id and fails if either is missing
 * or has another type.
 */
package com.pellemex.enterprise.ui.recoder.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellemex.enterprise.R;

public class InJoinFragment_ViewBinding implements Unbinder {
  private InJoinFragment target;

  @UiThread
  public InJoinFragment_ViewBinding(InJoinFragment target, View source) {
    this.target = target;

    target.mRl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRl'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InJoinFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is forgotten before the fields are cleared, so a second unbind reaches the check
    // above and throws instead of running twice.
    this.target = null;

    target.mRl = null;
    target.mSwipeLayout = null;
  }
}
