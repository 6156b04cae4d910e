/*
 * Swallows every long press by returning true, so the view's default long-click handling, such as
 * a context menu, does not run.
 */
package com.zenvonex.official.ui.appointment;

import android.view.View;

class KnowledgeLongClickListener implements View.OnLongClickListener {

    final KnowledgeActivity activity;

    KnowledgeLongClickListener(KnowledgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
