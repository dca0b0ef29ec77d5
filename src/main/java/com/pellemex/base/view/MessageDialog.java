package com.pellemex.base.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Waiting dialog: the image resource given as type, with the picture at the message url on top.
 */
public class MessageDialog extends Dialog {

    public MessageDialog(Context context, String message, int type) {
        super(context);
        int size = (int) (160 * context.getResources().getDisplayMetrics().density);
        FrameLayout root = new FrameLayout(context);
        ImageView background = new ImageView(context);
        background.setImageResource(type);
        root.addView(background, new FrameLayout.LayoutParams(size, size));
        if (!TextUtils.isEmpty(message)) {
            ImageView picture = new ImageView(context);
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(message).into(picture);
            root.addView(picture, new FrameLayout.LayoutParams(size / 2, size / 2, Gravity.CENTER));
        }
        setContentView(root);
    }
}
