package com.youyi.yyviewsdklibrary.Dialog.interfaces;

import android.view.View;

import com.youyi.yyviewsdklibrary.Dialog.core.XDialog;

/** Stand-in for the youyi view SDK's callback: hands a dialog that YYSDK.showDefine built and its inflated view to the caller. */
public interface OnViewBack {
    void result(XDialog xDialog, View view);
}
