/*
 * Connects PesonalInfoActivity to its layout. The constructor looks up each view by id, stores it
 * in the activity's fields, and routes clicks on the six clickable views to onViewClicked. Each
 * clickable view is also kept here so that unbind can detach its listener and clear the activity's
 * fields; unbind may be called only once.
 */
package com.pellemex.enterprise.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellemex.enterprise.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PesonalInfoActivity_ViewBinding implements Unbinder {
    private PesonalInfoActivity target;

    /**
     * These views have click listeners and are held only so that unbind can remove those
     * listeners.
     */
    private View lyProfileView;
    private View lyNikenameView;
    private View lySexView;
    private View lyBorthView;
    private View lyPhoneView;
    private View changeLoginBtnView;

    /**
     * Must run on the UI thread. Each required lookup fails with an exception naming the field if
     * the id is missing from source, so a layout without these ids cannot be bound.
     */
    @UiThread
    public PesonalInfoActivity_ViewBinding(final PesonalInfoActivity target, View source) {
        this.target = target;

        View view;
        target.mImgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'mImgProfile'", CircleImageView.class);
        // ly_profile is both stored as mLyProfile and made clickable; the same pattern repeats for
        // ly_nikename, ly_sex, ly_borth and ly_phone.
        view = Utils.findRequiredView(source, R.id.ly_profile, "field 'mLyProfile' and method 'onViewClicked'");
        target.mLyProfile = Utils.castView(view, R.id.ly_profile, "field 'mLyProfile'", LinearLayout.class);
        lyProfileView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the main thread runs
        // its queue again, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_nikename, "field 'mLyNikename' and method 'onViewClicked'");
        target.mLyNikename = Utils.castView(view, R.id.ly_nikename, "field 'mLyNikename'", LinearLayout.class);
        lyNikenameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_sex, "field 'mLySex' and method 'onViewClicked'");
        target.mLySex = Utils.castView(view, R.id.ly_sex, "field 'mLySex'", LinearLayout.class);
        lySexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTxtBirth = Utils.findRequiredViewAsType(source, R.id.txt_birth, "field 'mTxtBirth'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ly_borth, "field 'mLyBorth' and method 'onViewClicked'");
        target.mLyBorth = Utils.castView(view, R.id.ly_borth, "field 'mLyBorth'", LinearLayout.class);
        lyBorthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTxtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'mTxtPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ly_phone, "field 'mLyPhone' and method 'onViewClicked'");
        target.mLyPhone = Utils.castView(view, R.id.ly_phone, "field 'mLyPhone'", LinearLayout.class);
        lyPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtNikename = Utils.findRequiredViewAsType(source, R.id.et_nikename, "field 'mEtNikename'", EditText.class);
        target.mTxtSex = Utils.findRequiredViewAsType(source, R.id.txt_sex, "field 'mTxtSex'", TextView.class);
        // change_login_btn is only wired for clicks; no field in the activity holds it.
        view = Utils.findRequiredView(source, R.id.change_login_btn, "method 'onViewClicked'");
        changeLoginBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears the bound fields and listeners. A second call finds target null and throws
     * IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        PesonalInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is nulled first so that a repeat call fails at the check above.
        this.target = null;

        target.mImgProfile = null;
        target.mLyProfile = null;
        target.mLyNikename = null;
        target.mLySex = null;
        target.mTxtBirth = null;
        target.mLyBorth = null;
        target.mTxtPhone = null;
        target.mLyPhone = null;
        target.mEtNikename = null;
        target.mTxtSex = null;

        // Removing each listener drops that anonymous listener's reference to the activity.
        lyProfileView.setOnClickListener(null);
        lyProfileView = null;
        lyNikenameView.setOnClickListener(null);
        lyNikenameView = null;
        lySexView.setOnClickListener(null);
        lySexView = null;
        lyBorthView.setOnClickListener(null);
        lyBorthView = null;
        lyPhoneView.setOnClickListener(null);
        lyPhoneView = null;
        changeLoginBtnView.setOnClickListener(null);
        changeLoginBtnView = null;
    }
}
