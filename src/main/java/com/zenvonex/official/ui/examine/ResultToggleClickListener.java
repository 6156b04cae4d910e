/*
 * Toggles a row between a short and a long result text and resizes the surrounding layouts to
 * match. onClick looks up the row's state in the fragment's states map by the position in the
 * clicked view's tag, creating and storing it on the first click. reSizeLayout then flips the
 * state's selected flag and adds or subtracts its stored order from each ancestor up to the
 * enclosing SlidingLayout, from that layout's menu, and from the fragment's list view.
 */
package com.zenvonex.official.ui.examine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvonex.basic.util.ListViewUtil;
import com.zenvonex.official.view.listview.SlidingLayout;

// 展开/折叠结果
class ResultToggleClickListener implements ExamineDetailFragment.ItemClickable {
    final ExamineDetailFragment.ExamineItemAdapter adapter;

  ResultToggleClickListener(ExamineDetailFragment.ExamineItemAdapter adapter) {
      this.adapter = adapter;
  }

  /**
   * The loop stops only at a SlidingLayout, so one must be an ancestor of outerLayout; each height
   * change builds on getHeight(), so the views must already have been laid out.
   */
  public void reSizeLayout(ExamineDetailFragment.CheckItemState item, View outerLayout, View innerLayout) {
        int changedHeight = 0;
        View cursorView = outerLayout;

        // 拉伸/收缩的高度
        if (item.selected) {
            // A selected row shrinks by order and becomes unselected, and any other row grows by
            // it, so order 60 gives -60 or +60.
            changedHeight = -item.order;
            item.selected = false;
        } else {
            changedHeight = item.order;
            item.selected = true;
        }

        // 逐级拉伸父布局
        while (!(cursorView instanceof SlidingLayout)) {
            ViewGroup.LayoutParams parms = cursorView.getLayoutParams();
            // Every layer below the SlidingLayout gets its last measured height plus the delta as
            // its new layout height.
            parms.height = cursorView.getHeight()+changedHeight;
            cursorView.setLayoutParams(parms);

            cursorView =  (View) cursorView.getParent();
        }

        {
            // The SlidingLayout is resized the same way, and its menu layout gets that same summed
            // height; getHeight() still returns the last laid-out value, so both steps add the
            // delta to the same base.
            ViewGroup.LayoutParams parms = cursorView.getLayoutParams();
            parms.height = cursorView.getHeight()+changedHeight;
            cursorView.setLayoutParams(parms);

            //调整菜单布局
            ((SlidingLayout)cursorView).resizeMenuLayout(ViewGroup.LayoutParams.MATCH_PARENT,cursorView.getHeight()+changedHeight);
        }

        // The fragment's list view gets the same delta, so its height stays in step with the row.
        ListViewUtil.setListViewRealHeight(adapter.fragment.listView, changedHeight);
    }

    @Override
    public void onClick(View view) {
        // The clicked view must share a parent with the result TextView, which is that parent's
        // first child.
        TextView textView = (TextView) ((ViewGroup) view.getParent()).getChildAt(0);
        // The tag must hold an Integer row position, which keys the fragment's states map.
        int position = (Integer) view.getTag();
        ExamineDetailFragment.CheckItemState item = adapter.fragment.states.get(position);
        // The clicked view's grandparent is the first layout that reSizeLayout resizes.
        View outerLayout = (View)view.getParent().getParent();

        // On a row's first click the long text is set and order is stored as the text view's
        // current height plus 10, so 50 gives 60; later toggles reuse that delta.
        if (item==null) {
          item = adapter.fragment.new CheckItemState();
          textView.setText("结果1: xxxxxxx\n结果2: xxxxxxxxx\n结果3: xxxxxxxxx");
          item.order = textView.getHeight()+10;
          adapter.fragment.states.put(position, item);
        } else {
          // The text is chosen from selected before reSizeLayout flips it, so a selected row
          // returns to the short text.
          if (item.selected) {
            textView.setText("结果: ");
          } else {
            textView.setText("结果1: xxxxxxx\n结果2: xxxxxxxxx\n结果3: xxxxxxxxx");
          }
        }

        reSizeLayout(item, outerLayout, view);
    }
}
