/*
 * Tab title click handler that moves the selling fragment's ViewPager to the tab index captured
 * when the title was built.
 */
package com.zenvonex.official.ui.home;

import android.view.View;

class SellingTabClickListener implements View.OnClickListener {
    final SellingNavigatorAdapter owner;
    final int position;

    SellingTabClickListener(SellingNavigatorAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        owner.fragment.viewPager.setCurrentItem(position);
    }
}
