// Stand-in for xUtils' HttpHandler (com.lidroid.xutils.http.HttpHandler): runs one download on its own
// thread with HttpURLConnection and reports start, progress, success, failure or cancel to the callback on
// the main thread.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpHandler<T> {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;
    private boolean cancelReported;
    private RequestCallBack<File> callback;

    private HttpHandler() {
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
        reportCancelled();
    }

    /** 开始下载 url 到 target，返回可取消的句柄 */
    public static HttpHandler<File> download(final HttpRequest.HttpMethod method, final String url,
            final String target, final RequestParams params, final boolean autoResume, final boolean autoRename,
            RequestCallBack<File> callback) {
        final HttpHandler<File> handler = new HttpHandler<>();
        handler.callback = callback;
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                handler.runDownload(method, url, target, params, autoResume, autoRename);
            }
        }, "xutils-download");
        worker.start();
        return handler;
    }

    private void runDownload(HttpRequest.HttpMethod method, String url, String target, RequestParams params,
            boolean autoResume, boolean autoRename) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled && callback != null) {
                    callback.onStart();
                }
            }
        });
        HttpURLConnection conn = null;
        try {
            File file = new File(target);
            File dir = file.getAbsoluteFile().getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            long existing = autoResume && file.isFile() ? file.length() : 0;
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method == null ? "GET" : method.name());
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (params != null) {
                for (Map.Entry<String, String> header : params.getHeader().entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (existing > 0) {
                conn.setRequestProperty("Range", "bytes=" + existing + "-");
            }
            final int code = conn.getResponseCode();
            if (code >= 300) {
                failure(new HttpException(code, conn.getResponseMessage()), conn.getResponseMessage());
                return;
            }
            boolean append = existing > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            long length = conn.getContentLength();
            long total = length < 0 ? -1 : (append ? existing + length : length);
            long current = append ? existing : 0;
            long rate = callback == null ? 1000 : callback.getRate();
            long lastReport = 0;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file, append);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (cancelled) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    current += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= rate) {
                        lastReport = now;
                        progress(total, current);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            progress(total, current);
            if (autoRename) {
                String name = fileName(conn.getHeaderField("Content-Disposition"));
                if (!TextUtils.isEmpty(name)) {
                    File renamed = new File(file.getAbsoluteFile().getParentFile(), name);
                    if (!renamed.equals(file) && (!renamed.exists() || renamed.delete()) && file.renameTo(renamed)) {
                        file = renamed;
                    }
                }
            }
            final ResponseInfo<File> info = new ResponseInfo<>(file, code);
            post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled && callback != null) {
                        callback.onSuccess(info);
                    }
                }
            });
        } catch (IOException e) {
            failure(new HttpException(e), e.getMessage());
        } catch (RuntimeException e) {
            failure(new HttpException(e), e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Content-Disposition 中的文件名，去掉路径部分 */
    private static String fileName(String disposition) {
        if (disposition == null) {
            return null;
        }
        int at = disposition.toLowerCase().indexOf("filename=");
        if (at < 0) {
            return null;
        }
        String name = disposition.substring(at + 9).trim();
        int semi = name.indexOf(';');
        if (semi >= 0) {
            name = name.substring(0, semi).trim();
        }
        if (name.startsWith("\"") && name.endsWith("\"") && name.length() >= 2) {
            name = name.substring(1, name.length() - 1);
        }
        name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        return name.isEmpty() ? null : name;
    }

    private void progress(final long total, final long current) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled && callback != null) {
                    callback.onLoading(total, current, false);
                }
            }
        });
    }

    private void failure(final HttpException error, final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled && callback != null) {
                    callback.onFailure(error, msg);
                }
            }
        });
    }

    private void reportCancelled() {
        post(new Runnable() {
            @Override
            public void run() {
                if (!cancelReported && callback != null) {
                    cancelReported = true;
                    callback.onCancelled();
                }
            }
        });
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }
}
