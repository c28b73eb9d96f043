/*
 * Shows short and long toasts through Utils and checks the format of a mobile number.
 */
package com.jalbevik.gsee.utils;

import android.text.TextUtils;

public class UIUtil {

    public static void showShortToast(String text) {
        Utils.showShortToast(text);
    }

    public static void showLongToast(String text) {
        Utils.showLongToast(text);
    }

    /**
     * 11 位、以 1 开头、第二位为 3 到 9 的手机号。
     */
    public static boolean isMobileNO(String mobile) {
        // The match covers the whole string: "13912345678" passes, while a second digit of 2 or a
        // 12-digit number fails.
        return !TextUtils.isEmpty(mobile) && mobile.matches("1[3-9]\\d{9}");
    }
}
