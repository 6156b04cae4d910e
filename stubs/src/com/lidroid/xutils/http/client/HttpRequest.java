// Stand-in for xUtils' HttpRequest (com.lidroid.xutils.http.client.HttpRequest): only its method names.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST, PUT, DELETE, HEAD
    }

    private HttpRequest() {
    }
}
