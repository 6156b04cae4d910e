/*
 * Two-column department browser for one hospital. initData reads the hospital id from the activity
 * intent, binds empty lists to the left and right adapters, and requests the department list,
 * whose result goes to DeptDataCallback. A click on a left row copies that department's
 * sub-departments into the right list. The loading overlay is shown for each request, and its
 * reload hook goes through DeptReloadListener.
 */
package com.zenvonex.pavo_register.ui.hospital;

import android.view.View;
import android.widget.ListView;

import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.pavo_register.adapter.DeptAdapter;
import com.zenvonex.pavo_register.adapter.DeptRightAdapter;
import com.zenvonex.pavo_register.entity.DeptInfo;
import com.zenvonex.pavo_register.ui.base.BaseFragment;
import com.zenvonex.pavo_register.view.loading.LoadingLayout;

import java.util.ArrayList;

public class HospitalDeptFragment extends BaseFragment {
    private ListView leftList;
    private ListView rightList;


    DeptAdapter leftAdapter;
    private DeptRightAdapter rightAdapter;

    ArrayList<DeptInfo> leftItems;
    ArrayList<DeptInfo> rightItems;

    LoadingLayout loadingLayout;
    /**
     * 0 means no id was passed, which loadDepartments treats as missing.
     */
    long hospitalId;

    @Override
    protected int getLayoutId() {
        return R.layout.pavo_fragment_hospital_dept;
    }

    @Override
    protected void initViews(View view) {
        leftList = (ListView) view.findViewById(R.id.lvDeptLeft);
        rightList = (ListView) view.findViewById(R.id.lvDeptRight);

        loadingLayout = new LoadingLayout(getActivity().getApplicationContext());
        loadingLayout.attachToView(view);
    }

    @Override
    protected void initListeners() {
        leftList.setOnItemClickListener(new DeptItemClickListener(this));
        rightList.setOnItemClickListener(new DeptOpenListener(this));
        loadingLayout.setLoadListener(new DeptReloadListener(this));
    }

    @Override
    protected void initData() {
        // Defaults to 0 when the intent has no such extra.
        hospitalId = getActivity().getIntent().getLongExtra("hospitalId", 0);

        leftItems = new ArrayList<>();
        leftAdapter = new DeptAdapter(getActivity().getApplicationContext(), leftItems);
        leftList.setAdapter(leftAdapter);

        rightItems = new ArrayList<>();
        rightAdapter = new DeptRightAdapter(getActivity().getApplicationContext(), rightItems);
        rightList.setAdapter(rightAdapter);

        loadDepartments();
    }

    /**
     * Stops with a toast when the id is 0. Otherwise it shows the overlay, empties the left list,
     * and requests the URL built by putting the id, as a string, into the dept list template.
     */
    final void loadDepartments() {
        if (hospitalId == 0) {
            ToastUtil.show(getActivity(), R.string.pavo_toast_no_hospital_id);
            return;
        }

        loadingLayout.setVisibility(View.VISIBLE);

        leftItems.clear();

        String url = String.format(UrlManager.getInstance().getBaseUrl().deptListUrl, String.valueOf(hospitalId));
        RequestManager.getInstance().doRequest(0, url, new RequestParams<>(), new DeptDataCallback(this));
    }

    /**
     * 点击父条目获取所属的二级科目
     *
     * @param position
     */
    void showSubDepartments(int position) {
        rightItems.clear();
        // Guards against clicks before any data has arrived; position must still fall inside
        // leftItems.
        if (leftItems != null && leftItems.size() > 0) {
            DeptInfo info = leftItems.get(position);
            if (info != null) {
                // subDepartments must be non-null, since ArrayList.addAll throws on a null
                // collection.
                rightItems.addAll(info.subDepartments);
                rightAdapter.notifyDataSetChanged();
            }
        }
    }
}
