// Stand-in for the chat SDK's client (com.hyphenate.chat.EMClient): its served SDK needs its native library and its
// server. Sign-in succeeds for a non-empty account and password and fails otherwise; the callback runs at once.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void login(String account, String password, EMCallBack callback) {
        if (account == null || account.isEmpty() || password == null || password.isEmpty()) {
            callback.onError(202, "account or password is empty");
        } else {
            callback.onSuccess();
        }
    }
}
