/*
 * Filter bar with up to four headers above a drop-down panel of options. setTag shows one header
 * per tag group, and setFilterData supplies the Activity used for resources, adapters and
 * navigation, so it must come before setTag and show. A header click only records clickedIndex and
 * reports it through OnFilterClickListener. show(index) then opens, switches or closes the panel,
 * tracking the open header in shownIndex and showing. Headers 0, 2 and 3 fill rightList from their
 * tag group; header 1 closes the panel and notifies OnTwoItemClickListener. hide() resets arrows,
 * colours and underlines and moves the panel up.
 */
package com.zenvonex.official.view.selling;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.adapter.FilterNameAdapter;
import com.zenvonex.official.adapter.FilterTagGroupAdapter;
import com.zenvonex.official.entity.ProductNewTagInfo;
import com.zenvonex.official.ui.appointment.AppointmentServiceListActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FilterView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private OnFilterClickListener filterClickListener;
    /**
     * Header index from the last click, 0 to 3, or -1 for none; hide() uses it to point that
     * header's arrow down and then clears it.
     */
    private int clickedIndex = -1;
    /**
     * Header whose panel is open, 0 to 3, or -1 when closed; show() compares it with the requested
     * index to choose between closing and switching.
     */
    private int shownIndex = -1;
    /**
     * Set true by show() and false by hide(); for show(1) both happen in the same call, so it ends
     * up false.
     */
    public boolean showing = false;
    private Set<String> selectedTags;
    private Set<String> pendingTags;
    /**
     * Shared by headers 2 and 3; each time one of them opens, this is replaced with a new adapter
     * over that header's group.
     */
    private FilterTagGroupAdapter optionAdapter;
    /**
     * Colours of headers three and four as inflated, read before show() can highlight them, so
     * that resetViewStatus can restore them.
     */
    private ColorStateList nameThreeColors, nameFourColors;

    OnOneItemClickListener oneItemListener;
    private OnTwoItemClickListener twoItemListener;
    private OnThreeItemClickListener threeItemListener;
    private OnFourItemClickListener fourItemListener;

    RelativeLayout filterRoot;

    RelativeLayout layoutOne;
    TextView nameOne;
    ImageView arrowOne;
    RelativeLayout layoutTwo;
    TextView nameTwo;
    ImageView arrowTwo;
    RelativeLayout layoutThree;
    TextView nameThree;
    ImageView arrowThree;
    RelativeLayout layoutFour;
    TextView nameFour;
    ImageView arrowFour;
    TextView remindText;
    TextView tagNumText;

    /**
     * setTag makes each of these visible once the header after it exists; nothing here hides them
     * again.
     */
    View indicatorOne;
    View indicatorTwo;
    View indicatorThree;

    View lineOne;
    View lineTwo;
    View lineThree;
    View lineFour;

    ListView leftList;
    ListView rightList;
    LinearLayout headLayout;
    LinearLayout contentLayout;

    /**
     * Number of pixels hide() moves the panel upward through translationY.
     */
    int slideDistance;

    /**
     * Tag groups from setTag; entry i feeds header i, and entries past index 3 are ignored.
     */
    List<ProductNewTagInfo> tagList;

    FilterNameAdapter tagAdapter;

    /**
     * Set by setFilterData and read by setTag, setText(0, ...), the adapters and the reminder
     * click, so it has to be set before any of these run.
     */
    private Activity activity;

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // 获取FilterView的根视图
        this.context = context;
        // The two-argument inflate attaches view_filter to this view, so findViewById on either
        // this or filterView reaches the same children.
        View filterView = LayoutInflater.from(context).inflate(R.layout.view_filter, this);
        filterRoot = (RelativeLayout) findViewById(R.id.rvFilter);

        // 筛选的Header
        layoutOne = (RelativeLayout) filterView.findViewById(R.id.rlFilterOne);
        nameOne = (TextView) filterView.findViewById(R.id.tvFilterNameOne);
        arrowOne = (ImageView) filterView.findViewById(R.id.ivFilterOne);
        lineOne = filterView.findViewById(R.id.lineOne);
        indicatorOne = filterView.findViewById(R.id.viewOne);

        layoutTwo = (RelativeLayout) filterView.findViewById(R.id.rlFilterTwo);
        nameTwo = (TextView) filterView.findViewById(R.id.tvFilterNameTwo);
        arrowTwo = (ImageView) filterView.findViewById(R.id.ivFilterTwo);
        lineTwo = filterView.findViewById(R.id.lineTwo);
        indicatorTwo = filterView.findViewById(R.id.viewTwo);

        layoutThree = (RelativeLayout) filterView.findViewById(R.id.rlFilterThree);
        nameThree = (TextView) filterView.findViewById(R.id.tvFilterNameThree);
        arrowThree = (ImageView) filterView.findViewById(R.id.ivFilterThree);
        lineThree = filterView.findViewById(R.id.lineThree);
        indicatorThree = filterView.findViewById(R.id.viewThree);

        layoutFour = (RelativeLayout) filterView.findViewById(R.id.rlFilterFour);
        nameFour = (TextView) filterView.findViewById(R.id.tvFilterNameFour);
        arrowFour = (ImageView) filterView.findViewById(R.id.ivFilterFour);
        lineFour = filterView.findViewById(R.id.lineFour);

        // 筛选的内容
        leftList = (ListView) filterView.findViewById(R.id.lvLeft);
        rightList = (ListView) filterView.findViewById(R.id.lvRight);
        headLayout = (LinearLayout) filterView.findViewById(R.id.llHead);
        contentLayout = (LinearLayout) filterView.findViewById(R.id.llContentListView);

        remindText = (TextView) filterView.findViewById(R.id.tvFilterRemind);
        tagNumText = (TextView) filterView.findViewById(R.id.tvTagNum);

        selectedTags = new HashSet<String>();
        pendingTags = new HashSet<String>();
        nameThreeColors = nameThree.getTextColors();
        nameFourColors = nameFour.getTextColors();

        // The panel starts GONE; show() for a header other than 1 is the only place here that
        // makes it visible.
        hideContentList();
        bindClickListeners();
    }

    private void hideContentList() {  //初始情况下筛选详情是隐藏的
        contentLayout.setVisibility(View.GONE);
    }

    private void bindClickListeners() {  //给每一个筛选选项绑定点击事件
        layoutOne.setOnClickListener(this);
        layoutTwo.setOnClickListener(this);
        layoutThree.setOnClickListener(this);
        layoutFour.setOnClickListener(this);

        remindText.setOnClickListener(this);
        // Taps on the panel itself go to FilterHideClickListener rather than to this onClick.
        contentLayout.setOnClickListener(new FilterHideClickListener(this));
    }

    @Override
    public void onClick(View arg0) {
        // Maps header ids to indices 0 to 3, with rlFilterOne as 0. This handler never calls
        // show(); it only records clickedIndex and notifies filterClickListener.
        switch (arg0.getId()) {
            case R.id.rlFilterTwo:
                clickedIndex = 1;
                if (filterClickListener != null) {
                    filterClickListener.onFilterClick(clickedIndex);
                }
                break;
            case R.id.rlFilterOne:
                clickedIndex = 0;
                if (filterClickListener != null) {
                    filterClickListener.onFilterClick(clickedIndex);
                }
                break;
            case R.id.rlFilterThree:
                clickedIndex = 2;
                if (filterClickListener != null) {
                    filterClickListener.onFilterClick(clickedIndex);
                }
                break;
            case R.id.rlFilterFour:
                clickedIndex = 3;
                if (filterClickListener != null) {
                    filterClickListener.onFilterClick(clickedIndex);
                }
                break;
            // Starts the appointment list through activity, so setFilterData must have run before
            // the reminder is clicked.
            case R.id.tvFilterRemind:
                // 跳转预约服务列表
                Intent intent = new Intent();
                intent.setClass(getContext(), AppointmentServiceListActivity.class);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }

    //设置筛选选项
    public void setTag(List<ProductNewTagInfo> tagList) {
        // Kept for show(), whose branches read groups 0, 2 and 3 by index.
        this.tagList = tagList;

        // Each group present makes its header visible and, from the second group on, the indicator
        // before it. For example, a three-item list shows headers one to three plus indicatorOne
        // and indicatorTwo, and leaves header four as it was.
        for (int i = 0; i < tagList.size(); i++) {
            switch (i) {
                case 0:
                    layoutOne.setVisibility(View.VISIBLE);
                    // Header one is grey and regular while its name equals the hot_sort string,
                    // and dark and bold otherwise; setText(0, ...) applies the same rule.
                    if (tagList.get(0).tagName.equals(activity.getResources().getString(R.string.hot_sort))) {
                        nameOne.setTextColor(ContextCompat.getColor(getContext(), R.color.color_808080));
                        nameOne.getPaint().setFakeBoldText(false);
                    } else {
                        nameOne.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                        nameOne.getPaint().setFakeBoldText(true);
                    }
                    nameOne.setText(tagList.get(0).tagName);
                    break;
                case 1:
                    layoutTwo.setVisibility(View.VISIBLE);

                    LogUtils.d("==>>>" + tagList.get(1).tagName);

                    nameTwo.setText(tagList.get(1).tagName);
                    indicatorOne.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    layoutThree.setVisibility(View.VISIBLE);
                    nameThree.setText(tagList.get(2).tagName);
                    indicatorTwo.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    layoutFour.setVisibility(View.VISIBLE);
                    nameFour.setText(tagList.get(3).tagName);
                    indicatorThree.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    private void showTagList() {  //设置筛选类别
        // Headers 0, 2 and 3 all use only rightList; leftList is hidden each time.
        leftList.setVisibility(View.GONE);
        rightList.setVisibility(View.VISIBLE);
        // Needs tagList set and non-empty; a new adapter is built on every open, so no adapter
        // state carries over from an earlier open.
        tagAdapter = new FilterNameAdapter(activity, tagList.get(0).tagList);
        rightList.setAdapter(tagAdapter);
        // Row clicks in this list are handled by FilterItemClickListener.
        rightList.setOnItemClickListener(new FilterItemClickListener(this));
    }

    private void notifyTwoItemClick() {
        if (twoItemListener != null) {
            twoItemListener.onTwoItemClick();
        }
    }

    /**
     * Receives the header index, 0 to 3, from onClick.
     */
    public interface OnFilterClickListener {
        void onFilterClick(int position);
    }

    public interface OnOneItemClickListener {
        void onOneItemClick(ProductNewTagInfo tagData);
    }

    public interface OnTwoItemClickListener {
        void onTwoItemClick();
    }

    public interface OnThreeItemClickListener {
        void onThreeItemClick(Set<String> selectedTags);
    }

    public interface OnFourItemClickListener {
        void onFourItemClick(Set<String> selectedTags, String priceString);
    }

    private void showThreeOptions() {
        leftList.setVisibility(View.GONE);
        rightList.setVisibility(View.VISIBLE);
        LogUtils.d("33==========", "setThreeClick");
        // Headers three and four each build this adapter from their own tag group (index 2 and 3).
        optionAdapter = new FilterTagGroupAdapter(activity, tagList.get(2).tagList, -1);
        rightList.setAdapter(optionAdapter);
    }

    private void showFourOptions() {
        leftList.setVisibility(View.GONE);
        rightList.setVisibility(View.VISIBLE);
        LogUtils.d("44==========", "setFourClick");
        // Needs at least four tag groups in tagList.
        optionAdapter = new FilterTagGroupAdapter(activity, tagList.get(3).tagList, -1);
        rightList.setAdapter(optionAdapter);
    }

    //显示或隐藏筛选详情
    public void show(int index) {
        // Example: with header 2 open (showing true, shownIndex 2), show(2) closes it. show(3)
        // leaves the panel's visibility alone, turns arrowThree down and arrowFour up, highlights
        // header four and swaps rightList's adapter.
        if (showing && shownIndex == index) {
            // 再次点击“已显示”的筛选项，隐藏筛选详情，重置箭头方向
            hide();
        } else {//点击一个还未显示的筛选类别
            // Visibility and the layout listener are set up only when a header other than 1 is
            // opened from the closed state; otherwise the panel's visibility is left as it is.
            if (!showing && index != 1) {
                contentLayout.setVisibility(VISIBLE);
                ViewTreeObserver vto = contentLayout.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new FilterLayoutListener(this));
            }
            // 点击的未显示的筛选项，显示详情，改变箭头方向，更改文字颜色
            showing = true;
            // Clears the previous header's highlight and underline before the new one is applied.
            resetViewStatus();
            rotateArrowUp(index);
            // shownIndex still holds the previous header here, so it must be read before the next
            // line overwrites it; the values -1 and 1 match no case, so nothing changes for them.
            rotateArrowDown(shownIndex);
            shownIndex = index;
            switch (index) {
                case 0:
                    showTagList();
                    break;
                case 1:
                    // Header 1 has no panel content: hide() puts showing and shownIndex back to
                    // the closed state just after they were set, and then the listener is told.
                    hide();
                    notifyTwoItemClick();
                    break;
                case 2:
                    // resetViewStatus undoes this highlight on the next show or hide.
                    nameThree.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ea5504));
                    lineThree.setVisibility(View.VISIBLE);
                    showThreeOptions();
                    break;
                case 3:
                    nameFour.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ea5504));
                    lineFour.setVisibility(View.VISIBLE);
                    showFourOptions();
                    break;
            }
        }
    }

    /**
     * show() highlights only headers three and four, so only they are restored here; the colours
     * of headers one and two are set by setTag, setText and setFilterTagNum.
     */
    public void resetViewStatus() { //隐藏所有筛选类别的下划线
        nameThree.setTextColor(nameThreeColors);
        nameFour.setTextColor(nameFourColors);
        hideAllLines();
    }

    private void hideAllLines() {
        lineOne.setVisibility(GONE);
        lineTwo.setVisibility(GONE);
        lineThree.setVisibility(GONE);
        lineFour.setVisibility(GONE);
    }

    /**
     * Both clickedIndex and shownIndex are reset because a header can be clicked without being
     * opened, so the two may differ.
     */
    public void hide() {
        showing = false;
        resetViewStatus();
        rotateArrowDown(clickedIndex); //重置箭头方向
        rotateArrowDown(shownIndex);
        clickedIndex = -1;
        // The panel is then moved up by slideDistance with a zero-length animation, so it jumps at
        // once; its visibility is not changed here.
        shownIndex = -1;
        // 滑出
        ObjectAnimator.ofFloat(contentLayout, "translationY", 0, -slideDistance).setDuration(0).start();
    }

    public void setFilterData(Activity activity) {
        this.activity = activity;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Index 1 and -1 have no case, so arrowTwo is never turned here; setFilterTagNum controls its
     * visibility instead.
     */
    public void rotateArrowUp(int index) {
        switch (index) {
            case 0:
                rotateArrowUpAnimation(arrowOne);
                break;
            case 2:
                rotateArrowUpAnimation(arrowThree);
                break;
            case 3:
                rotateArrowUpAnimation(arrowFour);
                break;
        }
    }

    public void rotateArrowDown(int index) {
        switch (index) {
            case 0:
                rotateArrowDownAnimation(arrowOne);
                break;
            case 2:
                rotateArrowDownAnimation(arrowThree);
                break;
            case 3:
                rotateArrowDownAnimation(arrowFour);
                break;
        }
    }

    /**
     * No animation runs: the arrow image is swapped to the fold drawable at once, and a null arrow
     * is ignored.
     */
    public static void rotateArrowUpAnimation(ImageView arrow) {  //箭头指向上面
        if (arrow != null) 
            arrow.setImageResource(R.drawable.pavo_ic_new_fold);
    }

    public static void rotateArrowDownAnimation(ImageView arrow) {  //箭头指向下面
        if (arrow != null) 
            arrow.setImageResource(R.drawable.pavo_ic_new_unfold);
    }

    /**
     * Index 2 and any other value are ignored; index 0 also reapplies the hot_sort styling, which
     * needs activity set.
     */
    public void setText(int index, String content) {
        switch (index) {
            case 1:
                nameTwo.setText(content);
                break;
            case 3:
                nameFour.setText(content);
                break;
            case 0:
                nameOne.setText(content);
                if (content.equals(activity.getResources().getString(R.string.hot_sort))) {
                    nameOne.setTextColor(ContextCompat.getColor(getContext(), R.color.color_808080));
                    nameOne.getPaint().setFakeBoldText(false);
                } else {
                    nameOne.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                    nameOne.getPaint().setFakeBoldText(true);
                }
                break;
        }
    }

    /**
     * A positive count replaces header two's arrow with a count badge and makes its name dark and
     * bold; zero or a negative count brings back the arrow with grey regular text. For example, 3
     * hides arrowTwo and shows "3".
     */
    public void setFilterTagNum(int num) {
        LogUtils.e("setFilterTagNum >>>>> " + num);
        if (num > 0) {
            arrowTwo.setVisibility(GONE);
            tagNumText.setVisibility(VISIBLE);
            tagNumText.setText("" + num);
            nameTwo.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            nameTwo.getPaint().setFakeBoldText(true);
        } else {
            arrowTwo.setVisibility(VISIBLE);
            tagNumText.setVisibility(GONE);
            LogUtils.e("setFilterTagNum 111111111 >>>>> ");
            nameTwo.setTextColor(ContextCompat.getColor(getContext(), R.color.color_808080));
            LogUtils.e("setFilterTagNum 222222222 >>>>> ");
            nameTwo.getPaint().setFakeBoldText(false);
        }
    }

    public void setTvFilterRemind(int num) {
        // The reminder link appears only for a positive count.
        if (num > 0) {
            remindText.setVisibility(VISIBLE);
        } else {
            remindText.setVisibility(GONE);
        }
    }

    //改变Filter是否显示
    public void filterIsVisibility(boolean v) {
        // Shows or hides the whole root, headers included.
        if (v) filterRoot.setVisibility(VISIBLE);
        else
            filterRoot.setVisibility(GONE);
    }

    /**
     * 设置listener
     */
    public void setOnFilterClickListener(OnFilterClickListener listener) {
        // This listener receives the header index from onClick.
        filterClickListener = listener;
    }

    public void setOnOneItemClickListener(OnOneItemClickListener oneItemClickListener) {
        this.oneItemListener = oneItemClickListener;
    }

    public void setOnTwoItemClickListener(OnTwoItemClickListener twoItemClickListener) {
        this.twoItemListener = twoItemClickListener;
    }

    public void setOnThreeItemClickListener(OnThreeItemClickListener threeItemClickListener) {
        this.threeItemListener = threeItemClickListener;
    }

    public void setOnFourItemClickListener(OnFourItemClickListener fourItemClickListener) {
        this.fourItemListener = fourItemClickListener;
    }
}
