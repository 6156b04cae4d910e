/*
 * Jumps the first-level list to the first area of a touched index letter and shows that letter in
 * an overlay. Letters missing from initialPositions are ignored.
 */
package com.zenvonex.pavo_register.ui.area;

import android.view.View;

import com.zenvonex.pavo_register.entity.AreaInfo;
import com.zenvonex.pavo_register.view.LetterListView;

class AreaFirstLetterListener implements LetterListView.LetterTouchListener {
    final AreaFirstActivity activity;

    AreaFirstLetterListener(AreaFirstActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        if (null != activity.initialPositions.get(s)) {
            int position = activity.initialPositions.get(s);
            // 因为增加了头部，所有handler滚动的时候需要调整，才能正确跳转,经计算，需增加1的偏移量
            activity.areaList.setSelection(position + 1);
            AreaInfo selected = activity.filteredAreas.get(position);
            activity.selectedLetterView.setText(selected.initial);
            activity.selectedLetterView.setVisibility(View.VISIBLE);
            // Removing the pending hide task first restarts the 1500 ms timer on every touch, so
            // the overlay stays up while the finger moves.
            activity.hideLetterHandler.removeCallbacks(activity.hideLetterTask);
            activity.hideLetterHandler.postDelayed(activity.hideLetterTask, 1500);
        }
    }
}
