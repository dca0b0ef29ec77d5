// Stand-in for Android-PickerView's TimePickerView (not served by Maven Central).
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A bottom panel with one wheel per shown field (year, month, day, hours, minutes, seconds).
 * returnData hands the chosen time, kept within the range, to the OnTimeSelectListener.
 */
public class TimePickerView {

    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final OnTimeSelectChangeListener changeListener;
    private final boolean isDialog;
    private final Calendar startDate;
    private final Calendar endDate;
    private final Dialog dialog;
    private final LinearLayout container;
    private final WheelView[] wheels = new WheelView[6];
    private final int[] firsts = new int[6];

    public TimePickerView(Context context, OnTimeSelectListener listener, OnTimeSelectChangeListener changeListener,
                          boolean[] type, boolean isDialog, Calendar date, Calendar startDate, Calendar endDate,
                          int layoutRes, CustomListener customListener) {
        this.listener = listener;
        this.changeListener = changeListener;
        this.isDialog = isDialog;
        this.startDate = startDate != null ? startDate : day(1900, Calendar.JANUARY, 1);
        this.endDate = endDate != null ? endDate : day(2100, Calendar.DECEMBER, 31);

        FrameLayout root = new FrameLayout(context);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        root.addView(container, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));

        ViewGroup wheelParent = null;
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, container, false);
            container.addView(custom);
            int id = context.getResources().getIdentifier("timepicker", "id", context.getPackageName());
            if (id != 0 && custom.findViewById(id) instanceof ViewGroup) wheelParent = custom.findViewById(id);
            if (customListener != null) customListener.customLayout(custom);
        } else {
            LinearLayout bar = new LinearLayout(context);
            bar.addView(button(context, "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            }));
            bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
            bar.addView(button(context, "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnData(v);
                }
            }));
            container.addView(bar);
        }
        if (wheelParent == null) {
            wheelParent = new LinearLayout(context);
            container.addView(wheelParent);
        }
        for (int i = 0; i < 6; i++) {
            wheels[i] = new WheelView(context);
            wheels[i].setCyclic(false);
            wheels[i].setVisibility(type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fillDays();
                    if (TimePickerView.this.changeListener != null) TimePickerView.this.changeListener.onTimeSelectChanged(getTime());
                }
            });
            wheelParent.addView(wheels[i], new LinearLayout.LayoutParams(0, -2, 1));
        }
        // Months always run 1 to 12 and days to the month's end, whatever the range, and an
        // out-of-range choice is only pulled back to the start or end by getTime; the library
        // instead narrows the month and day wheels in the first and last year of the range.
        int[] ends = {this.endDate.get(Calendar.YEAR), 12, 31, 23, 59, 59};
        firsts[0] = this.startDate.get(Calendar.YEAR);
        firsts[1] = 1;
        firsts[2] = 1;
        for (int i = 0; i < 6; i++) fill(i, ends[i]);
        setDate(date);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(-1, -2);
        window.setGravity(Gravity.BOTTOM);
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    private static Button button(Context context, String text, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    private void fill(int wheel, int last) {
        List<String> values = new ArrayList<>();
        for (int v = firsts[wheel]; v <= last; v++) values.add((v < 10 ? "0" : "") + v + LABELS[wheel]);
        int index = Math.min(wheels[wheel].getValue(), values.size() - 1);
        wheels[wheel].setAdapter(new ArrayWheelAdapter<>(values));
        wheels[wheel].setCurrentItem(index);
    }

    /** The day wheel offers the days of the chosen month. */
    private void fillDays() {
        Calendar month = day(firsts[0] + wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), 1);
        fill(2, month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private Date getTime() {
        Calendar calendar = day(firsts[0] + wheels[0].getCurrentItem(), Calendar.JANUARY, 1);
        for (int i = 1; i < 6; i++) calendar.set(FIELDS[i], firsts[i] + wheels[i].getCurrentItem() - (i == 1 ? 1 : 0));
        if (calendar.before(startDate)) return startDate.getTime();
        return calendar.after(endDate) ? endDate.getTime() : calendar.getTime();
    }

    public void setDate(Calendar date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) calendar.setTime(date.getTime());
        if (calendar.before(startDate)) calendar.setTime(startDate.getTime());
        if (calendar.after(endDate)) calendar.setTime(endDate.getTime());
        wheels[0].setCurrentItem(calendar.get(Calendar.YEAR) - firsts[0]);
        wheels[1].setCurrentItem(calendar.get(Calendar.MONTH));
        fillDays();
        for (int i = 2; i < 6; i++) wheels[i].setCurrentItem(calendar.get(FIELDS[i]) - firsts[i]);
    }

    /**
     * This always shows in a Dialog at the bottom of the window. The library shows a picker built
     * without isDialog by adding it to the activity's decor view instead, and getDialog gives null
     * for such a picker in both.
     */
    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** The dialog the picker shows in, when it was built with isDialog(true); else null. */
    public Dialog getDialog() {
        return isDialog ? dialog : null;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    public void returnData() {
        returnData(null);
    }

    private void returnData(View clicked) {
        if (listener != null) listener.onTimeSelect(getTime(), clicked);
    }
}
