/*
 * Opens a banner advert's page when the banner is tapped, and logs an analytics event whose key is
 * homeBannerKey formatted with the banner's position.
 */
package com.zenvonex.official.ui.home;

import android.content.Intent;
import android.view.View;

import com.zenvonex.official.config.CacheKeys;
import com.zenvonex.official.entity.AvertInfo;
import com.zenvonex.official.ui.AvertH5Activity;
import com.zenvonex.official.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

class BannerClickListener implements View.OnClickListener {

	final AvertInfo avert;
	
	final HomeFragment.BannerHolder owner;
	final int position;
	
	BannerClickListener(HomeFragment.BannerHolder owner, AvertInfo avert, int position) {
		this.owner = owner;
		this.avert = avert;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Banners with an empty eventLink ignore taps. For the rest, the link goes in the
		// "avertEvent" extra and the picture link in "img".
		if(!StringUtil.isEmpty(avert.eventLink)){
			// 添加点击统计值
			MobclickAgent.onEvent(owner.homeFragment.getContext(), String.format(CacheKeys.homeBannerKey, position));
			
			Intent intent = new Intent(owner.homeFragment.activity, AvertH5Activity.class);
			intent.putExtra("avertEvent", avert.eventLink);
			intent.putExtra("img", avert.picLink);
			owner.homeFragment.startActivity(intent);
		}
	}
}
