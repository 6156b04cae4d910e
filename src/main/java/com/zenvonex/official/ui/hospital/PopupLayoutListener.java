/*
 * Keeps HospitalListFragment's tag popup sized to the visible window on each global layout of the
 * observed tree. While the popup is showing, its width is 80% of the screen width. Its height is
 * the current display height when that is less than the full screen height, and the full screen
 * height otherwise.
 */
package com.zenvonex.official.ui.hospital;

import android.view.ViewTreeObserver;

import com.zenvonex.basic.util.DeviceInfo;
import com.nostra13.universalimageloader.utils.L;

class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final HospitalListFragment owner;

    PopupLayoutListener(HospitalListFragment owner){
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        int height = owner.getActivity().getWindowManager().getDefaultDisplay().getHeight();
        L.i("22Observer==========>执行了。。。" + height + "----" + DeviceInfo.getAllScreenHeight(owner.getActivity()));
        if(owner.tagPopupWindow.isShowing()){
            if(height < DeviceInfo.getAllScreenHeight(owner.getActivity())){
                if (owner.tagPopupWindow!=null){
                    // For example, a screen 1080 px wide gives a popup 864 px wide.
                    owner.tagPopupWindow.update((int)(DeviceInfo.getScreenWidth(owner.getContext())*0.8f), height);
                }
            }else{
                if (owner.tagPopupWindow!=null){
                    owner.tagPopupWindow.update((int)(DeviceInfo.getScreenWidth(owner.getContext())*0.8f), DeviceInfo.getAllScreenHeight(owner.getActivity()));
                }
            }
        }
    }
}
