package com.drarovia.four.AD;

import android.content.Context;

/**
 * Stand-in for the ad service, which is not rebuilt here: it shows no ad and reports so.
 */
public class ADSDK {

    /** Whether the ad provider is GDT; the app announces its random ads only when it is not. */
    public static boolean mIsGDT = false;
    /** Names this app's folder on the download site (privacy page). */
    public static String appFlag = "four";

    private static ADSDK instance;

    public static ADSDK getInstance() {
        if (instance == null) {
            instance = new ADSDK();
        }
        return instance;
    }

    public void showAD(Context context, boolean isFull, OnADFinishListener listener) {
        listener.result(false);
    }

    public interface OnADFinishListener {
        void result(boolean isSuccess);
    }
}
