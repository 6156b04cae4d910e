/*
 * Coordinates hot patches. Construction loads stored patches through the andfix loader.
 * checkApatch then asks the server for a patch matching this app's version code, and
 * PatchCheckCallback calls downloadPatch once patchUrl and patchMd5 are filled in. The file is
 * handed to PatchDownloadCallback along with its save path. finish detaches the activity and
 * cancels pending requests and any running download.
 */
package com.zenvonex.official.ui.setting;

import android.app.Activity;

import com.android.volley.Request;
import com.zenvonex.official.config.UrlProvider;
import com.zenvonex.official.network.RequestManager;
import com.zenvonex.official.network.RequestParams;
import com.zenvonex.official.storage.FileCacheManager;
import com.zenvonex.official.util.AppUtil;
import com.zenvonex.official.util.LeafLogger;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

/**
 * Apatch 热补丁管理类
 */
public class PatchManager {

    Activity activity = null;
    public com.alipay.euler.andfix.patch.PatchManager patchLoader;

    /**
     * 补丁的下载地址
     */
    String patchUrl = null;
    /**
     * 补丁文件的MD5
     */
    String patchMd5 = null;

    /**
     * 下载句柄
     */
    private HttpHandler<File> downloader;

    public PatchManager(Activity acc) {
        activity = acc;
        patchLoader = new com.alipay.euler.andfix.patch.PatchManager(acc.getApplicationContext());
        // init has to run before loadPatch; the string "1" is what the loader receives as its app
        // version.
        patchLoader.init("1");
        patchLoader.loadPatch();
    }

    public void checkApatch() {
        if (activity != null) {
            final String baseUrl = UrlProvider.getInstance().getBaseUrl().checkPatchUrl;
            // The URL template receives two arguments, the manifest version code and the literal
            // 1; a version code of 12, for example, fills it with (12, 1).
            String targetUrl = String.format(baseUrl, AppUtil.getManifestVersionCode(activity.getApplicationContext()),1);

            LeafLogger.debug("target_url>>>>>>" + targetUrl);

            RequestManager.getInstance().doRequest(Request.Method.GET, targetUrl, new RequestParams<Object>(), new PatchCheckCallback(this));
        }
    }

    /**
     * 下载文件
     */
    final void downloadPatch() {
        LeafLogger.debug(">>>>>>>>>in fun of downloadApatch");
        // Every download targets the same fixed temp_apatch.apatch name in the writable cache
        // directory.
        final String savePath = FileCacheManager.getWriteableCachePath(activity.getApplicationContext()) + "/temp_apatch.apatch";

        // With both resume and auto-rename set to false, each call starts a fresh download to that
        // exact path.
        downloader = new HttpUtils().download(this.patchUrl, savePath,
                false, false, new PatchDownloadCallback(this, 100,savePath));

    }

    /**
     * 出现错误或者处理完毕后的清理工作
     */
    public void finish() {
        activity = null;
        RequestManager.getInstance().cancelAll("");
        if (downloader != null) {
            downloader.cancel();
        }

    }

}
