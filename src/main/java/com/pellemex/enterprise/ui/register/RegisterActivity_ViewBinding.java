/*
 * Connects RegisterActivity's five annotated view fields to the views in its layout and clears
 * them again. The constructor looks each one up by id in the given root and casts it to the
 * declared type, failing when a view is missing or of another type; unbind nulls the same fields
 * and may run only once per binding.
 */
package com.pellemex.enterprise.ui.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellemex.enterprise.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.get_code_btn = Utils.findRequiredViewAsType(source, R.id.get_code_btn, "field 'get_code_btn'", Button.class);
    target.phone_number_text = Utils.findRequiredViewAsType(source, R.id.phone_number_text, "field 'phone_number_text'", EditText.class);
    target.verification_number_text = Utils.findRequiredViewAsType(source, R.id.verification_number_text, "field 'verification_number_text'", EditText.class);
    target.input_password_text = Utils.findRequiredViewAsType(source, R.id.input_password_text, "field 'input_password_text'", EditText.class);
    target.confirm_password_text = Utils.findRequiredViewAsType(source, R.id.confirm_password_text, "field 'confirm_password_text'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // target is cleared before the fields, so a second unbind finds null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.get_code_btn = null;
    target.phone_number_text = null;
    target.verification_number_text = null;
    target.input_password_text = null;
    target.confirm_password_text = null;
  }
}
