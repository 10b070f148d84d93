package a.a.a.a.i.b;

/** The HTTP client's default client: android-async-http's httpclient does the work. */
@SuppressWarnings("deprecation")
public class k extends cz.msebera.android.httpclient.impl.client.DefaultHttpClient {
}
