package a.a.a.a.b.c;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;

import java.net.URI;

/** A request with its headers (e) and its address (j). */
public interface i extends HttpUriRequest {
    Header[] e();

    URI j();
}
