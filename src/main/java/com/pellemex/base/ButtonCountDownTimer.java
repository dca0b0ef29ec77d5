/*
 * Runs a countdown on a button, showing the whole seconds left and blocking clicks until the timer
 * ends, then restoring the label that was captured when the timer was built.
 */
package com.pellemex.base;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 按钮倒计时
 */

public class ButtonCountDownTimer extends CountDownTimer{

    private Button button;
    private CharSequence text;

    public ButtonCountDownTimer(long millisInFuture, long countDownInterval,Button button) {
        super(millisInFuture, countDownInterval);
        this.button=button;
        this.text=button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        // Integer division truncates, so 59,999 ms left shows "59".
        button.setText((millisUntilFinished / 1000)+"");
    }

    @Override
    public void onFinish() {
        button.setText(text);
        button.setClickable(true);
    }
}
