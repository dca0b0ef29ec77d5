/*
 * Connects TitleViewHolder.group_adm_txt to the TextView with that id in the header row, and sets
 * it back to null on unbind.
 */
package com.pellemex.enterprise.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellemex.enterprise.R;

public class PersonGroupAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private PersonGroupAdapter.TitleViewHolder target;

  @UiThread
  public PersonGroupAdapter$TitleViewHolder_ViewBinding(PersonGroupAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    target.group_adm_txt = Utils.findRequiredViewAsType(source, R.id.group_adm_txt, "field 'group_adm_txt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonGroupAdapter.TitleViewHolder target = this.target;
    // Each binding can be unbound only once; target is set to null first, so this object no longer
    // holds the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.group_adm_txt = null;
  }
}
