/*
 * Connects an OrderDetailActivity to its layout. The constructor finds each view by id under the
 * given root, casts it to the expected widget type and stores it in the activity's fields, and it
 * attaches a click listener to six of those views. Every listener forwards to the activity's
 * single onViewClicked method, so that method has to tell the clicks apart by the view it
 * receives. unbind reverses this work once, clearing the activity's fields and detaching the
 * listeners; a second call throws.
 */
package com.pellemex.enterprise.ui.order.acticity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellemex.enterprise.R;

/**
 * Keeps the bound activity and a reference to each clickable view, so that unbind can still reach
 * those views after the activity's own fields have been nulled.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind call, so a null value here means the
   * bindings are already cleared.
   */
  private OrderDetailActivity target;

  /**
   * One of six clickable views held here only so unbind can remove its listener; the view fields
   * below serve the same role.
   */
  private View viewLyNav;

  private View viewLyPhone;

  private View viewTxtRoomDaijinjuan;

  private View viewTxtRoomPlace;

  private View viewLyRoomsHeader;

  private View viewInvoiceLayout;

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field when the id is missing from
    // the layout or the view has another type, so a layout change fails at bind time instead of
    // leaving a null field.
    target.mImgRoomIcon = Utils.findRequiredViewAsType(source, R.id.img_room_icon, "field 'mImgRoomIcon'", ImageView.class);
    target.mTxtHotelName = Utils.findRequiredViewAsType(source, R.id.txt_hotel_name, "field 'mTxtHotelName'", TextView.class);
    target.mTxtRoomType = Utils.findRequiredViewAsType(source, R.id.txt_room_type, "field 'mTxtRoomType'", TextView.class);
    target.mTxtRoomNum = Utils.findRequiredViewAsType(source, R.id.txt_room_num, "field 'mTxtRoomNum'", TextView.class);
    target.mTxtRoomTime = Utils.findRequiredViewAsType(source, R.id.txt_room_time, "field 'mTxtRoomTime'", TextView.class);
    target.mTxtZxTime = Utils.findRequiredViewAsType(source, R.id.txt_zx_time, "field 'mTxtZxTime'", TextView.class);
    target.mTxtHotelLocation = Utils.findRequiredViewAsType(source, R.id.txt_hotel_location, "field 'mTxtHotelLocation'", TextView.class);
    target.mTxtHotelDistance = Utils.findRequiredViewAsType(source, R.id.txt_hotel_distance, "field 'mTxtHotelDistance'", TextView.class);
    // A clickable view is first looked up untyped so that the same View can be cast into the
    // field, kept for unbind and given a listener; the description also names onViewClicked for
    // the error message.
    view = Utils.findRequiredView(source, R.id.ly_nav, "field 'mLyNav' and method 'onViewClicked'");
    target.mLyNav = Utils.castView(view, R.id.ly_nav, "field 'mLyNav'", LinearLayout.class);
    viewLyNav = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a quick
    // double tap is not delivered to onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_phone, "field 'mLyPhone' and method 'onViewClicked'");
    target.mLyPhone = Utils.castView(view, R.id.ly_phone, "field 'mLyPhone'", LinearLayout.class);
    viewLyPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTxtInroomPeople = Utils.findRequiredViewAsType(source, R.id.txt_inroom_people, "field 'mTxtInroomPeople'", TextView.class);
    target.mTxtOutroomPeople = Utils.findRequiredViewAsType(source, R.id.txt_outroom_people, "field 'mTxtOutroomPeople'", TextView.class);
    target.mTxtTuikuangContent = Utils.findRequiredViewAsType(source, R.id.txt_tuikuang_content, "field 'mTxtTuikuangContent'", TextView.class);
    target.mTxtRoomMoney = Utils.findRequiredViewAsType(source, R.id.txt_room_money, "field 'mTxtRoomMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_room_daijinjuan, "field 'mTxtRoomDaijinjuan' and method 'onViewClicked'");
    target.mTxtRoomDaijinjuan = Utils.castView(view, R.id.txt_room_daijinjuan, "field 'mTxtRoomDaijinjuan'", TextView.class);
    viewTxtRoomDaijinjuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_room_place, "field 'mTxtRoomPlace' and method 'onViewClicked'");
    target.mTxtRoomPlace = Utils.castView(view, R.id.txt_room_place, "field 'mTxtRoomPlace'", TextView.class);
    viewTxtRoomPlace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTxtTuikuangSecondContent = Utils.findRequiredViewAsType(source, R.id.txt_tuikuang_second_content, "field 'mTxtTuikuangSecondContent'", TextView.class);
    target.mTxtBookPeople = Utils.findRequiredViewAsType(source, R.id.txt_book_people, "field 'mTxtBookPeople'", TextView.class);
    target.mTxtIntime = Utils.findRequiredViewAsType(source, R.id.txt_intime, "field 'mTxtIntime'", TextView.class);
    target.mTxtOuttime = Utils.findRequiredViewAsType(source, R.id.txt_outtime, "field 'mTxtOuttime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_rooms_header, "field 'mLyRoomsHeader' and method 'onViewClicked'");
    target.mLyRoomsHeader = Utils.castView(view, R.id.ly_rooms_header, "field 'mLyRoomsHeader'", LinearLayout.class);
    viewLyRoomsHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the last of the six clicks routed to onViewClicked; adding another clickable view
    // means adding a field here and a matching clear in unbind.
    view = Utils.findRequiredView(source, R.id.invoice_layout, "field 'invoice_layout' and method 'onViewClicked'");
    target.invoice_layout = Utils.castView(view, R.id.invoice_layout, "field 'invoice_layout'", LinearLayout.class);
    viewInvoiceLayout = view;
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
    OrderDetailActivity target = this.target;
    // Guards against a second unbind; target is cleared before anything else, so the cleared state
    // holds even if a later step throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout, so activity code that
    // runs after unbind must not touch them.
    target.mImgRoomIcon = null;
    target.mTxtHotelName = null;
    target.mTxtRoomType = null;
    target.mTxtRoomNum = null;
    target.mTxtRoomTime = null;
    target.mTxtZxTime = null;
    target.mTxtHotelLocation = null;
    target.mTxtHotelDistance = null;
    target.mLyNav = null;
    target.mLyPhone = null;
    target.mTxtInroomPeople = null;
    target.mTxtOutroomPeople = null;
    target.mTxtTuikuangContent = null;
    target.mTxtRoomMoney = null;
    target.mTxtRoomDaijinjuan = null;
    target.mTxtRoomPlace = null;
    target.mTxtTuikuangSecondContent = null;
    target.mTxtBookPeople = null;
    target.mTxtIntime = null;
    target.mTxtOuttime = null;
    target.mLyRoomsHeader = null;
    target.invoice_layout = null;

    // Listeners are removed through the views kept in this class, because the activity fields that
    // point at the same views are already null by now.
    viewLyNav.setOnClickListener(null);
    viewLyNav = null;
    viewLyPhone.setOnClickListener(null);
    viewLyPhone = null;
    viewTxtRoomDaijinjuan.setOnClickListener(null);
    viewTxtRoomDaijinjuan = null;
    viewTxtRoomPlace.setOnClickListener(null);
    viewTxtRoomPlace = null;
    viewLyRoomsHeader.setOnClickListener(null);
    viewLyRoomsHeader = null;
    viewInvoiceLayout.setOnClickListener(null);
    viewInvoiceLayout = null;
  }
}
