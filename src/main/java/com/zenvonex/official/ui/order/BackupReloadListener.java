/*
 * Hooks the loading layout's reload action to a fresh fetch of the list currently shown in
 * OrderListActivityBackupV3_0_0, passing true to reloadCurrentList.
 */
package com.zenvonex.official.ui.order;

import com.zenvonex.pavo_register.view.loading.LoadingLayout;

class BackupReloadListener implements LoadingLayout.LoadingListener {
	final OrderListActivityBackupV3_0_0 activity;

	BackupReloadListener(OrderListActivityBackupV3_0_0 activity) {
		this.activity = activity;
	}

	@Override
	public void onReload() {
		activity.reloadCurrentList(true);
	}
}
