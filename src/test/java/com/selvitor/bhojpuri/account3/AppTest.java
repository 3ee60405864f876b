/*
 * Base of every test. Before each test it starts the HTTP server once per run, points the JVM's
 * proxy properties at it and clears the shared loader. A Robolectric shadow makes every
 * AsyncHttpClient.get go through that proxy. Since answers arrive on other threads, the helpers
 * poll the main looper until a condition holds.
 */
package com.selvitor.bhojpuri.account3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.selvitor.bhojpuri.account3.helper.AppDialogs;

import com.sun.net.httpserver.HttpServer;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import server.StubServer;

/** Runs each test against the stand-in server, which every URL of the app reaches as its proxy. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.ProxiedHttpClient.class, instrumentedPackages = "com.loopj.android.http")
public abstract class AppTest {
    /**
     * Static, so one server serves every test of the run; port 0 lets the system choose a free
     * port.
     */
    static HttpServer server;

    @Before
    public void pointAtServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // Clears the loader a previous test left, so checks on it see only this test's dialog.
        AppDialogs.loaderDialog = null;
    }

    /** Waits for the next activity that this one starts, as a tap leads there through an ad. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // peek leaves the intent queued and get removes it, so the next call waits for a newer
        // start.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertOpensStorePage(String packageName, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + packageName, intent.getDataString());
    }

    /** Runs the main looper until the condition holds, as answers arrive from other threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 20 seconds; past it the assertion fails the test.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The sleep lets the client's threads progress; idle then runs what they posted to the
            // main looper.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The app's HTTP client, sending each request through the JVM's proxy settings. */
    @Implements(AsyncHttpClient.class)
    public static class ProxiedHttpClient {
        @RealObject AsyncHttpClient client;

        @Implementation
        protected RequestHandle get(Context context, String url, RequestParams params,
                ResponseHandlerInterface handler) {
            // The properties are read on every call, so pointAtServer must run before any request;
            // with the port unset, Integer.getInteger gives null and unboxing throws.
            client.setProxy(System.getProperty("http.proxyHost"), Integer.getInteger("http.proxyPort"));
            // Goes through the reflector to reach the real get; calling client.get here would
            // re-enter this shadow.
            return reflector(Client.class, client).get(context, url, params, handler);
        }
    }

    @ForType(AsyncHttpClient.class)
    interface Client {
        @Direct
        RequestHandle get(Context context, String url, RequestParams params, ResponseHandlerInterface handler);
    }
}
