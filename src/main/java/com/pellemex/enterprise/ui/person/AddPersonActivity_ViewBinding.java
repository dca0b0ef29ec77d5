/*
 * Routes clicks on AddPersonActivity's two add-person rows to its onViewClicked method, and
 * removes those listeners on unbind. Each row is looked up as a required view and kept in a field
 * so unbind can reach it.
 */
package com.pellemex.enterprise.ui.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellemex.enterprise.R;

public class AddPersonActivity_ViewBinding implements Unbinder {
  private AddPersonActivity target;

  private View manualAddButton;
  private View sweepCodeButton;

  @UiThread
  public AddPersonActivity_ViewBinding(AddPersonActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.manually_add_person_layout, "method 'onViewClicked'");
    manualAddButton = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap does not
    // open two screens or send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is forwarded so onViewClicked can branch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sweep_code_person_layout, "method 'onViewClicked'");
    sweepCodeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    manualAddButton.setOnClickListener(null);
    manualAddButton = null;
    sweepCodeButton.setOnClickListener(null);
    sweepCodeButton = null;
  }
}
