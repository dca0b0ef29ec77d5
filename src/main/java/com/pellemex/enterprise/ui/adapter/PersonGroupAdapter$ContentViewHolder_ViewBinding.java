/*
 * Connects a PersonGroupAdapter ContentViewHolder's name_txt and phone_txt to the views with those
 * ids inside the row, failing at once if a view is missing or has the wrong type. unbind sets both
 * fields back to null.
 */
package com.pellemex.enterprise.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellemex.enterprise.R;

public class PersonGroupAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private PersonGroupAdapter.ContentViewHolder target;

  @UiThread
  public PersonGroupAdapter$ContentViewHolder_ViewBinding(PersonGroupAdapter.ContentViewHolder target,
      View source) {
    this.target = target;

    target.name_txt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'name_txt'", TextView.class);
    target.phone_txt = Utils.findRequiredViewAsType(source, R.id.phone_txt, "field 'phone_txt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonGroupAdapter.ContentViewHolder target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name_txt = null;
    target.phone_txt = null;
  }
}
