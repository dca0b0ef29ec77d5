// Stand-in for ShareSDK's Platform (cn.sharesdk; not served by Maven Central).
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.mob.MobSDK;

import java.util.HashMap;

/** Shares through Android's share sheet (ACTION_SEND) and tells the listener when it is handed over. */
public class Platform {

    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        try {
            Context context = MobSDK.getContext();
            String text = TextUtils.isEmpty(params.text) ? params.url : params.text + "\n" + params.url;
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, params.title).putExtra(Intent.EXTRA_TEXT, text);
            context.startActivity(Intent.createChooser(send, params.title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            // onComplete fires as soon as the chooser starts in this stub, unlike ShareSDK, which
            // reports it after the platform answers.
            if (listener != null) listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        } catch (RuntimeException e) {
            if (listener != null) listener.onError(this, ACTION_SHARE, e);
        }
    }

    public static class ShareParams {
        private String text;
        private String title;
        private String url;

        /**
         * Ignored here, unlike ShareSDK, where the type picks text, image or web page sharing.
         */
        public void setShareType(int shareType) {
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /** The share sheet carries text only, so the picture is left out. */
        public void setImageData(Bitmap imageData) {
        }
    }
}
