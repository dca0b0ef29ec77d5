/*
 * Builds its layout in code: a square background image and, when a URL is given, a centred picture
 * at half that size, loaded by Glide on top of it.
 */
package com.pellemex.base.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Waiting dialog: the background image resource, with the picture at pictureUrl on top.
 */
public class MessageDialog extends Dialog {

    public MessageDialog(Context context, String pictureUrl, int backgroundResId) {
        super(context);
        // Converts 160 dp to pixels. On a screen with density 2 that gives 320 px, and the picture
        // gets 160 px.
        int size = (int) (160 * context.getResources().getDisplayMetrics().density);
        FrameLayout root = new FrameLayout(context);
        ImageView background = new ImageView(context);
        background.setImageResource(backgroundResId);
        root.addView(background, new FrameLayout.LayoutParams(size, size));
        // With a null or empty URL, only the background is added and no image load starts.
        if (!TextUtils.isEmpty(pictureUrl)) {
            ImageView picture = new ImageView(context);
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide loads asynchronously, so the picture can appear after the dialog is already
            // showing.
            Glide.with(context).load(pictureUrl).into(picture);
            root.addView(picture, new FrameLayout.LayoutParams(size / 2, size / 2, Gravity.CENTER));
        }
        setContentView(root);
    }
}
