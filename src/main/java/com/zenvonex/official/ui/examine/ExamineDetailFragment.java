/*
 * Shows the check items of one guide bill as a sorted list, with a collapsible tips panel above it
 * and a refresh button. initListeners reads the bill from the fragment arguments, copies its items
 * into checkItems, and sortItems rebuilds visibleItems, which the inner adapter renders row by
 * row. onActionFinish replaces all items from a newly fetched bill, and getLastMessage updates one
 * item from a queue message; both then re-sort. The tips panel height is measured once by
 * TipsLayoutListener, after which prepareAnimations builds the two animators that title clicks
 * start.
 */
package com.zenvonex.official.ui.examine;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvonex.basic.ui.BaseFragment;
import com.zenvonex.basic.util.ListViewUtil;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.MedGuideBillInfo;
import com.zenvonex.official.entity.MedGuideCheckItemInfo;
import com.zenvonex.official.entity.MedGuideMessageInfo;
import com.zenvonex.official.view.listview.CLListViewForScroolView;
import com.zenvonex.official.view.listview.MenuCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExamineDetailFragment extends BaseFragment implements View.OnClickListener, MenuCreator {

    /**
     * 刷新按钮
     */
    private ImageView refreshButton = null;

    /**
     * 标题
     */
    private TextView titleView = null;

    /**
     * 提示
     */
    View tipsView = null;

    /**
     * 检查单列表
     */
    CLListViewForScroolView listView = null;

    /**
     * 滚动容器
     */
    private ScrollView scrollView;

    /**
     * 所有检查数据
     */
    private List<MedGuideCheckItemInfo> checkItems = null;

    /**
     * 排序后显示的检查数据
     */
    private List<MedGuideCheckItemInfo> visibleItems = null;

    /**
     * Set by the MenuCreator callback onNewPosition.
     */
    int position = 0;

    private ExamineItemAdapter adapter = null;

    /**
     * Animates the tips height from tipsHeight down to 0 over 350 ms; a title click starts it
     * while expanded is true.
     */
    private ValueAnimator expandAnimator = null;

    /**
     * Animates the tips height from 0 up to tipsHeight over 600 ms; a title click starts it while
     * expanded is false.
     */
    private ValueAnimator collapseAnimator = null;

    /**
     * Chooses which animator a title click starts; no line in this class assigns it, so it keeps
     * false unless set from elsewhere.
     */
    boolean expanded = false;

    /**
     * Measured height of the tips view in pixels, captured on its first global layout; both
     * animators are built from it, so prepareAnimations must run after it is set.
     */
    int tipsHeight = 0;

    /**
     * Host activity cast in onAttach; it stays null when the host is not an ExamineActivity, and
     * the refresh click checks for that.
     */
    ExamineActivity activity = null;

    HashMap<Integer, CheckItemState> states = new HashMap<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            activity = (ExamineActivity) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_examine_detail;
    }

    @Override
    protected void findViews(View parentView) {
        scrollView = parentView.findViewById(R.id.scrollView);
        refreshButton = parentView.findViewById(R.id.btn_refresh);
        titleView = parentView.findViewById(R.id.title);
        tipsView = parentView.findViewById(R.id.tips);
        listView = parentView.findViewById(R.id.listview);
    }

    @Override
    protected void initData() {
        titleView.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        // The tips view has no height until it is laid out, so the listener waits for the first
        // layout to measure it and build the animators.
        final ViewTreeObserver viewTreeObserver = tipsView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new TipsLayoutListener(this));
        Bundle bundle = getArguments();
        // The bill must be in the arguments under the key data; a missing bundle or a missing
        // value makes the lines below throw.
        MedGuideBillInfo info = (MedGuideBillInfo) bundle.getSerializable("data");
        checkItems = new ArrayList<>();
        visibleItems = new ArrayList<>();
        // The list is copied, but the item objects are shared with the bill, so status changes
        // made later in getLastMessage are seen through both.
        checkItems.addAll(info.checkItemList);
        // The adapter must exist before sortItems, which notifies it at its end.
        adapter = new ExamineItemAdapter();
        listView.setMenuCreator(this);
        listView.setAdapter(adapter);
        sortItems(checkItems);
        // Asks the activity for message details once the list is filled; MessageDetailCallback
        // feeds such results into getLastMessage.
        activity.messageDetail();
    }

    /**
     * 按 checkStatus 排序：3、4、5、1、2、0；状态 0 中 checkitemType 为 3 的排在最后
     */
    private void sortItems(List<MedGuideCheckItemInfo> items) {

        // Seven passes over the input, each appending the items of one status in their input
        // order, so items of equal status keep their relative order. Example: statuses 0, 3, 1, 0
        // with checkitemType 3, and 2 come out as 3, 1, 2, 0, then the type-3 item. An item whose
        // status is not 0 to 5 is left out of visibleItems.
        visibleItems.clear();
        for (MedGuideCheckItemInfo item : items) {
            if (item.checkStatus == 3) {
                visibleItems.add(item);
            }
        }
        for (MedGuideCheckItemInfo item : items) {
            if (item.checkStatus == 4) {
                visibleItems.add(item);
            }
        }
        for (MedGuideCheckItemInfo item : items) {
            if (item.checkStatus == 5) {
                visibleItems.add(item);
            }
        }
        for (MedGuideCheckItemInfo item : items) {
            if (item.checkStatus == 1) {
                visibleItems.add(item);
            }
        }
        for (MedGuideCheckItemInfo item : items) {
            if (item.checkStatus == 2) {
                visibleItems.add(item);
            }
        }
        for (MedGuideCheckItemInfo item : items) {
            if (item.checkStatus == 0 && item.checkitemType != 3) {
                visibleItems.add(item);
            }
        }
        for (MedGuideCheckItemInfo item : items) {
            if (item.checkStatus == 0 && item.checkitemType == 3) {
                visibleItems.add(item);
            }
        }

        // The adapter reads visibleItems directly, so the new order reaches the list only after
        // this notify; the list height is then recomputed from the new rows.
        adapter.notifyDataSetChanged();
        ListViewUtil.setListViewHeight(listView);

    }

    /**
     * 查询回调
     */
    public void onActionFinish(Object object) {
        // Re-enables the refresh button that onClick disabled, then replaces every item with those
        // of the new bill; the argument is cast, so any object that is not a MedGuideBillInfo
        // throws here.
        refreshButton.setEnabled(true);
        MedGuideBillInfo bill = (MedGuideBillInfo) object;
        checkItems.clear();
        checkItems.addAll(bill.checkItemList);
        sortItems(checkItems);
        // The new items carry no queue data yet, so message details are requested again.
        activity.messageDetail();
    }

    public void getLastMessage(MedGuideMessageInfo info) {
        // Updates only the first item whose sample type or name equals the next target in the
        // message; the break stops the search after that one.
        for (MedGuideCheckItemInfo item : checkItems) {
            if ((!StringUtils.isEmpty(info.nextSampleType) && info.nextSampleType.equals(item.sampleType))
                    || (!StringUtils.isEmpty(info.nextCheckitemName) && info.nextCheckitemName.equals(item.checkitemName))) {
                // When the current item name equals the next one, the message carries the state
                // itself and it is parsed as the new status; a non-numeric state throws
                // NumberFormatException.
                if (!StringUtils.isEmpty(info.checkitemName) && info.checkitemName.equals(info.nextCheckitemName)) {
                    if (!StringUtils.isEmpty(info.checkitemState)) {
                        item.checkStatus = Integer.parseInt(info.checkitemState);
                    }
                } else {
                    // Otherwise the queue position decides: 1 or less sets status 2, while for
                    // example queueNumber 4 sets status 1, copies the queue data and marks
                    // hasMessage so getView shows the wait text.
                    if (info.queueNumber <= 1) {
                        item.checkStatus = 2;
                    } else {
                        item.queueNumber = info.queueNumber;
                        item.queueTime = info.queueTime;
                        item.hasMessage = true;
                        item.checkStatus = 1;
                    }
                }
                break;
            }
        }
        // Sorts even when no item matched, so every message rebuilds the list.
        sortItems(checkItems);
    }

    @Override
    public View create(int i) {
        // Supplies no menu view for any position.
        return null;
    }

    @Override
    public void onNewPosition(int position) {
        this.position = position;
    }

    /**
     * Requires tipsHeight to be measured first; TipsLayoutListener calls this once after the first
     * layout.
     */
    final void prepareAnimations() {

        expandAnimator = ValueAnimator.ofInt(tipsHeight, 0);
        expandAnimator.setInterpolator(new AccelerateInterpolator());
        expandAnimator.setDuration(350);
        expandAnimator.addUpdateListener(new CollapseUpdateListener(this));

        collapseAnimator = ValueAnimator.ofInt(0, tipsHeight);
        collapseAnimator.setInterpolator(new AccelerateInterpolator());
        collapseAnimator.setDuration(600);
        collapseAnimator.addUpdateListener(new ExpandUpdateListener(this));

        final ViewGroup.LayoutParams layoutParams = tipsView.getLayoutParams();
        // The panel starts collapsed at zero height, after its natural height was recorded for the
        // animators.
        layoutParams.height = 0;
        tipsView.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title:
                // An animator that is already running is not restarted, so taps during a run are
                // ignored.
                if (expanded) {
                    if (!expandAnimator.isRunning()) {
                        expandAnimator.start();
                    }
                } else {
                    if (!collapseAnimator.isRunning()) {
                        collapseAnimator.start();
                    }
                }
                break;
            case R.id.btn_refresh:
                if (activity != null) {
                    // The button stays disabled until onActionFinish re-enables it, so only one
                    // refresh request is sent at a time; with no activity the click does nothing.
                    refreshButton.setEnabled(false);
                    activity.getFollowBill();
                }
                break;
        }
    }

    AlertDialog tipDialog;

    private View tipView;
    private ImageButton closeButton;
    private TextView checkNameView;
    private TextView remindNameView;

    public void showTip(String checkName, String remindName) {
        // The dialog and its views are built on the first call and reused; later calls only
        // replace the listener and the two texts.
        if (tipDialog == null) {
            tipDialog = new AlertDialog.Builder(getContext(), R.style.Translucent_NoTitle).create();
            tipView = LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_examing_tip, null);
            closeButton = tipView.findViewById(R.id.ibClose);
            checkNameView = tipView.findViewById(R.id.tvCheckName);
            remindNameView = tipView.findViewById(R.id.tvRemindName);
        }
        closeButton.setOnClickListener(new HideTipClickListener(this));
        checkNameView.setText(checkName);
        remindNameView.setText(remindName);
        tipDialog.show();
        // Set after show because the dialog installs its own layout when first shown, which would
        // replace a view set before that.
        tipDialog.setContentView(tipView);
    }

    /**
     * Renders visibleItems with one layout for every row; listeners created per row capture that
     * row's item, while the four shared listeners below are given to every row.
     */
    class ExamineItemAdapter extends BaseAdapter {

        // 各条目的点击监听通过它找到所属的页面
        final ExamineDetailFragment fragment = ExamineDetailFragment.this;

        final class ItemViewHolder {
            TextView titleView;
            ImageView statusIcon;
            ImageView alertIcon;
            ImageView alertIconAlt;
            ImageView scrollIcon;
            TextView waitInfoView;
            RelativeLayout itemBackground;
            TextView bottomResultView;
            ImageView praiseButton;
            ImageView badButton;
            View dividerLine;
            TextView evaluatedView;
            LinearLayout scoreLayout;
            ImageView moreButton;
            RelativeLayout bottomResultLayout;
            TextView bottomResultText;
        }

        private ExamineItemAdapter() {
        }

        @Override
        public int getViewTypeCount() {
            // Matches the three values getItemViewType returns, 0 to 2.
            return 3;
        }

        @Override
        public int getCount() {
            return visibleItems.size();
        }

        @Override
        public Object getItem(int position) {
            return visibleItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 for checkitemType 1, type 2 for checkitemType 3, otherwise 0; any status
            // above 2 forces type 2. Example: checkitemType 1 with status 3 gives 2, with status 1
            // gives 1.
            int type = 0;
            MedGuideCheckItemInfo item = visibleItems.get(position);
            switch (item.checkitemType) {
                case 1:
                    type = 1;
                    break;
                case 3:
                    type = 2;
                    break;
                default:
                    break;
            }
            if (item.checkStatus <= 2) {
                return type;
            } else {
                return 2;
            }
        }

        @Override
        public View getView(int position, View contentView, ViewGroup parent) {
            ItemViewHolder itemViewHolder;
            // Views are inflated and looked up only for a new row; a recycled row reuses the
            // holder kept in its tag.
            if (contentView == null) {
                contentView = LayoutInflater.from(ExamineDetailFragment.this.getContext()).inflate(R.layout.layout_clitem_type_1, null);
                itemViewHolder = new ItemViewHolder();
                itemViewHolder.itemBackground = contentView.findViewById(R.id.rlItemBg);
                itemViewHolder.scrollIcon = contentView.findViewById(R.id.ivScrool);
                itemViewHolder.statusIcon = contentView.findViewById(R.id.icon_status);
                itemViewHolder.titleView = contentView.findViewById(R.id.title);
                itemViewHolder.alertIcon = contentView.findViewById(R.id.icon_alert);
                itemViewHolder.waitInfoView = contentView.findViewById(R.id.tvWaitInfo);
                itemViewHolder.praiseButton = contentView.findViewById(R.id.btnPraise);
                itemViewHolder.badButton = contentView.findViewById(R.id.btnBad);
                itemViewHolder.dividerLine = contentView.findViewById(R.id.vLine);
                itemViewHolder.evaluatedView = contentView.findViewById(R.id.tvEvaluateDone);
                itemViewHolder.bottomResultView = contentView.findViewById(R.id.tvBottomResult);
                // Same id as alertIcon, so both fields refer to one view; wherever getView shows
                // the icon, its ShowTipClickListener replaces alertClickListener.
                itemViewHolder.alertIconAlt = contentView.findViewById(R.id.icon_alert);
                itemViewHolder.scoreLayout = contentView.findViewById(R.id.scoreLayout);
                itemViewHolder.moreButton = contentView.findViewById(R.id.btnMore);
                itemViewHolder.moreButton.setOnClickListener(moreClickListener);
                itemViewHolder.alertIconAlt.setOnClickListener(alertClickListener);
                itemViewHolder.bottomResultLayout = contentView.findViewById(R.id.bottomResultLayout);
                // Same id as bottomResultView, so both fields refer to one view.
                itemViewHolder.bottomResultText = contentView.findViewById(R.id.tvBottomResult);
                contentView.setTag(itemViewHolder);
            } else {
                itemViewHolder = (ItemViewHolder) contentView.getTag();
            }

            MedGuideCheckItemInfo info = visibleItems.get(position);

            // Optional parts are hidden first so a recycled row keeps nothing from its previous
            // item; each status case then shows only what it needs, and status 0 shows none of
            // them.
            itemViewHolder.statusIcon.setVisibility(View.GONE);
            itemViewHolder.waitInfoView.setVisibility(View.GONE);
            itemViewHolder.bottomResultLayout.setVisibility(View.GONE);
            itemViewHolder.scoreLayout.setVisibility(View.GONE);

            switch (info.checkStatus) {
                case 1:
                    // The wait text appears only after getLastMessage has set hasMessage on this
                    // item.
                    if (info.hasMessage) {
                        itemViewHolder.waitInfoView.setVisibility(View.VISIBLE);
                        String waitInfo = getString(R.string.examing_wait_info);
                        SpannableStringBuilder builder = new SpannableStringBuilder(waitInfo);
                        ForegroundColorSpan color = new ForegroundColorSpan(Color.parseColor("#f7af2f"));
                        // The span covers the whole text, colouring all of it.
                        builder.setSpan(color, 0, waitInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        itemViewHolder.waitInfoView.setText(builder);
                    }
                    break;
                case 2:
                    itemViewHolder.waitInfoView.setText("检查中");
                    itemViewHolder.waitInfoView.setTextColor(Color.parseColor("#ffa00a"));
                    itemViewHolder.waitInfoView.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    itemViewHolder.statusIcon.setVisibility(View.VISIBLE);
                    itemViewHolder.scoreLayout.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(info.checkResult)) {
                        itemViewHolder.bottomResultText.setText(info.checkResult);
                        itemViewHolder.bottomResultLayout.setVisibility(View.VISIBLE);
                    } else {
                        itemViewHolder.bottomResultLayout.setVisibility(View.GONE);
                    }
                    // Rating listeners are attached only for finished items, status 3, and capture
                    // this row's item.
                    itemViewHolder.praiseButton.setOnClickListener(new PraiseClickListener(ExamineDetailFragment.ExamineItemAdapter.this, info));
                    itemViewHolder.badButton.setOnClickListener(new BadClickListener(ExamineDetailFragment.ExamineItemAdapter.this, info));
                    break;
                case 4:
                    itemViewHolder.waitInfoView.setText("已放弃");
                    itemViewHolder.waitInfoView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_808080));
                    itemViewHolder.waitInfoView.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    itemViewHolder.waitInfoView.setText("已延期");
                    itemViewHolder.waitInfoView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_808080));
                    itemViewHolder.waitInfoView.setVisibility(View.VISIBLE);
                    break;
            }
            // Waiting and in-progress items, statuses 1 and 2, get the grey background; all others
            // get white.
            if (info.checkStatus == 1 || info.checkStatus == 2) {
                itemViewHolder.itemBackground.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_f5f5f5));
            } else {
                itemViewHolder.itemBackground.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            }
            // Empty detail and name are normalised on the item itself before the comparison below.
            if (StringUtils.isEmpty(info.checkitemDetail)) {
                info.checkitemDetail = "";
            }
            if (StringUtils.isEmpty(info.checkitemName)) {
                info.checkitemName = "";
            }
            // With no reminder, the alert icon shows only when a detail exists that differs from
            // the name; for example name and detail both X hide it. Any reminder always shows it.
            if (StringUtils.isEmpty(info.remind)) {
                if (info.checkitemDetail.equals(info.checkitemName)) {
                    itemViewHolder.alertIcon.setVisibility(View.GONE);
                } else if (StringUtils.isEmpty(info.checkitemDetail)) {
                    itemViewHolder.alertIcon.setVisibility(View.GONE);
                } else {
                    itemViewHolder.alertIcon.setVisibility(View.VISIBLE);
                    itemViewHolder.alertIcon.setOnClickListener(new ShowTipClickListener(this, info));
                }
            } else {
                itemViewHolder.alertIcon.setVisibility(View.VISIBLE);
                itemViewHolder.alertIcon.setOnClickListener(new ShowTipClickListener(this, info));
            }

            if (!StringUtils.isEmpty(info.satisfaction)) {
                // Integer.valueOf throws on a non-numeric satisfaction. Once rated, badButton
                // shows the chosen rating image, praise and divider are hidden and badButton loses
                // its click listener.
                if (Integer.valueOf(info.satisfaction) == 1) {//满意度为好
                    itemViewHolder.badButton.setImageResource(R.drawable.btn_good_already);
                } else {
                    itemViewHolder.badButton.setImageResource(R.drawable.btn_bad_already);
                }
                itemViewHolder.dividerLine.setVisibility(View.GONE);
                itemViewHolder.praiseButton.setVisibility(View.GONE);
                itemViewHolder.evaluatedView.setVisibility(View.VISIBLE);
                itemViewHolder.badButton.setOnClickListener(null);
            } else {
                itemViewHolder.badButton.setImageResource(R.drawable.icon_bad_n);
                itemViewHolder.dividerLine.setVisibility(View.VISIBLE);
                itemViewHolder.praiseButton.setVisibility(View.VISIBLE);
                itemViewHolder.evaluatedView.setVisibility(View.GONE);
                // For unrated items, status 3 keeps the BadClickListener set in the switch above;
                // every other status gets BadDegreeClickListener.
                if (info.checkStatus != 3) {
                    itemViewHolder.badButton.setOnClickListener(new BadDegreeClickListener(this, info));
                }
            }

            itemViewHolder.titleView.setText(info.checkitemName);

            return contentView;
        }

        /**
         * Shared listeners created once per adapter; each receives the adapter to reach the
         * fragment through its fragment field.
         */
        final View.OnClickListener refreshClickListener = new PraiseDebugClickListener(this);

        final View.OnClickListener badClickListener = new BadDebugClickListener(this);

        final View.OnClickListener moreClickListener = new ResultToggleClickListener(this);

        final View.OnClickListener alertClickListener = new AlertDebugClickListener(this);

    }

    /**
     * Selection flag and order for one entry of states, keyed by an integer.
     */
    class CheckItemState {
        public boolean selected;
        public int order;

    }

    interface ItemClickable extends View.OnClickListener {
    }

}
