package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the youyi view SDK's title bar: a back word, a title and a menu word, each tappable.
 * In a layout, android:text gives the title, android:contentDescription the back word (返回 when
 * absent) and android:hint the menu word (no menu when absent).
 */
public class TitleBarView extends LinearLayout {

    private final TextView mBack;
    private final TextView mTitle;
    private final TextView mMenu;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF3F7FBF);
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.text, android.R.attr.hint, android.R.attr.contentDescription});
        CharSequence back = a.getText(2);
        mBack = addItem(back == null ? "返回" : back, 0);
        mTitle = addItem(a.getText(0), 1);
        mMenu = addItem(a.getText(1), 0);
        mMenu.setVisibility(a.getText(1) == null ? GONE : VISIBLE);
        a.recycle();
    }

    private TextView addItem(CharSequence text, float weight) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setTextColor(Color.WHITE);
        item.setTextSize(18);
        item.setGravity(Gravity.CENTER);
        item.setSingleLine();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        addView(item, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.WRAP_CONTENT, weight));
        return item;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mBack.setOnClickListener(listener::onBackClick);
        mTitle.setOnClickListener(listener::onTitleClick);
        mMenu.setOnClickListener(listener::onMenuClick);
    }

    public interface onItemClickListener {
        void onBackClick(View view);

        void onMenuClick(View view);

        void onTitleClick(View view);
    }
}
