/*
 * Sets the hint of the comment box in ExamineCompleteFragment to a phrase matching the chosen star
 * rating, whether the change came from the user or from code.
 */
package com.zenvonex.official.ui.examine;

import android.widget.RatingBar;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    final ExamineCompleteFragment fragment;

    RatingChangeListener(ExamineCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The float rating is truncated, so 4.5 stars counts as 4; any rating below 3 clears the
        // hint.
        int mRating = (int) rating;
        switch (mRating) {
            case 5:
                fragment.commentEdit.setHint("体检服务棒棒哒~");
                break;
            case 4:
                fragment.commentEdit.setHint("还有改进空间");
                break;
            case 3:
                fragment.commentEdit.setHint("服务挺好，继续努力");
                break;
            default:
                fragment.commentEdit.setHint("");
                break;
        }
    }

}
