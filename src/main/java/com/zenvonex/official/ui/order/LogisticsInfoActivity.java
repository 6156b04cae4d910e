/*
 * Shows a shipment's tracking number, carrier name and its tracking events, all taken from a
 * serialized LogisticsInfo passed in the launching Intent under the key "logisticsInfo".
 * initListeners reads that object and turns each tracking entry into a ReportProgressInfo (entry
 * text as status name, entry time as date) so the existing progress adapter can draw them. It
 * shows the empty view when the entry list is null. It relies on the view fields that findViews
 * assigns.
 */
package com.zenvonex.official.ui.order;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.ReportProgressAdapter;
import com.zenvonex.official.entity.LogisticsInfo;
import com.zenvonex.official.entity.ReportProgressInfo;

import java.util.ArrayList;

/**
 * 物流信息
 */
public class LogisticsInfoActivity extends BasicBaseActivity implements View.OnClickListener {
    private Context context = this;
    /**寄送信息为空*/
    private TextView emptyView;
    /**物流单号*/
    private TextView numText;
    /**物流公司名称*/
    private TextView courierText;
    private ListView listView;
    private ReportProgressAdapter adapter;
    /**
     * Handed to the adapter in initListeners and only filled afterwards, which is why
     * notifyDataSetChanged follows the loop.
     */
    private ArrayList<ReportProgressInfo> progressList = new ArrayList<ReportProgressInfo>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logistics_info;
    }

    @Override
    protected void findViews() {
        emptyView = (TextView) findViewById(R.id.logistics_info_empty);
        numText = (TextView) findViewById(R.id.logistics_info_num);
        courierText = (TextView) findViewById(R.id.logistics_info_courier);
        listView = (ListView) findViewById(R.id.logistics_info_listview);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        // 设置标题
        titleBar.setTitle(R.string.order_gene_logistics_info);
        leftButton.setVisibility(View.VISIBLE);
        adapter = new ReportProgressAdapter(context, progressList);
        listView.setAdapter(adapter);
        // The extra is cast straight to LogisticsInfo; its edNum and companyName are formatted
        // into the two header string resources.
        LogisticsInfo logisticsInfo = (LogisticsInfo) getIntent().getSerializableExtra("logisticsInfo");
        numText.setText(String.format(getString(R.string.order_gene_logistics_edNum), logisticsInfo.edNum));
        courierText.setText(String.format(getString(R.string.order_gene_logistics_company), logisticsInfo.companyName));
        // Only a null list shows the empty view; an empty but non-null list takes the else branch,
        // adds no rows and leaves the empty view as it is.
        if (logisticsInfo.data == null) {
            // 无物流信息
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // Rows keep the order of the source entries, so two tracking entries give two rows in
            // the same sequence.
            for (int i = 0; i < logisticsInfo.data.size(); i++) {
                ReportProgressInfo progressInfo = new ReportProgressInfo();
                progressInfo.statusName = logisticsInfo.data.get(i).context;
                progressInfo.changeDate = logisticsInfo.data.get(i).time;
                progressList.add(progressInfo);
            }
            // Needed because the list changed after setAdapter; without it the list would not
            // refresh to show the added rows.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {

    }
}
