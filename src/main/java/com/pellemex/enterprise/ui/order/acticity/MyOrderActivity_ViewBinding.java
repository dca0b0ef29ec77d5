/*
 * Looks up MyOrderActivity's tab layout, selection-bar views, delete text and pager by id, and
 * stores them in its fields; unbind clears them all. No click handlers are bound here, so unbind
 * only nulls fields, and it throws if called a second time.
 */
package com.pellemex.enterprise.ui.order.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.pellemex.enterprise.R;

public class MyOrderActivity_ViewBinding implements Unbinder {
  private MyOrderActivity target;

  @UiThread
  public MyOrderActivity_ViewBinding(MyOrderActivity target, View source) {
    this.target = target;

    target.mTl = Utils.findRequiredViewAsType(source, R.id.tl, "field 'mTl'", SlidingTabLayout.class);
    target.isSelect_layout = Utils.findRequiredViewAsType(source, R.id.isSelect_layout, "field 'isSelect_layout'", LinearLayout.class);
    target.isSelect_image = Utils.findRequiredViewAsType(source, R.id.isSelect_image, "field 'isSelect_image'", ImageView.class);
    target.isSelect_text = Utils.findRequiredViewAsType(source, R.id.isSelect_text, "field 'isSelect_text'", TextView.class);
    target.delete_order = Utils.findRequiredViewAsType(source, R.id.delete_order, "field 'delete_order'", TextView.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before the fields makes any repeat call fail fast with
    // IllegalStateException.
    MyOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTl = null;
    target.isSelect_layout = null;
    target.isSelect_image = null;
    target.isSelect_text = null;
    target.delete_order = null;
    target.mVp = null;
  }
}
