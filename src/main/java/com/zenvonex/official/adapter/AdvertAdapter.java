/*
 * Binds a list of AvertInfo entries into RecyclerView rows, each showing a picture through the
 * Universal Image Loader singleton with rounded corners and a square placeholder. Besides storing
 * its inputs, the constructor builds a loader configuration. That configuration is applied to the
 * singleton in onBindViewHolder, right before each display call. Tapping a row hands the bound
 * entry to AdvertClickListener, which reads the package-visible context field to start the detail
 * screen.
 */
package com.zenvonex.official.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvonex.basic.entity.AvertInfo;
import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.official.R;
import com.zenvonex.official.view.RoundedImageDisplayer;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.List;

public class AdvertAdapter extends RecyclerView.Adapter<AdvertAdapter.AdvertHolder> {
    private List<AvertInfo> adverts;
    Context context;
    private ImageLoaderConfiguration loaderConfig; // 自定义ImageLoader配置对象
    public AdvertAdapter(Context context,List<AvertInfo> adverts){
        this.context = context;
        this.adverts = adverts;
        // The settings keep a weak-reference memory cache, store one size per image and name disk
        // files by MD5. LIFO order loads the most recently requested image first. Loader threads
        // run at NORM_PRIORITY - 2, that is 5 - 2 = 3.
        loaderConfig = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCache(new WeakMemoryCache())
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
    }

    @Override
    public AdvertHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the item layout's own width and height attributes are not applied as
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_hospital,null);
        return new AdvertHolder(view);
    }

    @Override
    public void onBindViewHolder(AdvertHolder holder, int position) {
        final AvertInfo info = adverts.get(position);
        // An empty picLink makes no image request; the ImageView is set to the placeholder.
        if(!TextUtils.isEmpty(info.picLink)){
            ImageLoader imageLoader = ImageLoader.getInstance();
            // The singleton must be configured before displayImage can run, so init comes first on
            // this path.
            imageLoader.init(loaderConfig);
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
                    .displayer(new RoundedImageDisplayer(DeviceInfo.dip2px(context, 5.0f), RoundedImageDisplayer.CORNER_ALL))
                    .build();
            imageLoader.displayImage(info.picLink,holder.imageView,options);

        } else {
            // This class calls init only in the branch above, so the singleton may still be
            // unconfigured here; the check keeps cancelDisplayTask from running on it. Cancelling
            // stops a load that an earlier row started for this recycled ImageView from replacing
            // the placeholder.
            if (ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
            }
            holder.imageView.setImageResource(R.drawable.default_pic_square);
        }

        // A new listener is set on every bind, so a recycled row opens the entry now bound to it.
        holder.itemView.setOnClickListener(new AdvertClickListener(this, info));
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        return adverts==null?0:adverts.size();
    }

    class AdvertHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        public AdvertHolder(View itemView) {
            super(itemView);
            imageView = (ImageView)itemView.findViewById(R.id.homeHostpitalIv);
        }
    }
}
