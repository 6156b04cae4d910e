package com.zenvonex.official.ui.reports.question;

import com.zenvonex.pavo_register.ui.base.BaseFragment;

/**
 * 报告找回的填写布局基类
 */

public abstract class ReportsFindBaseFragment extends BaseFragment {
    /**
     * 是否可以点击提交
     */
    public boolean submitEnabled = true;

    /**
     * 当前报告已删除
     */
    public abstract void reportsDelete();
}
