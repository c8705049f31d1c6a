/*
 * Displays a web page inside the app: onCreate reads the "title" and "url" extras from the
 * starting intent, puts the title on the title bar and loads the URL into the WebView. The title
 * bar's back button closes the screen; its menu and title do nothing.
 */
package com.drarovia.four.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarovia.four.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * Shows the page at the "url" extra under the "title" extra.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        TitleBarView mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        WebView mIdWebview = (WebView) findViewById(R.id.id_webview);

        mIdTitleBar.setTitle(getIntent().getStringExtra("title"));
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
            }

            @Override
            public void onTitleClick(View view) {
            }
        });

        // With a plain WebViewClient, links the page follows load in this WebView instead of being
        // handed to another app.
        mIdWebview.setWebViewClient(new WebViewClient());
        mIdWebview.loadUrl(getIntent().getStringExtra("url"));
    }
}
