/*
 * Builds each row of the add-on package list from an AddPkgInfo. A row can show a group header,
 * the package name, a price or company-pay badge, a selection-count line and one AddPkgItemLayout
 * per item. getView takes the ViewHolder cached in a recycled row's tag, or creates one for a new
 * row. It then chooses header text and top margin from titleTag and fills the rest through one of
 * two branches, depending on whether titleTag is 3. Rows are reused, so every branch sets
 * visibility, layout params, styling, text and child views explicitly instead of relying on what
 * the row showed before.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.AddPkgInfo;
import com.zenvonex.official.entity.AddPkgItemInfo;
import com.zenvonex.official.view.appointview.AddPkgItemLayout;

import java.util.List;

/**
 * desc:加项套餐适配器
 */
public class AddPkgAdapter extends BaseAdapter {
	/**
	 * Used for inflation, string and color lookups, dp conversion and building the item views.
	 */
	private Context context;
	/**
	 * Held by reference, not copied; getCount, getItem and the position handed to each item view
	 * all index into this same list.
	 */
	private List<AddPkgInfo> pkgList;

    public AddPkgAdapter(Context context, List<AddPkgInfo> pkgList) {
		this.context = context;
		this.pkgList = pkgList;
	}
	
	@Override
	public int getCount() {
		return pkgList.size();
	}

