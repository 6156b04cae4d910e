/*
 * Serializable add-on package with its identity, version, min and max counts, pricing codes,
 * market and sale price, a checked flag for the selection state and its AddPkgItemInfo items.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class AddPkgInfo implements Serializable {
	public String addPackageId;// 加项包id
	public String addPackageCode;//加项包code
	public String addPackageName;//加项包名称
	public String addPackageDetail;//加项包描述
	public String version;//加项包版本
	public int maxnums;//加项包最大数目
	public int minnums;//加项包最小数目
	public int chargeType;
	public int affirmatively;//是否需要二次选项，只有在可选加项包中有意义
	public int countPriceType;
	public int payType;
	public int titleTag;
	public double addPackageMarketPrice;// 市场价
	public double addPackageSalePrice;// 商送价


	public boolean checked;// 是否被选定。
	public ArrayList<AddPkgItemInfo> items;
}
