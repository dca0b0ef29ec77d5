/*
 * Connects GroupInfoActivity's nine bound fields to the views with matching ids inside a source
 * view, and unbind releases them again.
 */
package com.pellemex.enterprise.ui.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellemex.enterprise.R;

public class GroupInfoActivity_ViewBinding implements Unbinder {
  private GroupInfoActivity target;

  /**
   * Each lookup finds the id under source and casts the view to the field's type. A missing id or
   * a wrong type makes findRequiredViewAsType throw, with the field named in the message.
   */
  @UiThread
  public GroupInfoActivity_ViewBinding(GroupInfoActivity target, View source) {
    this.target = target;

    target.autoCompleteTextView = Utils.findRequiredViewAsType(source, R.id.autoCompleteTextView, "field 'autoCompleteTextView'", AutoCompleteTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rl_person, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.item_layout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'item_layout'", LinearLayout.class);
    target.name_txt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'name_txt'", TextView.class);
    target.phone_txt = Utils.findRequiredViewAsType(source, R.id.phone_txt, "field 'phone_txt'", TextView.class);
    target.limit_high = Utils.findRequiredViewAsType(source, R.id.high_limit_edit, "field 'limit_high'", EditText.class);
    target.limit_low = Utils.findRequiredViewAsType(source, R.id.low_limit_edit, "field 'limit_low'", EditText.class);
    target.delete_person = Utils.findRequiredViewAsType(source, R.id.delete_person_group, "field 'delete_person'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled first, so a second unbind finds null and throws instead of clearing the
    // fields twice.
    GroupInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nine view fields are nulled, so the activity no longer holds its views.
    target.autoCompleteTextView = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.item_layout = null;
    target.name_txt = null;
    target.phone_txt = null;
    target.limit_high = null;
    target.limit_low = null;
    target.delete_person = null;
  }
}
