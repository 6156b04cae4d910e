/*
 * Forwards every click on the view it is attached to into SmoothListView.onViewClicked, keeping no
 * state of its own.
 */
package com.zenvonex.official.view.selling;

import android.view.View;

class SmoothListClickListener implements View.OnClickListener {

    final SmoothListView smoothListView;

    SmoothListClickListener(SmoothListView smoothListView) {
        this.smoothListView = smoothListView;
    }

    @Override
    public void onClick(View v) {
        smoothListView.onViewClicked();
    }
}
