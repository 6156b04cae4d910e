/*
 * Connects the register list's pull gestures to DocterDetailRegisterFragment. Pulling down calls
 * loadData(true), which resets pageIndex and replaces the rows; pulling up is left empty and
 * starts no request.
 */
package com.zenvonex.pavo_register.ui.doct;

import android.widget.ListView;

import com.zenvonex.pavo_register.view.pull.PullToRefreshBase;

class RegisterRefreshListener implements PullToRefreshBase.PullRefreshListener<ListView> {
    final DocterDetailRegisterFragment fragment;

    RegisterRefreshListener(DocterDetailRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        fragment.loadData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
    }
}
