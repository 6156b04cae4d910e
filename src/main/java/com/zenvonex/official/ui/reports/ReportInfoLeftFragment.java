/*
 * Builds the left page of a report's detail view in code. For each category in the report_result
 * argument it appends to the ll_root layout a header, one row per test item, and a comment line;
 * each item row shows the name, result, unit, an abnormal arrow and the reference range. A footer
 * note follows the last category. Arguments are read in onCreate, the views are built once in
 * onCreateView and cached in rootView, and touches on the root are passed to the host
 * ReportsActivity.
 */
package com.zenvonex.official.ui.reports;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.ReportClassDTO;
import com.zenvonex.official.entity.ReportItemData;
import com.zenvonex.official.util.DisplayUtil;
import com.zenvonex.official.util.LogUtil;
import com.zenvonex.official.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 报告详细结果 左侧
 * 
 */
public class ReportInfoLeftFragment extends Fragment implements View.OnTouchListener {

	private View rootView;

	/**
	 * Null when no arguments were given, and in that case buildReportViews adds nothing to the
	 * layout.
	 */
	private ArrayList<ReportClassDTO> reportClasses;

	private ReportsActivity reportsActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be a ReportsActivity; any other activity makes it throw
		// ClassCastException.
		reportsActivity = (ReportsActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.d("ReportInfoLeftFragment.onCreate().");

		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			this.reportClasses = (ArrayList) getArguments().getSerializable("report_result");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtil.d("ReportInfoLeftFragment.onCreateView().");
		// Building only while rootView is null stops the views added in code from being appended
		// again when the fragment's view is requested a second time.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_my_report_info_left, null);
			rootView.setOnTouchListener(this);
			buildReportViews();
		}
		return rootView;
	}

	private void buildReportViews() {
		// All sizes are converted from dp once here and reused for every category and row.
		Context appContext = getActivity().getApplicationContext();
		// line height
		int lh = DisplayUtil.dip2px(appContext, 0.5f);
		// padding 15dp
		int padding = DisplayUtil.dip2px(appContext, 15f);
		// category height
		int categoryHeight = DisplayUtil.dip2px(appContext, 48f);
		// category name padding 17dp 14dp
		int categoryPaddingTop = DisplayUtil.dip2px(appContext, 17f);
		int categoryPaddingBottom = DisplayUtil.dip2px(appContext, 14f);
		// detail name width
		int detailNameWidth = DisplayUtil.dip2px(appContext, 60f);
		// detail value margin left
		int detailValueMarginLeft = DisplayUtil.dip2px(appContext, 15f);
		// 正常值
		String normalValueTitle = appContext.getResources().getString(R.string.normal_reference_value);

		// With a null or empty list even the footer is skipped, and the layout stays as inflated.
		if (reportClasses != null && reportClasses.size() > 0) {
			LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.ll_root);
			// first line
			boolean isHeader = true;

			// isHeader puts a separator only between categories; with three categories, lines go
			// before the second and third headers only.
			for (ReportClassDTO reportClass : reportClasses) {

				if (!isHeader) {
					// category line
					View line = new View(appContext);
					line.setBackgroundColor(getResources().getColor(R.color.line_gray));
					ll.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lh));
				} else {
					isHeader = false;
				}

				// category
				TextView category = new TextView(appContext);
				category.setPadding(padding, categoryPaddingTop, 0, categoryPaddingBottom);
				category.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				category.setTextColor(getResources().getColor(R.color.txt_black));
				category.setBackgroundColor(getResources().getColor(R.color.bg_gray));
				category.setText(reportClass.className);
				category.setMinHeight(categoryHeight);
				ll.addView(category, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

				// category line
				View line1 = new View(appContext);
				line1.setBackgroundColor(getResources().getColor(R.color.line_gray));
				ll.addView(line1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lh));

				// A category with no items still gets its header, its line and its comment text.
				List<ReportItemData> itemDatas = reportClass.itemDatas;

				if (itemDatas != null && itemDatas.size() > 0) {

					for (ReportItemData item : itemDatas) {

						// detail
						LinearLayout detail = new LinearLayout(appContext);
						detail.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						detail.setPadding(padding, 0, padding, 0);
						detail.setMinimumHeight(categoryHeight);
						detail.setGravity(Gravity.CENTER);
						detail.setBackgroundColor(getResources().getColor(R.color.white));

						// item name
						TextView detailName = new TextView(appContext);
						detailName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
						detailName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
						detailName.setTextColor(getResources().getColor(R.color.txt_black));
						detailName.setText(item.itemName);
						// The name column has a fixed 60dp width and WRAP_CONTENT (-2) height. The
						// value column gets width 0 with weight 1, so it fills the rest of the
						// row.
						detail.addView(detailName, new LinearLayout.LayoutParams(detailNameWidth, -2));

						// result + unit + ↓/↑+ (normalvalue) 红色箭头表示异常
						StringBuilder sb = new StringBuilder(item.itemResult);
						sb.append(" ");
						sb.append("<font color='#a5a5a5'>");
						sb.append(item.itemUnit);
						sb.append("</font>");
						String normalValue = item.itemNormalValue;
						String abnormalType = item.itemException;

						// The arrow and the reference range are added only when a reference value
						// exists, so an item flagged abnormal but with no reference value shows no
						// arrow.
						if (!StringUtil.isEmpty(normalValue)) {

							// Code "1" adds the up arrow and "2" the down arrow; any other value,
							// or none, adds no arrow.
							if (!StringUtil.isEmpty(abnormalType) && "1".equals(abnormalType)) {
								sb.append("<font color='#ff0000'>");
								sb.append("\u2191");
								sb.append("</font>");
							} else if (!StringUtil.isEmpty(abnormalType) && "2".equals(abnormalType)) {
								sb.append("<font color='#ff0000'>");
								sb.append("\u2193");
								sb.append("</font>");
							}

							sb.append("<br>");
							sb.append("(");
							sb.append(normalValueTitle);
							sb.append(normalValue);
							sb.append("<font color='#a5a5a5'>");
							sb.append(item.itemUnit);
							sb.append("</font>");
							sb.append(")");
						}

						// item value
						TextView detailValue = new TextView(appContext);
						detailValue.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
						detailValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
						detailValue.setTextColor(getResources().getColor(R.color.txt_black));
						detailValue.setText(Html.fromHtml(sb.toString()));

						LinearLayout.LayoutParams detailValueParams = new LinearLayout.LayoutParams(0, -2);
						detailValueParams.weight = 1f;
						detailValueParams.setMargins(detailValueMarginLeft, 0, 0, 0);

						detail.addView(detailValue, detailValueParams);

						ll.addView(detail);

						// detail line
						View detailLine = new View(appContext);
						detailLine.setBackgroundColor(getResources().getColor(R.color.line_gray));
						LinearLayout.LayoutParams detailLineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lh);
						detailLineParams.setMargins(padding, 0, padding, 0);
						ll.addView(detailLine, detailLineParams);

					}

				}

				// category result
				List<String> result = reportClass.result;
				// The comment line starts with the preliminary-comments label, and each result
				// string follows with a leading space, e.g. label + " A" + " B". With no results,
				// the no-clear-exception text follows the label directly.
				StringBuilder resultSB = new StringBuilder(appContext.getResources().getString(
						R.string.preliminary_comments));

				if (result != null && result.size() > 0) {

					for (String r : result) {
						resultSB.append(" ");
						resultSB.append(r);
					}

				} else {
					resultSB.append(appContext.getResources().getString(R.string.no_clear_exception));
				}

				// category result
				TextView categoryResult = new TextView(appContext);
				categoryResult.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				categoryResult.setPadding(padding, 0, padding, 0);
				categoryResult.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				categoryResult.setTextColor(getResources().getColor(R.color.txt_yellow));
				categoryResult.setBackgroundColor(getResources().getColor(R.color.white));
				categoryResult.setText(resultSB.toString());
				categoryResult.setMinHeight(categoryHeight);
				ll.addView(categoryResult, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			}

			// bottom line
			View bottom_line = new View(appContext);
			bottom_line.setBackgroundColor(getResources().getColor(R.color.line_gray));
			ll.addView(bottom_line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lh));

			// bottom explanation
			TextView bottomExplanation = new TextView(appContext);
			bottomExplanation.setGravity(Gravity.CENTER);
			bottomExplanation.setPadding(padding, 0, padding, 0);
			bottomExplanation.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			bottomExplanation.setTextColor(Color.parseColor("#9e9e9e"));
			bottomExplanation.setBackgroundColor(getResources().getColor(R.color.bg_gray));
			bottomExplanation.setText(R.string.report_bottom_explanation);
			bottomExplanation.setMinHeight(categoryHeight);
			ll.addView(bottomExplanation, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches on the root view are handed to the activity, and its return value decides
		// whether the event counts as consumed.
		return reportsActivity.onTouch(v, event);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
}
