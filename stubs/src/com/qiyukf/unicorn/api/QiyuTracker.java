// Stand-in for the Qiyu SDK's page tracker (com.qiyukf.unicorn.api.QiyuTracker): remembers the page in front;
// no customer-service server can be had to report it to.
package com.qiyukf.unicorn.api;

public class QiyuTracker {

    private static String currentPage;

    private QiyuTracker() {
    }

    public static void onResume(Object page, String pageName) {
        currentPage = pageName;
    }

    public static void onPause(Object page, String pageName) {
        if (pageName != null && pageName.equals(currentPage)) {
            currentPage = null;
        }
    }

    /** 当前在前台的页面名，没有时为 null */
    public static String getCurrentPage() {
        return currentPage;
    }
}
