package com.zenvonex.official.ui.appointment.view;

/**
 * Host callbacks for adding related package items. The String overload of checkAddPkgItem returns
 * a result, while the other overload reacts to a multi-select toggle.
 */
public interface PkgAppointView {
    /**
     * 检查关联总检项目
     *
     * @param code
     */
    boolean checkAddPkgItem(String code);

    /**
     * 多选添加关联项目
     *
     * @param isChecked
     * @param position
     * @param comboId
     * @param isPkg
     */
    void checkAddPkgItem(boolean isChecked, int position, int comboId, boolean isPkg);

    /**
     * 添加关联项目
     */
    void addPkgRealTime(int comboId, int productId, boolean isPkg);


    /**
     * 提示对话框
     *
     * @param name
     * @param detail
     */
    void showTip(String name, String detail);
}