	@Override
	public Object getItem(int position) {
		return pkgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index doubles as the id, so ids do not stay with a package when the list
		// changes.
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Child views are looked up only when a row is first inflated; a recycled row brings its
		// ViewHolder in its tag.
		if(convertView==null){
    		convertView = LayoutInflater.from(context).inflate(R.layout.item_add_pkg, null);
    		viewHolder = new ViewHolder();
            viewHolder.bgView = (RelativeLayout)convertView.findViewById(R.id.rlBgAddPkg);
    		viewHolder.titleLayout = (LinearLayout) convertView.findViewById(R.id.llPkgTitle);
    		viewHolder.nameView = (TextView) convertView.findViewById(R.id.tvName);
    		viewHolder.tipView = (TextView) convertView.findViewById(R.id.tvTip);
    		viewHolder.pkgNameView = (TextView) convertView.findViewById(R.id.tvPkgName);
            viewHolder.priceView = (TextView) convertView.findViewById(R.id.tvPkgPrice);
            viewHolder.selectView = (TextView) convertView.findViewById(R.id.tvSelect);
    		viewHolder.itemsContainer = (LinearLayout) convertView.findViewById(R.id.llItem);
    		convertView.setTag(viewHolder);
    	} else {
    		viewHolder = (ViewHolder)convertView.getTag();
    	}

        AddPkgInfo addPkgInfo = pkgList.get(position);
        // titleTag: 1 required group header, 2 optional group header, 3 own combo
        switch (addPkgInfo.titleTag) {
            case 1:
                viewHolder.titleLayout.setVisibility(View.VISIBLE);
                SpannableString ss = new SpannableString(context.getString(R.string.select_hospital_add_pkg_required_name));
                // Only the first character (span 0 to 1) of the required-group title gets the
                // given color; the rest keeps the view's own text color.
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ea5504")), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                viewHolder.nameView.setText(ss);
                viewHolder.tipView.setText(context.getString(R.string.select_hospital_add_pkg_required_tip));
                break;
            case 2:
                viewHolder.titleLayout.setVisibility(View.VISIBLE);
                viewHolder.nameView.setText(context.getString(R.string.select_hospital_add_pkg_notrequired_name));
                viewHolder.tipView.setText(context.getString(R.string.select_hospital_add_pkg_notrequired_tip));
                break;
            // Any titleTag other than 1 or 2 hides the header, which also clears a header left on
            // a recycled row.
            default:
                viewHolder.titleLayout.setVisibility(View.GONE);
                break;
        }

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Header rows get no top margin and other rows get a 10dp gap; the params are set on every
        // bind because a recycled row may still hold the other margin.
        if(addPkgInfo.titleTag == 1 || addPkgInfo.titleTag == 2) {
            lp.setMargins(0, 0, 0, 0);
        } else {
            lp.setMargins(0, DeviceInfo.dip2px(context, 10), 0, 0);
        }
        viewHolder.bgView.setLayoutParams(lp);
        // An empty package name falls back to the unknown placeholder text.
        if(!StringUtils.isEmpty(addPkgInfo.addPackageName)) {
            viewHolder.pkgNameView.setText(addPkgInfo.addPackageName);
        } else {
            viewHolder.pkgNameView.setText(context.getString(R.string.unknown));
		}

        // Copies the package's countPriceType onto every item before the item views are built, so
        // each item carries the package's price mode; items must be non-null because it is
        // iterated without a check.
        for(AddPkgItemInfo info : addPkgInfo.items) {
            info.countPriceType = addPkgInfo.countPriceType;
        }
        // titleTag 3 rows show the package detail text and fill their items through setZenvonexData.
        if(addPkgInfo.titleTag == 3) {
            if(!StringUtils.isEmpty(addPkgInfo.addPackageDetail)) {
                viewHolder.selectView.setText(addPkgInfo.addPackageDetail);
            } else {
                // Cleared explicitly so a recycled row never keeps the previous package's detail
                // text.
                viewHolder.selectView.setText("");
            }
            // With countPriceType 1, the formatted sale price sits at the right edge with a 15dp
            // right margin, in 14sp dark text on a transparent background; any other value hides
            // the price view.
            if(addPkgInfo.countPriceType == 1) {
                lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.setMargins(0, 0, DeviceInfo.dip2px(context, 15), 0);
                viewHolder.priceView.setLayoutParams(lp);
                // Size, padding, color and background are reset here because the same priceView
                // may have been styled as the company-pay badge in an earlier bind.
                viewHolder.priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                viewHolder.priceView.setPadding(0, 0, 0, 0);
                viewHolder.priceView.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                viewHolder.priceView.setBackgroundColor(Color.TRANSPARENT);
                viewHolder.priceView.setText(context.getString(R.string.select_hospital_add_pkg_price, addPkgInfo.addPackageSalePrice));
                viewHolder.priceView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.priceView.setVisibility(View.GONE);
            }

            // Drops the item views left by a recycled row, then adds one AddPkgItemLayout per
            // item, each given the row position and its own index j.
            viewHolder.itemsContainer.removeAllViews();
            for(int j = 0; j < addPkgInfo.items.size(); j++) {
                AddPkgItemInfo addPkgItemInfo = addPkgInfo.items.get(j);
                AddPkgItemLayout item = new AddPkgItemLayout(context);
                item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // The last flag is true only when the package's chargeType is 0.
                item.setZenvonexData(addPkgItemInfo, position, j, addPkgInfo.chargeType==0);
                viewHolder.itemsContainer.addView(item);
            }
        } else {
            // chargeType 1 turns the price view into a 15dp-high company-pay badge, 10sp white
            // text on the badge drawable with 5px side padding. The count line then uses type 6
            // when min and max agree and type 5 otherwise: minnums 2 and maxnums 2 give type 6
            // with 2, while 1 and 3 give type 5 with 1 and 3.
            if(addPkgInfo.chargeType == 1) {
                lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DeviceInfo.dip2px(context, 15));
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.setMargins(0, 0, DeviceInfo.dip2px(context, 15), 0);
                viewHolder.priceView.setLayoutParams(lp);
                viewHolder.priceView.setText(context.getString(R.string.settlement_company_pay));
                viewHolder.priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                viewHolder.priceView.setPadding(5, 0, 5, 0);
                viewHolder.priceView.setTextColor(ContextCompat.getColor(context, R.color.white));
                viewHolder.priceView.setBackgroundResource(R.drawable.bg_add_pkg_company_pay);
                viewHolder.priceView.setVisibility(View.VISIBLE);
                if(addPkgInfo.maxnums == addPkgInfo.minnums) {
                    viewHolder.selectView.setText(context.getString(R.string.select_hospital_pkg_num_type_6, addPkgInfo.maxnums));
                } else {
                    viewHolder.selectView.setText(context.getString(R.string.select_hospital_pkg_num_type_5, addPkgInfo.minnums, addPkgInfo.maxnums));
                }
            } else {
                // Same plain price styling as the titleTag 3 branch; addRule and setMargins still
                // apply after setLayoutParams because lp is the very object the view now holds.
                lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                viewHolder.priceView.setLayoutParams(lp);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.setMargins(0, 0, DeviceInfo.dip2px(context, 15), 0);
                viewHolder.priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                viewHolder.priceView.setPadding(0, 0, 0, 0);
                viewHolder.priceView.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                viewHolder.priceView.setBackgroundColor(Color.TRANSPARENT);

                // With countPriceType 1 the sale price is shown and the count line uses string 2
                // or 1; any other value hides the price and uses string 4 or 3. In each pair the
                // first string is used when minnums equals maxnums and takes a single argument.
                if(addPkgInfo.countPriceType == 1) {
                    viewHolder.priceView.setText(context.getString(R.string.select_hospital_add_pkg_price, addPkgInfo.addPackageSalePrice));
                    viewHolder.priceView.setVisibility(View.VISIBLE);
                    if(addPkgInfo.maxnums == addPkgInfo.minnums) {
                        viewHolder.selectView.setText(context.getString(R.string.select_hospital_pkg_num_type_2, addPkgInfo.maxnums));
                    } else {
                        viewHolder.selectView.setText(context.getString(R.string.select_hospital_pkg_num_type_1, addPkgInfo.minnums, addPkgInfo.maxnums));
                    }
                } else {
                    viewHolder.priceView.setVisibility(View.GONE);
                    if(addPkgInfo.maxnums == addPkgInfo.minnums) {
                        viewHolder.selectView.setText(context.getString(R.string.select_hospital_pkg_num_type_4, addPkgInfo.maxnums));
                    } else {
                        viewHolder.selectView.setText(context.getString(R.string.select_hospital_pkg_num_type_3, addPkgInfo.minnums, addPkgInfo.maxnums));
                    }
                }
            }

            viewHolder.itemsContainer.removeAllViews();
            for(int j = 0; j < addPkgInfo.items.size(); j++) {
                AddPkgItemInfo addPkgItemInfo = addPkgInfo.items.get(j);
                AddPkgItemLayout item = new AddPkgItemLayout(context);
                item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // Passes two flags taken from the package: affirmatively equal to 1, and
                // chargeType equal to 0.
                item.setData(addPkgItemInfo, position, j, addPkgInfo.affirmatively==1, addPkgInfo.chargeType==0);
                viewHolder.itemsContainer.addView(item);
            }
        }

		return convertView;
	}
	
	/**
	 * Caches the row's child views so findViewById runs only once per inflated row.
	 */
	class ViewHolder{
        public RelativeLayout bgView;
        public LinearLayout titleLayout;
		public TextView nameView;
		public TextView tipView;
		public TextView pkgNameView;
        public TextView priceView;
        public TextView selectView;
        public LinearLayout itemsContainer;
    }
}
