/*
 * Updates the comment box hint in EvaluateActivity to match the star rating. fromUser is ignored,
 * so user and programmatic changes alike update the hint.
 */
package com.zenvonex.official.ui.order;

import android.widget.RatingBar;

class RatingHintListener implements RatingBar.OnRatingBarChangeListener {

    final EvaluateActivity activity;

    RatingHintListener(EvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The cast truncates, so 3.5 stars gives the 3-star hint, and anything below 3 clears the
        // hint.
        switch ((int) rating) {
            case 3:
                activity.editComment.setHint("服务挺好，继续努力");
                break;
            case 4:
                activity.editComment.setHint("还有改进空间");
                break;
            case 5:
                activity.editComment.setHint("体检服务棒棒哒~");
                break;
            default:
                activity.editComment.setHint("");
                break;
        }
    }
}
