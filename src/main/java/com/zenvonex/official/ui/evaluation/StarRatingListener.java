/*
 * Reacts to rating changes on an EvaluationActivity's star bar by storing the score and switching
 * the layout. Ratings of 3, 4 and 5 show a matching grade caption and hide the label layout.
 * Ratings below 3 hide the caption and show the label layout instead. Each of these marks the
 * activity as rated and gives the next button its red background.
 */
package com.zenvonex.official.ui.evaluation;

import android.view.View;

import com.zenvonex.official.R;
import com.zenvonex.official.view.XLHRatingBar;

/**
 * 评分等级监听类
 */
class StarRatingListener implements XLHRatingBar.OnRatingChangeListener {

    final EvaluationActivity activity;

    StarRatingListener(EvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(int value) {
        // score is stored for every value, even one above 5, which matches no branch below and
        // leaves the layout and hasRated untouched.
        activity.score = value;
        if (value == 5) {
            activity.gradeText.setText(R.string.evaluation_five_star);
            activity.gradeText.setVisibility(View.VISIBLE);
            activity.labelLayout.setVisibility(View.GONE);
            activity.nextButton.setBackgroundResource(R.drawable.basic_btn_red_round_rectangle);
            activity.hasRated = true;
        } else if (value == 4) {
            activity.gradeText.setText(R.string.evaluation_four_star);
            activity.gradeText.setVisibility(View.VISIBLE);
            activity.labelLayout.setVisibility(View.GONE);
            activity.nextButton.setBackgroundResource(R.drawable.basic_btn_red_round_rectangle);
            activity.hasRated = true;
        } else if (value == 3) {
            activity.gradeText.setText(R.string.evaluation_three_star);
            activity.gradeText.setVisibility(View.VISIBLE);
            activity.labelLayout.setVisibility(View.GONE);
            activity.nextButton.setBackgroundResource(R.drawable.basic_btn_red_round_rectangle);
            activity.hasRated = true;
        } else if (value < 3) {
            activity.gradeText.setVisibility(View.GONE);
            activity.labelLayout.setVisibility(View.VISIBLE);
            activity.nextButton.setBackgroundResource(R.drawable.basic_btn_red_round_rectangle);
            activity.hasRated = true;
        }
    }
}
