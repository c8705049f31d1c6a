package com.drarovia.four.wxapi;

import android.content.Context;

/**
 * Stand-in for the billing service, which is not rebuilt here: every user is unpaid.
 */
public class YYPaySDK {

    public static boolean getVip(Context context) {
        return false;
    }
}
