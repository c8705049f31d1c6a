/*
 * Shows every day that has at least one day plan in a grid, and opens ShowPlanActivity for the
 * tapped day. The day list is built once in onCreate from all stored plans with duplicates
 * removed, and the same list backs both the adapter and the click handler.
 */
package com.drarovia.four.DayPlan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.drarovia.four.Bean.SQL.DayPlanBean;
import com.drarovia.four.Bean.SQL.DayPlanBeanSqlUtil;
import com.drarovia.four.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

/**
 * The days that have plans, newest first; a day opens its plans.
 */
public class HistoryDayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_day);
        TitleBarView mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        GridView mIdGridview = (GridView) findViewById(R.id.id_gridview);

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

        // Days are "yyyy年MM月dd日" with zero-padded numbers, so reverse string order is newest first.
        TreeSet<String> days = new TreeSet<>(Collections.reverseOrder());
        for (DayPlanBean dayPlanBean : DayPlanBeanSqlUtil.getInstance().searchAll()) {
            // Adding a day that is already in the set changes nothing, so five plans on two days
            // give two cells.
            days.add(dayPlanBean.getDay());
        }
        // Copied to a list so that a grid position maps straight to a day. The listener below
        // reads this same list, so the two must not be built separately.
        final List<String> dayList = new ArrayList<>(days);

        mIdGridview.setAdapter(new ArrayAdapter<>(this, R.layout.item_history_day, R.id.id_day, dayList));
        mIdGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HistoryDayActivity.this, ShowPlanActivity.class);
                // Passed in the stored day form, which ShowPlanActivity both shows as its title
                // and queries with.
                intent.putExtra("day", dayList.get(position));
                startActivity(intent);
            }
        });
    }
}
