/*
 * Reacts to star changes on the rating bar. It stores the grade in the activity's score, then
 * switches between showing a grade text and showing the tag checkboxes, turns the next button
 * orange and marks the activity as rated.
 */
package com.zenvonex.official.ui.evaluation;

import android.view.View;

import com.zenvonex.official.R;
import com.zenvonex.official.view.XLHRatingBar;

/**
 * 评价分数变化监听器
 */
class RatingChangeListener implements XLHRatingBar.OnRatingChangeListener {

    final EvaluationActivity activity;

    RatingChangeListener(EvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(int grade) {
        // The score is stored for every grade, even one above 5; such a grade matches no branch
        // below, so the views and hasRated stay as they were.
        activity.score = grade;
        // Grades 3, 4 and 5 each show their own text and hide the tag checkboxes, so tags are only
        // offered for low grades.
        if (grade == 5) {//五分
            activity.gradeText.setText(R.string.evaluation_five_star);
            activity.gradeText.setVisibility(View.VISIBLE);//显示评价星数
            activity.labelLayout.setVisibility(View.GONE);//隐藏标签checkbox
            activity.nextButton.setBackgroundResource(R.drawable.btn_orange_round_rectangle);
            activity.hasRated = true;
        } else if (grade == 4) {//四分
            activity.gradeText.setText(R.string.evaluation_four_star);
            activity.gradeText.setVisibility(View.VISIBLE);
            activity.labelLayout.setVisibility(View.GONE);
            activity.nextButton.setBackgroundResource(R.drawable.btn_orange_round_rectangle);
            activity.hasRated = true;
        } else if (grade == 3) {//三分
            activity.gradeText.setText(R.string.evaluation_three_star);
            activity.gradeText.setVisibility(View.VISIBLE);
            activity.labelLayout.setVisibility(View.GONE);
            activity.nextButton.setBackgroundResource(R.drawable.btn_orange_round_rectangle);
            activity.hasRated = true;
        } else if (grade < 3) {//三分以下
            activity.gradeText.setVisibility(View.GONE);
            activity.labelLayout.setVisibility(View.VISIBLE);//显示标签checkbox
                activity.nextButton.setBackgroundResource(R.drawable.btn_orange_round_rectangle);
            // No branch here sets hasRated back to false once it is true.
            activity.hasRated = true;
        }
    }
}
