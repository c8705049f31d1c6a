package com.drarovia.four.Four;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarovia.four.Bean.SQL.TodoBean;
import com.drarovia.four.Bean.SQL.TodoBeanSqlUtil;
import com.drarovia.four.Bean.bean.DayBean;
import com.drarovia.four.R;
import com.drarovia.four.Util.DataUtil;
import com.drarovia.four.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.Dialog.core.XDialog;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnViewBack;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * The four list adapters share one row layout and the same row logic and differ only in the list
 * they are handed; the grid adapter holds one entry per day.
 */
public class FourActivity extends AppCompatActivity {


    /**
     * Bound once in initView; onResume, showList and the adapters dereference these without null
     * checks.
     */
    private TitleBarView mIdTitleBar;
    private GridView mIdGridview;
    private ListView mIdListview1;
    private ListView mIdListview2;
    private ListView mIdListview3;
    private ListView mIdListview4;
    /**
     * Percentage labels, one per type list, in the same order as mIdListview1 to mIdListview4;
     * showList rewrites all four each time it runs.
     */
    private TextView mIdPc1;
    private TextView mIdPc2;
    private TextView mIdPc3;
    private TextView mIdPc4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_four);
        // Binds views before the first onResume, which the lifecycle calls after onCreate and
        // which uses the grid and the labels.
        initView();
    }

    private TodoBean oldBean = null;
    /**
     * Type string picked in the dialog; the empty string means no choice yet and makes save refuse
     * with a toast. Row taps set it to the tapped entry's type before the dialog opens.
     */
    private String saveType = "";

    @Override
    protected void onResume() {
        super.onResume();
        // Only read here; with zero or one entries it skips sorting and reloading and goes
        // straight to the day dedup.
        List<TodoBean> list = DataUtil.showList;
        List<TodoBean> newlist = new ArrayList<>();
        if (list.size() > 1) {//将数组排序
            DayBean dayBeans[] = new DayBean[list.size()];//创建数组对象
            for (int i = 0; i < list.size(); i++) {
                String d = list.get(i).day;
                // Turns a day string into an eight-digit key from characters 0-3, 5-6 and 8-9, so
                // it expects two one-character separators; a string shorter than ten characters
                // throws StringIndexOutOfBoundsException. Keys of this form order like numbers, so
                // a larger key is a later day.
                String b= d.substring(0,4)+d.substring(5,7)+d.substring(8,10);
                dayBeans[i] = new DayBean(b, list.get(i).savetime);//将数组正确的数据加到对象上
            }
            // Bubble sort on the keys, descending, so the newest day ends up first. It swaps only
            // on a strict less-than, so entries with equal days stay next to each other, which the
            // dedup loop below relies on. Example: keys ordered 5, 9, 7 become 9, 7, 5.
            for (int i = 0; i < list.size() - 1; i++) {//循环n—1次
                for (int j = 0; j < list.size() - 1 - i; j++) {
                    // Eight digits stay below Integer.MAX_VALUE, so parseInt cannot overflow here.
                    if (Integer.parseInt(dayBeans[j].getDay()) < Integer.parseInt(dayBeans[j + 1].getDay())) {
                        DayBean dayBean = dayBeans[j];
                        dayBeans[j] = dayBeans[j + 1];
                        dayBeans[j + 1] = dayBean;
                    }
                }
            }
            for(int i=0;i<list.size();i++){
                // Reloads each entry from the database by its savetime, so a savetime must
                // identify one row. The grid then shows stored rows rather than the objects in
                // DataUtil.showList. An entry deleted since then stands for its day no more: another
                // to-do of the same day takes its place, and the day is left out only when it has none.
                TodoBean todoBean = TodoBeanSqlUtil.getInstance().searchOne(dayBeans[i].getSavetime());
                if (todoBean == null) {
                    for (TodoBean other : TodoBeanSqlUtil.getInstance().searchAll()) {
                        String d = other.day;
                        if ((d.substring(0,4)+d.substring(5,7)+d.substring(8,10)).equals(dayBeans[i].getDay())) {
                            todoBean = other;
                            break;
                        }
                    }
                }
                if (todoBean != null) {
                    newlist.add(todoBean);
                }
            }
            // newlist can be shorter than the input when a day has no rows left, and from here on
            // the entries are the rows read back from the database.
            list = newlist;
        }
        // Keeps the first entry of each run of equal day strings by comparing only with the last
        // kept entry; this drops every repeat because sorting put equal days together. Example:
        // days A, A, B give two grid cells, A and B.
        List<TodoBean> dayList = new ArrayList();//去重的数据
        for (TodoBean todoBean : list) {//去重
            String day = todoBean.getDay();
            if (dayList.size() == 0) {
                dayList.add(todoBean);
            } else {
                if (!dayList.get(dayList.size() - 1).getDay().equals(day)) {
                    dayList.add(todoBean);
                }
            }
        }
        // A fresh adapter on each call, so a database change shows up after any onResume.
        MyAdapter myAdapter = new MyAdapter(dayList);
        mIdGridview.setAdapter(myAdapter);
        // A previously touched entry pins the view to its day; the title is not changed in this
        // branch, unlike the branch below.
        if (oldBean != null) {
            showList(oldBean.day);
        } else {
            // With no days the grid is empty and the four lists and labels keep whatever they
            // showed before.
            if (dayList.size() > 0) {
                showList(dayList.get(0).day);
                mIdTitleBar.setTitle(dayList.get(0).day);
            }
        }
    }

    /**
     * Grid adapter over one entry per day; getItem and getItemId carry no data, and only getCount
     * and getView feed the cells.
     */
    private class MyAdapter extends BaseAdapter {
        List<TodoBean> dayList;

        public MyAdapter(List<TodoBean> dayList) {
            this.dayList = dayList;
        }

        @Override
        public int getCount() {
            return dayList.size();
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a new cell on every call without reusing the recycled view, so each cell
            // gets its own click listener bound to its day.
            final View view1 = View.inflate(FourActivity.this, R.layout.item_history_day, null);
            final TodoBean todoBean = dayList.get(i);
            TextView mIdDay = (TextView) view1.findViewById(R.id.id_day);
            final String Day = todoBean.getDay();
            mIdDay.setText(Day);
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shows that day's lists and sets the title but leaves oldBean untouched, so
                    // the next onResume returns to oldBean's day if one was set.
                    showList(Day);
                    mIdTitleBar.setTitle(Day);
                }
            });
            return view1;
        }
    }


    /**
     * Opens the custom edit dialog for oldBean: the four images act as a single choice of type,
     * the tips text explains the chosen type, save writes detail and type back, and delete removes
     * the entry after a second confirmation.
     */
    private void todoDialog() {
        YYSDK.getInstance().showDefine(this, true, true, R.layout.dialog_todo, new OnViewBack() {
            @Override
            public void result(XDialog dialog, View view) {
                EditText mIdDetail = (EditText) view.findViewById(R.id.id_detail);
                final ImageView mIdImg1 = (ImageView) view.findViewById(R.id.id_img1);
                final ImageView mIdImg2 = (ImageView) view.findViewById(R.id.id_img2);
                final ImageView mIdImg3 = (ImageView) view.findViewById(R.id.id_img3);
                final ImageView mIdImg4 = (ImageView) view.findViewById(R.id.id_img4);
                final TextView mIdSave = (TextView) view.findViewById(R.id.id_save);
                final TextView mIdTips1 = (TextView) view.findViewById(R.id.id_tips);
                TextView mDel = (TextView) view.findViewById(R.id.id_del);
                // Editing: the text box, the checked image and the tips start from the stored
                // entry, so saving without a new tap keeps the old type.
                if (oldBean != null) {//修改
                    mIdDetail.setText(oldBean.getDetail());
                    saveType = oldBean.getType();
                    // Only the matching image gets the check drawable; the other three keep what
                    // the layout gives them.
                    if (saveType.equals("重要且紧急")) {//1重要且紧急，2重要不紧急，3紧急不重要，4不重要不紧急
                        mIdImg1.setImageResource(R.drawable.right);
                        mIdTips1.setText("【危机象限】\n事情比较紧迫，需要马上处理，否则就会出现危机；\n【建议】\n1.尽量避免让事件进入到危机象限，否则处理不好就会出现危机，造成损失；\n2.危机象限的事情，大部分来自于“重要不紧急”的事情没有处理好；");

                    } else if (saveType.equals("重要不紧急")) {
                        mIdImg2.setImageResource(R.drawable.right);
                        mIdTips1.setText("【制定计划】\n该象限的事情很重要，但不紧急，需要制定科学的计划，然后逐步完成；\n【建议】\n1.养成做计划的习惯；\n2.将更多精力投入到该象限的工作，避免事情进入到“危机象限”；");

                    } else if (saveType.equals("紧急不重要")) {
                        mIdImg3.setImageResource(R.drawable.right);
                        mIdTips1.setText("【鸡肋象限】\n事情看起来好像很紧急，实则没有太大意义，要避免此类事情占用我们太多时间；\n【建议】\n1.快速处理此类事情，避免占用时间；\n2.学会拒绝，如决绝没必要的聚会邀请，果断结束陌生电话；\n3.学会授权，交给被人去做；");

                    } else if (saveType.equals("不重要不紧急")) {
                        mIdImg4.setImageResource(R.drawable.right);
                        mIdTips1.setText("【无效象限】\n没意义的事情，但尽量减少去做，如玩游戏，刷短视频，闲聊……；\n【建议】\n当感到疲惫时，可以适当做一些放松的事情，起到调剂的作用，但避免过度沉迷");

                    }
                } else {//新加、
                    // No entry to edit: the delete button and the tips stay hidden until an image
                    // is tapped.
                    mDel.setVisibility(View.GONE);
                    mIdTips1.setVisibility(View.GONE);
                }
                //选择重要紧急事项
                mIdImg1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        saveType = "重要且紧急";
                        mIdImg1.setImageResource(R.drawable.right);
                        mIdImg2.setImageResource(R.drawable.emty);
                        mIdImg3.setImageResource(R.drawable.emty);
                        mIdImg4.setImageResource(R.drawable.emty);
                        mIdTips1.setVisibility(View.VISIBLE);
                        mIdTips1.setText("【危机象限】\n事情比较紧迫，需要马上处理，否则就会出现危机；\n【建议】\n1.尽量避免让事件进入到危机象限，否则处理不好就会出现危机，造成损失；\n2.危机象限的事情，大部分来自于“重要不紧急”的事情没有处理好；");

                    }
                });
                //选择重要不紧急事项
                mIdImg2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        saveType = "重要不紧急";
                        mIdImg1.setImageResource(R.drawable.emty);
                        mIdImg2.setImageResource(R.drawable.right);
                        mIdImg3.setImageResource(R.drawable.emty);
                        mIdImg4.setImageResource(R.drawable.emty);
                        mIdTips1.setVisibility(View.VISIBLE);
                        mIdTips1.setText("【制定计划】\n该象限的事情很重要，但不紧急，需要制定科学的计划，然后逐步完成；\n【建议】\n1.养成做计划的习惯；\n2.将更多精力投入到该象限的工作，避免事情进入到“危机象限”；");

                    }
                });
                //选择紧急不重要事项
                mIdImg3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        saveType = "紧急不重要";
                        mIdImg1.setImageResource(R.drawable.emty);
                        mIdImg2.setImageResource(R.drawable.emty);
                        mIdImg3.setImageResource(R.drawable.right);
                        mIdImg4.setImageResource(R.drawable.emty);
                        mIdTips1.setVisibility(View.VISIBLE);
                        mIdTips1.setText("【鸡肋象限】\n事情看起来好像很紧急，实则没有太大意义，要避免此类事情占用我们太多时间；\n【建议】\n1.快速处理此类事情，避免占用时间；\n2.学会拒绝，如决绝没必要的聚会邀请，果断结束陌生电话；\n3.学会授权，交给被人去做；");

                    }
                });
                //选择不重要不紧急事项
                mIdImg4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        saveType = "不重要不紧急";
                        mIdImg1.setImageResource(R.drawable.emty);
                        mIdImg2.setImageResource(R.drawable.emty);
                        mIdImg3.setImageResource(R.drawable.emty);
                        mIdImg4.setImageResource(R.drawable.right);
                        mIdTips1.setVisibility(View.VISIBLE);
                        mIdTips1.setText("【无效象限】\n没意义的事情，但尽量减少去做，如玩游戏，刷短视频，闲聊……；\n【建议】\n当感到疲惫时，可以适当做一些放松的事情，起到调剂的作用，但避免过度沉迷");

                    }
                });
                mIdSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both checks run before any write; an empty detail or an unset type
                        // leaves the dialog open with an error toast.
                        String detail = mIdDetail.getText().toString();
                        if (detail.equals("")) {
                            YYSDK.toast(YYSDK.YToastEnum.err, "请输入代办事项！");
                            return;
                        }
                        if (saveType.equals("")) {
                            YYSDK.toast(YYSDK.YToastEnum.err, "请选择事项的重要性！");
                            return;
                        }
                        TodoBean todoBean = new TodoBean(oldBean.getId(), oldBean.savetime, oldBean.day, oldBean.model, saveType, oldBean.done, detail);
                        TodoBeanSqlUtil.getInstance().add(todoBean);
                        // Redraws before closing; oldBean still points at the edited entry, so
                        // onResume returns to the same day.
                        FourActivity.this.onResume();
                        dialog.dismiss();
                    }
                });
                mDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens a second confirm dialog over the edit dialog; the cancel callback
                        // does nothing, so the edit dialog stays open.
                        YYSDK.getInstance().showSure(FourActivity.this, "温馨提示：", "确定要删除这个事项吗？", "取消", "确定", true, true, new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Deletes by savetime, the key onResume also uses to reload
                                // entries. oldBean keeps the deleted entry, so the refresh still
                                // shows its day, now without it.
                                TodoBeanSqlUtil.getInstance().delByID(oldBean.savetime);
                                FourActivity.this.onResume();
                                // Closes the edit dialog only after the redraw has run.
                                dialog.dismiss();
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        });

                    }
                });
            }
        });
    }

    /**
     * Fills the four lists and labels for one day: reads all rows, keeps those whose day string
     * equals Day, splits them by the four type strings and sets each label to that type's share of
     * the day.
     */
    private void showList(String Day) {
        List<TodoBean> list = TodoBeanSqlUtil.getInstance().searchAll();
        List<TodoBean> listOld = new ArrayList<>();
        for (TodoBean todoBean : list) {
            // Compares the whole day string, not the eight-digit key built in onResume.
            if (todoBean.getDay().equals(Day)) {
                listOld.add(todoBean);
            }
        }
        List<TodoBean> listOne = new ArrayList<>();
        for (TodoBean todoBean : listOld) {
            // An entry whose type is none of the four strings counts in s below but lands in no
            // list, so the four labels then add up to less than the whole.
            if (todoBean.getType().equals("重要且紧急")) {
                listOne.add(todoBean);
            }
        }
        List<TodoBean> listTwo = new ArrayList<>();
        for (TodoBean todoBean : listOld) {
            if (todoBean.getType().equals("重要不紧急")) {
                listTwo.add(todoBean);
            }
        }
        List<TodoBean> listThree = new ArrayList<>();
        for (TodoBean todoBean : listOld) {
            if (todoBean.getType().equals("紧急不重要")) {
                listThree.add(todoBean);
            }
        }
        List<TodoBean> listFour = new ArrayList<>();
        for (TodoBean todoBean : listOld) {
            if (todoBean.getType().equals("不重要不紧急")) {
                listFour.add(todoBean);
            }
        }
        // s is the day's total; each label shows its list size over s.
        int s = listOld.size();
        int s1 = listOne.size();//重要且紧急
        int s2 = listTwo.size();//重要不紧急
        int s3 = listThree.size();//紧急不重要
        int s4 = listFour.size();//不重要不紧急
        // Each zero case skips get; s is zero only when every list is empty, so get never receives
        // a zero divisor from here.
        if (s1 != 0) {
            mIdPc1.setText(get(s1, s));
        } else {
            mIdPc1.setText("0%");
        }
        if (s2 != 0) {
            mIdPc2.setText(get(s2, s));
        } else {
            mIdPc2.setText("0%");
        }
        if (s3 != 0) {
            mIdPc3.setText(get(s3, s));
        } else {
            mIdPc3.setText("0%");
        }
        if (s4 != 0) {
            mIdPc4.setText(get(s4, s));
        } else {
            mIdPc4.setText("0%");
        }
        // Each list is shown in the reverse of the order searchAll returned its rows.
        Collections.reverse(listOne);
        MyAdapterOne myAdapter1 = new MyAdapterOne(listOne);
        mIdListview1.setAdapter(myAdapter1);
        Collections.reverse(listTwo);
        MyAdapterTwo myAdapter2 = new MyAdapterTwo(listTwo);
        mIdListview2.setAdapter(myAdapter2);
        Collections.reverse(listThree);
        MyAdapterThree myAdapter3 = new MyAdapterThree(listThree);
        mIdListview3.setAdapter(myAdapter3);
        Collections.reverse(listFour);
        MyAdapterFour myAdapter4 = new MyAdapterFour(listFour);
        mIdListview4.setAdapter(myAdapter4);
    }

    /**
     * Returns a as a whole-number percentage of b, rounded half up to a hundredth before
     * formatting, and throws when b is zero. Example: 1 of 3 gives 0.33 and "33%", 2 of 3 gives
     * 0.67 and "67%", so three equal thirds show 33% each and sum to 99%.
     */
    public static String get(int a, int b) {
        if (b == 0) {
            throw new RuntimeException("Divisor cannot be zero");
        }

        // 创建 BigDecimal 实例并进行除法运算
        BigDecimal ratio = new BigDecimal((float) a / b);

        // 四舍五入并保留两位小数
        double roundedRatio = ratio.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        // 创建 DecimalFormat 实例来格式化百分比
        DecimalFormat decimalFormat = new DecimalFormat("#%");

        // 格式化结果为百分比
        return decimalFormat.format(roundedRatio);
    }

    /**
     * Returns whole days from startDay to endDay, both given as "yyyyMMdd". The result is positive
     * when endDay is later, e.g. a day three days after startDay gives 3. The millisecond
     * difference is rounded to whole days, so an hour gained or lost to daylight saving changes
     * nothing.
     */
    private static int countDay(String startDay, String endDay) {
        // Parses in the default time zone, so both dates fall at local midnight and differ by
        // whole days apart from daylight-saving shifts.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");  //格式化，确定目标格式
        Date date1 = null;
        // A string that does not parse is only logged and leaves its date null; Calendar.setTime
        // below then throws NullPointerException, so callers must pass parseable eight-digit
        // strings.
        try {
            date1 = sdf.parse(startDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date date2 = null;
        try {
            date2 = sdf.parse(endDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar can1 = new GregorianCalendar();
        Calendar can2 = new GregorianCalendar();
        can1.setTime(date1);
        can2.setTime(date2);
        // Math.round returns a long; passing through double and then int keeps the exact count for
        // any span far inside the int range.
        double between_days = Math.round((can2.getTimeInMillis() - can1.getTimeInMillis()) / (24 * 3600 * 1000.0));
        return (int) between_days;
    }

    /**
     * List adapter for the first type's entries; MyAdapterTwo, Three and Four repeat the same row
     * logic for their own lists.
     */
    private class MyAdapterOne extends BaseAdapter {
        List<TodoBean> todoBeanList;

        public MyAdapterOne(List<TodoBean> todoBeanList) {
            this.todoBeanList = todoBeanList;
        }

        @Override
        public int getCount() {
            return todoBeanList.size();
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row on each call with no view reuse, so every row gets listeners bound to its
            // own entry.
            final View view1 = View.inflate(FourActivity.this, R.layout.item_todo, null);
            final TodoBean todoBean = todoBeanList.get(i);
            TextView mIdDetail = (TextView) view1.findViewById(R.id.id_detail);
            TextView mIdDay = (TextView) view1.findViewById(R.id.id_day);
            ImageView mIdImg = (ImageView) view1.findViewById(R.id.id_img);
            final String detail = todoBean.getDetail();
            final String Type = todoBean.getType();
            final String Done = todoBean.getDone();
            mIdDetail.setText(detail);
            // TimeUtils.getTime must put year, month and day at the same character positions as a
            // stored day, since both strings pass through the same substrings to become "yyyyMMdd"
            // for countDay.
            String dateTime = TimeUtils.getTime();
            String day = todoBean.getDay();
            String a = dateTime.substring(0, 4) + dateTime.substring(5, 7) + dateTime.substring(8, 10);
            String b = day.substring(0, 4) + day.substring(5, 7) + day.substring(8, 10);
            // Days from today to the entry's day: negative means past, zero today, positive still
            // ahead. Example: an entry two days ahead gives 2.
            int di = countDay(a, b);
            // "是" marks an entry as done; done rows hide the day label, show the check image and
            // strike the text through.
            if (Done.equals("是")) {
                mIdDay.setVisibility(View.GONE);
                mIdImg.setImageResource(R.drawable.right);
                mIdDetail.setPaintFlags(mIdDetail.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                mIdImg.setImageResource(R.drawable.emty);
                // An open entry shows "失效" once its day has passed, "紧急" on its own day, and
                // otherwise the number of days left, such as "2".
                if (di < 0) {
                    mIdDay.setText("失效");
                } else if (di == 0) {
                    mIdDay.setText("紧急");
                } else {
                    mIdDay.setText(di + "");
                }
            }
            // Tapping the image flips done between "是" and "否" in the database, pins the view to
            // this entry's day through oldBean and redraws.
            mIdImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Done was read when the row was bound; it stays current because onResume
                    // rebuilds every adapter after each toggle, so the next tap sees the new
                    // value.
                    if (Done.equals("是")) {
                        todoBean.setDone("否");
                        TodoBeanSqlUtil.getInstance().update(todoBean);
                    } else {
                        todoBean.setDone("是");
                        TodoBeanSqlUtil.getInstance().update(todoBean);
                    }
                    oldBean = todoBean;
                    FourActivity.this.onResume();
                }
            });
            // Tapping elsewhere on the row opens the edit dialog for this entry.
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    oldBean = todoBean;
                    // The dialog reads the type from oldBean again, so both sources give the same
                    // starting value.
                    saveType=Type;
                    todoDialog();
                }
            });
            return view1;
        }
    }

    /**
     * Same row logic as MyAdapterOne, bound to the second type's list in mIdListview2.
     */
    private class MyAdapterTwo extends BaseAdapter {
        List<TodoBean> todoBeanList;

        public MyAdapterTwo(List<TodoBean> todoBeanList) {
            this.todoBeanList = todoBeanList;
        }

        @Override
        public int getCount() {
            return todoBeanList.size();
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            final View view1 = View.inflate(FourActivity.this, R.layout.item_todo, null);
            final TodoBean todoBean = todoBeanList.get(i);
            TextView mIdDetail = (TextView) view1.findViewById(R.id.id_detail);
            TextView mIdDay = (TextView) view1.findViewById(R.id.id_day);
            ImageView mIdImg = (ImageView) view1.findViewById(R.id.id_img);
            final String detail = todoBean.getDetail();
            final String Type = todoBean.getType();
            final String Done = todoBean.getDone();
            mIdDetail.setText(detail);
            String dateTime = TimeUtils.getTime();
            String day = todoBean.getDay();
            String a = dateTime.substring(0, 4) + dateTime.substring(5, 7) + dateTime.substring(8, 10);
            String b = day.substring(0, 4) + day.substring(5, 7) + day.substring(8, 10);
            // Same day count as in MyAdapterOne: negative past, zero today, positive days ahead.
            int di = countDay(a, b);
            if (Done.equals("是")) {
                mIdDay.setVisibility(View.GONE);
                mIdImg.setImageResource(R.drawable.right);
                mIdDetail.setPaintFlags(mIdDetail.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                mIdImg.setImageResource(R.drawable.emty);
                if (di < 0) {
                    mIdDay.setText("失效");
                } else if (di == 0) {
                    mIdDay.setText("紧急");
                } else {
                    mIdDay.setText(di + "");
                }
            }
            mIdImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same toggle; the onResume that follows rebuilds this adapter with fresh
                    // values.
                    if (Done.equals("是")) {
                        todoBean.setDone("否");
                        TodoBeanSqlUtil.getInstance().update(todoBean);
                    } else {
                        todoBean.setDone("是");
                        TodoBeanSqlUtil.getInstance().update(todoBean);
                    }
                    oldBean = todoBean;
                    FourActivity.this.onResume();
                }
            });
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    oldBean = todoBean;
                    saveType=Type;
                    todoDialog();
                }
            });
            return view1;
        }
    }

    /**
     * Same row logic, for the third type's list in mIdListview3.
     */
    private class MyAdapterThree extends BaseAdapter {
        List<TodoBean> todoBeanList;

        public MyAdapterThree(List<TodoBean> todoBeanList) {
            this.todoBeanList = todoBeanList;
        }

        @Override
        public int getCount() {
            return todoBeanList.size();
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            final View view1 = View.inflate(FourActivity.this, R.layout.item_todo, null);
            final TodoBean todoBean = todoBeanList.get(i);
            TextView mIdDetail = (TextView) view1.findViewById(R.id.id_detail);
            TextView mIdDay = (TextView) view1.findViewById(R.id.id_day);
            ImageView mIdImg = (ImageView) view1.findViewById(R.id.id_img);
            final String detail = todoBean.getDetail();
            final String Type = todoBean.getType();
            final String Done = todoBean.getDone();
            mIdDetail.setText(detail);
            String dateTime = TimeUtils.getTime();
            String day = todoBean.getDay();
            String a = dateTime.substring(0, 4) + dateTime.substring(5, 7) + dateTime.substring(8, 10);
            String b = day.substring(0, 4) + day.substring(5, 7) + day.substring(8, 10);
            // di feeds the same three-way label as in the other adapters.
            int di = countDay(a, b);
            if (Done.equals("是")) {
                mIdDay.setVisibility(View.GONE);
                mIdImg.setImageResource(R.drawable.right);
                mIdDetail.setPaintFlags(mIdDetail.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                mIdImg.setImageResource(R.drawable.emty);
                if (di < 0) {
                    mIdDay.setText("失效");
                } else if (di == 0) {
                    mIdDay.setText("紧急");
                } else {
                    mIdDay.setText(di + "");
                }
            }
            mIdImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same toggle, with the same redraw through onResume afterwards.
                    if (Done.equals("是")) {
                        todoBean.setDone("否");
                        TodoBeanSqlUtil.getInstance().update(todoBean);
                    } else {
                        todoBean.setDone("是");
                        TodoBeanSqlUtil.getInstance().update(todoBean);
                    }
                    oldBean = todoBean;
                    FourActivity.this.onResume();
                }
            });
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sets the entry the dialog will edit before opening it.
                    oldBean = todoBean;
                    saveType=Type;
                    todoDialog();
                }
            });
            return view1;
        }
    }

    /**
     * Same row logic, for the fourth type's list in mIdListview4.
     */
    private class MyAdapterFour extends BaseAdapter {
        List<TodoBean> todoBeanList;

        public MyAdapterFour(List<TodoBean> todoBeanList) {
            this.todoBeanList = todoBeanList;
        }

        @Override
        public int getCount() {
            return todoBeanList.size();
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            final View view1 = View.inflate(FourActivity.this, R.layout.item_todo, null);
            final TodoBean todoBean = todoBeanList.get(i);
            TextView mIdDetail = (TextView) view1.findViewById(R.id.id_detail);
            TextView mIdDay = (TextView) view1.findViewById(R.id.id_day);
            ImageView mIdImg = (ImageView) view1.findViewById(R.id.id_img);
            final String detail = todoBean.getDetail();
            final String Type = todoBean.getType();
            final String Done = todoBean.getDone();
            mIdDetail.setText(detail);
            String dateTime = TimeUtils.getTime();
            String day = todoBean.getDay();
            String a = dateTime.substring(0, 4) + dateTime.substring(5, 7) + dateTime.substring(8, 10);
            String b = day.substring(0, 4) + day.substring(5, 7) + day.substring(8, 10);
            // Same day count as in the other adapters.
            int di = countDay(a, b);
            if (Done.equals("是")) {
                mIdDay.setVisibility(View.GONE);
                mIdImg.setImageResource(R.drawable.right);
                mIdDetail.setPaintFlags(mIdDetail.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                mIdImg.setImageResource(R.drawable.emty);
                if (di < 0) {
                    mIdDay.setText("失效");
                } else if (di == 0) {
                    mIdDay.setText("紧急");
                } else {
                    mIdDay.setText(di + "");
                }
            }
            mIdImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same toggle, with the same redraw through onResume afterwards.
                    if (Done.equals("是")) {
                        todoBean.setDone("否");
                        TodoBeanSqlUtil.getInstance().update(todoBean);
                    } else {
                        todoBean.setDone("是");
                        TodoBeanSqlUtil.getInstance().update(todoBean);
                    }
                    oldBean = todoBean;
                    FourActivity.this.onResume();
                }
            });
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sets the entry the dialog will edit before opening it.
                    oldBean = todoBean;
                    saveType=Type;
                    todoDialog();
                }
            });
            return view1;
        }
    }

    /**
     * Binds every view used by onResume, showList and the adapters, and must run before the first
     * onResume.
     */
    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdGridview = (GridView) findViewById(R.id.id_gridview);
        mIdListview1 = (ListView) findViewById(R.id.id_listview1);
        mIdListview2 = (ListView) findViewById(R.id.id_listview2);
        mIdListview3 = (ListView) findViewById(R.id.id_listview3);
        mIdListview4 = (ListView) findViewById(R.id.id_listview4);
        mIdPc1 = (TextView) findViewById(R.id.id_pc1);
        mIdPc2 = (TextView) findViewById(R.id.id_pc2);
        mIdPc3 = (TextView) findViewById(R.id.id_pc3);
        mIdPc4 = (TextView) findViewById(R.id.id_pc4);
        // Back closes the activity; the menu and title callbacks are empty, so taps there do
        // nothing.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                FourActivity.this.finish();
            }

            @Override
            public void onMenuClick(View v) {

            }

            @Override
            public void onTitleClick(View v) {

            }
        });
    }
}
