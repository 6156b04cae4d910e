/*
 * Builds a bottom dialog for rating an order (sourceType 3) or a report (sourceType 2). initView
 * inflates the content, ties the tag banner to tagRows through TagHolderFactory and then picks the
 * editable or read-only mode. In editable mode a star tap runs setStarNum and getEvaluateTags, and
 * GetTagsCallback refills tagRows. TagHolder pages then toggle entries of selectedTags, and submit
 * posts everything through submitEvaluate to SaveEvaluateCallback. In read-only mode getEvaluate
 * loads the saved evaluation through GetEvaluateCallback. showDialog makes it appear.
 */
package com.zenvonex.official.ui.evaluation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.zenvonex.basic.account.UserManager;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The layout this class extends gets no children here; what the user sees is contentView inside
 * dialog. Callbacks in this package write to its package-private fields directly.
 */
public class OrderEvaluateView extends LinearLayout implements View.OnClickListener {

    /**
     * Created once in initView; closed by the cancel icon and by SaveEvaluateCallback after a
     * successful save.
     */
    Dialog dialog;
    private View contentView;
    private ImageView cancelView;
    private ImageView starOne;
    private ImageView starTwo;
    private ImageView starThree;
    private ImageView starFour;
    private ImageView starFive;
    private TextView evaluateText;
    private LinearLayout tabLayout;
    /**
     * Pages come from tagRows; GetTagsCallback and GetEvaluateCallback resize, hide or refresh it.
     */
    ConvenientBanner tagBanner;
    RelativeLayout editTextLayout;
    EditText editText;
    TextView lengthText;
    private TextView submitButton;

    Context context;
    //评价来源（2-报告、3-订单）
    int sourceType;

    private String cardNum = "";
    private String orderNum = "";
    private String reportId = "";
    /**
     * One inner list per banner page, each with at most six tag texts. The banner holds this very
     * list, so it must stay the same instance and only be cleared and refilled in place.
     */
    ArrayList<ArrayList<String>> tagRows = new ArrayList<>();
    /**
     * Texts of the tags toggled on, sent as "tags" on submit. Every tag request clears it.
     */
    private ArrayList<String> selectedTags = new ArrayList<>();
    /**
     * Last tapped star count from 1 to 5. It stays 0 until a star is tapped, and submitEvaluate
     * sends it as starLevel.
     */
    private int starNum;
    /**
     * Read by initView to pick the mode and by TagHolder.updateUI on every bind; only the order
     * constructor can set it to true.
     */
    private boolean readOnly = false;

    /**
     * sourceType stays 0 here, so the order and report branches in getEvaluateTags and
     * submitEvaluate are both skipped.
     */
    public OrderEvaluateView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public OrderEvaluateView(Context context, String orderNum, boolean readOnly) {
        super(context);
        this.context = context;
        this.orderNum = orderNum;
        // Fields are set before initView because initView reads readOnly to pick the mode, and
        // setupReadOnly at once requests the evaluation for orderNum.
        this.readOnly = readOnly;
        this.sourceType = 3;
        initView();
    }

    public OrderEvaluateView(Context context, String cardNum, String reportId) {
        super(context);
        this.context = context;
        this.cardNum = cardNum;
        this.reportId = reportId;
        // Report evaluations are always editable: readOnly keeps its false default.
        this.sourceType = 2;
        initView();
    }

    private void initView() {

        // initView runs only from the constructors, where dialog is still null, so this block runs
        // once per instance.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context, R.style.Translucent_NoTitle).create();
            contentView = LayoutInflater.from(context).inflate(R.layout.dialog_order_evaluate, null);
            cancelView = (ImageView) contentView.findViewById(R.id.orderEvaluateCancle);
            starOne = (ImageView) contentView.findViewById(R.id.orderEvaluateStar1);
            starTwo = (ImageView) contentView.findViewById(R.id.orderEvaluateStar2);
            starThree = (ImageView) contentView.findViewById(R.id.orderEvaluateStar3);
            starFour = (ImageView) contentView.findViewById(R.id.orderEvaluateStar4);
            starFive = (ImageView) contentView.findViewById(R.id.orderEvaluateStar5);
            evaluateText = (TextView) contentView.findViewById(R.id.orderEvaluateText);
            tabLayout = (LinearLayout) contentView.findViewById(R.id.orderEvaluateTabLl);
            tagBanner = (ConvenientBanner) contentView.findViewById(R.id.orderEvaluateCb);
            editTextLayout = (RelativeLayout) contentView.findViewById(R.id.orderEvaluateEditTextRl);
            editText = (EditText) contentView.findViewById(R.id.orderEvaluateEditText);
            lengthText = (TextView) contentView.findViewById(R.id.orderEvaluateEditTextLength);
            submitButton = (TextView) contentView.findViewById(R.id.orderEvaluateButton);

            cancelView.setOnClickListener(this);

            // The banner builds each page's holder through TagHolderFactory from the tagRows list
            // it keeps. In-place changes plus notifyDataSetChanged are enough to repage. Page dots
            // start visible, and the callbacks turn them off for a single page.
            tagBanner.setPages(new TagHolderFactory(this), tagRows)
                    .setPointViewVisible(true)
                    .setPageIndicator(new int[]{R.drawable.icon_pagedot_unsel, R.drawable.icon_pagedot_sel});

            editText.addTextChangedListener(new OrderEvaluateTextWatcher(this));

            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);

