/*
 * Attaches ChangePwActivity's three password fields and submit button to the layout, and sends
 * taps on the button to onViewClicked. A missing or wrongly typed id fails when the binding is
 * created. unbind nulls the fields and removes the click listener from the stored button view. It
 * throws IllegalStateException if called a second time.
 */
package com.pellemex.enterprise.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellemex.enterprise.R;

public class ChangePwActivity_ViewBinding implements Unbinder {
  private ChangePwActivity target;

  /**
   * Stored only so unbind can remove its click listener.
   */
  private View loginButtonView;

  @UiThread
  public ChangePwActivity_ViewBinding(final ChangePwActivity target, View source) {
    this.target = target;

    target.mPasswordNumberText = Utils.findRequiredViewAsType(source, R.id.password_number_text, "field 'mPasswordNumberText'", EditText.class);
    target.mNewPasswordText = Utils.findRequiredViewAsType(source, R.id.new_password_text, "field 'mNewPasswordText'", EditText.class);
    target.mConfirmPasswordText = Utils.findRequiredViewAsType(source, R.id.confirm_password_text, "field 'mConfirmPasswordText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn' and method 'onViewClicked'");
    target.mLoginBtn = Utils.castView(view, R.id.login_btn, "field 'mLoginBtn'", Button.class);
    loginButtonView = view;
    // Debounced, so a fast double tap sends a single update request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePwActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.mPasswordNumberText = null;
    target.mNewPasswordText = null;
    target.mConfirmPasswordText = null;
    target.mLoginBtn = null;

    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
