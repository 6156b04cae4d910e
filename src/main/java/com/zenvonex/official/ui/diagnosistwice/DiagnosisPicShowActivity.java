package com.zenvonex.official.ui.diagnosistwice;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.ui.BasicBaseActivity;
import com.zenvonex.basic.util.ImageLoaderUtil;
import com.zenvonex.official.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看图片页面
 */
public class DiagnosisPicShowActivity extends BasicBaseActivity implements View.OnClickListener{
	/** 返回按钮 */
	private ImageButton backButton;
	
	/** 照片 */
    private ViewPager viewPager;
	
	/**
	 * Fed from pageViews, the list the loop below fills, so notifyDataSetChanged after the loop is
	 * what makes the pages appear.
	 */
	private ImagePagerAdapter pagerAdapter;
	
	/**
	 * One ImageView per URL in imageUrls, in the same order, so page i shows imageUrls entry i.
	 */
	private List<View> pageViews;
	
	/** 所有图片的链接地址 */
	List<String> imageUrls;

	/**
	 * 0-based page to show first; shown to the user as currentIndex + 1.
	 */
	int currentIndex;
	
	/** 当前图片位置 */
	TextView indexText;
	
	@Override
	protected int getLayoutId() {		
		return R.layout.activity_diagnosis_pic_show;
	}

	@Override
	protected void findViews() {
		//照片
		viewPager = (ViewPager) findViewById(R.id.vpImg);
		//返回按钮
		backButton = (ImageButton) findViewById(R.id.btnLeft);
		
		indexText = (TextView) findViewById(R.id.tvIndex);
		
	}

	@Override
	protected void initData() {
		
		//设置监听
		backButton.setOnClickListener(this);
		
		//翻页监听
		viewPager.addOnPageChangeListener(new PicPageChangeListener(this));
	}

	@Override
	protected void initListeners() {
	
		if(getIntent().getExtras() != null){
			imageUrls = getIntent().getExtras().getStringArrayList("imgs");
			// 0 is used only when "index" is absent.
			currentIndex = getIntent().getExtras().getInt("index", 0);
			
			// The label counts from 1: index 0 of 5 images reads as position 1 of 5.
			indexText.setText(getString(R.string.hospital_detail_img_count, currentIndex + 1, imageUrls.size()));
		}
		pageViews = new ArrayList<>();
		pagerAdapter = new ImagePagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		// One params object is shared by every ImageView, making each fill its pager page.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		for(String imgUrl : imageUrls){
			ImageView view = new ImageView(getApplicationContext());
			view.setLayoutParams(params);
			view.setScaleType(ImageView.ScaleType.FIT_CENTER);

			StringBuffer url = new StringBuffer();
			if(imgUrl.indexOf("http://") == -1 && imgUrl.indexOf("https://") == -1){
				url.append(UrlManager.getInstance().getBaseUrl().imageBaseUrl);
			}
			url.append(imgUrl);
			// img_empty_bg is handed to the loader together with the address and the target view.
			ImageLoaderUtil.getInstance().displayImage(this, R.drawable.img_empty_bg, url.toString(), view);
			pageViews.add(view);
		}
		// The pages must exist before setCurrentItem below; with a count of 0 the pager has no
		// page to move to.
		pagerAdapter.notifyDataSetChanged();
		// 设置ViewPager当前页
		viewPager.setCurrentItem(currentIndex);
	}
	
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.btnLeft : 
			finish();
			break;
		}
	}
	
	/**
	 * 照片适配器
	 */
	public class ImagePagerAdapter extends PagerAdapter {
        private List<View> views;
        
        /**
         * The adapter keeps the caller's list itself, so views added to it later are counted once
         * notifyDataSetChanged is called.
         */
        public ImagePagerAdapter(List<View> listViews) { // 构造方法，参数是页卡
        	views = listViews;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        	// Pages are prebuilt views, so destroying one only detaches it from the pager; it
        	// stays in the list for when the page comes back.
        	container.removeView(views.get(position));
        }
        
        @Override
        public Object instantiateItem(ViewGroup container, int position) {             
        	// Adds the view at index 0 of the container; the returned view is the key
        	// isViewFromObject compares by identity.
        	container.addView(views.get(position), 0);
            return views.get(position);
        }   
        @Override
        public int getCount() {            
            return views.size();// 返回页卡的数量
        }   
        @Override
        public boolean isViewFromObject(View view, Object object) {            
            return view == object;
        }
             
    }
	
	
	

}
