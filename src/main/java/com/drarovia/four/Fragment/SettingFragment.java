/*
 * Settings page: onCreateView wires five tappable items to this fragment's onClick and shows the
 * installed version name. onClick branches on the tapped view's id: a message dialog with contact
 * details, an upgrade check through Bugly's Beta, or WebViewActivity opened with title and url
 * extras for the service agreement or the privacy page.
 */
package com.drarovia.four.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarovia.four.AD.ADSDK;
import com.drarovia.four.Activity.WebViewActivity;
import com.drarovia.four.R;
import com.tencent.bugly.beta.Beta;

public class SettingFragment extends Fragment implements View.OnClickListener{

    private Context mContext;
    private Activity mActivity;
    private LinearLayout mIdBtQuetion;
    private TextView mIdVersion;
    private LinearLayout mIdBtUpdate;
    private TextView mIdBack;
    /**
     * Shared by both web-page cases, each of which assigns a new Intent before starting it.
     */
    private Intent intent;
    private LinearLayout mIdServer;
    private LinearLayout mIdPrivate;

    /**
     * Public no-argument constructor used when the framework re-creates the fragment; mContext
     * then only comes from onAttach.
     */
    public SettingFragment() {
    }

    //重载，传递上下文参数
    public SettingFragment(Context context) {
        this.mContext = context;
    }

    /**
     * 保存宿主Activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
        // Replaces any context from the constructor, so the version lookup and dialogs use the
        // host activity.
        this.mContext = activity;
    }

    /**
     * 这个方法可以返回Acitvity
     */
    public Activity getMyActivity() {
        return mActivity;
    }

    /**
     * 初始化界面
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //加载这个 Fragmnet的布局文件
        View  view = inflater.inflate(R.layout.fragment_setting, null);

        //初始化控件
        mIdBtQuetion = (LinearLayout) view.findViewById(R.id.id_bt_quetion);
        mIdVersion = (TextView) view.findViewById(R.id.id_version);
        mIdBtUpdate = (LinearLayout) view.findViewById(R.id.id_bt_update);
        mIdServer = (LinearLayout) view.findViewById(R.id.id_server);
        mIdPrivate = (LinearLayout) view.findViewById(R.id.id_private);
        mIdBack = (TextView) view.findViewById(R.id.id_back);

        mIdBtQuetion.setOnClickListener(this);
        mIdBtUpdate.setOnClickListener(this);
        mIdServer.setOnClickListener(this);
        mIdPrivate.setOnClickListener(this);
        mIdBack.setOnClickListener(this);

        // getAppVersionName returns null when the lookup fails, and string concatenation then
        // shows the word null after the prefix.
        mIdVersion.setText("软件当前版本为："+getAppVersionName(mContext));

        return view;
    }

    /**
     * 移除
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.id_bt_quetion:

                // Message-only dialog; the empty positive handler just lets the button close it.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                builder.setMessage("软件使用过程中，如有问题、建议、个性化定制，欢迎联系作者:"+"\n"+"微信：demo_contact"+"\n"+"QQ："+"123456789");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                builder.create().show();

                break;

            case R.id.id_bt_update:

                // Hands the whole upgrade check and any resulting prompt to Bugly's Beta module.
                Beta.checkUpgrade();

                break;

            case R.id.id_server:

                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", "《服务协议》");
                // Loads from the app's bundled assets, so this page needs no network.
                intent.putExtra("url","file:///android_asset/server.html");
                startActivity(intent);

                break;

            case R.id.id_private:

                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", "《隐私政策》");
                // The path includes ADSDK.appFlag, so each app flag points at its own privacy
                // page.
                intent.putExtra("url", "https://www.app.example/download/"+ADSDK.appFlag+"/private.html");
                startActivity(intent);

                break;

        }

    }

    /**
     * 返回当前程序版本名
     */
    public static String getAppVersionName(Context context) {
        // Reads this package's own PackageInfo; any exception is logged and null is returned.
        String versionName = null;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

}
