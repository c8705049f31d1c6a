package com.drarovia.four.AD;

import android.app.Application;
import android.content.Context;

import com.tencent.bugly.Bugly;
import com.youyi.yyviewsdklibrary.YYSDK;

/**
 * The application: keeps the application context and hands it to the view SDK and to Bugly.
 */
public class MyApp extends Application {

    private static final String BUGLY_APP_ID = "drarovia-four";

    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        YYSDK.init(mContext);
        Bugly.init(mContext, BUGLY_APP_ID, false);
    }

    public static Context getContext() {
        return mContext;
    }
}
