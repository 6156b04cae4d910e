/*
 * Walks the environment setting through each value from 1 to 5. For each one it checks which
 * BaseUrl subclass UrlManager returns and that HttpConfig's host list follows it. A second test
 * loads LocalUrl in a separate class loader to show that its address is read from a system
 * property. tearDown restores the type after each test so that later tests see the original
 * environment.
 */
package com.zenvonex.basic.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.http.HttpConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;

/**
 * The environment switch as the URL setting screen drives it: UserManager.saveUrlConfig(type) +
 * UrlManager.setChangeUrl(true) -> AppConfig.urlType -> LocalUrl/UatUrl/PreUrl/ProdUrl/TestUrl.
 */
@RunWith(RobolectricTestRunner.class)
public class UrlManagerTest {

    /**
     * Read when JUnit creates the test instance, which happens once for each test method.
     */
    private final int urlTypeBefore = AppConfig.urlType;

    @After
    public void tearDown() {
        AppConfig.urlType = urlTypeBefore;
        UrlManager.getInstance().setChangeUrl(true);
    }

    @Test
    public void switchPicksEachEnvironmentAndItsHosts() {
        Application app = RuntimeEnvironment.getApplication();
        // Indexed by type − 1: type 1 expects TestUrl, type 2 LocalUrl, and so on up to type 5,
        // ProdUrl.
        Class<?>[] expected = {TestUrl.class, LocalUrl.class, UatUrl.class, PreUrl.class, ProdUrl.class};
        for (int type = 1; type <= 5; type++) {
            UserManager.saveUrlConfig(app, type);
            UrlManager.getInstance().setChangeUrl(true);
            BaseUrl url = UrlManager.getInstance().getBaseUrl();
            assertSame(expected[type - 1], url.getClass());
            assertEquals(type, UserManager.getUrlConfig(app));
            // The host list is expected in this order: oauth, ikapp, then pay.
            assertEquals(Arrays.asList(url.oauthHost, url.ikappHost, url.payHost), HttpConfig.getInstance().getHost());
            assertTrue(url.loginUrl.startsWith(url.oauthUrl + "/"));
            assertTrue(url.sessionIdUrl.startsWith(url.serviceUrl));
        }
        // Checks that the service URL is built from the current localUrl plus "/appService/".
        assertEquals(LocalUrl.localUrl + "/appService/", new LocalUrl().serviceUrl);
    }

    /** LocalUrl takes its address from -Dzenvonex.local.url when it loads (a fresh class loader here). */
    @Test
    public void localUrlAddressComesFromSystemProperty() throws Exception {
        String name = "com/zenvonex/basic/config/LocalUrl.class";
        // Removing the class path from the resource URL leaves the root the class was loaded from.
        String classRoot = ClassLoader.getSystemResource(name).toString().replace(name, "");
        System.setProperty("zenvonex.local.url", "http://127.0.0.1:18090");
        // A null parent makes this loader load LocalUrl itself, so the class is initialised again
        // and reads the property set just above.
        try (URLClassLoader fresh = new URLClassLoader(new URL[]{new URL(classRoot)}, null)) {
            Object local = Class.forName("com.zenvonex.basic.config.LocalUrl", true, fresh).newInstance();
            assertEquals("http://127.0.0.1:18090/appService/", local.getClass().getField("serviceUrl").get(local));
        } finally {
            // Cleared even on failure, so other tests do not see the address.
            System.clearProperty("zenvonex.local.url");
        }
    }
}
