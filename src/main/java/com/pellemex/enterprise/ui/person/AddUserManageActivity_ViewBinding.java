/*
 * ButterKnife binding for AddUserManageActivity. The constructor looks up seven views by id in
 * source and assigns each to the activity's matching field; a view that is missing or of the wrong
 * type makes the lookup fail. unbind sets those fields back to null and may run only once.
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

public class AddUserManageActivity_ViewBinding implements Unbinder {
  private AddUserManageActivity target;

  @UiThread
  public AddUserManageActivity_ViewBinding(AddUserManageActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view cannot be found.
    target.autoCompleteTextView = Utils.findRequiredViewAsType(source, R.id.autoCompleteTextView, "field 'autoCompleteTextView'", AutoCompleteTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_person, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout_person, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.item_layout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'item_layout'", LinearLayout.class);
    target.name_txt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'name_txt'", TextView.class);
    target.phone_txt = Utils.findRequiredViewAsType(source, R.id.phone_txt, "field 'phone_txt'", TextView.class);
    target.isSelect_image = Utils.findRequiredViewAsType(source, R.id.isSelect_image, "field 'isSelect_image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddUserManageActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so this binding keeps no hold on the
    // activity afterwards.
    this.target = null;

    target.autoCompleteTextView = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.item_layout = null;
    target.name_txt = null;
    target.phone_txt = null;
    target.isSelect_image = null;
  }
}
