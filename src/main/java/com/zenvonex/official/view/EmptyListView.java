/*
 * Wraps a ListView together with an empty-state text and tips text inflated from a layout, and
 * switches between them depending on whether the adapter has rows. Callers set an adapter, then
 * call notifyDataSetChanged after changing the data. That call refreshes the list and then runs
 * updateEmptyState, which shows either the list or the two empty texts. Other methods pass
 * listeners, headers and footers through to the inner ListView or style the empty texts.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvonex.basic.util.ListViewUtil;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;

/**
 * 无数据时提示View
 */
public class EmptyListView extends LinearLayout {
    private ListView listView;
    private TextView emptyText;
    private TextView emptyTipsText;
    private BaseAdapter adapter;
    private View emptyView;

    /**
     * Unlike the attribute constructor, this one does not inflate the layout, so the child views
     * stay unset.
     */
    public EmptyListView(Context context) {
        super(context);
    }

    public EmptyListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (emptyView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            emptyView = inflater.inflate(R.layout.view_empty_listview, this,
                    true);
            listView = (ListView) emptyView.findViewById(R.id.lvList);
            emptyText = (TextView) emptyView.findViewById(R.id.tvEmpty);
            emptyTipsText = (TextView) emptyView.findViewById(R.id.tvEmpty_tips);
        }

        // The first attribute of the EmptyListView styleable, when present and non-empty, replaces
        // the layout's default empty text. The TypedArray is recycled afterwards as its contract
        // requires.
        TypedArray emptyViewAttrsArr = context.obtainStyledAttributes(attrs, R.styleable.EmptyListView);
        CharSequence contentDescription = emptyViewAttrsArr.getText(0);
        if (contentDescription != null && !StringUtils.isEmpty(contentDescription.toString())) {
            emptyText.setText(contentDescription);
        }
        emptyViewAttrsArr.recycle();
    }

    /**
     * Dividers are removed on every set. Visibility is not updated here, only in
     * notifyDataSetChanged.
     */
    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
        listView.setDivider(null);
    }

    /**
     * Returns the value computed by ListViewUtil for the inner list.
     */
    public int setListViewHeight() {
        return ListViewUtil.setListViewHeight(listView);
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        // The state is checked after the notify, so it reflects the adapter's current count.
        updateEmptyState();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        listView.setOnItemClickListener(onItemClickListener);
    }

    /**
     * 设置无数据时显示图片
     */
    public void setEmptyImage(Drawable drawable) {
        // setCompoundDrawables uses the drawable's own bounds, so they are set here to its minimum
        // size before it is placed above the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        emptyText.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * 设置无数据时显示文本
     */
    public void setEmpty(SpannableStringBuilder text) {
        emptyText.setText(text);
    }

    /**
     * 设置无数据时显示的提示文本
     */
    public void setEmptyTips(SpannableStringBuilder text) {
        emptyTipsText.setText(text);
        // LinkMovementMethod makes clickable spans in the text respond to taps. The transparent
        // highlight hides the tap highlight.
        emptyTipsText.setMovementMethod(LinkMovementMethod.getInstance());
        emptyTipsText.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
    }

    /**
     * Despite the name, the background goes on the main empty text, not on the tips text.
     */
    public void setEmptyTipsBackground(int resid) {
        emptyText.setBackgroundResource(resid);
    }

    public void setEmptyTipsOnClick(OnClickListener onClickListener) {
        emptyText.setOnClickListener(onClickListener);
    }

    /**
     * 刷新
     */
    private void updateEmptyState() {
        // With zero rows the list is hidden and both texts are shown. Otherwise the reverse.
        if (adapter.getCount() == 0) {
            listView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyTipsText.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            emptyTipsText.setVisibility(View.GONE);
        }
    }

    public void setOnScrollListener(AbsListView.OnScrollListener scrollListener){
        listView.setOnScrollListener(scrollListener);
    }

    public void addHeadView(View view){
        listView.addHeaderView(view);
    }

    public void addFootView(View view){
        listView.addFooterView(view);
    }

    public void removeFootView(View view){
        listView.removeFooterView(view);
    }

    public int getFootCount(){
        return listView.getFooterViewsCount();
    }
}
