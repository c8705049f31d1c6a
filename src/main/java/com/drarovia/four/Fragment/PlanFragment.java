/*
 * Shows today's day plans. onStart reads the current time string and shows it with its weekday. It
 * then loads that day's rows from DayPlanBeanSqlUtil and shows either the add placeholder or the
 * summary and list. showDayplan fills the counts and sorts rows by their HH:mm time for
 * DayAdapter. Tapping a row stores its savetime in checkdaySavetime and opens editDayplanDialog,
 * whose save and delete write through the same store, and the done toggle updates the row
 * directly. After each such change onStart is called again, so the screen is rebuilt from the
 * store rather than patched in place.
 */
package com.drarovia.four.Fragment;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.drarovia.four.Bean.SQL.DayPlanBean;
import com.drarovia.four.Bean.SQL.DayPlanBeanSqlUtil;
import com.drarovia.four.DayPlan.HistoryDayActivity;
import com.drarovia.four.DayPlan.ShowPlanActivity;
import com.drarovia.four.R;
import com.drarovia.four.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.Dialog.core.XDialog;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnViewBack;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Registers itself as click listener for the edit area and the add placeholder, and both lead to
 * showPlan.
 */
public class PlanFragment extends Fragment implements View.OnClickListener{

    /**
     * Comes from the constructor or from onAttach, which replaces it with the host activity;
     * dialogs, intents and row inflation all use it.
     */
    private Context mContext;
    private Activity mActivity;
    private TitleBarView mIdTitleBar;
    private TextView mIdTipsDetail;
    private RelativeLayout mIdPartAnalysis;
    private RelativeLayout mIdEdit;
    private ListView mIdListview;
    private LinearLayout mIdPartData;
    private RelativeLayout mIdPartAdd;
    private TextView mIdTime;
    private String Today;//当前显示的日计划的时间
    /**
     * Done state written by the edit dialog's save; the dialog takes it from the stored plan, so
     * an edit keeps it.
     */
    private boolean Done;
    /**
     * Savetime of the row last tapped; the edit dialog loads, saves and deletes by this key, so it
     * must be set before editDayplanDialog runs.
     */
    private String checkdaySavetime;

    /**
     * Public no-argument constructor the framework uses when it re-creates the fragment; mContext
     * is then only set in onAttach.
     */
    public PlanFragment() {
    }

    //重载，传递上下文参数
    public PlanFragment(Context context) {
        this.mContext = context;
    }

    /**
     * 保存宿主Activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
        // Overwrites any context given to the constructor, so the attached activity is what every
        // dialog and intent below runs against.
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
        View  view = inflater.inflate(R.layout.fragment_day, null);

        //初始化控件
        initView(view);


        return view;
    }

    /**
     * 加载完毕
     */
    @Override
    public void onStart() {
        super.onStart();

        // Re-read on every onStart, so the shown day follows the clock when the user returns from
        // another screen and after each in-place refresh.
        Today = TimeUtils.getTime();

        // Builds a yyyy-MM-dd string from fixed character offsets 0–4, 5–7 and 8–10 of Today, so
        // the time string must hold year, month and day at exactly those positions for Week to
        // parse it.
        String week = Week(Today.substring(0, 4) + "-" + Today.substring(5, 7) + "-" + Today.substring(8, 10));

        mIdTime.setText(Today +"，"+week);

        List<DayPlanBean> listDayPlanData = DayPlanBeanSqlUtil.getInstance().searchListDay(Today);

        // showDayplan is only reached when at least one row exists, which keeps its
        // completion-rate division from dividing by zero.
        if (listDayPlanData.size()>0){
            mIdPartAdd.setVisibility(View.GONE);
            mIdPartAnalysis.setVisibility(View.VISIBLE);
            mIdPartData.setVisibility(View.VISIBLE);

            showDayplan();
        }else {
            mIdPartAdd.setVisibility(View.VISIBLE);
            mIdPartAnalysis.setVisibility(View.GONE);
            mIdPartData.setVisibility(View.GONE);
        }

    }

