/*
 * Connects AddManageActvity's five view fields to their views in the inflated layout and clears
 * them again on unbind. The constructor must run on the UI thread after the layout is set. Each
 * lookup fails with a message naming the field if its id is missing or its view has the wrong
 * type.
 */
package com.pellemex.enterprise.ui.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellemex.enterprise.R;

public class AddManageActvity_ViewBinding implements Unbinder {
  private AddManageActvity target;

  @UiThread
  public AddManageActvity_ViewBinding(AddManageActvity target, View source) {
    this.target = target;

    target.name_txt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'name_txt'", TextView.class);
    target.add_name_txt = Utils.findRequiredViewAsType(source, R.id.add_name_txt, "field 'add_name_txt'", TextView.class);
    target.phone_txt = Utils.findRequiredViewAsType(source, R.id.phone_txt, "field 'phone_txt'", TextView.class);
    target.add_phone_txt = Utils.findRequiredViewAsType(source, R.id.add_phone_txt, "field 'add_phone_txt'", TextView.class);
    target.del_person = Utils.findRequiredViewAsType(source, R.id.delete_person, "field 'del_person'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddManageActvity target = this.target;
    // unbind works only once; a second call throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name_txt = null;
    target.add_name_txt = null;
    target.phone_txt = null;
    target.add_phone_txt = null;
    target.del_person = null;
  }
}
