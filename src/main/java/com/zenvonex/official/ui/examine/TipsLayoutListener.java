/*
 * Waits for the first layout of the tips view, records its height, builds the fragment's animators
 * from it and then unregisters itself, so the measurement happens once.
 */
package com.zenvonex.official.ui.examine;

import android.view.ViewTreeObserver;

class TipsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ExamineDetailFragment fragment;

    TipsLayoutListener(ExamineDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // The height is read here because it is only known once the view has been laid out.
        fragment.tipsHeight = fragment.tipsView.getHeight();
        fragment.prepareAnimations();
        // Removed after one call; otherwise each later layout, including those during the height
        // animation, would rebuild the animators from a changed height.
        fragment.tipsView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

}
