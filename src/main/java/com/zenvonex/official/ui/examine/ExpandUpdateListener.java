/*
 * Animator update callback that grows the fragment's tips view by copying each animated integer
 * into its layout height.
 */
package com.zenvonex.official.ui.examine;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

//展开动画
class ExpandUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ExamineDetailFragment fragment;

  ExpandUpdateListener(ExamineDetailFragment fragment) {
      this.fragment = fragment;
  }

  @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        ViewGroup.LayoutParams params = fragment.tipsView.getLayoutParams();
        int value = (Integer) animator.getAnimatedValue();

        // A frame at or past tipsHeight is clamped to it and sets expanded, so with tipsHeight 200
        // a frame of 205 yields 200.
        if (value>=fragment.tipsHeight) {
            value = fragment.tipsHeight;
            fragment.expanded = true;
        }

        params.height = value;
        fragment.tipsView.setLayoutParams(params);
    }
}
