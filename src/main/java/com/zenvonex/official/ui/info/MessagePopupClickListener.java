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
		// Stores the pressed message's id and list position on the activity (DeleteMessageCallback
		// removes that row), then deletes the message.
		activity.messageId = activity.messages.get(position).messageId;
		activity.messageType = position;
		activity.requestDeleteMessage(activity.messageId);
	}
}
