/*
 * Click handler for one marquee item: when the owning MarqueeView has an onItemClickListener set,
 * it passes on this item's fixed position and TextView; with none set, the click is dropped.
 */
package com.zenvonex.official.view.marqueeview;

import android.view.View;
import android.widget.TextView;

class MarqueeItemClickListener implements View.OnClickListener {
    final MarqueeView marqueeView;
    final int position;
    final TextView textView;

    MarqueeItemClickListener(MarqueeView marqueeView, int position, TextView textView) {
        this.marqueeView = marqueeView;
        this.position = position;
        this.textView = textView;
    }

    @Override
    public void onClick(View paramView) {
        if (marqueeView.onItemClickListener != null) {
            marqueeView.onItemClickListener.onItemClick(this.position, this.textView);
        }
    }
}
