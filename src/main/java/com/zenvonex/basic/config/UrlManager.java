/*
 * Holds one lazily built BaseUrl chosen from AppConfig.urlType and publishes its host names to
 * HttpConfig each time it is built. A rebuild happens only on first use or after
 * setChangeUrl(true), so changing urlType alone keeps the old endpoints.
 */
package com.zenvonex.basic.config;

import com.zenvonex.basic.http.HttpConfig;

import java.util.ArrayList;
import java.util.List;

public class UrlManager {
    private static UrlManager self = null;

    private BaseUrl baseUrl;
    private boolean changeUrl;

    private UrlManager() {
    }

    public static UrlManager getInstance() {
        if (self == null) {
            synchronized (UrlManager.class) {
                if (self == null) {
                    self = new UrlManager();
                }
            }
        }
        return self;
    }

    /**
     * Example: with urlType 4 and setChangeUrl(true), the flag is cleared, a PreUrl is built and
     * its hosts are published; types other than 2 to 5 fall to TestUrl.
     */
    public BaseUrl getBaseUrl() {
        if (baseUrl == null || changeUrl) {
            changeUrl = false;
            baseUrl = null;

            switch (AppConfig.urlType) {
                case 2:
                    baseUrl = new LocalUrl();
                    break;

                case 3:
                    baseUrl = new UatUrl();
                    break;

                case 4:
                    baseUrl = new PreUrl();
                    break;

                case 5:
                    baseUrl = new ProdUrl();
                    break;

                default:
                    baseUrl = new TestUrl();
                    break;
            }

            // Must follow the assignment above and the cleared flag: buildHostList calls
            // getBaseUrl again, which then returns the new object instead of rebuilding endlessly.
            HttpConfig.getInstance().setHost(buildHostList());
        }

        return baseUrl;
    }

    public void setChangeUrl(boolean mChangeUrl) {
        changeUrl = mChangeUrl;
    }

    /**
     * Order is oauth, ikapp, pay; a host the chosen class does not assign, as in TestUrl and
     * LocalUrl, keeps the base class value.
     */
    private List<String> buildHostList() {
        List<String> hosts = new ArrayList<>();
        hosts.add(getInstance().getBaseUrl().oauthHost);
        hosts.add(getInstance().getBaseUrl().ikappHost);
        hosts.add(getInstance().getBaseUrl().payHost);
        return hosts;
    }
}
