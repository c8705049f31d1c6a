package com.youyi.yyviewsdklibrary.Dialog.core;

import android.app.Dialog;
import android.content.Context;

/** Stand-in for the youyi view SDK's dialog: a plain Dialog that YYSDK.showDefine fills. */
public class XDialog extends Dialog {

    public XDialog(Context context) {
        super(context);
    }
}
