/*
 * Shows a report summary (user name, creation date and organization) taken from the fragment's
 * argument Bundle when the view is first built. The inflated view is kept in rootView and returned
 * again on later onCreateView calls, so the texts are filled only once.
 */
package com.zenvonex.official.ui.reports;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.util.StringUtil;

/**
 * 
 * 报告概要：用户名、创建日期、体检机构
 * 
 */
public class MyReportsFragment extends Fragment {

	private View rootView = null;

	private TextView usernameView;
	private TextView createDateView;
	private TextView organizationView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_my_reports, null);

			usernameView = (TextView) rootView.findViewById(R.id.reports_username);
			createDateView = (TextView) rootView.findViewById(R.id.reports_create_date);
			organizationView = (TextView) rootView.findViewById(R.id.reports_organization);

			Bundle extras = getArguments();
			if (extras != null) {
				usernameView.setText(extras.getString("username"));
				// create_date must have at least ten characters. Only the first ten, in yyyy-MM-dd
				// form, are passed to StringUtil.StringPattern and converted to the second
				// pattern.
				if (extras.getString("create_date") != null) {
					createDateView.setText(StringUtil.StringPattern(
							extras.getString("create_date").substring(0, 10),
							"yyyy-MM-dd", "yyyy\u5e74MM\u6708dd\u65e5"));
				}
				organizationView.setText(extras.getString("organization"));
			}

		}

		return rootView;
	}

}
