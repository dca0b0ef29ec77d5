/*
 * Connects ForgetActivity's four view fields to views found by id under a source view, and clears
 * them again. The constructor looks up each id as a required view of the stated type, so a missing
 * or wrongly typed view makes binding fail at once. unbind nulls the same fields and drops the
 * target.
 */
package com.pellemex.enterprise.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellemex.enterprise.R;

public class ForgetActivity_ViewBinding implements Unbinder {
  private ForgetActivity target;

  @UiThread
  public ForgetActivity_ViewBinding(ForgetActivity target, View source) {
    this.target = target;

    target.phone_number_text = Utils.findRequiredViewAsType(source, R.id.phone_number_text, "field 'phone_number_text'", EditText.class);
    target.verify_number_text = Utils.findRequiredViewAsType(source, R.id.verify_number_text, "field 'verify_number_text'", EditText.class);
    target.new_password_text = Utils.findRequiredViewAsType(source, R.id.new_password_text, "field 'new_password_text'", EditText.class);
    target.get_code = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'get_code'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone_number_text = null;
    target.verify_number_text = null;
    target.new_password_text = null;
    target.get_code = null;
  }
}
