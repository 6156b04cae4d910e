/*
 * A clickable summary row for one report section, with an icon, a name and an abnormal-count badge
 * with its unit. initView caches the children at construction. After that, callers set the click
 * listener and tag, the image (a URL through the image loader, or a built-in icon chosen by
 * section name), the name and the count, each through its own setter.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.official.R;

public class ReportResultItem extends LinearLayout {

    /**
     * Kept from the constructor for the image loader call in setResultImg.
     */
    private Context context;
    private LinearLayout layout;
    private ImageView image;
    private TextView nameView;
    private TextView abnormalNum;
    private TextView abnormalUnit;

    public ReportResultItem(Context context) {
        super(context);
        initView(context);
    }

    public ReportResultItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ReportResultItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View item = inflater.inflate(R.layout.item_report_result, this, true);

        layout = item.findViewById(R.id.item_report_result_ll);
        image = item.findViewById(R.id.item_report_result_img);
        nameView = item.findViewById(R.id.item_report_result_name);
        abnormalNum = item.findViewById(R.id.item_report_result_abnormal_num);
        abnormalUnit = item.findViewById(R.id.item_report_result_abnormal_unit);
    }

    /**
     * Joins v1 and v2 with "--" into the tag of the inner layout; for example, "12" and "blood"
     * give "12--blood". A listener shared by many rows receives the clicked layout and can read
     * this tag from it.
     */
    public void setResultListener(String v1, String v2, OnClickListener onClickListener) {
        layout.setTag(v1 + "--" + v2);
        layout.setOnClickListener(onClickListener);
    }

    public void setResultImg(String url) {
        ImageLoaderUtil.getInstance().displayImage(context, R.drawable.icon_project_default, url, image);
    }

    public void setResultName(String str) {
        nameView.setText(str);
    }

    /**
     * When isVision is true, the icon is chosen by exact match on the name. Two names have a
     * second spelling that shares their icon, and any unlisted name falls back to the default
     * project icon. When isVision is false, the image is left as it is.
     */
    public void setResultName(String str,boolean isVision){
        nameView.setText(str);
        if (isVision){
            switch (str){
                case "内科":
                    image.setImageResource(R.drawable.ic_neike);
                    break;
                case "眼科":
                    image.setImageResource(R.drawable.ic_yanke);
                    break;
                case "外科":
                    image.setImageResource(R.drawable.ic_waike);
                    break;
                case "耳鼻喉科":
                case "耳鼻咽喉科":
                    image.setImageResource(R.drawable.ic_erke);
                    break;
                case "口腔科":
                    image.setImageResource(R.drawable.ic_kouqiang);
                    break;
                case "妇科":
                    image.setImageResource(R.drawable.ic_fuke);
                    break;
                case "心电图室":
                    image.setImageResource(R.drawable.ic_xindiantu);
                    break;
                case "超声检查室":
                    image.setImageResource(R.drawable.ic_chaosheng);
                    break;
                case "血常规":
                    image.setImageResource(R.drawable.ic_xuechanggui);
                    break;
                case "尿常规":
                    image.setImageResource(R.drawable.ic_niaochanggui);
                    break;
                case "放射科":
                    image.setImageResource(R.drawable.ic_fangshe);
                    break;
                case "实验室检查":
                    image.setImageResource(R.drawable.ic_shiyanshi);
                    break;
                case "一般检查":
                case "一般项目检查":
                    image.setImageResource(R.drawable.ic_yiban);
                    break;
                default:
                    image.setImageResource(R.drawable.icon_project_default);
                    break;
            }
        }
    }

    /**
     * A positive count is shown as text. Zero or a negative count hides both the count and the
     * unit with GONE, and nothing here makes them visible again, so a reused row stays hidden
     * after a 0.
     */
    public void setResultAbnormalNum(int num) {
        if (num > 0) {
            abnormalNum.setText(num + "");
        }else{
            abnormalNum.setVisibility(GONE);
            abnormalUnit.setVisibility(GONE);
        }
    }


}
