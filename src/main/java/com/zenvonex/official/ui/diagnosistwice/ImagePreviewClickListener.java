package com.zenvonex.official.ui.diagnosistwice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.TwiceUploadInfo;
import com.luck.picture.lib.PicturePreviewActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 会诊图片预览
 */
class ImagePreviewClickListener implements AdapterView.OnItemClickListener {
	final DiagnosisDetailActivity activity;

    ImagePreviewClickListener(DiagnosisDetailActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		List<LocalMedia> previewList = new ArrayList<>();
		for(TwiceUploadInfo uploadInfo : activity.list){
			StringBuffer img = new StringBuffer();
			if(uploadInfo.imgUrl.indexOf("http://") == -1 && uploadInfo.imgUrl.indexOf("https://") == -1){
				img.append(UrlManager.getInstance().getBaseUrl().imageBaseUrl);
			}
			img.append(uploadInfo.imgUrl);
			LocalMedia media = new LocalMedia();
			media.setUrl(img.toString());
			previewList.add(media);
		}
		Bundle mBundle = new Bundle();
		// previewList is an ArrayList, so the cast to Serializable holds.
		mBundle.putSerializable("previewSelectList", (Serializable) previewList);
		mBundle.putSerializable("selectList", (Serializable) previewList);
		mBundle.putBoolean("bottom_preview", true);
		mBundle.putInt("PictureSelectorConfigType", 3);
		// The preview opens at the tapped position; previewList keeps the order of activity.list.
		mBundle.putInt("position", position);
		Intent intent = new Intent();
		intent.setClass(activity, PicturePreviewActivity.class);
		intent.putExtras(mBundle);
		activity.startActivityForResult(intent, 3);
		activity.overridePendingTransition(R.anim.a5, 0);
		
	}

}
