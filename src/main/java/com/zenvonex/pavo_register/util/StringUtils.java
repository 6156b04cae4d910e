/*
 * Static string checks that accept null, plus a concatenation helper.
 */
package com.zenvonex.pavo_register.util;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * 是否为空：null 或长度为 0
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 是否为空白：null、长度为 0 或只含空白字符
     */
    public static boolean isBlank(String str) {
        // trim removes characters up to U+0020, so "  \n" counts as blank.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 依次拼接各部分，null 部分跳过
     */
    public static String makeString(Object... parts) {
        StringBuilder builder = new StringBuilder();
        // A null array gives an empty string; makeString("a", null, 1) gives "a1".
        if (parts != null) {
            for (Object part : parts) {
                if (part != null) {
                    builder.append(part);
                }
            }
        }
        return builder.toString();
    }
}
