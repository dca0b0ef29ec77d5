/*
 * Connects the views of BookPlaceOrderActivity's layout to its @BindView fields and sends clicks
 * on the four ids named in its @OnClick to onViewClicked. The constructor finds each view in
 * source by id and casts it to the field's type. The four clickable views are also kept in private
 * fields and given debounced listeners. unbind nulls all thirteen fields on the target and removes
 * the four listeners through the kept references, and it can run only once.
 */
package com.pellemex.enterprise.ui.order.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellemex.enterprise.R;

public class BookPlaceOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null to detect a second call and then
   * throws.
   */
  private BookPlaceOrderActivity target;

  /**
   * Held only so unbind can remove this view's listener. The next three fields serve the same
   * purpose.
   */
  private View viewLyRoomDetail;

  private View viewImgReduce;

  private View viewImgAdd;

  private View viewTxtRoomPlace;

  @UiThread
  public BookPlaceOrderActivity_ViewBinding(final BookPlaceOrderActivity target, View source) {
    this.target = target;

    View view;
    target.mTxtRoomType = Utils.findRequiredViewAsType(source, R.id.txt_room_type, "field 'mTxtRoomType'", TextView.class);
    target.mTxtPlaceTime = Utils.findRequiredViewAsType(source, R.id.txt_place_time, "field 'mTxtPlaceTime'", TextView.class);
    // findRequiredView returns the view untyped so it can be both cast for the field and given a
    // listener. The message string names the field and the method for the error raised when the id
    // is missing.
    view = Utils.findRequiredView(source, R.id.ly_room_detail, "field 'mLyRoomDetail' and method 'onViewClicked'");
    target.mLyRoomDetail = Utils.castView(view, R.id.ly_room_detail, "field 'mLyRoomDetail'", LinearLayout.class);
    viewLyRoomDetail = view;
    // DebouncingOnClickListener ignores a further click that arrives before the first one has been
    // dispatched, so a quick double tap on add, reduce or place order runs only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTxtRoomNum = Utils.findRequiredViewAsType(source, R.id.txt_room_num, "field 'mTxtRoomNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_reduce, "field 'mImgReduce' and method 'onViewClicked'");
    target.mImgReduce = Utils.castView(view, R.id.img_reduce, "field 'mImgReduce'", ImageView.class);
    viewImgReduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add, "field 'mImgAdd' and method 'onViewClicked'");
    target.mImgAdd = Utils.castView(view, R.id.img_add, "field 'mImgAdd'", ImageView.class);
    viewImgAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining fields need no listener, so they are fetched already cast to their type.
    target.mRlInroomPeople = Utils.findRequiredViewAsType(source, R.id.rl_inroom_people, "field 'mRlInroomPeople'", RecyclerView.class);
    target.mTxtPeoplePhone = Utils.findRequiredViewAsType(source, R.id.txt_people_phone, "field 'mTxtPeoplePhone'", TextView.class);
    target.mTxtDaijinjuanMoney = Utils.findRequiredViewAsType(source, R.id.txt_daijinjuan_money, "field 'mTxtDaijinjuanMoney'", TextView.class);
    target.mTxtRoomMoney = Utils.findRequiredViewAsType(source, R.id.txt_room_money, "field 'mTxtRoomMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_room_place, "field 'mTxtRoomPlace' and method 'onViewClicked'");
    target.mTxtRoomPlace = Utils.castView(view, R.id.txt_room_place, "field 'mTxtRoomPlace'", TextView.class);
    viewTxtRoomPlace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTxtCommont = Utils.findRequiredViewAsType(source, R.id.txt_commont, "field 'mTxtCommont'", TextView.class);
    target.mScView = Utils.findRequiredViewAsType(source, R.id.sc_view, "field 'mScView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookPlaceOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the guard above.
    this.target = null;

    target.mTxtRoomType = null;
    target.mTxtPlaceTime = null;
    target.mLyRoomDetail = null;
    target.mTxtRoomNum = null;
    target.mImgReduce = null;
    target.mImgAdd = null;
    target.mRlInroomPeople = null;
    target.mTxtPeoplePhone = null;
    target.mTxtDaijinjuanMoney = null;
    target.mTxtRoomMoney = null;
    target.mTxtRoomPlace = null;
    target.mTxtCommont = null;
    target.mScView = null;

    // Detaching the listeners drops their references to target, so the views no longer hold the
    // activity.
    viewLyRoomDetail.setOnClickListener(null);
    viewLyRoomDetail = null;
    viewImgReduce.setOnClickListener(null);
    viewImgReduce = null;
    viewImgAdd.setOnClickListener(null);
    viewImgAdd = null;
    viewTxtRoomPlace.setOnClickListener(null);
    viewTxtRoomPlace = null;
  }
}
