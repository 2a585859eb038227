/*
 * Shows one fixed website in a WebView and switches the screen among three states: a loading
 * panel, the page itself, and an error panel with a retry button. onCreate binds the views,
 * configures the WebView and installs a client whose page callbacks drive these switches, then
 * starts the first load. Loading checks connectivity first, so an offline device goes straight to
 * the error panel. The client's pageError flag links its callbacks: a main-frame failure sets it,
 * so the finish callback leaves the error showing.
 */
package com.dorvafen.app;

import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    WebView webView;
    View loadingLayout;
    View errorLayout;
    TextView errorText;

    String websiteUrl = "https://news-portal.example";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        webView = findViewById(R.id.webView);
        loadingLayout = findViewById(R.id.loadingLayout);
        errorLayout = findViewById(R.id.errorLayout);
        errorText = findViewById(R.id.errorText);

        // Retry takes the same path as the first load, including the connectivity check.
        findViewById(R.id.retryButton).setOnClickListener(v -> loadWebsite());

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Together with wide viewport, the page is laid out at its own viewport width and then
        // zoomed out to fit the screen.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        webView.setWebViewClient(new WebViewClient() {
            // Reset at every page start, so a failure on one load does not hide the next
            // successful page.
            boolean pageError = false;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageError = false;
                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished also fires after a failed load, so without this check the error
                // panel would be replaced by the broken page.
                if (!pageError) showWebView();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of sub-resources such as images or scripts are ignored; only the main
                // document's failure shows the error panel.
                if (request.isForMainFrame()) {
                    pageError = true;
                    showError("সাইট লোড হচ্ছে না। ইন্টারনেট বা সার্ভার সমস্যা হতে পারে।");
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                if (request.isForMainFrame()) {
                    pageError = true;
                    showError("সার্ভার থেকে সঠিক পেজ পাওয়া যায়নি। পরে আবার চেষ্টা করুন।");
                }
            }
        });

        loadWebsite();
    }

    private void loadWebsite() {
        if (isInternetAvailable()) {
            showLoading();
            webView.loadUrl(websiteUrl);
        } else {
            showError("ইন্টারনেট সংযোগ নেই। অনুগ্রহ করে নেট চালু করুন।");
        }
    }

    private void showLoading() {
        // INVISIBLE rather than GONE keeps the WebView's place in the layout while it loads.
        webView.setVisibility(View.INVISIBLE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void showWebView() {
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    private void showError(String message) {
        webView.setVisibility(View.INVISIBLE);
        loadingLayout.setVisibility(View.GONE);
        errorText.setText(message);
        errorLayout.setVisibility(View.VISIBLE);
    }

    private boolean isInternetAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network.
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        // History navigation applies only while the page is showing; from the loading or error
        // state, Back leaves the activity.
        if (webView.getVisibility() == View.VISIBLE && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
