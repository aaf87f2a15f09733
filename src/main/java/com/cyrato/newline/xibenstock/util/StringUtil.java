/*
 * Offers a string check that treats null, the empty string and the literal text "null" as one
 * case.
 */
package com.cyrato.newline.xibenstock.util;

import java.util.regex.Pattern;

public class StringUtil {
    static {
        /**
         * 可以接收负数。
         **/
        Pattern.compile("(-)?(0|([1-9]{1}[0-9]{0,10}))((\\.){1}[0-9]{1,3})?");
        Pattern.compile("^(1(([35][0-9])|(47)|(40)|(41)|(42)|(43)|(44)|(45)|(46)|(48)|(49)|(71)|(72)|(73)|(74)|(75)|(76)|(77)|(78)|(79)|(70)|(84)|[8][012356789]))\\d{8}$");
    }

    /**
     * The match is exact with no trimming or case folding, so " " and "NULL" both return false.
     */
    public static boolean isNullOrEmpty(String value) {
        boolean isNullOrEmpty = false;
        if (value == null || "".equals(value) || "null".equals(value)) {
            isNullOrEmpty = true;
        }
        return isNullOrEmpty;
    }

}
