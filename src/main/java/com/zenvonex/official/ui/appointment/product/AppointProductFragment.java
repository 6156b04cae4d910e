/*
 * Fills a shared product header (image, name, description, hint line and item count) for
 * subclasses. initViews binds the five views once, and one of three initHeader overloads then
 * populates them, so initViews must run before any initHeader call. The ProductInfo form fills the
 * count, the DentistryDetailInfo form hides it, and the DentistryCardInfo form shows only a fixed
 * title and the default image. A null argument leaves the header untouched.
 */
package com.zenvonex.official.ui.appointment.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.DentistryCardInfo;
import com.zenvonex.official.entity.DentistryDetailInfo;
import com.zenvonex.official.entity.ProductInfo;
import com.zenvonex.official.util.ImageLoaderHelper;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.pavo_register.ui.base.BaseFragment;

public abstract class AppointProductFragment extends BaseFragment {

	public ImageView comboHeaderImage;
	public TextView  comboNameView;
	public TextView  comboForView;
	public TextView  importantView;
	public TextView  countView;
	
	@Override
	protected void initViews(View view) {
		comboHeaderImage = (ImageView)view.findViewById(R.id.ivComboHeader);
		comboNameView = (TextView)view.findViewById(R.id.tvComboName);
		comboForView = (TextView)view.findViewById(R.id.tvComboFor);
		importantView = (TextView)view.findViewById(R.id.tvImportant);
		countView = (TextView)view.findViewById(R.id.tvCount);
	}
	
	public void initHeader(ProductInfo productInfo)
	{
		if(productInfo != null)
		{
			// The ProductInfo form reads comboDetail and productDescribe directly, so both must be
			// non-null whenever productInfo is.
			if(!StringUtil.isEmpty(productInfo.comboDetail.comboName))
			{
				comboNameView.setText(productInfo.comboDetail.comboName);
			}
			else
			{
				comboNameView.setText(getString(R.string.unknown));
			}
			
			// split takes a regex, so the bar is escaped to match a literal '|'. Each piece is
			// trimmed and the pieces are joined with CRLF, so "A | B|C" becomes three lines A, B
			// and C with no trailing break.
			String[] tips = productInfo.productDescribe.split("\\|");
			
			StringBuffer desc = new StringBuffer();
			for(int i = 0; i< tips.length; i++)
			{
				desc.append(tips[i].trim());
				if(i < tips.length - 1)
					desc.append("\r\n");
			}
			
			comboForView.setText(desc);
			
			// INVISIBLE hides the hint view but keeps its layout space.
			importantView.setVisibility(View.INVISIBLE);
			
			countView.setText(getString(R.string.select_hospital_check_item_count,productInfo.comboDetail.itemNum));
			comboForView.setTextColor(getResources().getColor(R.color.txt_gray));
			
			// With no image URL, the header keeps whatever image it already shows.
			if(!StringUtil.isEmpty(productInfo.productSmallImage))
			{
				ImageLoaderHelper.getInstance().displayImage(getContext(), R.drawable.icon_default_combo, productInfo.productSmallImage,comboHeaderImage);
			}
		}
	}
	
	public void initHeader(DentistryDetailInfo productInfo)
	{
		if(productInfo != null)
		{
			if(!StringUtil.isEmpty(productInfo.productName))
			{
				comboNameView.setText(productInfo.productName);
			}
			else
			{
				comboNameView.setText(getString(R.string.unknown));
			}
			
			comboForView.setText(productInfo.productDescription);
			
			comboForView.setTextColor(getResources().getColor(R.color.txt_gray));
			
			importantView.setVisibility(View.INVISIBLE);
			
			// Unlike the hint view, the count view is set to GONE, so it takes no space.
			countView.setVisibility(View.GONE);
			
			if(!StringUtil.isEmpty(productInfo.productSmallImage))
			{
				
				ImageLoaderHelper.getInstance().displayImage(getContext(), R.drawable.icon_default_combo, productInfo.productSmallImage,comboHeaderImage);
			}
		}
	}
	
	public void initHeader(DentistryCardInfo cardInfo)
	{
		if(cardInfo != null)
		{
			comboNameView.setText(getString(R.string.dentistry_service_detail_title));
			
			comboForView.setVisibility(View.INVISIBLE);
			
			importantView.setVisibility(View.INVISIBLE);
			
			countView.setVisibility(View.GONE);
			
			// The card form never loads a remote image and always sets the default combo drawable.
			comboHeaderImage.setImageResource(R.drawable.icon_default_combo);
	
		}
	}
}
