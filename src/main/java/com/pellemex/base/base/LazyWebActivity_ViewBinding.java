/*
 * Butter Knife binding for LazyWebActivity. The constructor looks up the container, toolbar title
 * and toolbar in source and stores them in the activity's fields, and unbind sets those fields
 * back to null. Each binding unbinds once, and a second unbind throws.
 */
package com.pellemex.base.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellemex.base.R;

public class LazyWebActivity_ViewBinding implements Unbinder {
  private LazyWebActivity target;

  @UiThread
  public LazyWebActivity_ViewBinding(LazyWebActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from
    // source or the view found there has a different type.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LazyWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target marks this binding as used up, so any later unbind fails the check above
    // instead of touching the activity again.
    this.target = null;

    target.container = null;
    target.toolbarTitle = null;
    target.toolbar = null;
  }
}
