/*
 * Assigns PersonManageActivity's seven view fields from views found by id in a source view and
 * nulls them again in unbind. Utils.findRequiredViewAsType fails when an id is absent or its view
 * has another type, so the layout must hold all seven. The field named recyclerView is bound to
 * rl_person and refreshLayout to swipeLayout, so renaming an id in the layout means updating this
 * class too.
 */
package com.pellemex.enterprise.ui.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellemex.enterprise.R;

public class PersonManageActivity_ViewBinding implements Unbinder {
  private PersonManageActivity target;

  @UiThread
  public PersonManageActivity_ViewBinding(PersonManageActivity target, View source) {
    this.target = target;

    target.autoCompleteTextView = Utils.findRequiredViewAsType(source, R.id.autoCompleteTextView, "field 'autoCompleteTextView'", AutoCompleteTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rl_person, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.item_layout = Utils.findRequiredViewAsType(source, R.id.item_person_layout, "field 'item_layout'", LinearLayout.class);
    target.name_txt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'name_txt'", TextView.class);
    target.phone_txt = Utils.findRequiredViewAsType(source, R.id.phone_txt, "field 'phone_txt'", TextView.class);
    target.delete_person = Utils.findRequiredViewAsType(source, R.id.delete_person, "field 'delete_person'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonManageActivity target = this.target;
    // A second unbind throws because target was nulled by the first; after unbind every bound
    // field of the activity is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoCompleteTextView = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.item_layout = null;
    target.name_txt = null;
    target.phone_txt = null;
    target.delete_person = null;
  }
}
