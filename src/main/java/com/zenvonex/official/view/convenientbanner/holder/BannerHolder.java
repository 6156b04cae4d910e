package com.zenvonex.official.view.convenientbanner.holder;

/**
 * 轮播页的holder，与Holder相同
 */
public interface BannerHolder<T> extends Holder<T> {
}
