/*
 * Lets the user pick several reports to compare. The report list is requested with the stored
 * account cookie. The first pick limits the choosable rows to the same customer gender, and
 * unchecking the last pick lifts the limit. The compare button shows the checked count and is
 * enabled only for 2 to 5 picks; it opens ReportsCompareActivity with their ids. Adding a report
 * goes through AddReportActivity, and a successful return reloads the list.
 */
package com.zenvonex.official.ui.reports;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.ReportsPickAdapter;
import com.zenvonex.official.entity.MyReportsInfo;

import java.util.ArrayList;

public class ReportsPickActivity extends BasicBaseActivity implements View.OnClickListener, ReportsPickAdapter.ReportsSelectedListener<MyReportsInfo> {
    ReportsPickAdapter adapter;
    Context context = this;

    @Override
    protected void initListeners() {
        titleBar.setTitle(R.string.reports_report_pick_title);

        // This list object is handed to the adapter and is the same one that onClick and
        // countChecked scan.
        reports = new ArrayList<MyReportsInfo>();
        adapter = new ReportsPickAdapter(this, reports);
        adapter.setReportsSelectedListener(this);

        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);

        // Shown before the list request in getReportsList starts.
        getProgressDialog().show();

        getReportsList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers this activity if the adapter's listener has been cleared, so selection taps
        // keep reaching onSeletct.
        if (adapter.getReportsSelectedListener() == null) {
            adapter.setReportsSelectedListener(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reports_pick;
    }

    ArrayList<MyReportsInfo> reports;
    private ListView listView;
    Button compareButton;
    private LinearLayout emptyView;
    private TextView addReportView;

    @Override
    protected void findViews() {
        listView = (ListView) findViewById(R.id.reports_pick_lv);
        compareButton = (Button) findViewById(R.id.btn_compareReports);
        emptyView = (LinearLayout) findViewById(R.id.reports_pick_empty);
        addReportView = (TextView) findViewById(R.id.tvAddReport);
    }

    @Override
    protected void initData() {
        addReportView.setOnClickListener(this);
        compareButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAddReport:
                Intent intent = new Intent(this, AddReportActivity.class);
                intent.putExtra("request", 1000);
                // Request code 1000 matches the check in onActivityResult.
                startActivityForResult(intent, 1000);
                break;
            case R.id.btn_compareReports:
                Bundle bundle = new Bundle();
                ArrayList<String> pickList = new ArrayList<String>();
                // Collects the ids of checked rows in list order.
                for (MyReportsInfo report : reports) {
                    if (report.isChecked) {
                        pickList.add(report.reportId);
                    }
                }
                bundle.putStringArrayList("reportsId", pickList);
                openActivity(ReportsCompareActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    private void getReportsList() {
        RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(getApplicationContext()).cookie);

        // The base list URL is formatted with the argument ALL; the reply goes to
        // ReportsListCallback.
        RequestManager.getInstance().doRequest(0, String.format(UrlManager.getInstance().getBaseUrl().reportsListUrl, "ALL"), params, new ReportsListCallback(this));
    }

    /**
     * 是否需要重新加载数据
     */
    boolean needReload;

    @Override
    protected void onSessionDone() {
        super.onSessionDone();
        // needReload is not set in this class. When it is set, one finished session refresh
        // reloads the list and clears the flag, so later refreshes do not reload again.
        if (needReload) {
            needReload = false;
            getReportsList();
        }
    }

    private int countChecked() {
        int count = 0;
        for (MyReportsInfo info : reports) {
            count = info.isChecked ? count + 1 : count;
        }
        return count;
    }

    boolean noSelectionYet = true;

    @Override
    public void onSeletct(MyReportsInfo report) {
        // First pick: with nothing checked, the tapped row is toggled on and each row's
        // enableChoose becomes whether its customerGender equals the tapped one, so a female pick
        // leaves only female rows choosable. customerGender must not be null on any row.
        if (noSelectionYet) {
            report.isChecked = !report.isChecked;
            for (MyReportsInfo r : reports) {
                if (r.customerGender.equals(report.customerGender)) {
                    r.enableChoose = true;
                } else {
                    r.enableChoose = false;
                }
            }
            noSelectionYet = false;
        } else {
            // Later taps toggle only choosable rows. When the count falls to 0, all rows become
            // choosable again and the next tap starts over.
            if (report.enableChoose) {
                report.isChecked = !report.isChecked;
            }
            if (countChecked() == 0) {
                for (MyReportsInfo r : reports) {
                    r.enableChoose = true;
                }
                noSelectionYet = true;
            }
        }

        // 刷新界面
        adapter.notifyDataSetChanged();

        if (compareButton != null) {
            int count = countChecked();
            compareButton.setText("对比(" + count + ")");
            // For example, one pick shows 对比(1) with the button disabled, three picks enable it,
            // and six disable it again.
            if (count >= 2 && count <= 5) {
                compareButton.setEnabled(true);
            } else {
                compareButton.setEnabled(false);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // The list is requested again after a report is added, and the empty view is hidden
            // before the reload.
            emptyView.setVisibility(View.GONE);
            getProgressDialog().show();
            getReportsList();
        }
    }
}
