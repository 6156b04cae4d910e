/*
 * Binds recommended products into RecyclerView cards, each with an image rounded at its top
 * corners, a name and a price prefixed by ¥. The constructor prepares a Universal Image Loader
 * configuration, which is applied to the shared singleton right before each display call. Tapping
 * a card hands the bound product to NewRecommendClickListener, which uses the package-visible
 * context field.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.HomeProductBean;
import com.zenvonex.official.view.RoundedImageDisplayer;
import com.zenvonex.basic.util.DeviceInfo;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.List;

public class NewRecommendAdapter extends RecyclerView.Adapter<NewRecommendAdapter.NewRecommendHolder> {
    Context context;
    private List<HomeProductBean> products;
    private ImageLoaderConfiguration loaderConfig; // 自定义ImageLoader配置对象

    public NewRecommendAdapter(Context context, List<HomeProductBean> products) {
        this.context = context;
        this.products = products;
        // The settings keep a weak-reference memory cache, store one size per image and name disk
        // files by MD5. They load the newest request first, at thread priority 5 - 2 = 3.
        loaderConfig = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCache(new WeakMemoryCache())
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
    }

    @Override
    public NewRecommendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null root means the card's own layout width and height attributes are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_exclusive, null);
        return new NewRecommendHolder(view);
    }

    @Override
    public void onBindViewHolder(NewRecommendHolder holder, int position) {
        final HomeProductBean info = products.get(position);
        // Only a non-null link starts a load. The singleton is configured just before, because
        // displayImage needs it initialised.
        if (info.picLink != null) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.init(loaderConfig);
            // One square placeholder covers loading, a missing URI and a failure. The two flags
            // ORed into the displayer name only the top-left and top-right corners, where
            // AdvertAdapter passes CORNER_ALL.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    // resource or drawable
                    .showImageOnLoading(R.drawable.default_pic_square)
                    // resource or drawable
                    .showStubImage(R.drawable.default_pic_square)
                    // resource or drawable
                    .showImageForEmptyUri(R.drawable.default_pic_square)
                    .showImageOnFail(R.drawable.default_pic_square)
                    .cacheInMemory()
                    .cacheOnDisc()
                    .displayer(new RoundedImageDisplayer(DeviceInfo.dip2px(context, 5.0f), RoundedImageDisplayer.CORNER_TOP_LEFT | RoundedImageDisplayer.CORNER_TOP_RIGHT))
                    .build();
            imageLoader.displayImage(info.picLink, holder.imageView, options);
        }
        holder.titleView.setText(TextUtils.isEmpty(info.name) ? "" : info.name);
        // price must parse as a double, or binding throws. The result is formatted by
        // valuable_card_surplus and prefixed with ¥, without the whole/decimal split used in
        // HomeProductAdapter.
        String money = "¥"+context.getString(R.string.valuable_card_surplus, Double.parseDouble(info.price));
        holder.priceView.setText(money);
        // The listener is set on the card's root layout on every bind, so a reused holder opens
        // its current product.
        holder.rootLayout.setOnClickListener(new NewRecommendClickListener(this, info));

    }

    @Override
    public int getItemCount() {
        // A null list shows no cards.
        return products == null ? 0 : products.size();
    }

    class NewRecommendHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView;
        TextView priceView;
        LinearLayout rootLayout;

        public NewRecommendHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.homeInfoIv);
            titleView = (TextView) itemView.findViewById(R.id.homeInfoTitleTv);
            priceView = (TextView) itemView.findViewById(R.id.homeInfoDateTv);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.homeInfoLl);
        }
    }
}
