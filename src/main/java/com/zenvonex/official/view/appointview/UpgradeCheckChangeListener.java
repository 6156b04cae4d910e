/*
 * Handles an upgrade item's checkbox. Checking it shows the related-items area only if the group
 * has at least one relation item, and unchecking always hides that area. Either way, the new state
 * is reported to the item view's listener with its group and child indexes.
 */
package com.zenvonex.official.view.appointview;

import android.view.View;
import android.widget.CompoundButton;

import com.zenvonex.official.entity.PmedUpgradeGroupInfo;

class UpgradeCheckChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
	final UpgradeItemView itemView;
	final PmedUpgradeGroupInfo groupInfo;
	
	UpgradeCheckChangeListener(UpgradeItemView upgradeitemview, PmedUpgradeGroupInfo pmedupgradegroupinfo)
	{
	    itemView = upgradeitemview;
	    groupInfo = pmedupgradegroupinfo;
	  }

	@Override
	public void onCheckedChanged(CompoundButton button, boolean ischeck) {
		if (ischeck) {
			if (groupInfo.relationItems != null
					&& groupInfo.relationItems.size() > 0) {
				itemView.relationLayout.setVisibility(View.VISIBLE);
			}
		} else {
			itemView.relationLayout.setVisibility(View.GONE);
		}
		
		itemView.listener.checkUpgradeItem(itemView.groupIndex, itemView.childIndex, ischeck);
	}
}
