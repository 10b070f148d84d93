package com.b.a.a;

import com.loopj.android.http.RequestHandle;

/** A handle on a running request. */
public class j extends RequestHandle {
    public j(b_2 request) {
        super(request);
    }
}
