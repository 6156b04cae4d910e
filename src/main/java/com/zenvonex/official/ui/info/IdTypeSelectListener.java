package com.zenvonex.official.ui.info;

/**
 * 证件类型选择.
 */
public interface IdTypeSelectListener
{

    /**
     * 选择证件类型.
     * 
     * @param position 选项坐标
     * @param code 选项编号
     */
    public void selectIdType(int position, int code);

}