            if (readOnly) {
                setupReadOnly();
            } else {
                setupEditable();
            }
        }
    }

    private void setupEditable() {

        starOne.setOnClickListener(this);
        starTwo.setOnClickListener(this);
        starThree.setOnClickListener(this);
        starFour.setOnClickListener(this);
        starFive.setOnClickListener(this);

        // A fixed 60dp box without a scrollbar for typing; read-only mode enables the scrollbar
        // instead.
        editText.setHeight(DeviceInfo.dp2px(this.context, 60));
        editText.setVerticalScrollBarEnabled(false);

        submitButton.setOnClickListener(this);
    }

    private void setupReadOnly() {
        // Stars get no click listeners in this mode, and TagHolder attaches none to tags. Hiding
        // the counter and submit button leaves nothing editable, and the saved data arrives
        // through getEvaluate.
        editText.setFocusable(false);
        editText.setVerticalScrollBarEnabled(true);
        lengthText.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);
        getEvaluate();
    }

    @Override
    public void onClick(View v) {
        // A star tap sets starNum, redraws the stars and requests that level's tags. The tag
        // request clears selectedTags, so a new rating drops earlier tag choices.
        switch (v.getId()) {
            case R.id.orderEvaluateCancle:
                dialog.dismiss();
                break;
            case R.id.orderEvaluateStar1:
                starNum = 1;
                // starNum + "" turns the int into the "1" to "5" strings that setStarNum switches
                // on.
                setStarNum(starNum + "");
                getEvaluateTags();
                break;
            case R.id.orderEvaluateStar2:
                starNum = 2;
                setStarNum(starNum + "");
                getEvaluateTags();
                break;
            case R.id.orderEvaluateStar3:
                starNum = 3;
                setStarNum(starNum + "");
                getEvaluateTags();
                break;
            case R.id.orderEvaluateStar4:
                starNum = 4;
                setStarNum(starNum + "");
                getEvaluateTags();
                break;
            case R.id.orderEvaluateStar5:
                starNum = 5;
                setStarNum(starNum + "");
                getEvaluateTags();
                break;
            case R.id.orderEvaluateButton:
                submitEvaluate();
                break;
            default:
                break;
        }
    }

    public void showDialog() {
        // The dialog is shown first, and the content view and window attributes are applied
        // afterwards on every call: full width, anchored to the bottom, with a custom animation
        // style.
        dialog.show();
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the EditText inside the
        // dialog.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setWindowAnimations(R.style.order_evaluate_style);
    }

    /**
     * 获取评价标签列表
     */
    private void getEvaluateTags() {

        // tagRows is cleared without a banner refresh; the banner is redrawn only when
        // GetTagsCallback gets a code of 1 with tags.
        tagRows.clear();
        selectedTags.clear();

        String target_url = "";
        // The order template is filled with the star count, then the order number; the report
        // template gets the star count, then the report id.
        if (sourceType == 3) {
            target_url = String.format(UrlManager.getInstance().getBaseUrl().orderEvaluateTagsUrl, starNum, orderNum);
        } else if (sourceType == 2) {
            target_url = String.format(UrlManager.getInstance().getBaseUrl().reportEvaluateTagsUrl, starNum, reportId);
        }
        LogUtils.e("getEvaluateTags target_url >>>>> " + target_url);

        RequestParams paramsTag = new RequestParams();
        // Each of the three requests in this class carries the logged-in account's cookie.
        paramsTag.setCookie(UserManager.getAccount(context).cookie);
        RequestManager.getInstance().doRequest(Request.Method.GET, target_url, paramsTag, new GetTagsCallback(this));
    }

    /**
     * 提交（保存）评价
     */
    private void submitEvaluate() {
        // The body names the order or the card by sourceType, then adds source, starLevel, the
        // trimmed text and the tags in the order they were picked. A failure while building it is
        // only printed, and the POST still goes out with whatever was put so far.
        JSONObject reqObj = new JSONObject();
        try {
            if (sourceType == 3) {
                reqObj.put("orderNum", orderNum);
            } else if (sourceType == 2) {
                reqObj.put("cardNum", cardNum);
            }
            reqObj.put("source", sourceType);
            reqObj.put("starLevel", starNum);
            reqObj.put("tags", new JSONArray(selectedTags));
            reqObj.put("textEvaluation", editText.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.setJsonParams(reqObj);
        params.setCookie(UserManager.getAccount(context).cookie);

        String target_url = "";
        if (sourceType == 3) {
            target_url = UrlManager.getInstance().getBaseUrl().orderSaveEvaluateUrl;
        } else if (sourceType == 2) {
            target_url = UrlManager.getInstance().getBaseUrl().reportSaveEvaluateUrl;
        }
        LogUtils.e("saveEvaluate target_url >>>>> " + target_url);
        RequestManager.getInstance().doRequest(Request.Method.POST, target_url, params, new SaveEvaluateCallback(this));
    }

    /**
     * 获取已提交的订单评价
     */
    private void getEvaluate() {

        // Always the order endpoint keyed by orderNum; the only path here is read-only mode, which
        // just the order constructor can turn on.
        String target_url = String.format(UrlManager.getInstance().getBaseUrl().orderEvaluateUrl, orderNum);
        LogUtils.e("getEvaluate target_url >>>>> " + target_url);

        RequestParams params = new RequestParams();
        params.setCookie(UserManager.getAccount(context).cookie);
        RequestManager.getInstance().doRequest(Request.Method.GET, target_url, params, new GetEvaluateCallback(this));
    }

    /**
     * Called with onClick's own counts and with the server's starLevel. "1" to "5" select that
     * many stars from the left, set the matching caption and reveal the tab layout. For "3", stars
     * one to three are selected and four and five cleared. Any other string leaves stars, caption
     * and layout unchanged.
     */
    final void setStarNum(String starNum) {
        switch (starNum) {
            case "1":
                // isShown is false while the layout or any ancestor is hidden, so the first valid
                // rating reveals the tag area.
                if (!tabLayout.isShown()) {
                    tabLayout.setVisibility(View.VISIBLE);
                }
                starOne.setSelected(true);
                starTwo.setSelected(false);
                starThree.setSelected(false);
                starFour.setSelected(false);
                starFive.setSelected(false);
                evaluateText.setText(R.string.order_evaluate_star1);
                break;
            case "2":
                if (!tabLayout.isShown()) {
                    tabLayout.setVisibility(View.VISIBLE);
                }
                starOne.setSelected(true);
                starTwo.setSelected(true);
                starThree.setSelected(false);
                starFour.setSelected(false);
                starFive.setSelected(false);
                evaluateText.setText(R.string.order_evaluate_star2);
                break;
            case "3":
                if (!tabLayout.isShown()) {
                    tabLayout.setVisibility(View.VISIBLE);
                }
                starOne.setSelected(true);
                starTwo.setSelected(true);
                starThree.setSelected(true);
                starFour.setSelected(false);
                starFive.setSelected(false);
                evaluateText.setText(R.string.order_evaluate_star3);
                break;
            case "4":
                if (!tabLayout.isShown()) {
                    tabLayout.setVisibility(View.VISIBLE);
                }
                starOne.setSelected(true);
                starTwo.setSelected(true);
                starThree.setSelected(true);
                starFour.setSelected(true);
                starFive.setSelected(false);
                evaluateText.setText(R.string.order_evaluate_star4);
                break;
            case "5":
                if (!tabLayout.isShown()) {
                    tabLayout.setVisibility(View.VISIBLE);
                }
                starOne.setSelected(true);
                starTwo.setSelected(true);
                starThree.setSelected(true);
                starFour.setSelected(true);
                starFive.setSelected(true);
                evaluateText.setText(R.string.order_evaluate_star5);
                break;
            default:
                break;
        }
    }

    /**
     * Binds one banner page of up to six tags to six fixed TextView slots. As an inner class it
     * reads the enclosing view's readOnly and selectedTags, so every page shares one selection.
     */
    public class TagHolder extends com.bigkoo.convenientbanner.c.b<ArrayList<String>> implements OnClickListener {

        private ArrayList<TextView> tagViews;

        TagHolder(View itemView) {
            super(itemView);
        }

        /**
         * Collects the slots in layout order, so index 0 is order_evaluate_tag1 and index 5 is
         * order_evaluate_tag6; onClick depends on that mapping.
         */
        @Override
        protected void a(View itemView) {

            tagViews = new ArrayList<>();
            tagViews.add((TextView) itemView.findViewById(R.id.order_evaluate_tag1));
            tagViews.add((TextView) itemView.findViewById(R.id.order_evaluate_tag2));
            tagViews.add((TextView) itemView.findViewById(R.id.order_evaluate_tag3));
            tagViews.add((TextView) itemView.findViewById(R.id.order_evaluate_tag4));
            tagViews.add((TextView) itemView.findViewById(R.id.order_evaluate_tag5));
            tagViews.add((TextView) itemView.findViewById(R.id.order_evaluate_tag6));
        }

        @Override
        public void updateUI(ArrayList<String> data) {

            // Every bind resets all six slots and marks a slot selected when its text is in the
            // shared selectedTags. Slots past data.size() stay invisible. data must hold at most
            // six entries, or get(i) throws.
            if (!readOnly) {
                for (int i = 0; i < tagViews.size(); i++) {
                    tagViews.get(i).setVisibility(View.INVISIBLE);
                    tagViews.get(i).setSelected(false);
                }
                for (int i = 0; i < data.size(); i++) {
                    tagViews.get(i).setText(data.get(i));
                    tagViews.get(i).setSelected(selectedTags.contains(data.get(i)));
                    tagViews.get(i).setVisibility(View.VISIBLE);
                    tagViews.get(i).setOnClickListener(this);
                }
            } else {
                // Read-only pages attach no click listener and skip the reset, so slots past
                // data.size() keep the layout's own visibility; filled slots get a fixed text
                // color.
                for (int i = 0; i < data.size(); i++) {
                    tagViews.get(i).setText(data.get(i));
                    tagViews.get(i).setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                    tagViews.get(i).setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Toggles the tapped slot. A selected slot is deselected and its text removed from
         * selectedTags; an unselected one is selected and its text appended. Because updateUI
         * rebuilds selection from selectedTags, a choice survives swiping away from a page and
         * back.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.order_evaluate_tag1:
                    if (tagViews.get(0).isSelected()) {
                        tagViews.get(0).setSelected(false);
                        selectedTags.remove(tagViews.get(0).getText().toString());
                    } else {
                        tagViews.get(0).setSelected(true);
                        selectedTags.add(tagViews.get(0).getText().toString());
                    }
                    break;
                case R.id.order_evaluate_tag2:
                    if (tagViews.get(1).isSelected()) {
                        tagViews.get(1).setSelected(false);
                        selectedTags.remove(tagViews.get(1).getText().toString());
                    } else {
                        tagViews.get(1).setSelected(true);
                        selectedTags.add(tagViews.get(1).getText().toString());
                    }
                    break;
                case R.id.order_evaluate_tag3:
                    if (tagViews.get(2).isSelected()) {
                        tagViews.get(2).setSelected(false);
                        selectedTags.remove(tagViews.get(2).getText().toString());
                    } else {
                        tagViews.get(2).setSelected(true);
                        selectedTags.add(tagViews.get(2).getText().toString());
                    }
                    break;
                case R.id.order_evaluate_tag4:
                    if (tagViews.get(3).isSelected()) {
                        tagViews.get(3).setSelected(false);
                        selectedTags.remove(tagViews.get(3).getText().toString());
                    } else {
                        tagViews.get(3).setSelected(true);
                        selectedTags.add(tagViews.get(3).getText().toString());
                    }
                    break;
                case R.id.order_evaluate_tag5:
                    if (tagViews.get(4).isSelected()) {
                        tagViews.get(4).setSelected(false);
                        selectedTags.remove(tagViews.get(4).getText().toString());
                    } else {
                        tagViews.get(4).setSelected(true);
                        selectedTags.add(tagViews.get(4).getText().toString());
                    }
                    break;
                case R.id.order_evaluate_tag6:
                    if (tagViews.get(5).isSelected()) {
                        tagViews.get(5).setSelected(false);
                        selectedTags.remove(tagViews.get(5).getText().toString());
                    } else {
                        tagViews.get(5).setSelected(true);
                        selectedTags.add(tagViews.get(5).getText().toString());
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
