/*
 * Handles a tap on an upgrade item's tip. It first records an analytics event under a fixed key
 * through MobclickAgent, then asks the item view's listener to show the group's check item name
 * and clinical meaning.
 */
package com.zenvonex.official.view.appointview;

import android.view.View;

import com.zenvonex.official.entity.PmedUpgradeGroupInfo;
import com.umeng.analytics.MobclickAgent;

class UpgradeTipClickListener implements android.view.View.OnClickListener {
	final UpgradeItemView itemView;
	final PmedUpgradeGroupInfo groupInfo;
	
	UpgradeTipClickListener(UpgradeItemView upgradeitemview, PmedUpgradeGroupInfo pmedupgradegroupinfo)
	{
	    itemView = upgradeitemview;
	    groupInfo = pmedupgradegroupinfo;
	  }

	@Override
	public void onClick(View view) {
		MobclickAgent.onEvent(itemView.context, "physical_upgrade_meaning_by_card");
		itemView.listener.showTip(groupInfo.checkItemName, groupInfo.clinicmeaning);
	}
}
