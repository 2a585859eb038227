/*
 * Robolectric tests that drive MainActivity's WebView client callbacks by hand and check which of
 * three layouts is visible: web view, loading layout or error layout. launch builds a fresh
 * activity and captures the client its WebView was given. load then replays one page load,
 * optionally injecting an error between start and finish. assertScreen checks that only the
 * expected layout is visible and, when given, the error text. Tests switch network state through
 * the shadow ConnectivityManager.
 */
package com.dorvafen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static final String URL = "https://news-portal.example";
    static final String OFFLINE = "ইন্টারনেট সংযোগ নেই। অনুগ্রহ করে নেট চালু করুন।";

    final ConnectivityManager connectivity = (ConnectivityManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * Captured when the test instance is built, before any test clears it, so the retry test can
     * put the original active network back.
     */
    final NetworkInfo online = connectivity.getActiveNetworkInfo();
    MainActivity activity;
    WebViewClient client;

    void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        client = shadowOf(activity.webView).getWebViewClient();
    }

    /**
     * null means no error; true or false picks whether the injected error is for the main frame or
     * a sub-resource.
     */
    void load(Boolean mainFrameError) {
        client.onPageStarted(activity.webView, URL, null);
        if (mainFrameError != null) client.onReceivedError(activity.webView, request(mainFrameError), null);
        client.onPageFinished(activity.webView, URL);
    }

    // MainActivity asks a request only whether it is for the main frame.
    static WebResourceRequest request(boolean mainFrame) {
        // Every interface method answers with the same boolean, so only boolean-returning calls
        // such as isForMainFrame get a usable result.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> mainFrame);
    }

    void assertScreen(View shown, String message) {
        for (View view : new View[] {activity.webView, activity.loadingLayout, activity.errorLayout}) {
            // Each layout must be visible exactly when it is the expected one, so a second visible
            // layout also fails the check.
            assertEquals(view == shown, view.getVisibility() == View.VISIBLE);
        }
        if (message != null) assertEquals(message, activity.errorText.getText().toString());
    }

    @Test
    public void launchLoadsTheSiteAndShowsItWhenFinished() {
        launch();
        assertScreen(activity.loadingLayout, null);
        assertEquals(URL, shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        assertTrue(activity.webView.getSettings().getDomStorageEnabled());
        load(null);
        assertScreen(activity.webView, null);
    }

    @Test
    public void mainFrameErrorShowsTheErrorScreenAndSubResourceErrorDoesNot() {
        launch();
        // A sub-resource error alone must leave the finished page on screen.
        load(false);
        assertScreen(activity.webView, null);
        // The main-frame error must win even though onPageFinished arrives after it.
        load(true);
        assertScreen(activity.errorLayout, "সাইট লোড হচ্ছে না। ইন্টারনেট বা সার্ভার সমস্যা হতে পারে।");
    }

    @Test
    public void mainFrameHttpErrorShowsTheServerMessage() {
        launch();
        // HTTP errors come without onPageStarted or onPageFinished, so the loading layout stays
        // until a main-frame error arrives.
        client.onReceivedHttpError(activity.webView, request(false), null);
        assertScreen(activity.loadingLayout, null);
        client.onReceivedHttpError(activity.webView, request(true), null);
        assertScreen(activity.errorLayout, "সার্ভার থেকে সঠিক পেজ পাওয়া যায়নি। পরে আবার চেষ্টা করুন।");
    }

    @Test
    public void launchOfflineShowsTheOfflineMessageAndLoadsNothing() {
        // Clearing the active network before launch means no URL may be loaded at all.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch();
        assertScreen(activity.errorLayout, OFFLINE);
        assertNull(shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void retryLoadsTheSiteAgainOnlyWithANetwork() {
        launch();
        load(true);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Retry while offline keeps the error layout but swaps in the offline text.
        activity.findViewById(R.id.retryButton).performClick();
        assertScreen(activity.errorLayout, OFFLINE);
        shadowOf(connectivity).setActiveNetworkInfo(online);
        activity.findViewById(R.id.retryButton).performClick();
        assertScreen(activity.loadingLayout, null);
        load(null);
        assertScreen(activity.webView, null);
    }

    @Test
    public void backGoesThroughHistoryOnlyWhileThePageIsShown() {
        launch();
        load(null);
        // Three history entries make going back possible.
        for (String page : new String[] {"/", "/a", "/b"}) shadowOf(activity.webView).pushEntryToHistory(URL + page);
        pressBack();
        assertFalse(activity.isFinishing());
        load(true);
        pressBack();
        // Only the first press, made while the page was shown, went back. The second press, made
        // on the error screen, finished the activity instead.
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertTrue(activity.isFinishing());
        // A fresh activity with no pushed history finishes on back even though its page is shown.
        launch();
        load(null);
        pressBack();
        assertTrue(activity.isFinishing());
    }

    void pressBack() {
        // Both the down and the up event are sent, matching a real key press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
