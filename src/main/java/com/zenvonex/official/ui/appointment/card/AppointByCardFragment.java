/*
 * Abstract base fragment that renders the header of a checkup combo. initViews binds four
 * TextViews from the layout, and initHeader later fills them from a PmedComboDetailInfo. initViews
 * must therefore have run before initHeader is called.
 */
package com.zenvonex.official.ui.appointment.card;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.PmedComboDetailInfo;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.pavo_register.ui.base.BaseFragment;

public abstract class AppointByCardFragment extends BaseFragment {
    public TextView comboNameText;
    public TextView comboForText;
    public TextView importantText;
    public TextView countText;

    @Override
    protected void initViews(View view) {
        comboNameText = (TextView) view.findViewById(R.id.tvComboName);
        comboForText = (TextView) view.findViewById(R.id.tvComboFor);
        importantText = (TextView) view.findViewById(R.id.tvImportant);
        countText = (TextView) view.findViewById(R.id.tvCount);
    }

    /**
     * 初始化头部内容
     */
    public void initHeader(PmedComboDetailInfo data) {
        // A null data object leaves every header view unchanged.
        if (data != null) {
            if (!StringUtil.isEmpty(data.comboName)) {
                comboNameText.setText(data.comboName);
            } else {
                comboNameText.setText(getString(R.string.unknown));
            }

            // Builds the prefix text followed by sexStr, ageRange and marry, separated by spaces;
            // a null field would appear as the literal text "null".
            StringBuffer forString = new StringBuffer();
            forString.append(getString(R.string.service_list_for)).append(data.sexStr)
                    .append(" ").append(data.ageRange)
                    .append(" ").append(data.marry);
            SpannableString spannableString = new SpannableString(forString);// 设置span的文本的值
            //设置文字颜色
            switch (data.sex) {
                //女
                case 0:
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.txt_female)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                //男
                case 1:
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.txt_male)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                //不限
                case 2:
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.txt_sex_none)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
            }
            // If sex matched none of 0, 1 or 2, no span was set, so the text keeps the view's
            // default color.
            comboForText.setText(spannableString);

            if (!StringUtil.isEmpty(data.majorItems)) {
                importantText.setText(data.majorItems);
            } else {
                // INVISIBLE keeps the view's space in the layout, so the rows below do not shift.
                importantText.setVisibility(View.INVISIBLE);
            }

            // checkItemCount is the format argument of the count string resource and is set even
            // when the other fields fell back to defaults.
            countText.setText(getString(R.string.select_hospital_check_item_count, data.checkItemCount));
        }
    }
}
