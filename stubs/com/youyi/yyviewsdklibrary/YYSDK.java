package com.youyi.yyviewsdklibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.youyi.yyviewsdklibrary.Dialog.core.XDialog;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnViewBack;

/**
 * Stand-in for the youyi view SDK (com.youyi.yyviewsdklibrary), a UI library that cannot be had
 * here: custom-layout dialogs, confirm dialogs and toasts, written from what the app calls.
 */
public class YYSDK {

    public enum YToastEnum {err, warn}

    private static YYSDK instance;
    private static Context appContext;

    public static YYSDK getInstance() {
        if (instance == null) {
            instance = new YYSDK();
        }
        return instance;
    }

    /** Hands the SDK the application context that its toasts use. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** Inflates the layout into a dialog, hands both to onViewBack, then shows the dialog. */
    public void showDefine(Context context, boolean cancelable, boolean cancelOutside, int layout, OnViewBack onViewBack) {
        XDialog dialog = new XDialog(context);
        View view = LayoutInflater.from(context).inflate(layout, null);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOutside);
        onViewBack.result(dialog, view);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Asks to confirm: the sure button calls onConfirm(), the cancel button onCancel(). */
    public void showSure(Context context, String title, String msg, String cancelText, String sureText,
                         boolean cancelable, boolean cancelOutside,
                         OnConfirmListener onConfirmListener, OnCancelListener onCancelListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton(cancelText, (d, which) -> onCancelListener.onCancel())
                .setPositiveButton(sureText, (d, which) -> onConfirmListener.onConfirm())
                .setCancelable(cancelable)
                .create();
        dialog.setCanceledOnTouchOutside(cancelOutside);
        dialog.show();
    }

    public static void toast(YToastEnum type, String msg) {
        Toast.makeText(appContext, msg, type == YToastEnum.err ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
