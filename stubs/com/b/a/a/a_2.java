// Stand-in for the async HTTP client the app was built with: hands on to loopj's AsyncHttpClient.
package com.b.a.a;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;

public class a_2 extends AsyncHttpClient {

    /** Goes through the JVM's http.proxyHost/http.proxyPort when they are set. */
    public a_2() {
        String proxyHost = System.getProperty("http.proxyHost");
        if (proxyHost != null) {
            setProxy(proxyHost, Integer.getInteger("http.proxyPort", 80));
        }
    }

    /** GET url with params; the handler hears the start, the result and the finish. */
    public void a(Context context, String url, p params, h handler) {
        get(context, url, params, handler);
    }
}
