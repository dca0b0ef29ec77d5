/*
 * Base activity that keeps its own context reference, tints the status bar, and owns at most one
 * loading dialog and one message dialog at a time. Each show method first dismisses the dialog it
 * replaces, then builds and shows a new one. The dismiss methods check for null, so they can be
 * called before anything has been shown.
 */
package com.pellemex.base.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.jaeger.library.StatusBarUtil;
import com.pellemex.base.R;
import com.pellemex.base.view.MessageDialog;

public class LazyActivity extends AppCompatActivity {
    /** activity上下文 */
    protected Context context;
    /** 加载框 */
    private AlertDialog loadingDialog;
    /** 弹出框 */
    private Dialog messageDialog;

    protected   boolean firstLoad=true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here, so it is null until onCreate has run.
        context = this;
        StatusBarUtil.setColor(this, getResources().getColor(R.color.button_fill_color), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //显示加载框
    public void showLoading(){
        // Each call first closes the dialog it held, so dismissLoading closes the one on screen.
        dismissLoading();
        loadingDialog = new AlertDialog.Builder(this).create();
        // A ColorDrawable built with no argument is transparent, so it replaces the default dialog
        // frame behind the loading layout.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        loadingDialog.show();
        // Called after show(), because AlertDialog sets its own content when it is first shown and
        // that would replace a layout set earlier.
        loadingDialog.setContentView(R.layout.loading_alert);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    public void showDialog(String pictureUrl, int backgroundResId){
        // Closes any message dialog still on screen before the field is pointed at the new one.
        dismissDialog();
        messageDialog = new MessageDialog(this, pictureUrl, backgroundResId);
        messageDialog.show();
        messageDialog.setCanceledOnTouchOutside(false);
    }

    public void dismissDialog(){
        if (messageDialog != null)
            if (messageDialog.isShowing())
                messageDialog.dismiss();
    }

    public void dismissLoading(){
        if (loadingDialog != null)
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
    }
}
