// Stand-in for update-app's UpdateAppManager (com.vector.update_app; not served by Maven Central).
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the app's HttpManager for the update text (sending the installed "version"), hands it to the
 * callback and, when it describes a newer version, lets the callback show the new-version dialog.
 */
public class UpdateAppManager {

    private final Builder builder;
    private UpdateAppBean updateApp;

    private UpdateAppManager(Builder builder) {
        this.builder = builder;
    }

    public void checkNewApp(final UpdateCallback callback) {
        callback.onBefore();
        String version = null;
        try {
            version = builder.activity.getPackageManager().getPackageInfo(builder.activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // not installed under its own name: no version to send
        }
        Map<String, String> params = new HashMap<>();
        params.put("version", version == null ? "" : version);
        HttpManager.Callback answer = new HttpManager.Callback() {
            @Override
            public void onResponse(final String result) {
                builder.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAfter();
                        updateApp = callback.parseJson(result);
                        if (updateApp != null && updateApp.isUpdate()) {
                            callback.hasNewApp(updateApp, UpdateAppManager.this);
                        }
                    }
                });
            }

            @Override
            public void onError(String error) {
                builder.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAfter();
                    }
                });
            }
        };
        if (builder.post) {
            builder.httpManager.asyncPost(builder.updateUrl, params, answer);
        } else {
            builder.httpManager.asyncGet(builder.updateUrl, params, answer);
        }
    }

    /** The new-version dialog; "update" opens the APK address. */
    public void showDialogFragment() {
        final UpdateAppBean bean = updateApp;
        AlertDialog.Builder dialog = new AlertDialog.Builder(builder.activity)
                .setTitle("是否升级到" + bean.getNewVersion() + "版本？")
                .setMessage("新版本大小：" + bean.getTargetSize() + "\n\n" + bean.getUpdateLog())
                .setCancelable(!bean.isConstraint())
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The APK address goes to whatever app views it; update-app's own dialog
                        // downloads the APK itself and starts the install.
                        builder.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getApkFileUrl())));
                    }
                });
        if (!bean.isConstraint()) dialog.setNegativeButton("以后再说", null);
        AlertDialog shown = dialog.show();
        shown.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(builder.themeColor);
    }

    public static class Builder {
        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        private boolean post;
        private int themeColor = 0xFFE94339;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setPost(boolean post) {
            this.post = post;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
