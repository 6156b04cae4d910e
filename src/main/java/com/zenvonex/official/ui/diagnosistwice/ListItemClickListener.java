/*
 * Opens the detail page for a tapped row, passing its applyNum and request code 5001, which
 * DiagnosisListActivity.onActivityResult checks before reloading after a delete.
 */
package com.zenvonex.official.ui.diagnosistwice;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.official.entity.DiagnosisListInfo;

/**
 * 列表项点击监听
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {
	final DiagnosisListActivity activity;

    ListItemClickListener(DiagnosisListActivity activity) {
        this.activity = activity;
    }
	
	  @Override
	  public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
		  // position indexes items directly, so items must match the rows the adapter shows.
		  DiagnosisListInfo info = activity.items.get(position);
		  Bundle bundle= new Bundle();
		  bundle.putString("applyNum", info.applyNum);
		  activity.openActivityForResult(DiagnosisDetailActivity.class, bundle,5001);
	  }

}
