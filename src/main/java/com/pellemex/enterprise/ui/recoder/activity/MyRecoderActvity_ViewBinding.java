/*
 * Looks up the two views from the inflated layout and assigns them to the activity's bound fields,
 * then clears those fields when unbound. unbind may be called only once.
 */
package com.pellemex.enterprise.ui.recoder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.pellemex.enterprise.R;

public class MyRecoderActvity_ViewBinding implements Unbinder {
  private MyRecoderActvity target;

  @UiThread
  public MyRecoderActvity_ViewBinding(MyRecoderActvity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has another type, and the
    // quoted field name goes into that error.
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp_person, "field 'mVp'", ViewPager.class);
    target.mTl = Utils.findRequiredViewAsType(source, R.id.tl_person, "field 'mTl'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRecoderActvity target = this.target;
    // A second unbind fails here because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVp = null;
    target.mTl = null;
  }
}
