package com.zenvonex.official.ui.appointment.view;

/**
 * Host callbacks for the upgrade item list: the checked and total counts after each change, and a
 * name/detail tip.
 */
public interface UpgradeItemView {
    /**
     * 检查选择项目
     */
    void checkUpgradeItem(int checkedCount, int count, boolean isUpgradeItem);

    /**
     * 显示升级项目名称和详情
     *
     * @param name
     * @param detail
     */
    void showTip(String name, String detail);
}
