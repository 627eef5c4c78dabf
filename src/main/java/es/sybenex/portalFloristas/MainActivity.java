/*
 * Shows the portal in a full-screen WebView with JavaScript on, loading either the base URL or a
 * url carried by the launch intent. A local receiver, registered in onCreate and unregistered in
 * onDestroy, reloads the portal with each new token. Every resume resets the notification counter
 * and sends a zero badge.
 */
package es.sybenex.portalFloristas;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import es.sybenex.portalFloristas.common.Constants;

/**
 * The start: shows the portal in a WebView, opening the url that a tapped notification gives.
 */
public class MainActivity extends Activity {

    public static final String[] TOPICS = {"global"};

    private WebView webView;

    // Hands a new FCM token to the portal.
    private final BroadcastReceiver tokenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Replaces the current page, so with token t1 the WebView loads Constants.URL +
            // "?token=t1".
            webView.loadUrl(Constants.URL + "?token=" + intent.getStringExtra("token"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);

        // The intent from a tapped notification may carry newUrl, while a plain launch has none
        // and loads the base URL.
        String newUrl = getIntent().getStringExtra("newUrl");
        webView.loadUrl(newUrl != null ? newUrl : Constants.URL);

        // The receiver is registered only after webView exists, because onReceive uses it, and the
        // sender must use this same action string.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(tokenReceiver, new IntentFilter("es.sybenex.portalfloristas"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opening the app clears the count.
        NotificationID.iniContador();
        BadgeUtils.setBadge(this, 0);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(tokenReceiver);
        super.onDestroy();
    }
}
