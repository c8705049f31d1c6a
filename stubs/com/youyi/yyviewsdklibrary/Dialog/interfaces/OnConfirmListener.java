package com.youyi.yyviewsdklibrary.Dialog.interfaces;

/** Stand-in for the youyi view SDK's callback: called when a YYSDK.showSure dialog is confirmed. */
public interface OnConfirmListener {
    void onConfirm();
}
