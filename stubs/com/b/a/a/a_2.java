package com.b.a.a;

import com.loopj.android.http.AsyncHttpClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The asynchronous HTTP client: its client (b), context (c_3), thread pool (d) and URL encoding (e_3). */
public class a_2 {
    public final a.a.a.a.i.b.k b = new a.a.a.a.i.b.k();
    public final a.a.a.a.n.e c_3 = new a.a.a.a.n.e();
    public final ExecutorService d = Executors.newCachedThreadPool();
    public boolean e_3 = true;

    /** The URL as it is sent, encoded when urlEncoding is set. */
    public static String a(boolean urlEncoding, String url) {
        return AsyncHttpClient.getUrlWithQueryString(urlEncoding, url, null);
    }
}
