package com.zenvonex.official.view.convenientbanner.holder;

/**
 * 轮播页holder的创建者，与CBViewHolderCreator相同
 */
public interface HolderCreator extends CBViewHolderCreator {
}
