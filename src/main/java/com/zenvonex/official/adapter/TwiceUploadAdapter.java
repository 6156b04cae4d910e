/*
 * Shows uploaded image thumbnails in a grid, one ImageView per TwiceUploadInfo, each sized
 * imageSize by imageSize pixels. Each image is requested through ImageLoaderUtil with
 * R.drawable.default_diagnosis passed along with the address.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.TwiceUploadInfo;

import java.util.List;

public class TwiceUploadAdapter extends BaseAdapter {
	private Context context;
	private List<TwiceUploadInfo> items;
	int imageSize;

	public TwiceUploadAdapter(Context context,List<TwiceUploadInfo> items,int size) {
		this.context = context;
		this.items = items;
		this.imageSize = size;
		
	}


	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int i, View v, ViewGroup parent) {
		// A recycled view is cast to ImageView, which holds because this adapter only ever returns
		// ImageViews.
		ImageView imageView = (ImageView) v;
		if (imageView == null) {
			imageView = new ImageView(context);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(imageSize, imageSize);
			imageView.setLayoutParams(params);
		}
		TwiceUploadInfo info = items.get(i);
		StringBuffer url = new StringBuffer();
		if (info.imgThumUrl.indexOf("http://")==-1 && info.imgThumUrl.indexOf("https://")==-1) {
			url.append(UrlManager.getInstance().getBaseUrl().imageBaseUrl);
		}
		url.append(info.imgThumUrl);
		ImageLoaderUtil.getInstance().displayImage(context, R.drawable.default_diagnosis, url.toString(), imageView);
		return imageView;
	}

}
