package com.b.a.a;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.net.URI;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A response handler for JSON objects: android-async-http's handler parses the answer and calls
 * a(JSONObject) on success, a(Throwable) on failure and a(int) on each retry, on the thread that
 * created it.
 */
public abstract class f extends JsonHttpResponseHandler implements k {
    public abstract void a(JSONObject response);

    public abstract void a(Throwable error);

    public abstract void a(int retryNo);

    @Override
    public final boolean a() {
        return getUseSynchronousMode();
    }

    @Override
    public final boolean b() {
        return getUsePoolThread();
    }

    @Override
    public final void a(Header[] headers) {
        setRequestHeaders(headers);
    }

    @Override
    public final void a(URI uri) {
        setRequestURI(uri);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        a(response);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        a(new IllegalStateException("Expected a JSON object"));
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String response) {
        a(new IllegalStateException("Expected a JSON object"));
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {
        a(error);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable error, JSONArray response) {
        a(error);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
        a(error);
    }

    @Override
    public final void onRetry(int retryNo) {
        a(retryNo);
    }
}
