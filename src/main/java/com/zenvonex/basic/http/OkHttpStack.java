/*
 * Lets Volley open connections through OkHttp: HurlStack calls createConnection for each request,
 * and this returns an OkHttp-backed HttpURLConnection. HTTPS connections also get a socket factory
 * from SslSocketFactoryProvider, built anew for every connection, which trusts the platform's
 * default certificate authorities.
 */
package com.zenvonex.basic.http;

import com.android.volley.toolbox.HurlStack;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class OkHttpStack extends HurlStack {
    private OkHttpClient client = null;

    public OkHttpStack(OkHttpClient client) {
        this.client = client;
    }

    public OkHttpStack() {
        this(new OkHttpClient());
    }

    @Override
    protected HttpURLConnection createConnection(URL url) {
        HttpURLConnection connection = null;
        // The cast below relies on OkUrlFactory returning an HttpsURLConnection for https URLs.
        if (url.getProtocol().toLowerCase().startsWith("https")) {
            connection = new OkUrlFactory(client).open(url);
            ((HttpsURLConnection) connection).setSSLSocketFactory(
                    (SSLSocketFactory) new SslSocketFactoryProvider()
                            .createSocketFactory(url));
        } else {
            connection = new OkUrlFactory(client).open(url);
        }
        return connection;
    }


}
