/*
 * Binds MainActivity's seven view fields by id when constructed and sets them back to null in
 * unbind.
 */
package com.pellemex.enterprise.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellemex.enterprise.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // naming the field in the message.
    target.ic_head_image = Utils.findRequiredViewAsType(source, R.id.ic_head_image, "field 'ic_head_image'", CircleImageView.class);
    target.mLodgingTimeText = Utils.findRequiredViewAsType(source, R.id.lodging_time_text, "field 'mLodgingTimeText'", TextView.class);
    target.mLodgingTimeLayout = Utils.findRequiredViewAsType(source, R.id.lodging_time_layout, "field 'mLodgingTimeLayout'", LinearLayout.class);
    target.mLeaveTimeText = Utils.findRequiredViewAsType(source, R.id.leave_time_text, "field 'mLeaveTimeText'", TextView.class);
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", TextView.class);
    target.mLeaveTimeLayout = Utils.findRequiredViewAsType(source, R.id.leave_time_layout, "field 'mLeaveTimeLayout'", LinearLayout.class);
    target.mLodgingAddressText = Utils.findRequiredViewAsType(source, R.id.lodging_address_text, "field 'mLodgingAddressText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ic_head_image = null;
    target.mLodgingTimeText = null;
    target.mLodgingTimeLayout = null;
    target.mLeaveTimeText = null;
    target.nick_name = null;
    target.mLeaveTimeLayout = null;
    target.mLodgingAddressText = null;
  }
}
