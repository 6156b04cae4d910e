package com.zenvonex.official.util;

import com.zenvonex.basic.util.ImageLoaderUtil;

/**
 * 图片加载工具，与basic的ImageLoaderUtil为同一工具
 */
public class ImageLoaderHelper extends ImageLoaderUtil {
}
