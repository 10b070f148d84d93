package a.a.a.a.n;

/** The HTTP client's request context, kept by httpclient's own context. */
public class e extends cz.msebera.android.httpclient.protocol.BasicHttpContext {
}
