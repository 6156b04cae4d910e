/*
 * Sends real requests through RequestManager to a LocalServer and waits on the Robolectric main
 * looper for the callback. Each test then checks both what the callback got and what the server
 * received. Before each test the server is made the LocalUrl environment, and afterwards it is
 * stopped so the earlier environment returns. The cases cover a GET with a query and cookie, a
 * POST as a form and as JSON, a multipart upload, and three kinds of failure.
 */
package com.zenvonex.basic.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.zenvonex.basic.LocalServer;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.entity.SessionidResult;
import com.zenvonex.basic.net.response.NetResponse;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

/**
 * The request pipeline as the screens use it: RequestManager -> Volley (OkHttpStack) -> a server on
 * 127.0.0.1 -> ResultCallback on the main looper, with URLs from UrlManager's LocalUrl.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    private LocalServer server;

    /** A ResultCallback as the screens write them: keeps what arrived. */
    static class Recorder implements ResultCallback {
        NetResponse response;
        VolleyError error;

        @Override
        public void onSuccess(NetResponse response) {
            this.response = response;
        }

        @Override
        public void onFailed(VolleyError errorInfo) {
            this.error = errorInfo;
        }

        boolean done() {
            return response != null || error != null;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // From here, URLs taken from UrlManager point at the local server.
        server.useAsLocalUrl();
    }

    @After
    public void tearDown() {
        // Also restores the environment setting changed in setUp.
        server.stop();
    }

    /** Session renewal: GET sessionIdUrl(userId) with a cookie; the Chinese reply parses. */
    @Test
    public void getSendsQueryAndCookieAndDeliversTheReply() throws Exception {
        // The reply includes Chinese text to check that it decodes as UTF-8.
        server.answer("/session/id", 200, "{\"code\":1,\"message\":\"成功\",\"results\":[\"s1\"]}");
        RequestParams<String> params = new RequestParams<>();
        params.addParams("pageNo", 2);
        params.setCookie("old");
        Recorder cb = new Recorder();
        // Puts the user id "u1" into the session URL pattern.
        String url = String.format(UrlManager.getInstance().getBaseUrl().sessionIdUrl, "u1");
        // Method 0 arrives at the server as GET, as asserted below.
        RequestManager.getInstance().doRequest(0, url, params, cb);

        assertTrue(LocalServer.idleUntil(cb::done));
        assertNull(cb.error);
        SessionidResult result = JSON.parseObject(cb.response.text, SessionidResult.class);
        assertEquals(1, result.code);
        assertEquals("成功", result.message);
        assertEquals("s1", result.results.get(0));
        LocalServer.Received got = server.last("/session/id");
        assertEquals("GET", got.method);
        // The user id comes before the added pageNo parameter in the query string.
        assertTrue(got.uri.startsWith("/appService/session/id?") && got.uri.endsWith("=u1&pageNo=2"));
        // The bare cookie value is sent under the session cookie name.
        assertEquals("APP_SERVICE_SESSION=old", got.header("Cookie"));
    }

    /** POST as a form (login, with the oauth header) and as JSON into a typed RequestCallback. */
    @Test
    public void postSendsFormOrJsonBody() throws Exception {
        server.answer("/login", 200, "{\"error_code\":\"0\"}");
        RequestParams<String> form = new RequestParams<>();
        form.setLoginHeader();
        form.addParams("username", "张三");
        Recorder cb = new Recorder();
        // Method 1 arrives as POST.
        RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().loginUrl, form, cb);
        assertTrue(LocalServer.idleUntil(cb::done));
        assertEquals("{\"error_code\":\"0\"}", cb.response.text);
        LocalServer.Received login = server.last("/login");
        assertEquals("POST", login.method);
        // The form value is URL-encoded as UTF-8, three percent-encoded bytes per Chinese
        // character.
        assertTrue(login.body.startsWith("username=%E5%BC%A0%E4%B8%89"));
        String auth = login.header("Authorization");
        assertTrue(auth.startsWith("Basic "));
        // After "Basic " the Base64 decodes to two non-empty parts joined by a single colon.
        assertTrue(new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8).matches("[^:]+:[^:]+"));

        server.answer("/reserve", 200, "{\"code\":1,\"results\":[\"r9\"]}");
        RequestParams<String> json = new RequestParams<>();
        json.setJsonParams(new JSONObject().put("hospId", "h1"));
        // A one-element array lets the anonymous callback hand its result back to the test.
        final SessionidResult[] parsed = new SessionidResult[1];
        RequestManager.getInstance().doRequest(1, UrlManager.getInstance().getBaseUrl().serviceUrl + "reserve", json,
                new RequestCallback<SessionidResult>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onSuccess(SessionidResult result) {
                        parsed[0] = result;
                    }
                });
        assertTrue(LocalServer.idleUntil(() -> parsed[0] != null));
        assertEquals("r9", parsed[0].results.get(0));
        LocalServer.Received reserve = server.last("/reserve");
        // A JSON params object changes the request body to JSON, with a matching content type.
        assertTrue(reserve.header("Content-Type").startsWith("application/json"));
        assertEquals("h1", new JSONObject(reserve.body).getString("hospId"));
    }

    /** uploadFiles (diagnosis apply): every file under one part name, params as text parts. */
    @Test
    public void uploadSendsFilesAsMultipart() throws Exception {
        server.answer("/upload", 200, "{\"code\":1}");
        File file = File.createTempFile("photo", ".jpg");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("JPEGDATA".getBytes(StandardCharsets.UTF_8));
        }
        RequestParams<String> params = new RequestParams<>();
        params.addParams("applyId", "a7");
        Recorder cb = new Recorder();
        // Uses the server address directly instead of a LocalUrl path.
        RequestManager.getInstance().uploadFiles(server.address() + "/upload", params, "files",
                Arrays.asList(file, file), cb);

        assertTrue(LocalServer.idleUntil(cb::done));
        assertEquals("{\"code\":1}", cb.response.text);
        LocalServer.Received got = server.last("/upload");
        assertTrue(got.header("Content-Type").startsWith("multipart/form-data"));
        // Splitting with limit -1 keeps trailing pieces, so the piece count minus one equals the
        // number of occurrences.
        assertEquals(2, got.body.split("name=\"files\"", -1).length - 1);
        assertTrue(got.body.contains("JPEGDATA"));
        assertTrue(got.body.contains("a7"));
    }

    /** Failures reach onFailed (server error, no server) and unparsable replies reach onFailure. */
    @Test
    public void failuresReachTheFailurePath() throws Exception {
        server.answer("/broken", 500, "{\"code\":0}");
        Recorder serverError = new Recorder();
        // Null params still produce a request. A 500 status arrives as ServerError with the status
        // kept.
        RequestManager.getInstance().doRequest(0, server.address() + "/broken", null, serverError);
        assertTrue(LocalServer.idleUntil(serverError::done));
        assertTrue(serverError.error instanceof ServerError);
        assertEquals(500, serverError.error.networkResponse.statusCode);

        int closedPort;
        try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closedPort = s.getLocalPort();
        }
        Recorder noServer = new Recorder();
        RequestManager.getInstance().doRequest(1, "http://127.0.0.1:" + closedPort + "/x", null, noServer);
        assertTrue(LocalServer.idleUntil(noServer::done));
        assertTrue(noServer.error instanceof NoConnectionError);

        // A 200 reply that is not JSON gets through the network layer but fails in
        // RequestCallback's parsing.
        server.answer("/garbled", 200, "<html>not json</html>");
        final String[] message = new String[1];
        RequestManager.getInstance().doRequest(0, server.address() + "/garbled", null,
                new RequestCallback<SessionidResult>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onSuccess(SessionidResult result) {
                        message[0] = "parsed";
                    }

                    @Override
                    public void onFailure(Exception e, String errorMsg) {
                        message[0] = errorMsg;
                    }
                });
        assertTrue(LocalServer.idleUntil(() -> message[0] != null));
        // RequestCallback passes this fixed message to onFailure when parsing fails.
        assertEquals("获取数据失败，请稍后重试", message[0]);
    }
}
