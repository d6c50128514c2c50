/*
 * Accepts exactly 11 digits whose first is 1 and second 3–9; null gives false.
 */
package com.tortaro.doctor.util;

/**
 * 判断是否为大陆手机号
 */
public class isMobile {

    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && mobiles.matches("1[3-9]\\d{9}");
    }
}
