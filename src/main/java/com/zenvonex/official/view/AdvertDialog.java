/*
 * Shows a full-screen advert popup with an image and a close button, and opens an in-app web page
 * when the image is tapped. The constructor inflates the layout, prepares rounded-corner image
 * options and initialises the shared image loader, so it must run before either showDialog
 * overload. Each overload stores the advert data, styles the window, shows the dialog and then
 * starts the asynchronous image load. The PopAdvert overload also records a title and window type
 * and attaches AdvertLoadingListener, which reads advertImage and context to shrink oversized
 * images. onClick reads the stored fields, so they hold whatever the last showDialog call set.
 */
package com.zenvonex.official.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.PopAdvert;
import com.zenvonex.official.ui.AdvertH5Activity;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;

public class AdvertDialog extends Dialog implements View.OnClickListener {

    /**
     * Package-private so AdvertLoadingListener can replace its layout params after the bitmap
     * arrives.
     */
    ImageView advertImage;
    private ImageView closeView;

    /**
     * Package-private and read by AdvertLoadingListener for screen and dp measurements; it is also
     * used to start the web page activity.
     */
    Context context;

    private String imageUrl;
    private String jumpUrl;
    /**
     * Set only by the PopAdvert overload; after the URL-only overload it keeps whatever value it
     * had before, null if never set, and that value is still sent as the "title" extra.
     */
    private String title;

    private ImageLoader imageLoader;
    private ImageLoaderConfiguration loaderConfig;
    /**
     * Kept as a builder, and build() is called on each show, so every load uses the same rounded,
     * cached options.
     */
    private DisplayImageOptions.Builder displayOptionsBuilder;

    /**
     * -1 means no analytics event on image tap; only the PopAdvert overload changes it.
     */
    private int windowType;



    public AdvertDialog(@NonNull Context context) {
        super(context);
        // Inflated with a null parent, so the root view's own layout params are not applied;
        // sizing comes from the window attributes set in showDialog.
        View view = LayoutInflater.from(context).inflate(R.layout.item_advert_pop, null);
        advertImage = (ImageView) view.findViewById(R.id.ivAdvert);
        closeView = (ImageView) view.findViewById(R.id.ivAdvertClose);
        this.context = context;
        setContentView(view);

        // Corner radius is 5dp converted to pixels; the same square placeholder is used while
        // loading, for an empty URI and on failure.
        displayOptionsBuilder = new DisplayImageOptions.Builder()
                .displayer(new RoundedImageDisplayer(DeviceInfo.dip2px(this.context, 5.0F), RoundedImageDisplayer.CORNER_ALL))
                .cacheInMemory()
                .cacheOnDisc()
                .showImageOnLoading(R.drawable.default_pic_square)
                .showImageForEmptyUri(R.drawable.default_pic_square)
                .showImageOnFail(R.drawable.default_pic_square);

        // Loader threads run at priority NORM_PRIORITY - 2 (3), memory caching uses weak
        // references, disk cache names are MD5 hashes, and LIFO order loads the newest request
        // first.
        loaderConfig = new ImageLoaderConfiguration.Builder(
                this.context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCache(new WeakMemoryCache())
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs().build();

        imageLoader = ImageLoader.getInstance();
        // ImageLoader is a process-wide singleton; once it has been initialised, later init calls
        // keep the first configuration and do not apply this one.
        imageLoader.init(loaderConfig);
        windowType = -1;
    }

    /**
     * Overload without a PopAdvert: the title is not set, windowType stays at its current value,
     * and no listener is attached, so the image is never resized.
     */
    public void showDialog(String imgUrl, String jumpUrl) {
        this.imageUrl = imgUrl;
        this.jumpUrl = jumpUrl;
        Window dialogWindow = getWindow();
        // A transparent window background leaves only the inflated layout visible around the
        // image.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        dialogWindow.setWindowAnimations(R.style.styledialog);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Fills the whole screen so the layout controls where the image and close button sit.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        closeView.setOnClickListener(this);
        advertImage.setOnClickListener(this);
        this.setCancelable(true);
        // The dialog is shown before the image request starts; the placeholder appears until the
        // asynchronous load completes.
        this.show();

        if (advertImage != null) {
            imageLoader.displayImage(imgUrl, advertImage, displayOptionsBuilder.build());
        }
    }

    /**
     * Copies thumbnail, jump URL, window name and window type from the bean; advertBean must not
     * be null.
     */
    public void showDialog(PopAdvert advertBean) {

        this.imageUrl = advertBean.thumbnailImage;
        this.jumpUrl = advertBean.jumpUrl;
        this.title = advertBean.windowName;
        this.windowType = advertBean.windowType;
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        dialogWindow.setWindowAnimations(R.style.styledialog);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        closeView.setOnClickListener(this);
        advertImage.setOnClickListener(this);
        this.setCancelable(true);
        this.show();

        if (advertImage != null) {
            // The listener may shrink the view once the bitmap's real width is known.
            imageLoader.displayImage(imageUrl, advertImage, displayOptionsBuilder.build(), new AdvertLoadingListener(this));
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ivAdvert: // 首页主题广告弹窗
                // Window type 1 and 3 each log their own analytics event; any other value,
                // including the default -1, logs nothing.
                if (this.windowType == 1) {
                    MobclickAgent.onEvent(getContext(), "home_tanchuang_xryhq");
                } else if (this.windowType == 3) {
                    MobclickAgent.onEvent(getContext(), "home_tanchuang_zt");
                }
                Intent intentAD = new Intent(getContext(), AdvertH5Activity.class);
                // The literal "?Android" is appended to the jump URL, so "a/b" becomes
                // "a/b?Android".
                intentAD.putExtra("avertEvent", this.jumpUrl + "?Android");
                intentAD.putExtra("img", this.imageUrl);
                intentAD.putExtra("from", 1);
                intentAD.putExtra("title", this.title);
                // Started through the stored context, then the dialog dismisses itself so it does
                // not remain over the new page.
                context.startActivity(intentAD);

                this.dismiss();

                break;
            // The close button only dismisses; it logs no event and starts no activity.
            case R.id.ivAdvertClose:
                this.dismiss();
                break;
            default:
                break;
        }
    }
}
