/*
 * Expands or collapses a result text under a check row. A click fills or resets the text and
 * records expand state by position in the fragment's expandStates. It then adds or subtracts the
 * stored height on every ancestor up to the enclosing SlidingLayout, and on the list view.
 */
package com.zenvonex.official.ui.examine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvonex.official.util.ListViewUtil;
import com.zenvonex.official.view.listview.SlidingLayout;

class ResultToggleListener implements ExamineDetailFragment.ResultClickListener{
    final ExamineDetailFragment.CheckItemAdapter adapter;
    ResultToggleListener(ExamineDetailFragment.CheckItemAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Turns the stored height into a signed delta and flips the expanded flag: with height 60,
     * collapsing gives -60 and expanding gives +60.
     */
    public void reSizeLayout(ExamineDetailFragment.ExpandState state, View itemView, View view){
        View current = itemView;
        int superHeight = 0;
        if(state.expanded){
            superHeight = -state.height;
            state.expanded = false;
        }
        else{
            superHeight = state.height;
            state.expanded = true;
        }
        // Walks up the parent chain from the row view, adding the delta to each view's current
        // height. The loop relies on a SlidingLayout ancestor to stop it.
        while(!(current instanceof SlidingLayout)){
            ViewGroup.LayoutParams lp = current.getLayoutParams();
            lp.height = current.getHeight() + superHeight;
            current.setLayoutParams(lp);
            current = (View) current.getParent();
        }

        // The SlidingLayout gets the same delta, and its menu is resized to full width and the new
        // height.
        ViewGroup.LayoutParams lp = current.getLayoutParams();
        lp.height = current.getHeight() + superHeight;
        current.setLayoutParams(lp);
        ((SlidingLayout)current).resizeMenuLayout(ViewGroup.LayoutParams.MATCH_PARENT, current.getHeight() + superHeight);
        // The list view's height is changed by the same delta.
        ListViewUtil.setListViewRealHeight(adapter.fragment.listView, superHeight);
    }

    @Override
    public void onClick(View view) {
        // The result TextView is taken as the first child of the clicked view's parent, and the
        // row position is read from the view's Integer tag.
        TextView resultView = (TextView)((ViewGroup)view.getParent()).getChildAt(0);

        int position = (Integer)view.getTag();

        ExamineDetailFragment.ExpandState state =  adapter.fragment.expandStates.get(position);
        View itemView = (View) view.getParent().getParent();

        // On the first click for a position, the text is filled and the height is taken as the
        // view's last laid-out height plus 10. The state is stored unexpanded, so reSizeLayout
        // then expands it.
        if(state == null){
            state = adapter.fragment.new ExpandState();
            resultView.setText("结果1: xxxxxxx\n结果2: xxxxxxxxx\n结果3: xxxxxxxxx");
            state.height = resultView.getHeight() + 10 ;
            adapter.fragment.expandStates.put(position,state);
        }
        else{
            // On later clicks, an expanded row resets to the short label and a collapsed row gets
            // the full text again.
            if(state.expanded){
                resultView.setText("结果: ");
            }
            else {
                resultView.setText("结果1: xxxxxxx\n结果2: xxxxxxxxx\n结果3: xxxxxxxxx");
            }
        }
        reSizeLayout(state, itemView, view);
    }
}
