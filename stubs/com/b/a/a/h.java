// Stand-in for the JSON response handler the app was built with: hands on to loopj's
// JsonHttpResponseHandler. d() is the start, e() the finish, a(..JSONObject) a success and
// a(..String, Throwable) any failure.
package com.b.a.a;

import a.a.a.a.e_2;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

public class h extends JsonHttpResponseHandler {

    public void d() {
    }

    public void e() {
    }

    public void a(int statusCode, e_2[] headers, JSONObject response) {
    }

    public void a(int statusCode, e_2[] headers, String responseString, Throwable throwable) {
    }

    private static e_2[] wrap(Header[] headers) {
        e_2[] wrapped = new e_2[headers == null ? 0 : headers.length];
        for (int i = 0; i < wrapped.length; i++) {
            wrapped[i] = new e_2(headers[i]);
        }
        return wrapped;
    }

    @Override
    public void onStart() {
        d();
    }

    @Override
    public void onFinish() {
        e();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        a(statusCode, wrap(headers), response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        a(statusCode, wrap(headers), responseString, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        a(statusCode, wrap(headers), errorResponse == null ? null : errorResponse.toString(), throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        a(statusCode, wrap(headers), errorResponse == null ? null : errorResponse.toString(), throwable);
    }
}
