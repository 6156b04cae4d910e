/*
 * Animator update callback that shrinks the fragment's tips view by writing each animated integer
 * into its layout height.
 */
package com.zenvonex.official.ui.examine;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

//收起动画
class CollapseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ExamineDetailFragment fragment;

  CollapseUpdateListener(ExamineDetailFragment fragment) {
      this.fragment = fragment;
  }

  @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        ViewGroup.LayoutParams params = fragment.tipsView.getLayoutParams();
        // The animator must produce Integer values, or this cast throws.
        int value = (Integer) animator.getAnimatedValue();

        // At 1 or below the height snaps to 0 and expanded is cleared; above that the value plus 3
        // is used, so 40 gives 43.
        if (value<=1) {
          fragment.expanded = false;
            params.height = 0;
        } else {
            params.height = value+3;
        }

        fragment.tipsView.setLayoutParams(params);
    }
}
