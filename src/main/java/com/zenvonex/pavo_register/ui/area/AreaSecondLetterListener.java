/*
 * Scrolls the second-level list to the first sub-area of a touched index letter. It then shows
 * that letter in an overlay that hides 1500 ms after the last touch.
 */
package com.zenvonex.pavo_register.ui.area;

import android.view.View;

import com.zenvonex.pavo_register.entity.AreaInfo;
import com.zenvonex.pavo_register.view.LetterListView;

class AreaSecondLetterListener implements LetterListView.LetterTouchListener {
    final AreaSecondActivity activity;

    AreaSecondLetterListener(AreaSecondActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        if (null != activity.initialPositions.get(s)) {
            int position = activity.initialPositions.get(s);
            // Unlike AreaFirstLetterListener, no +1 header offset is added, so the stored position
            // is used as the list selection.
            activity.areaList.setSelection(position);
            AreaInfo selected = activity.subAreas.get(position);
            activity.selectedLetterView.setText(selected.initial);
            activity.selectedLetterView.setVisibility(View.VISIBLE);
            activity.hideLetterHandler.removeCallbacks(activity.hideLetterTask);
            activity.hideLetterHandler.postDelayed(activity.hideLetterTask, 1500);
        }
    }
}
