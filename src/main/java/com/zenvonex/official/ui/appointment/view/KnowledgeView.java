package com.zenvonex.official.ui.appointment.view;

/**
 * Host callbacks for opening a knowledge entry by its id and for showing a titled tip.
 */
public interface KnowledgeView {
    /**
     * 显示健康信息
     *
     * @param knowledgeId
     */
    void showKnowledge(long knowledgeId);

    /**
     * 显示提示框
     *
     * @param name
     * @param content
     */
    void showTip(String name, String content);
}
