/*
 * Holds String.format patterns for cache keys, each taking one integer, so homeBannerKey with 3
 * becomes "home_banner_3".
 */
package com.zenvonex.official.config;

public class CacheKeys {
    public static String homeBannerKey = "home_banner_%d";
    public static String homeRecommendPhysicalKey = "home_recommend_list_physical_%d";
    public static String homeRecommendDentistryKey = "home_recommend_list_dentistry_%d";
}
