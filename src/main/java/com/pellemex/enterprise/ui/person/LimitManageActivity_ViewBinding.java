/*
 * Gives LimitManageActivity the grid view that its adapter and click listeners are attached to.
 */
package com.pellemex.enterprise.ui.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellemex.enterprise.R;

/**
 * Binds the gridView id to LimitManageActivity.gridView; unbind nulls that field and throws if
 * called twice.
 */
public class LimitManageActivity_ViewBinding implements Unbinder {
  private LimitManageActivity target;

  @UiThread
  public LimitManageActivity_ViewBinding(LimitManageActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the layout has no view with this id or that view is not a
    // GridView.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LimitManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw.
    this.target = null;

    target.gridView = null;
  }
}
