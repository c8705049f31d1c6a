/*
 * Hosts three tabs over one content area. The fragments and tab views are created once in onCreate
 * and kept in parallel arrays, so index 0 is the plan tab, 1 the four-quadrant tab and 2 the
 * settings tab. A tab click looks up its index and swaps in the fragment at that index.
 */
package com.drarovia.four;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.drarovia.four.Fragment.FourFragment;
import com.drarovia.four.Fragment.PlanFragment;
import com.drarovia.four.Fragment.SettingFragment;

/**
 * Launcher: three tabs, 日计划 (home), 四象限 and 设置, each showing its fragment.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private Fragment[] mFragments;
    private TextView[] mTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mFragments = new Fragment[]{new PlanFragment(this), new FourFragment(this), new SettingFragment(this)};
        mTabs = new TextView[]{findViewById(R.id.id_tab_plan), findViewById(R.id.id_tab_four), findViewById(R.id.id_tab_setting)};
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
        showTab(0);
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < mTabs.length; i++) {
            // Views are matched by identity, so only the three tab views registered above can
            // switch the content.
            if (mTabs[i] == view) {
                showTab(i);
            }
        }
    }

    //切换到第index个标签页
    private void showTab(int index) {
        // The same fragment object is put back on each switch, and replace removes the one shown
        // before.
        getSupportFragmentManager().beginTransaction().replace(R.id.id_content, mFragments[index]).commit();
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setTextColor(i == index ? 0xFF3F7FBF : 0xFF888888);
        }
    }
}
