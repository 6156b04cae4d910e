package com.zenvonex.official.ui.selling;

import android.view.Display;
import android.view.ViewTreeObserver;

import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.LogUtils;

/**
 * Resizes the filter popup to 80% of the screen width and fits its height to the display height,
 * giving back the full screen height when the display height returns to it.
 */
class PopupResizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GeneListFragmentNew fragment;

    PopupResizeListener(GeneListFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        Display display = fragment.getActivity().getWindowManager().getDefaultDisplay();
        int y = display.getHeight();
        LogUtils.e("22Observer==========>执行了。。。" + y + "----" + DeviceInfo.getAllScreenHeight(fragment.getActivity()));
        // Equal heights mean the popup gets the full screen height back.
        if (fragment.filterPopup != null) {
            if (fragment.filterPopup.isShowing()){
                /*那么这个时候就是键盘弹起了*/
                if (y < DeviceInfo.getAllScreenHeight(fragment.getActivity())) {
                    if (fragment.filterPopup != null) {
                        // E.g. a 1080 px wide screen with a 1100 px display height gives an 864 by
                        // 1100 popup.
                        fragment.filterPopup.update((int) (DeviceInfo.getScreenWidth(fragment.getContext()) * 0.8f), y);
                    }
                } else {
                /*那么这个时候是键盘缩回去了。*/
                    if (fragment.filterPopup != null) {
                        // Otherwise the popup gets the full screen height back.
                        fragment.filterPopup.update((int) (DeviceInfo.getScreenWidth(fragment.getContext()) * 0.8f), DeviceInfo.getAllScreenHeight(fragment.getActivity()));
                    }
                }
            }

        }
    }
}
