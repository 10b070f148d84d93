package com.b.a.a;

import com.loopj.android.http.AsyncHttpRequest;

/** One request run on the client's pool: android-async-http sends it and feeds the handler. */
public class b_2 extends AsyncHttpRequest {
    public b_2(a.a.a.a.i.b.k client, a.a.a.a.n.e context, a.a.a.a.b.c.i request, k handler) {
        super(client, context, request, handler);
    }
}
