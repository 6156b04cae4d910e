/*
 * Shows one home-page information entry: an image, a title and a posting time. setData accepts
 * only a HomeInfoBean. For a bean it loads the image through the shared ImageLoader with rounded
 * corners and caching, fills the texts, and attaches a HomeInfoClickListener built from this view
 * and the bean to the item layout.
 */
package com.zenvonex.official.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.HomeInfoBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Information资讯item
 */

public class HomeInfoItem extends LinearLayout {

    Context context;
    private TextView titleText;
    private TextView timeText;
    private ImageView image;
    private LinearLayout itemLayout;

    public HomeInfoItem(Context context) {
        super(context);
        initView(context);
    }

    public HomeInfoItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeInfoItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_home_list_info, this, true);
        image = (ImageView) view.findViewById(R.id.ivInfoImg);
        titleText = (TextView) view.findViewById(R.id.tvInfoTitle);
        timeText = (TextView) view.findViewById(R.id.tvInfoTime);
        itemLayout = (LinearLayout) view.findViewById(R.id.tvProductListItem);
    }

    public void setData(Object obj) {
        // Anything other than a HomeInfoBean, including null, leaves the view unchanged.
        if (obj instanceof HomeInfoBean) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            // Rounds all four corners by 5dp, caches images in memory and on disk, and uses the
            // same square placeholder while loading, for an empty URL and on failure. The options
            // are rebuilt on every call.
            builder.displayer(new RoundedImageDisplayer(DeviceInfo.dip2px(context,5),RoundedImageDisplayer.CORNER_ALL)).cacheInMemory().cacheOnDisc()
                    .showImageOnLoading(R.drawable.default_pic_square)
                    .showImageForEmptyUri(R.drawable.default_pic_square)
                    .showImageOnFail(R.drawable.default_pic_square);
            HomeInfoBean bean = (HomeInfoBean) obj;
            titleText.setText(bean.title);
            timeText.setText(bean.postDate);
            imageLoader.displayImage(bean.imgUrl, image, builder.build());
            // The listener is replaced on each call, so a reused item always carries the latest
            // bean.
            itemLayout.setOnClickListener(new HomeInfoClickListener(this,bean));
        }
    }
}
