/*
 * Connects the ten view fields of RoomDetailActivity to the views under a given root. The
 * constructor looks each one up by id and casts it to the field's type. unbind later sets them all
 * back to null, so the activity stops holding its views. Build it once the layout exists, and call
 * unbind at most once.
 */
package com.pellemex.enterprise.ui.order.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellemex.enterprise.R;
import com.youth.banner.Banner;

public class RoomDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as released.
   */
  private RoomDetailActivity target;

  @UiThread
  public RoomDetailActivity_ViewBinding(RoomDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing from the layout
    // or the view has another type.
    target.mImgRoom = Utils.findRequiredViewAsType(source, R.id.img_room, "field 'mImgRoom'", Banner.class);
    target.mTxtRoomIntro = Utils.findRequiredViewAsType(source, R.id.txt_room_intro, "field 'mTxtRoomIntro'", TextView.class);
    target.mRlRoomActiviti = Utils.findRequiredViewAsType(source, R.id.rl_room_activiti, "field 'mRlRoomActiviti'", RecyclerView.class);
    target.mTxtRoomContent = Utils.findRequiredViewAsType(source, R.id.txt_room_content, "field 'mTxtRoomContent'", TextView.class);
    target.mTxtRoomFoucustext = Utils.findRequiredViewAsType(source, R.id.txt_room_foucustext, "field 'mTxtRoomFoucustext'", TextView.class);
    target.mTxtRoomPlace = Utils.findRequiredViewAsType(source, R.id.txt_room_place, "field 'mTxtRoomPlace'", TextView.class);
    target.mTxtRoomMoney = Utils.findRequiredViewAsType(source, R.id.txt_room_money, "field 'mTxtRoomMoney'", TextView.class);
    target.mTxtBannerNum = Utils.findRequiredViewAsType(source, R.id.txt_banner_num, "field 'mTxtBannerNum'", TextView.class);
    target.mLyPlaceOrder = Utils.findRequiredViewAsType(source, R.id.ly_place_order, "field 'mLyPlaceOrder'", LinearLayout.class);
    target.mNsList = Utils.findRequiredViewAsType(source, R.id.ns_list, "field 'mNsList'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomDetailActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be freed even while the activity object lives on.
    target.mImgRoom = null;
    target.mTxtRoomIntro = null;
    target.mRlRoomActiviti = null;
    target.mTxtRoomContent = null;
    target.mTxtRoomFoucustext = null;
    target.mTxtRoomPlace = null;
    target.mTxtRoomMoney = null;
    target.mTxtBannerNum = null;
    target.mLyPlaceOrder = null;
    target.mNsList = null;
  }
}
