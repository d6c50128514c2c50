// Stand-in for the chat SDK's callback (com.hyphenate.EMCallBack); the served SDK needs its native library and server.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onProgress(int progress, String status);

    void onError(int code, String message);
}
