package com.b.a.a;

import cz.msebera.android.httpclient.Header;

import java.net.URI;

/** A GET request of the HTTP client, sent by httpclient. */
public class e extends cz.msebera.android.httpclient.client.methods.HttpGet implements a.a.a.a.b.c.i {
    public e(String url) {
        super(url);
    }

    @Override
    public Header[] e() {
        return getAllHeaders();
    }

    @Override
    public URI j() {
        return getURI();
    }
}
