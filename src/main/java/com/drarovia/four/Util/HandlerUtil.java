package com.drarovia.four.Util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a callback on the main thread after a delay.
 */
public class HandlerUtil {

    public static void start(long ms, OnTimeResult onTimeResult) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> onTimeResult.result(true), ms);
    }

    public interface OnTimeResult {
        void result(boolean isSuccess);
    }
}
