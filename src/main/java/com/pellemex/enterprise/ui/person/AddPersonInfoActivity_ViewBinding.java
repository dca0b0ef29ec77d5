/*
 * Connects the name field, phone field and notice text of AddPersonInfoActivity to their views,
 * and sets them to null again on unbind. Each lookup fails with a message naming the field when
 * its id is missing or its view has a different type.
 */
package com.pellemex.enterprise.ui.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellemex.enterprise.R;

public class AddPersonInfoActivity_ViewBinding implements Unbinder {
  private AddPersonInfoActivity target;

  @UiThread
  public AddPersonInfoActivity_ViewBinding(AddPersonInfoActivity target, View source) {
    this.target = target;

    target.name_edit = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'name_edit'", EditText.class);
    target.phone_edit = Utils.findRequiredViewAsType(source, R.id.input_phone_text, "field 'phone_edit'", EditText.class);
    target.notice_txt = Utils.findRequiredViewAsType(source, R.id.notice_txt, "field 'notice_txt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPersonInfoActivity target = this.target;
    // Calling unbind a second time throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name_edit = null;
    target.phone_edit = null;
    target.notice_txt = null;
  }
}
