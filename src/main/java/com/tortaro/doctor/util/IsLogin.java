/*
 * Holds a single static login flag, false until setIsLogin is called.
 */
package com.tortaro.doctor.util;

/**
 * 判断用户是否登录
 */
public class IsLogin {
    private static boolean isLogin;

    public static boolean isLogin() {
        return isLogin;
    }

    public static void setIsLogin(boolean isLogins) {
        isLogin = isLogins;
    }
}
