/*
 * Shows a product's detail images as a vertical stack of full-width pictures. initListeners reads
 * the DentistryDetailInfo from the "dentistryInfo" argument and passes it to initHeader. It then
 * adds one ImageView per URL in productDetailPage to the llImgShow layout found in initViews. When
 * that list is null or empty, the layout is hidden instead.
 */
package com.zenvonex.official.ui.appointment.product.chike;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.DentistryDetailInfo;
import com.zenvonex.official.ui.appointment.product.AppointProductFragment;
import com.zenvonex.official.util.ImageLoaderHelper;
import com.zenvonex.official.util.StringUtil;

public class ChikeProductDetailFragment extends AppointProductFragment {
	private DentistryDetailInfo detailInfo;
	
	public LinearLayout imgShowLayout;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_product_chike_combo_detail;
	}

	@Override
	protected void initViews(View fragmentView) {
		super.initViews(fragmentView);
		imgShowLayout = (LinearLayout) fragmentView
				.findViewById(R.id.llImgShow);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListeners() {
		detailInfo = (DentistryDetailInfo) getArguments().getSerializable(
				"dentistryInfo");
		initHeader(detailInfo);
		
		LayoutParams layoutParams = new LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Both names refer to one LayoutParams object, so every image shares the same full-width,
		// wrap-height params with a 10-pixel top margin.
		LayoutParams imagelayoutParams = layoutParams;
		imagelayoutParams.setMargins(0, 10, 0, 0);
		
		if (detailInfo.productDetailPage != null
				&& detailInfo.productDetailPage.size() > 0) {
			for (String imgUrl : detailInfo.productDetailPage) {
				ImageView displayImg = new ImageView(getContext());
				displayImg.setScaleType(ImageView.ScaleType.FIT_XY);
				
				// Each URL is passed through StringUtil.urlCheck before loading, and
				// default_load_img is shown as the placeholder.
				ImageLoaderHelper.getInstance().displayImage(getContext(),
						R.drawable.default_load_img,
						StringUtil.urlCheck(imgUrl), displayImg);
				displayImg.setLayoutParams(imagelayoutParams);
				imgShowLayout.addView(displayImg);

			}

		} else {
			imgShowLayout.setVisibility(View.GONE);

		}

	}
}
