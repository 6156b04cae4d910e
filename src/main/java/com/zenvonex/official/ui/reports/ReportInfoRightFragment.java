/*
 * Shows the right page of a report: the reviewing doctor and the check advice taken from the
 * report_suggestion argument. onCreateView inflates and fills the view once and keeps it in
 * rootView. Touches on the scroll view are forwarded to the host ReportsActivity.
 */
package com.zenvonex.official.ui.reports;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.ReportCheckAdviceDTO;
import com.zenvonex.official.util.LogUtil;

/**
 * 
 * 检查建议 右侧
 * 
 */
public class ReportInfoRightFragment extends Fragment implements View.OnTouchListener {

	private View rootView;

	private ReportCheckAdviceDTO checkAdvice;

	private ReportsActivity activity;

	private ScrollView scrollView;

	private TextView doctorView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be a ReportsActivity.
		this.activity = (ReportsActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			this.checkAdvice = (ReportCheckAdviceDTO) getArguments().getSerializable("report_suggestion");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtil.d("ReportInfoRightFragment.onCreateView().");

		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_my_report_info_right, null);
			doctorView = (TextView) rootView.findViewById(R.id.tv_review_docter);

			scrollView = (ScrollView) rootView.findViewById(R.id.sv);
			scrollView.setOnTouchListener(this);

			fillAdvice();
		}
		return rootView;
	}

	private void fillAdvice() {

		// Null fields become empty strings, so the doctor line and the joined advice never show
		// the text "null".
		String docter = checkAdvice.checkUsername == null ? "" : checkAdvice.checkUsername;
		doctorView.setText(getResources().getString(R.string.review_docter, docter));

		String checkComment = checkAdvice.checkAdviceComment == null ? "" : checkAdvice.checkAdviceComment;
		String concentComment = checkAdvice.consentAdviceComment == null ? "" : checkAdvice.consentAdviceComment;

		// Check advice and consent advice are joined with no separator between them.
		String all = checkComment + concentComment;

		// 去除尾部的<br/>
		while (all.endsWith("<br/>")) {
			// Each pass removes the five characters of one trailing tag. For example,
			// "A<br/>B<br/><br/>" becomes "A<br/>B", and the replacement then puts A and B on
			// separate lines. Only the exact lowercase "<br/>" form is matched.
			all = all.substring(0, all.length() - 5);
		}

		// 将<br/>替换为换行
		all = all.replaceAll("<br/>", "\n");

		TextView t = (TextView) rootView.findViewById(R.id.wv);
		t.setText(all);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every touch on the scroll view goes to the activity, and its return value decides
		// whether the event counts as consumed.
		return activity.onTouch(v, event);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

}
