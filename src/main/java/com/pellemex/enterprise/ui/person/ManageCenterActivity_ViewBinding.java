/*
 * Assigns ManageCenterActivity's head_image and nick_name from a source view by id and nulls them
 * again in unbind; Butterknife's Utils.findRequiredViewAsType fails when an id is missing or its
 * view has another type.
 */
package com.pellemex.enterprise.ui.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellemex.enterprise.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class ManageCenterActivity_ViewBinding implements Unbinder {
  private ManageCenterActivity target;

  @UiThread
  public ManageCenterActivity_ViewBinding(ManageCenterActivity target, View source) {
    this.target = target;

    target.head_image = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'head_image'", CircleImageView.class);
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageCenterActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head_image = null;
    target.nick_name = null;
  }
}
