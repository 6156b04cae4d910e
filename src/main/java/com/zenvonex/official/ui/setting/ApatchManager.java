/*
 * Loads any stored hot-fix patches on construction, then on request asks the server whether a
 * patch exists for the installed version code and downloads it. checkApatch sends a GET whose
 * CheckApatchCallback stores patchUrl and patchMd5 here and then calls downloadApatch.
 * PatchDownloadCallback later compares the file's MD5 with patchMd5 before handing the file to
 * patchManager. The activity field doubles as a liveness flag: finish clears it, and the check
 * callback drops late responses once it is null.
 */
package com.zenvonex.official.ui.setting;

import android.app.Activity;

import com.alipay.euler.andfix.patch.PatchManager;
import com.android.volley.Request;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.storage.FileCacheManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

public class ApatchManager {

    Activity activity = null;

    String patchUrl = null;
    String patchMd5 = null;

    private HttpHandler<File> downloadHandler;

    public PatchManager patchManager;


    public ApatchManager(Activity activity){
        this.activity = activity;
        patchManager = new PatchManager(activity.getApplicationContext());
        // The PatchManager is initialised with the string "1", and patches already stored are
        // loaded right away, before any new check runs.
        patchManager.init("1");
        patchManager.loadPatch();
    }
    /**
     * 检查补丁
     */
    public void checkApatch(){
        if(activity != null){
            String url = UrlManager.getInstance().getBaseUrl().appPatchCheckUrl;
            int versionCode = DeviceInfo.getManifestVersionCode(activity.getApplicationContext());
            // The check URL is a format template filled with the manifest version code and then
            // the integer 1; String.format ignores any argument the template has no placeholder
            // for.
            String target_url = String.format(url,versionCode,1);

            LogUtils.d("target_url>>>>>>" + target_url);
            RequestManager.getInstance().doRequest(Request.Method.GET , target_url, new RequestParams<String>() ,
                    new CheckApatchCallback(this));
        }
    }
    /**
     * 下载文件.
     */
    final void downloadApatch() {
        LogUtils.d(">>>>>>>>>in fun of downloadApatch");
        String writeableCachePath = FileCacheManager.getWriteableCachePath(activity.getApplicationContext());
        // Every download targets this same fixed file name in the writable cache, and
        // PatchDownloadCallback reads the file back from this exact path.
        final String targetFile = writeableCachePath + "/temp_apatch.apatch";
        // The handler is kept so finish can cancel the transfer; the value 100 becomes the
        // callback's rate.
        downloadHandler = new HttpUtils().download(patchUrl, targetFile, false, false,  new PatchDownloadCallback(this ,100, targetFile));
    }
    public void finish() {
        // Clearing activity first makes any later check response return early in
        // CheckApatchCallback; then all requests are cancelled with an empty tag, and a started
        // patch download is cancelled.
        this.activity = null;
        RequestManager.getInstance().cancelAll("");
        if (downloadHandler != null) {
            downloadHandler.cancel();
        }
    }
}