    /**
     * 移除
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * 初始化控件
     *
     * @param view
     */
    private void initView(View view) {

        mIdTitleBar = (TitleBarView) view.findViewById(R.id.id_title_bar);
        mIdTipsDetail = (TextView) view.findViewById(R.id.id_tips_detail);
        mIdPartAnalysis = (RelativeLayout) view.findViewById(R.id.id_part_analysis);
        mIdEdit = (RelativeLayout) view.findViewById(R.id.id_edit);
        mIdListview = (ListView) view.findViewById(R.id.id_listview);
        mIdPartData = (LinearLayout) view.findViewById(R.id.id_part_data);
        mIdPartAdd = (RelativeLayout) view.findViewById(R.id.id_part_add);
        mIdTime = (TextView) view.findViewById(R.id.id_time);

        mIdEdit.setOnClickListener(this);
        mIdPartAdd.setOnClickListener(this);

        //标题栏按钮监听
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                // The history screen opens only when any plan is stored at all, on any day, not
                // just today.
                if (DayPlanBeanSqlUtil.getInstance().searchAll().size()>0) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, HistoryDayActivity.class);//跳转到历史日计划界面
                    startActivity(intent);
                } else {
                    YYSDK.toast(YYSDK.YToastEnum.err,"您还未添加过日计划！");
                }
            }

            @Override
            public void onTitleClick(View view) {
            }

            @Override
            public void onMenuClick(View view) {
                showPlan();
            }
        });

    }

    //点击事件监听
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.id_edit:
                showPlan();
                break;

            case R.id.id_part_add:
                showPlan();
                break;
        }
    }

    //编辑日计划的Dialog
    private void editDayplanDialog(){

        // Custom dialog from dialog_day; the callback wires its views against the row named by
        // checkdaySavetime each time it is shown.
        YYSDK.getInstance().showDefine(mContext, true, true, R.layout.dialog_day, new OnViewBack() {
            @Override
            public void result(XDialog xDialog, View view) {
                //初始化view
                TextView time = (TextView) view.findViewById(R.id.id_time);
                EditText detail = (EditText) view.findViewById(R.id.id_detail);
                ImageView del = (ImageView) view.findViewById(R.id.id_del);
                Button save = (Button) view.findViewById(R.id.id_save);

                time.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

                //获取日计划类

                DayPlanBean dayPlanBean = DayPlanBeanSqlUtil.getInstance().searchOne(checkdaySavetime);
                // Done is taken from the stored row here so that save writes the done state back
                // unchanged.
                Done = dayPlanBean.getDone();

                time.setText(dayPlanBean.getTime());
                detail.setText(dayPlanBean.getDetail());

                // The picker starts at 00:00, not at the plan's time; a pick only rewrites the
                // time label until save is pressed.
                final TimePickerDialog timeDialog = getTimePickerDialog(time); //获取时间选择器类。（这是一个系统类）

                time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        timeDialog.show();  //显示时间选择框

                    }
                });

                del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        YYSDK.getInstance().showSure(mContext, "",
                                "确定要删除这条计划吗？",
                                "取消",
                                "确定",
                                true, true, new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {

                                        //删除一条日计划
                                        DayPlanBeanSqlUtil.getInstance().delByID(checkdaySavetime);

                                        xDialog.dismiss();

                                        onStart();

                                    }
                                }, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {

                                    }
                                });


                    }
                });

                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        //查询对象
                        DayPlanBean dayPlanBean = DayPlanBeanSqlUtil.getInstance().searchOne(checkdaySavetime);

                        //在当天下判断是否已经有这个时段的计划
                        String time1 = time.getText().toString();
                        String detail1 = detail.getText().toString();

                        //如果数据有改变才判断
                        if (!time1.equals(dayPlanBean.getTime())) {
                            //判断是否已经添加过此时段计划
                            List<DayPlanBean> listDayPlanData = DayPlanBeanSqlUtil.getInstance().searchListDay(dayPlanBean.getDay());

                            // Reached only when the time changed, so a row never collides with
                            // itself; any other row of the plan's day with the new time blocks the
                            // save.
                            for (DayPlanBean day : listDayPlanData) {
                                if (day.getTime().equals(time1)) {
                                    YYSDK.toast(YYSDK.YToastEnum.err, "该时段已有安排，请重新选择时间！");

                                    return;
                                }
                            }
                        }

                        // Only a fully empty detail is refused; text of spaces passes.
                        if (detail1.equals("")){
                            YYSDK.toast(YYSDK.YToastEnum.err,"请输入日程内容！");

                            return;
                        }

                        // Keeps id, savetime, day and done state of the stored plan; only time and
                        // text come from the dialog.
                        DayPlanBean dayPlanBean1 = new DayPlanBean(dayPlanBean.getId(),dayPlanBean.getSavetime(), dayPlanBean.getDay(), time1, detail1, Done);
                        // The stored id and savetime go back with the new values, keeping the key
                        // that searchOne and delByID use for this row.
                        DayPlanBeanSqlUtil.getInstance().add(dayPlanBean1);

                        // Rebuilds the list so the edited row moves to its place in the time
                        // order.
                        onStart();

                        xDialog.dismiss();

                    }
                });


            }
        });

    }

    /**
     * 显示时间段的对话框
     * @param mView
     * @return
     */
    private TimePickerDialog getTimePickerDialog(final TextView mView){

        TimePickerDialog dialog1;

        // 24-hour picker whose callback writes the choice as zero-padded HH:mm into mView.
        dialog1 = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int i, int i1) {
                // Each part below 10 gets a leading zero, e.g. hour 9, minute 5 gives 09:05 and
                // hour 14, minute 30 gives 14:30, matching the five-character form the sort
                // slices.
                if (i<10) {
                    if (i1 < 10) {
                        mView.setText("0" + i + ":" + "0" + i1);
                    } else {
                        mView.setText("0" + i + ":" + i1);
                    }
                }else {
                    if (i1 < 10) {
                        mView.setText(i + ":" + "0" + i1);
                    } else {
                        mView.setText(i + ":" +i1);
                    }
                }
            }
        },
                //初始小时
                0,
                //初始分钟，true是24小时制，false是12小时
                0, true);


        return dialog1;
    }

    /**
     * 展示计划
     */
    private void showDayplan()
    {
        // Loads today's rows again instead of reusing the list onStart checked.
        List<DayPlanBean> listDayPlanData = DayPlanBeanSqlUtil.getInstance().searchListDay(Today);

        int num = listDayPlanData.size();
        int doneNum = 0;

        for(DayPlanBean day:listDayPlanData){
            if (day.getDone()){
                doneNum++;
            }
        }

        // Integer percentage, e.g. 2 done of 3 gives 200/3 = 66%; num is at least 1 because
        // onStart only calls this with rows present.
        mIdTipsDetail.setText("今天计划："+ num +"条；" + "\n" + "已经完成："+doneNum +"条；"+"\n"+"等待完成："+(num-doneNum) + "条;"+"\n"+"完 成 率："+(doneNum*100/num)+"%");

        //利用冒泡排序，把时间由小到大进行排序，重新显示
        if (num > 1) {
            //把时间取出来
            String[] timeall = new String[num];
            for (int n = 0; n < num; n++) {
                // Drops the colon from HH:mm, e.g. 09:30 becomes 0930, which parseInt reads as
                // 930, so numeric order matches clock order.
                timeall[n] = listDayPlanData.get(n).getTime().substring(0, 2) + listDayPlanData.get(n).getTime().substring(3, 5);
            }

            //排序过程，这里只做了大于排序，等于的部分不需要做（一样的意义不大，而且条目也不多）
            for (int i = 0; i < num - 1; i++) {//排序趟数
                for (int j = 0; j < num - 1 - i; j++) {//每一趟排序的单边比较次数
                    if (Integer.parseInt(timeall[j]) > Integer.parseInt(timeall[j + 1])) {
                        String temp = timeall[j];
                        timeall[j] = timeall[j + 1];
                        timeall[j + 1] = temp;
                    }
                }
            }

            List<DayPlanBean> listDayPlanData1 = new ArrayList<>();

            //从排序完成的数组中取值到ArrayList中
            for (int m = 0; m < num; m++) {
                // Rebuilds the row list in sorted order by matching each sorted time string back
                // to the rows carrying it.
                for (DayPlanBean day : listDayPlanData) {
                    String time = day.getTime().substring(0, 2) + day.getTime().substring(3, 5);

                    if (timeall[m].equals(time)) {
                        listDayPlanData1.add(day);
                    }
                }
            }

            DayAdapter dayAdapter = new DayAdapter(listDayPlanData1);

            mIdListview.setAdapter(dayAdapter);

        }else {

            // Zero or one row needs no sorting.
            DayAdapter dayAdapter = new DayAdapter(listDayPlanData);

            mIdListview.setAdapter(dayAdapter);
        }
    }

    /**
     * 打开当天的日计划界面
     */
    private void showPlan(){

        Intent intent = new Intent(mContext, ShowPlanActivity.class);
        // ShowPlanActivity gets the day through the day extra, set to Today as last read in
        // onStart.
        intent.putExtra("day",Today);
        startActivity(intent);
    }

    /**
     * Adapter
     */
    private class DayAdapter extends BaseAdapter{

        /**
         * Holds the list passed in, already in display order.
         */
        List<DayPlanBean> dayPlanBeanList;

        public DayAdapter(List<DayPlanBean> dayPlanBeanList) {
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

            // A fresh row view is inflated on every call, so strike-through flags set for a done
            // row never leak onto a row that is not done.
            view = View.inflate(mContext, R.layout.item_day_plan,null);

            final DayPlanBean dayPlanBean = dayPlanBeanList.get(position);

            TextView mIdTime = (TextView) view.findViewById(R.id.id_time);
            TextView mIdDetail = (TextView) view.findViewById(R.id.id_detail);
            ImageView mIdImport = (ImageView) view.findViewById(R.id.id_import);
            final RelativeLayout mIdDone = (RelativeLayout) view.findViewById(R.id.id_done);


            String time = dayPlanBean.getTime();
            String detail = dayPlanBean.getDetail();
            final boolean isDone = dayPlanBean.getDone();

            mIdTime.setText(time);
            mIdDetail.setText(detail);

            if (isDone) {
                // Done rows get a green icon and struck-through time and text; open rows get a
                // grey icon.
                mIdImport.setColorFilter(0xff4CB214);
                mIdDetail.setPaintFlags(mIdDetail.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                mIdTime.setPaintFlags(mIdTime.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                mIdImport.setColorFilter(0xffBFBFBF);
            }


            mIdDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the state captured when this row was drawn; onStart redraws all rows
                    // after the update, so the next tap sees the new state.
                    if(isDone) {
                        dayPlanBean.setDone(false);
                        mIdImport.setColorFilter(0xffBFBFBF);
                    }else {
                        dayPlanBean.setDone(true);
                        mIdImport.setColorFilter(0xff4CB214);
                    }

                    DayPlanBeanSqlUtil.getInstance().update(dayPlanBean);

                    onStart();
                }
            });

            //点击事件
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog loads, saves and deletes by this key, so it is set before the
                    // dialog opens.
                    checkdaySavetime = dayPlanBean.getSavetime();
                    editDayplanDialog();
                }
            });

            return view;
        }
    }

    /**
     * 根据当天日期获取对应星期
     */
    private String Week(String day){
        // Stays empty when getDayofWeek returns no matching constant.
        String week = "";
        // Calendar.DAY_OF_WEEK runs from SUNDAY to SATURDAY; any other value leaves the result
        // empty.
        switch (getDayofWeek(day)){
            case Calendar.SUNDAY:
                week="星期日";
                break;
            case Calendar.MONDAY:
                week="星期一";
                break;
            case Calendar.TUESDAY:
                week="星期二";
                break;
            case Calendar.WEDNESDAY:
                week="星期三";
                break;
            case Calendar.THURSDAY:
                week="星期四";
                break;
            case Calendar.FRIDAY:
                week="星期五";
                break;
            case Calendar.SATURDAY:
                week="星期六";
                break;
        }

        return week;
    }

    private int getDayofWeek(String day) {
        Calendar cal = Calendar.getInstance();


        // An empty string means today; a string that fails yyyy-MM-dd parsing also leaves the
        // calendar at the current time, since the exception is only printed.
        if (day.equals("")) {// 输入类型为空时取当天
            cal.setTime(new Date());
        } else {
            Date date = null;
            SimpleDateFormat fdf = new SimpleDateFormat("yyyy-MM-dd",
                    Locale.getDefault());
            try {
                date = fdf.parse(day);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date != null)
                cal.setTime(date);
        }
        // Calendar numbers the days from SUNDAY = 1 to SATURDAY = 7, which Week maps to names.
        int dayofweek = cal.get(Calendar.DAY_OF_WEEK);

        return dayofweek;
    }


}
