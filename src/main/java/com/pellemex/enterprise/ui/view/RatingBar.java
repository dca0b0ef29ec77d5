/*
 * The constructor builds five star text views, each tied to its star number. setRating recolours
 * them, and a tap both sets the rating and then notifies the listener. Calling setRating directly
 * does not notify anyone.
 */
package com.pellemex.enterprise.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of five stars; tapping a star sets the rating to its number and tells the listener.
 */
public class RatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;
    private static final int COLOR_ON = 0xFFFFA000;
    private static final int COLOR_OFF = 0xFFCCCCCC;

    /**
     * Starts at 3, so three stars are lit before any tap or call.
     */
    private float rating = 3;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < STAR_COUNT; i++) {
            // Copied into a final local on each pass, so each click listener captures its own star
            // number from 1 to 5.
            final int value = i + 1;
            TextView star = new TextView(context);
            star.setText("\u2605");
            star.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            // The padding is in raw pixels, unlike the text size, which is in sp.
            star.setPadding(8, 0, 8, 0);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRating(value);
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onRatingChange(rating);
                    }
                }
            });
            addView(star);
        }
        // Colours the stars for the initial rating, and runs only after all five views exist,
        // because setRating reads the children by position.
        setRating(rating);
    }

    public void setRating(float rating) {
        this.rating = rating;
        // Star i is lit when i < rating. Rating 3 lights indices 0 to 2, and 2.5 also lights three
        // stars, since index 2 is below 2.5.
        for (int i = 0; i < STAR_COUNT; i++) {
            ((TextView) getChildAt(i)).setTextColor(i < rating ? COLOR_ON : COLOR_OFF);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingStar);
    }
}
