/* Stand-in for the utdid library's StringUtils, which ships inside Alipay's SDK. */
package com.ta.utdid2.android.utils;

public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
