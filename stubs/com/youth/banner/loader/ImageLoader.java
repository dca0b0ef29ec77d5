// Stand-in for Banner 1.4's ImageLoader (com.youth.banner; not served by Maven Central).
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Makes the page views of a Banner and puts each image in its view. */
public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        // Banner 1.4's loader leaves the scale type alone; its Banner sets it from the view's
        // attributes.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
