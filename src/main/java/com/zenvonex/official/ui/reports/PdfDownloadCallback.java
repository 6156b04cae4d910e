/*
 * Receives progress and completion of a PDF download for ReportsInfoActivity. Progress updates
 * drive the progress bar and the current and total size labels. On success the file is copied to
 * the activity's pdfPath; if pdfDownloading is set, the copy is opened in a PDF viewer, otherwise
 * the button is relabelled and pdfReady is set.
 */
package com.zenvonex.official.ui.reports;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.zenvonex.basic.util.FileUtils;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

//ReportsInfoActivity
class PdfDownloadCallback extends RequestCallBack<File> {

	final ReportsInfoActivity activity;
	
	PdfDownloadCallback(ReportsInfoActivity reportInfo,int rate){
		super(rate);
		this.activity = reportInfo;
	}

	@Override
	public void onStart() {
		LogUtils.d(">>>>>>getPDFReport.download() onStart()");
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		LogUtils.d(">>>>>>getPDFReport.download() total=" + total);
		int progress = 0;
		if (total > 0) {
			// The percentage is computed in long before the cast: 512000 of 2048000 bytes gives
			// 25. It is capped at 100, and an unknown or zero total leaves 0.
			progress = (int) (100 * current / total);
			progress = progress >= 100 ? 100 : progress;
		}
		activity.downloadProgressBar.setProgress(progress);
		// Sizes are whole kilobytes by integer division, so 1536 bytes shows as 1K.
		activity.currentSizeText.setText(String.valueOf(current / 1024) + "K");
		activity.totalSizeText.setText(String.valueOf(total / 1024) + "K");
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		LogUtils.d(">>>>>>getPDFReport.download() onSuccess()" + responseInfo.result.getPath());

		activity.dismissAlertDialog();
		// 判断下载文件是否为PDF格式
		if (responseInfo.result.getPath().endsWith(".pdf")) {
			FileUtils.copyFile(responseInfo.result.getPath(), activity.pdfPath);
			if(FileUtils.isFileExist(activity.pdfPath)){
				if (activity.pdfDownloading) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						//设置intent的Action属性
						intent.addCategory(Intent.CATEGORY_DEFAULT);
						//设置intent的category属性          
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// 设置intent的data和Type属性。
						Uri uri;
						//兼容Android N
						if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
							uri = FileProvider.getUriForFile(activity.context, "com.zenvonex.official.fileprovider", new File(activity.pdfPath));
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 给目标应用一个临时授权
						} else {
							uri = Uri.fromFile(new File(activity.pdfPath));
						}
						intent.setDataAndType(uri, "application/pdf");
						activity.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						//用户可能没有安装能打开PDF的阅读器
						e.printStackTrace();
						ToastUtil.show(activity.context, "没有可以打开文件的方式");
					}

				} else {
					activity.pdfNextButton.setText(R.string.my_reports_pdf_check);
					activity.pdfReady = true;
				}
			}

		} else {
			ToastUtil.show(activity.context, "下载失败，请重试");
		}
		
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtils.e(">>>>>>getPDFReport.download() onFailure() error:" + error.toString());
		LogUtils.e(">>>>>>getPDFReport.download() onFailure() msg:" + msg);
		// A failed download only logs and closes the dialog; no message is shown.
		activity.dismissAlertDialog();
	}

}
