package com.zenvonex.official.ui.info;

import android.view.View;

import com.zenvonex.official.view.ItemMenuPopup;

class MessagePopupClickListener implements ItemMenuPopup.PopupItemClickListener {
	final MessageActivity activity;

	MessagePopupClickListener (MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPopupListClick(View contextView, int position, int type) {
		// 显示"请稍候..."
		activity.getProgressDialog().show();
		// Stores the tapped message id and popup type on the activity, then requests that
		// message's detail.
		activity.messageId = activity.messages.get(position).messageId;
		activity.messageType = type;
		activity.requestMessageDetail(activity.messageId);
	}
}
