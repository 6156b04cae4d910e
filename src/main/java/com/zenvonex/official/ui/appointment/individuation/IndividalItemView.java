package com.zenvonex.official.ui.appointment.individuation;

import com.zenvonex.official.entity.OtherItemListBean;

/**
 * Callbacks from an item view to its host: select an item, show its tip, open a knowledge entry or
 * open a tips article.
 */
public interface IndividalItemView {
	/**
	 * 选择项目
	 * 
	 * @param item
	 */
	public void selectItem(OtherItemListBean item);

	/**
	 * 显示提示框
	 * 
	 * @param item
	 */
	public void showTip(OtherItemListBean item);

	/**
	 * 跳转知识库
	 * 
	 * @param knowledgeId
	 */
	public void showIndividalKnowledge(long knowledgeId);

	/**
	 * 跳转查看贴士文章
	 * 
	 * @param title
	 * @param content
	 */
	public void showIndividalTips(String title, String content);
}
