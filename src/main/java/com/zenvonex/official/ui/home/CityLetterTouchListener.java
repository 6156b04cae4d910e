/*
 * Jumps the city list to the first city of the touched index letter and briefly shows that letter
 * in an overlay.
 */
package com.zenvonex.official.ui.home;

import android.view.View;

import com.zenvonex.pavo_register.view.LetterListView;

class CityLetterTouchListener implements LetterListView.LetterTouchListener {
    final CitySelectActivity activity;

    CityLetterTouchListener(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Letters with no entry in letterIndexMap are ignored.
        if (activity.letterIndexMap.get(s) != null) {
            int pos = activity.letterIndexMap.get(s);
            // The +1 skips one leading list row, the same offset the item click removes through
            // pageIndex.
            activity.cityListView.setSelection((pos + 1));
            activity.letterOverlay.setText(s);
            activity.letterOverlay.setVisibility(View.VISIBLE);
            // Removing the pending hide before reposting restarts the 1500 ms timer, so the
            // overlay hides 1.5 seconds after the last letter change.
            activity.letterHandler.removeCallbacks(activity.hideLetterTask);
            activity.letterHandler.postDelayed(activity.hideLetterTask, 1500);
        }
    }
}
