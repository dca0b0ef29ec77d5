// Stand-in for update-app's HttpManager (com.vector.update_app; not served by Maven Central).
package com.vector.update_app;

import java.util.Map;

/** The app's HTTP client for the update check. */
public interface HttpManager {

    void asyncGet(String url, Map<String, String> params, Callback callBack);

    void asyncPost(String url, Map<String, String> params, Callback callBack);

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }
}
