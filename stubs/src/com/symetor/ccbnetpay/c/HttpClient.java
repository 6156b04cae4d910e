// Stand-in for the CCB pay SDK's HTTP client (com.symetor.ccbnetpay.c.HttpClient): plain GET/POST over
// HttpURLConnection; get/post run them on a worker thread and report to the callback from there.
package com.symetor.ccbnetpay.c;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {

    /** 请求结果回调 */
    public interface HttpCallback {
        void success(String result);

        void failed(Exception e);
    }

    private HttpClient() {
    }

    public static void get(String url, HttpCallback callback) {
        new Thread(new GetRequestTask(url, callback), "ccb-get").start();
    }

    public static void post(String url, String params, HttpCallback callback) {
        new Thread(new PostRequestTask(url, params, callback), "ccb-post").start();
    }

    public static String sendGet(String url) throws IOException {
        HttpURLConnection conn = open(url);
        try {
            return read(conn);
        } finally {
            conn.disconnect();
        }
    }

    public static String sendPost(String url, String params) throws IOException {
        HttpURLConnection conn = open(url);
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            try {
                out.write((params == null ? "" : params).getBytes("UTF-8"));
            } finally {
                out.close();
            }
            return read(conn);
        } finally {
            conn.disconnect();
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        return conn;
    }

    private static String read(HttpURLConnection conn) throws IOException {
        int code = conn.getResponseCode();
        if (code >= 300) {
            throw new IOException("HTTP " + code);
        }
        InputStream in = conn.getInputStream();
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
