/*
 * Connects the views of PoiSearchActivity's layout to its fields and sends clicks on three of them
 * to its onViewClicked method. The constructor finds each view in source by id and casts it to the
 * field's type. For the three clickable views it also keeps the view in a private field and
 * installs a debounced listener. unbind reverses this: it nulls every field on the target and
 * detaches the three listeners through the kept view references.
 */
package com.pellemex.enterprise.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellemex.enterprise.R;

public class PoiSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null here marks the binding as already
   * released, so a second unbind throws.
   */
  private PoiSearchActivity target;

  /**
   * Kept only so unbind can remove the listener installed on this view. The two view fields below
   * serve the same purpose.
   */
  private View viewCityLocationSelect;

  private View viewTxtCancel;

  private View viewImgClear;

  @UiThread
  public PoiSearchActivity_ViewBinding(final PoiSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mCity = Utils.findRequiredViewAsType(source, R.id.city, "field 'mCity'", TextView.class);
    target.mSearchCityImg = Utils.findRequiredViewAsType(source, R.id.Search_city_img, "field 'mSearchCityImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.city_location_select, "field 'mCityLocationSelect' and method 'onViewClicked'");
    target.mCityLocationSelect = Utils.castView(view, R.id.city_location_select, "field 'mCityLocationSelect'", LinearLayout.class);
    viewCityLocationSelect = view;
    // All three listeners forward to the same onViewClicked, so the target can tell them apart
    // only by the View it is handed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'mTxtCancel' and method 'onViewClicked'");
    target.mTxtCancel = Utils.castView(view, R.id.txt_cancel, "field 'mTxtCancel'", TextView.class);
    viewTxtCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'mRlList'", RecyclerView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_clear, "field 'mImgClear' and method 'onViewClicked'");
    target.mImgClear = Utils.castView(view, R.id.img_clear, "field 'mImgClear'", ImageView.class);
    viewImgClear = view;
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
    PoiSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind fails at the guard above instead of working on a
    // half-cleared target.
    this.target = null;

    target.mCity = null;
    target.mSearchCityImg = null;
    target.mCityLocationSelect = null;
    target.mTxtCancel = null;
    target.mRlList = null;
    target.mEtSearch = null;
    target.mImgClear = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the activity reachable.
    viewCityLocationSelect.setOnClickListener(null);
    viewCityLocationSelect = null;
    viewTxtCancel.setOnClickListener(null);
    viewTxtCancel = null;
    viewImgClear.setOnClickListener(null);
    viewImgClear = null;
  }
}
