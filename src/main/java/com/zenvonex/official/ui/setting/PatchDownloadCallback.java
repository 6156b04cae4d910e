/*
 * Receives the patch download started by ApatchManager.downloadApatch and applies the file only
 * when its MD5 matches the value from the check response. The file is read from patchPath rather
 * than from responseInfo, so the path given here must be the download target.
 */
package com.zenvonex.official.ui.setting;

import android.text.TextUtils;

import com.zenvonex.basic.util.FileUtils;
import com.zenvonex.basic.util.LogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class PatchDownloadCallback extends RequestCallBack<File> {

    final ApatchManager manager;
    final String patchPath;

    /**
     * iRate goes to the xUtils RequestCallBack constructor; ApatchManager passes 100.
     */
    PatchDownloadCallback(ApatchManager manager,int iRate, String patchPath){
        super(iRate);
        this.manager = manager;
        this.patchPath = patchPath;
    }

    @Override
    public void onStart() {
        LogUtils.d(">>>>>>ApatchManager.download() onStart()");
    }

    /**
     * Progress is ignored for patch downloads.
     */
    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        LogUtils.d(">>>>>>ApatchManager.download() onSuccess()");
        File file = new File(patchPath);

        // An empty patchMd5 or a mismatching file leaves the download unused; only a match reaches
        // addPatch.
        if(!TextUtils.isEmpty(manager.patchMd5) && manager.patchMd5.equals(FileUtils.getFileMD5(file))){
            try {
                LogUtils.d(">>>>>>>>>will addPatch");
                manager.patchManager.addPatch(patchPath);
                LogUtils.d(">>>>>>>>>addPatch done");
            } catch (Exception e) {
                // A failing addPatch is printed and the app continues without the patch.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        LogUtils.e(">>>>>>ApatchManager.download() onFailure() error:" + error.toString());
        LogUtils.e(">>>>>>ApatchManager.download() onFailure() msg:" + msg);
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        LogUtils.d(">>>>>>ApatchManager.download() onCancelled()");
    }
}
