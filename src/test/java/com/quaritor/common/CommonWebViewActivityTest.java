/*
 * Serves one small HTML page from a JDK HttpServer on a free local port and opens
 * CommonWebViewActivity on its URL. The test then calls the WebView's shadow chrome and view
 * clients by hand to check the title bar, how links are routed and how back presses move through
 * history. The server is created before each test and stopped after it, so each test gets its own
 * port and URL.
 */
package com.quaritor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.quaritor.common.activity.CommonWebViewActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest {
    private HttpServer server;
    private String url;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the OS pick a free port, so runs don't clash; the chosen port is read back
        // into url below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/licence.html", exchange -> {
            byte[] page = "<html><head><title>Licence</title></head><body>terms</body></html>"
                    .getBytes(StandardCharsets.UTF_8);
            // The exact body length is sent as the content length, so the whole array must be
            // written before the exchange is closed.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/licence.html";
    }

    @After
    public void stop() {
        // A delay of 0 stops the server at once and frees the port for the next test.
        server.stop(0);
    }

    @Test
    public void showsThePageItsTitleAndHandsAppLinksOn() {
        Intent intent = new Intent().putExtra(CommonWebViewActivity.KEY_URL, url);
        ActivityController<CommonWebViewActivity> controller =
                Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup();
        CommonWebViewActivity activity = controller.get();
        WebView webView = activity.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(url, shadow.getLastLoadedUrl());
        TextView title = activity.findViewById(R.id.title_tv);
        // The title bar stays empty until the chrome client reports a title.
        assertEquals("", title.getText().toString());

        shadow.getWebChromeClient().onReceivedTitle(webView, "Licence");
        assertEquals("Licence", title.getText().toString());
        // An empty title is expected to leave the previous one in place rather than blank the bar.
        shadow.getWebChromeClient().onReceivedTitle(webView, "");
        assertEquals("Licence", title.getText().toString());

        // A link with a non-http scheme is claimed (true) and handed to the system as an
        // ACTION_VIEW intent carrying the same URL.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://dl/business"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("weixin://dl/business", started.getDataString());
        String next = url + "#privacy";
        // A link on the same http page is claimed too, but loaded in the same WebView with no
        // activity started.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, next));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(next, shadow.getLastLoadedUrl());

        // The shadow WebView loads nothing, so the history the two loads make is entered by hand.
        shadow.pushEntryToHistory(url);
        shadow.pushEntryToHistory(next);
        // The first press steps back one history entry and keeps the activity open; with the first
        // entry reached, the second press finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(1, shadow.getGoBackInvocations());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
