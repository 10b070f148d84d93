package com.b.a.a;

import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.Header;

import java.net.URI;

/** A response handler: whether it answers synchronously (a), on the pool thread (b), and what it was asked. */
public interface k extends ResponseHandlerInterface {
    boolean a();

    boolean b();

    void a(Header[] headers);

    void a(URI uri);
}
