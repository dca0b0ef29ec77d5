// Stand-in for update-app's UpdateCallback (com.vector.update_app; not served by Maven Central).
package com.vector.update_app;

public abstract class UpdateCallback {

    /** Turns the server's reply into the update description. */
    protected abstract UpdateAppBean parseJson(String json);

    protected abstract void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager);

    protected void onBefore() {
    }

    protected void onAfter() {
    }
}
