/*
 * Connects the views of HotelDetailActivity's layout to its fields, and routes clicks on the
 * navigation row, the call row and the right_img view to onViewClicked. The constructor looks up
 * each required view by id and casts it to the field's type. It also keeps the three clickable
 * views so that unbind can detach their listeners. unbind clears every field and may run only
 * once.
 */
package com.pellemex.enterprise.ui.order.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellemex.enterprise.R;

public class HotelDetailActivity_ViewBinding implements Unbinder {
  private HotelDetailActivity target;

  private View lyNavView;

  private View lyCallPhoneView;

  private View rightImgView;

  @UiThread
  public HotelDetailActivity_ViewBinding(final HotelDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mImgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'mImgLogo'", ImageView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'mTxtAddress'", TextView.class);
    target.mTxtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'mTxtPhone'", TextView.class);
    target.mRlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'mRlList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ly_nav, "field 'mLyNav' and method 'onViewClicked'");
    target.mLyNav = Utils.castView(view, R.id.ly_nav, "field 'mLyNav'", LinearLayout.class);
    lyNavView = view;
    // DebouncingOnClickListener ignores further clicks until the pending one has been handled, so
    // a quick double tap does not, for example, open two navigation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_call_phone, "field 'mLyCallPhone' and method 'onViewClicked'");
    target.mLyCallPhone = Utils.castView(view, R.id.ly_call_phone, "field 'mLyCallPhone'", LinearLayout.class);
    lyCallPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTxtPlaceTime = Utils.findRequiredViewAsType(source, R.id.txt_place_time, "field 'mTxtPlaceTime'", TextView.class);
    target.mTxtAllNight = Utils.findRequiredViewAsType(source, R.id.txt_all_night, "field 'mTxtAllNight'", TextView.class);
    target.open_hours = Utils.findRequiredViewAsType(source, R.id.open_hours, "field 'open_hours'", TextView.class);
    target.item_location = Utils.findRequiredViewAsType(source, R.id.item_location, "field 'item_location'", TextView.class);
    target.hotel_introduce = Utils.findRequiredViewAsType(source, R.id.hotel_introduce, "field 'hotel_introduce'", TextView.class);
    target.txt_title_core = Utils.findRequiredViewAsType(source, R.id.txt_title_core, "field 'txt_title_core'", TextView.class);
    // right_img is bound only for its click handler and has no matching field in the activity.
    view = Utils.findRequiredView(source, R.id.right_img, "method 'onViewClicked'");
    rightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of running the cleanup twice.
    HotelDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgLogo = null;
    target.mTxtTitle = null;
    target.mTxtAddress = null;
    target.mTxtPhone = null;
    target.mRlList = null;
    target.mLyNav = null;
    target.mLyCallPhone = null;
    target.mTxtPlaceTime = null;
    target.mTxtAllNight = null;
    target.open_hours = null;
    target.item_location = null;
    target.hotel_introduce = null;
    target.txt_title_core = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // the activity through them.
    lyNavView.setOnClickListener(null);
    lyNavView = null;
    lyCallPhoneView.setOnClickListener(null);
    lyCallPhoneView = null;
    rightImgView.setOnClickListener(null);
    rightImgView = null;
  }
}
