package com.youyi.yyviewsdklibrary.Dialog.interfaces;

/** Stand-in for the youyi view SDK's callback: called when a YYSDK.showSure dialog is cancelled. */
public interface OnCancelListener {
    void onCancel();
}
