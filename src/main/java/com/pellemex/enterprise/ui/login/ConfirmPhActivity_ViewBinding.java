/*
 * Attaches ConfirmPhActivity's two text fields and two buttons to the layout, and sends both
 * button clicks to onViewClicked, which picks the action by view id. Lookups fail at bind time if
 * an id is missing or has the wrong type. The button views are kept so unbind can remove their
 * click listeners. unbind nulls the activity's fields and can run only once.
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

public class ConfirmPhActivity_ViewBinding implements Unbinder {
  private ConfirmPhActivity target;

  /**
   * Kept only so unbind can detach the click listeners.
   */
  private View getCodeButtonView;
  private View freeConfirmButtonView;

  @UiThread
  public ConfirmPhActivity_ViewBinding(final ConfirmPhActivity target, View source) {
    this.target = target;

    target.mPhoneNumberText = Utils.findRequiredViewAsType(source, R.id.phone_number_text, "field 'mPhoneNumberText'", EditText.class);
    target.mVerificationNumberText = Utils.findRequiredViewAsType(source, R.id.verification_number_text, "field 'mVerificationNumberText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.get_code_btn, "field 'mGetCodeBtn' and method 'onViewClicked'");
    target.mGetCodeBtn = Utils.castView(view, R.id.get_code_btn, "field 'mGetCodeBtn'", Button.class);
    getCodeButtonView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap does not send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.free_confirm_btn, "field 'mFreeConfirmBtn' and method 'onViewClicked'");
    target.mFreeConfirmBtn = Utils.castView(view, R.id.free_confirm_btn, "field 'mFreeConfirmBtn'", Button.class);
    freeConfirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmPhActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneNumberText = null;
    target.mVerificationNumberText = null;
    target.mGetCodeBtn = null;
    target.mFreeConfirmBtn = null;

    // Removing the listeners stops the views from calling back into the activity after unbind.
    getCodeButtonView.setOnClickListener(null);
    getCodeButtonView = null;
    freeConfirmButtonView.setOnClickListener(null);
    freeConfirmButtonView = null;
  }
}
