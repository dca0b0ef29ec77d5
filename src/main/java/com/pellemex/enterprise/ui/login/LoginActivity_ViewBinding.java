/*
 * Binds LoginActivity's account and password fields to the number_text and password_text views
 * under a source view, failing at once if either is missing or is not an EditText. unbind nulls
 * both fields.
 */
package com.pellemex.enterprise.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellemex.enterprise.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.infoEditText = Utils.findRequiredViewAsType(source, R.id.number_text, "field 'infoEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_text, "field 'passwordEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Throws on a second unbind, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoEditText = null;
    target.passwordEditText = null;
  }
}
