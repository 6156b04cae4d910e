/*
 * Shows each check item in a row of the item_pmed_check layout, with its name and a list of its
 * check indicators. getView inflates a row only when none is recycled, then hands all binding to
 * the static bindItem, which ProductComboDetailAdapter also calls for the rows it nests. Clicking
 * a row goes to the AppointCardView callback, which is the context passed in.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ProductCheckItemInfo;
import com.zenvonex.official.ui.appointment.card.AppointCardView;

import java.util.List;

/**
 * 体检产品的检查项目：名称与检查指标；有知识库的项目点击打开知识，其他显示临床意义。
 * context须实现AppointCardView。
 */
public class ProductCheckItemAdapter extends BaseAdapter {
    private final Context context;
    private final List<ProductCheckItemInfo> items;
    final AppointCardView callback;

    public ProductCheckItemAdapter(Context context, List<ProductCheckItemInfo> items) {
        this.context = context;
        this.items = items;
        // The context must implement AppointCardView, or construction fails with a
        // ClassCastException.
        this.callback = (AppointCardView) context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pmed_check, null);
        }
        bindItem(context, convertView, items.get(position), callback);
        return convertView;
    }

    /**
     * 把一个检查项目显示到item_pmed_check布局的行上
     */
    static void bindItem(Context context, View row, ProductCheckItemInfo info, AppointCardView callback) {
        // The title view is hidden in every row this method binds.
        row.findViewById(R.id.tvTitle).setVisibility(View.GONE);
        ((TextView) row.findViewById(R.id.tvName)).setText(
                StringUtils.isEmpty(info.name) ? context.getString(R.string.unknown) : info.name);
        // Indicators are joined with "、", so ["A", "B"] becomes "A、B". A null or empty indexList
        // leaves the builder empty, and the unknown text is shown instead.
        StringBuilder sb = new StringBuilder();
        if (info.indexList != null) {
            for (String index : info.indexList) {
                if (sb.length() > 0) {
                    sb.append("、");
                }
                sb.append(index);
            }
        }
        ((TextView) row.findViewById(R.id.tvMean)).setText(
                sb.length() > 0 ? sb.toString() : context.getString(R.string.unknown));
        // A new listener is set on every bind, so a recycled row acts on the item it now shows.
        row.findViewById(R.id.rlItem).setOnClickListener(new ItemClickListener(callback, info));
    }

    static class ItemClickListener implements View.OnClickListener {
        final AppointCardView callback;
        final ProductCheckItemInfo info;

        ItemClickListener(AppointCardView callback, ProductCheckItemInfo info) {
            this.callback = callback;
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            // Only hasKnowledge equal to 1 opens the knowledge page by id. Any other value shows a
            // tip built from the name and the clinical meaning.
            if (info.hasKnowledge == 1) {
                callback.showKnowledge(info.id);
            } else {
                callback.showTip(info.name, info.clinicmeaning);
            }
        }
    }
}
