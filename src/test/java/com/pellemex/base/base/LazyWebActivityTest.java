/*
 * Launches LazyWebActivity with an intent carrying the URL and title extras, then checks the
 * toolbar text and visibility and the URL the web view loaded. The web view is found by searching
 * the container's view tree, so the test does not depend on where the screen places it.
 */
package com.pellemex.base.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pellemex.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The web page screen: a URL and a title in, the title on its bar and the page in its web view.
 */
@RunWith(RobolectricTestRunner.class)
public class LazyWebActivityTest {
    private static final String URL = "http://www.company.example/docs/agreement.jsp";

    private LazyWebActivity open(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LazyWebActivity.class)
                .putExtra("h5_url", URL).putExtra("h5_title", title);
        // setup runs the activity through create, start and resume, so the views and the page load
        // exist on return.
        return Robolectric.buildActivity(LazyWebActivity.class, intent).setup().get();
    }

    private static WebView webView(View v) {
        // Depth-first search that returns the first WebView found, or null when the tree holds
        // none.
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void showsTheTitleAndLoadsTheUrlAndAnEmptyTitleHidesTheBar() {
        LazyWebActivity page = open("注册协议");
        assertEquals("注册协议", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.toolbar).getVisibility());
        assertEquals(URL, shadowOf(webView(page.findViewById(R.id.container))).getLastLoadedUrl());

        // A second launch with an empty title must hide the whole bar.
        assertEquals(View.GONE, open("").findViewById(R.id.toolbar).getVisibility());
    }
}
