/*
 * Tracks scrolling of the physical-exam combo detail page to drive its sticky navigation bar. The
 * section offsets it compares against are written to the activity by the small runnables in this
 * package, which read the tops of the nav bar, branch, included-items and recommend layouts. This
 * listener only reads those offsets and calls setNavSelected with a tab number from 1 to 4.
 */
package com.zenvonex.official.ui.appointment.combodetail;

import android.view.View;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.view.ObserverScrollView;

class PhysicalScrollListener implements ObserverScrollView.ScrollListener {

    final ProductPhysicalComboDetailActivity activity;

    PhysicalScrollListener(ProductPhysicalComboDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onRelayout() {
    }

    // Shows the floating nav bar and selects the tab of the section currently scrolled to
    @Override
    public void onScrollChanged(ObserverScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // While the second and third offsets are both still 0, nothing is updated, so scroll
        // events that arrive before those offsets are recorded leave the bar unchanged.
        if(activity.sectionOffsetTwo != 0 || activity.sectionOffsetThree != 0) {
            // sectionOffsetOne is the recorded top of the in-page nav bar, and scrolling past it
            // shows the floating copy navBarReal.
            if(scrollY > activity.sectionOffsetOne) {
                activity.navBarReal.setVisibility(View.VISIBLE);
            }
            else {
                activity.navBarReal.setVisibility(View.GONE);
            }

            if(activity.fromHospital) {
                // Hospital mode uses three tabs. Subtracting navOffset switches tabs before a
                // section reaches the very top: with sectionOffsetTwo 800 and navOffset 100, a
                // scrollY of 700 already selects tab 2.
                if(scrollY < activity.sectionOffsetTwo - activity.navOffset) {
                    activity.setNavSelected(1);
                }
                else if(scrollY >= activity.sectionOffsetTwo - activity.navOffset && scrollY < activity.sectionOffsetThree - activity.navOffset) {
                    activity.setNavSelected(2);
                }
                else if(scrollY >= activity.sectionOffsetThree - activity.navOffset) {
                    activity.setNavSelected(3);
                }
            }
            else if(activity.recommendLayout.getVisibility() == View.VISIBLE) {
                // While the recommend section is visible, a fourth tab starts at sectionOffsetFour
                // minus navOffset.
                LogUtils.d("1111llRecommned=======>>>11111---y" + scrollY + "ssss" + (activity.sectionOffsetFour - activity.navOffset));
                if(scrollY < activity.sectionOffsetTwo - activity.navOffset) {
                    activity.setNavSelected(1);
                }
                else if(scrollY >= activity.sectionOffsetTwo - activity.navOffset && scrollY < activity.sectionOffsetThree - activity.navOffset) {
                    activity.setNavSelected(2);
                }
                else if(scrollY >= activity.sectionOffsetThree - activity.navOffset && scrollY < activity.sectionOffsetFour - activity.navOffset) {
                    activity.setNavSelected(3);
                }
                else if(scrollY >= activity.sectionOffsetFour - activity.navOffset) {
                    activity.setNavSelected(4);
                }
            }
            else {
                // Without a visible recommend section, the same three ranges as in hospital mode
                // apply.
                LogUtils.d("1111llRecommned=======>>>22222---y" + scrollY);
                if(scrollY < activity.sectionOffsetTwo - activity.navOffset) {
                    activity.setNavSelected(1);
                }
                else if(scrollY >= activity.sectionOffsetTwo - activity.navOffset && scrollY < activity.sectionOffsetThree - activity.navOffset) {
                    activity.setNavSelected(2);
                }
                else if(scrollY >= activity.sectionOffsetThree - activity.navOffset) {
                    activity.setNavSelected(3);
                }
            }
        }
    }
}
