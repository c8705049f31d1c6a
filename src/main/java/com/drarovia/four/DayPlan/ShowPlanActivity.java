/*
 * Lists the plans stored for one day and lets the user add a plan. The day comes from the "day"
 * extra and is kept in a field that both the list query and the add dialog use. showList rebuilds
 * the adapter from the database, and the add dialog calls it after each save so the new plan
 * appears at once.
 */
package com.drarovia.four.DayPlan;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.drarovia.four.Bean.SQL.DayPlanBean;
import com.drarovia.four.Bean.SQL.DayPlanBeanSqlUtil;
import com.drarovia.four.R;
import com.drarovia.four.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.Dialog.core.XDialog;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnViewBack;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.List;
import java.util.Locale;

/**
 * The plans of the day named by the "day" extra; the title bar menu adds one.
 */
public class ShowPlanActivity extends AppCompatActivity {

    /**
     * Set once in onCreate. Each query and each new plan use this exact string, so it must match
     * the stored day form.
     */
    private String Day;
    private ListView mIdListview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_plan);
        Day = getIntent().getStringExtra("day");
        mIdListview = (ListView) findViewById(R.id.id_listview);
        TitleBarView mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdTitleBar.setTitle(Day);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
                addPlanDialog();
            }

            @Override
            public void onTitleClick(View view) {
            }
        });
        showList();
    }

    private void showList() {
        // A fresh adapter is made on each call, so the list always mirrors the rows in day_plan
        // for Day, in id order.
        mIdListview.setAdapter(new PlanAdapter(DayPlanBeanSqlUtil.getInstance().searchListDay(Day)));
    }

    //新增日计划的Dialog
    private void addPlanDialog() {
        YYSDK.getInstance().showDefine(this, true, true, R.layout.dialog_day, new OnViewBack() {
            @Override
            public void result(XDialog xDialog, View view) {
                TextView time = (TextView) view.findViewById(R.id.id_time);
                EditText detail = (EditText) view.findViewById(R.id.id_detail);
                // Adding needs no delete button, so the layout's delete button is hidden.
                view.findViewById(R.id.id_del).setVisibility(View.GONE);

                time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker opens at 00:00 in 24-hour mode.
                        new TimePickerDialog(ShowPlanActivity.this, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                                // Zero-padded to "HH:mm": hour 9 and minute 5 become "09:05", the
                                // same form the duplicate check below compares against.
                                time.setText(String.format(Locale.CHINA, "%02d:%02d", hour, minute));
                            }
                        }, 0, 0, true).show();
                    }
                });

                view.findViewById(R.id.id_save).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If no time was picked, the text the field already held is used.
                        String time1 = time.getText().toString();
                        String detail1 = detail.getText().toString();
                        // This is an exact string comparison against the day's stored times, so a
                        // second plan at "09:05" is refused. The check runs before the empty-text
                        // check, so a clash is reported first.
                        for (DayPlanBean plan : DayPlanBeanSqlUtil.getInstance().searchListDay(Day)) {
                            if (plan.getTime().equals(time1)) {
                                YYSDK.toast(YYSDK.YToastEnum.err, "该时段已有安排，请重新选择时间！");
                                return;
                            }
                        }
                        if (detail1.equals("")) {
                            YYSDK.toast(YYSDK.YToastEnum.err, "请输入日程内容！");
                            return;
                        }
                        // A null id gives a new row. savetime comes from getTimeThree, so two
                        // quick saves still get different stamps. New plans start not done.
                        DayPlanBeanSqlUtil.getInstance().add(new DayPlanBean(null, TimeUtils.getTimeThree(), Day, time1, detail1, false));
                        // The list is refreshed before the dialog closes, so it already holds the
                        // new plan.
                        showList();
                        xDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Builds rows from the list it is given and never queries again; showList swaps in a new
     * adapter instead.
     */
    private class PlanAdapter extends BaseAdapter {

        List<DayPlanBean> dayPlanBeanList;

        public PlanAdapter(List<DayPlanBean> dayPlanBeanList) {
            this.dayPlanBeanList = dayPlanBeanList;
        }

        @Override
        public int getCount() {
            return dayPlanBeanList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            view = View.inflate(ShowPlanActivity.this, R.layout.item_day_plan, null);
            // The marker icon is tinted green for a done plan and grey otherwise.
            DayPlanBean dayPlanBean = dayPlanBeanList.get(position);
            ((TextView) view.findViewById(R.id.id_time)).setText(dayPlanBean.getTime());
            ((TextView) view.findViewById(R.id.id_detail)).setText(dayPlanBean.getDetail());
            ((ImageView) view.findViewById(R.id.id_import)).setColorFilter(dayPlanBean.getDone() ? 0xff4CB214 : 0xffBFBFBF);
            return view;
        }
    }
}
