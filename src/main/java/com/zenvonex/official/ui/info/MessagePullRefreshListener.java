/*
 * Turns pull gestures on the message list into paged loads. Each direction updates the activity's
 * page state and then calls getMessageList.
 */
package com.zenvonex.official.ui.info;

import android.widget.ListView;

import com.zenvonex.pavo_register.view.pull.PullToRefreshBase;

class MessagePullRefreshListener implements PullToRefreshBase.PullRefreshListener<ListView> {
    final MessageActivity activity;

    MessagePullRefreshListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down resets to page one and then loads it, like pull-up.
        activity.isFirstPage = true;
        activity.pageNumber = 1;
        activity.getMessageList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.isFirstPage = false;
        // Pull-up moves to the next page: after page 1 it requests page 2, and each further pull
        // adds one more.
        activity.pageNumber += 1;
        activity.getMessageList();
    }
}
