/*
 * Reacts to a tab's check change for the TableDownNew it was built with. It chooses, by the tag's
 * type and code, whether to open a popup, pick a city, scroll the list, or fill the inline
 * child-tag panel.
 */
package com.zenvonex.official.view.appointview;

import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.ListView;

import com.zenvonex.official.entity.ProductNewTagInfo;

/**
 * 点击顶部标签时的响应事件，参数1：是选中还是取消选中，参数2：标签索引
 *
 */
class TableTitleCheckHandler implements TableDownNew.TableTitleCheckListener {
    final TableDownNew owner;

    TableTitleCheckHandler(TableDownNew owner) {
        this.owner = owner;
    }

    @Override
    public void onTableTitleCheck(boolean checked, int index) {
        // index is the tab's position, so it indexes both tagList and titleViews.
        final ProductNewTagInfo tagInfo = owner.tagList.get(index);
        if (checked) {
            owner.selectLayout.removeAllViews();
            owner.selectedIndex = index;
            if (owner.really) {
                // The loop stops before the last tab, so the filter tab keeps its state. Every
                // other tab except the tapped one is unchecked and given the unfold icon.
                for (int iy = 0; iy < (owner.titleViews.size() - 1); iy++) {
                    TableTitleView view = owner.titleViews.get(iy);
                    if (iy != index)
                        view.setCheckedWithIcon(false);
                }
            }
            if (tagInfo.tagType != 1) {
                owner.tableTitleUp();
                if (!owner.really)
                    owner.listener.scrooToTop(index);
                owner.listener.showPopupWindow();
            } else if (tagInfo.tagCode.equals("city")) {
                if (!owner.really)
                    owner.listener.scrooToTop(index);
                owner.listener.selectCity(owner.cityCode);
                owner.tableTitleUp();
            } else {

                // Outside really mode a child-tag tab only scrolls the list and shows no panel.
                if (owner.really == false) {
                    owner.listener.scrooToTop(index);
                    return;
                }
                owner.selectLayout.setVisibility(View.VISIBLE);
                ListView lv = new ListView(owner.context);
                // Refilling the shared list the adapter was built on and then notifying it makes
                // the new ListView show this tag's children. The adapter is also handed
                // selectedTags and this tab's index.
                owner.tagItems.clear();
                owner.tagItems.addAll(tagInfo.tagList);
                owner.tagAdapter.setTags(owner.selectedTags);
                owner.tagAdapter.setParent(index);
                owner.tagAdapter.notifyDataSetChanged();
                lv.setAdapter(owner.tagAdapter);
                lv.setDivider(null);
                owner.selectLayout.addView(lv,
                        new LinearLayoutCompat.LayoutParams(
                                LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
            }
        } else {
            // Only the tab whose panel is open may hide it, so unchecking any other tab leaves the
            // current panel alone.
            if (owner.selectedIndex == index) {
                owner.selectLayout.setVisibility(View.GONE);
            }
        }
    }
}
