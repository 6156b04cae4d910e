/*
 * Drives two sticky header bars from the scroll position. On every scroll it measures where the
 * in-content headers tvTop1, tvTop2 and tvTop3 sit on screen, then shows, hides or shifts the
 * overlay bars llTop1 and llTop2. The activity supplies these views plus statusBarHeight,
 * llTop1Bottom and llTop2Bottom. When the next header reaches the current bar, the bar's layout
 * params are replaced with a negative top margin, so the bar is pushed up by the following
 * section.
 */
package com.zenvonex.official.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.view.ObserverScrollView;

class TopBarScrollListener implements ObserverScrollView.ScrollListener {

    final TestActivity activity;

    TopBarScrollListener(TestActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty: bar positions are recomputed only from onScrollChanged.
     */
    @Override
    public void onRelayout() {
    }

    @Override
    public void onScrollChanged(ObserverScrollView scrollView, int x, int y,
                                int oldx, int oldy) {
        int[] location = new int[2];
        activity.tvTop1.getLocationOnScreen(location);
        int[] location2 = new int[2];
        activity.tvTop2.getLocationOnScreen(location2);
        int[] location3 = new int[2];
        activity.tvTop3.getLocationOnScreen(location3);
        // Each value is a screen y minus a reference line, either the status bar height or a bar's
        // bottom; a negative value means that edge has moved above the line.
        int ytop1 = location[1] - activity.statusBarHeight;
        int y2bottom = location2[1] - activity.llTop1Bottom;
        int y2top = location2[1] - activity.statusBarHeight;
        int y3bottom = location3[1] - activity.llTop2Bottom;
        int y3top = location3[1] - activity.statusBarHeight;
        // Branches are tested in order and the first match wins. For example, ytop1 = -10 and
        // y2bottom = 50 select the second branch, which pins llTop1.
        if ((ytop1 >= 0)) {
            LogUtils.e("11111111111>>>>>>>>>>");
            activity.llTop1.setVisibility(View.INVISIBLE);
        } else if (ytop1 < 0 && y2bottom >= 0) {
            LogUtils.e("222222222222>>>>>");
            activity.llTop1.setVisibility(View.VISIBLE);
            activity.llTop2.setVisibility(View.INVISIBLE);
        } else if (y2bottom < 0 && y2top >= 0) {
            LogUtils.e("3333333333333333>>>>");

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, DeviceInfo.dip2px(
                    activity.getApplicationContext(), 80));
            // A negative y2bottom becomes llTop1's top margin: if tvTop2 is 20 px above llTop1's
            // bottom, the 80dp bar moves up by 20 px.
            params.setMargins(0,
                    y2bottom,
                    0, 0);
            activity.llTop1.setLayoutParams(params);
            activity.llTop1.setVisibility(View.VISIBLE);
            activity.llTop2.setVisibility(View.INVISIBLE);
        } else if (y2top < 0 && y3bottom >= 0) {
            LogUtils.e("4444444444444444>>>>");
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, DeviceInfo.dip2px(
                    activity.getApplicationContext(), 80));
            params.setMargins(0, 0, 0, 0);
            activity.llTop1.setLayoutParams(params);
            activity.llTop1.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, DeviceInfo.dip2px(
                    activity.getApplicationContext(), 30));
            params2.setMargins(0, 0, 0, 0);
            activity.llTop2.setLayoutParams(params2);
            activity.llTop2.setVisibility(View.VISIBLE);
        } else if (y3bottom < 0 && y3top > 0) {
            LogUtils.e("555555555555555>>>>");
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, DeviceInfo.dip2px(
                    activity.getApplicationContext(), 30));
            params.setMargins(0,
                    y3bottom,
                    0, 0);
            activity.llTop2.setLayoutParams(params);
            activity.llTop2.setVisibility(View.VISIBLE);
        } else if (y3top < 0) {
            LogUtils.e("666666666666666666>>>>");
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, DeviceInfo.dip2px(
                    activity.getApplicationContext(), 30));
            params.setMargins(0,
                    0,
                    0, 0);
            activity.llTop2.setLayoutParams(params);
            activity.llTop2.setVisibility(View.VISIBLE);
        }
    }
}
