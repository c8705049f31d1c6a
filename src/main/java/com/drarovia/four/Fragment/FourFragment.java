package com.drarovia.four.Fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarovia.four.AD.ADSDK;
import com.drarovia.four.AD.MyApp;
import com.drarovia.four.Bean.SQL.TodoBean;
import com.drarovia.four.Bean.SQL.TodoBeanSqlUtil;
import com.drarovia.four.Four.FourActivity;
import com.drarovia.four.Four.FourModelActivity;
import com.drarovia.four.R;
import com.drarovia.four.Util.DataUtil;
import com.drarovia.four.Util.HandlerUtil;
import com.drarovia.four.Util.TimeUtils;
import com.drarovia.four.wxapi.YYPaySDK;
import com.youyi.yyviewsdklibrary.Dialog.core.XDialog;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnViewBack;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class FourFragment extends Fragment implements View.OnClickListener {

    /**
     * Host activity, set in onAttach; used as the origin of the FourActivity intent and returned
     * by getMyActivity.
     */
    private Activity mActivity;
    /**
     * Context for every dialog, row inflation and the date picker; set by the one-argument
     * constructor and replaced by the host in onAttach.
     */
    private Context mContext;

    private TitleBarView mIdTitleBar;
    private ListView mIdListview1;
    private ListView mIdListview2;
    private ListView mIdListview3;
    private ListView mIdListview4;
    private RelativeLayout mIdAdd;
    private TextView mIdIntroduceOne;
    private TextView mIdIntroduceTwo;
    private TextView mIdIntroduceThree;
    private TextView mIdIntroduceFour;
    private TextView mIdTitleOne;
    private TextView mIdTitleTwo;
    private TextView mIdTitleThree;
    private TextView mIdTitleFour;
    private TextView mIdPc1;
    private TextView mIdPc2;
    private TextView mIdPc3;
    private TextView mIdPc4;
    private TextView mIdAddText;
    private TextView mIdTipsTitle;
    private TextView mIdTipsDetail;
    /**
     * Repeats forever once started, so onDestroyView cancels it; a new one is made on each
     * onCreateView.
     */
    private ValueAnimator valueAnimator;



    private TodoBean oldBean = null;
    /**
     * Quadrant name chosen for the item being saved; the empty string makes save refuse with a
     * toast. It must equal one of the four type strings exactly, because showList sorts items by
     * string equality.
     */
    private String saveType = "";
    /**
     * Written by the quadrant header clicks in onClick; tipsDialog works from its own parameters
     * of the same names.
     */
    private String Title;
    private String Tips;
    /**
     * "日期模板" makes showList pick items by day, and "固定模板" makes it load the template items
     * regardless of day; the same value is stored as the model of newly added items.
     */
    private String Model = "日期模板";
    /**
     * Day string whose items are shown. It is set to today in onCreateView and when a create
     * dialog opens, and to the picked day in choseTime. Year, month and day must sit at positions
     * 0-3, 5-6 and 8-9, because the adapters cut saved days at those fixed offsets.
     */
    private String showDay = "";

    /**
     * The system re-creates fragments through the no-argument constructor. onAttach then sets
     * mContext to the host, which dialogs, adapters and the date picker all use.
     */
    public FourFragment() {

    }

    /**
     * Stores the given context at once; onAttach later overwrites it with the host activity.
     */
    public FourFragment(Context context) {
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root the inflated view is not attached here; the fragment manager attaches
        // the returned view itself.
        View view = inflater.inflate(R.layout.fragment_four, null);

        initView(view);//每次切换回来都重新初始化View

        // The visible day resets to today each time the view is recreated, so a day picked earlier
        // is not kept across view rebuilds.
        String time = TimeUtils.getTime();
        showDay = time;
        mIdTitleBar.setTitle(time);

        // Must run after initView, because the animator scales mIdAdd, which initView binds.
        scaleAnimator();
        return view;
    }

    @Override
    public void onStart() {
        // Runs on every start and is also called directly after each data change, so the lists
        // always reflect the current database contents for showDay.
        super.onStart();
        // 初始化数据
        showList(showDay);
    }

    @Override
    public void onClick(View view) {
        // Handles the plus button and the add text, which both open a blank create dialog, and the
        // four quadrant headers, which open an explanation dialog.
        switch (view.getId()) {
            case R.id.id_add://新增
                oldBean = null;
                saveType = "";
                todoDialog();
                break;
            case R.id.id_add_text://新增
                oldBean = null;
                saveType = "";
                todoDialog();
                break;
            case R.id.id_title_one://点击详情
                Title = "重要且紧急";
                Tips = "【危机象限】\n" +
                        "事情比较紧迫，需要马上处理，否则就会出现危机；\n" +
                        "\n" +
                        "【建议】\n" +
                        "1.尽量避免让事件进入到危机象限，否则处理不好就会出现危机，造成损失；\n" +
                        "2.危机象限的事情，大部分来自于“重要不紧急”的事情没有处理好；";
                // Passes the quadrant name, its explanation text and its illustration drawable;
                // the other three headers follow the same pattern with their own texts and f2 to
                // f4.
                tipsDialog("重要且紧急", "【危机象限】\n" +
                        "事情比较紧迫，需要马上处理，否则就会出现危机；\n" +
                        "\n" +
                        "【建议】\n" +
                        "1.尽量避免让事件进入到危机象限，否则处理不好就会出现危机，造成损失；\n" +
                        "2.危机象限的事情，大部分来自于“重要不紧急”的事情没有处理好；", R.drawable.f1);
                break;
            case R.id.id_title_two://点击详情
                Title = "重要不紧急";
                Tips = "【重要象限】\n" +
                        "该象限的事情虽然不紧急，但很重要，需要制定科学的计划，然后逐步完成；\n" +
                        "\n" +
                        "【建议】\n" +
                        "1.养成做计划的习惯，并严格执行；\n" +
                        "2.将更多精力投入到该象限的工作，避免事情进入到“危机象限”；";
                tipsDialog("重要不紧急", "【重要象限】\n" +
                        "该象限的事情虽然不紧急，但很重要，需要制定科学的计划，然后逐步完成；\n" +
                        "\n" +
                        "【建议】\n" +
                        "1.养成做计划的习惯，并严格执行；\n" +
                        "2.将更多精力投入到该象限的工作，避免事情进入到“危机象限”；", R.drawable.f2);
                break;
            case R.id.id_title_three://点击详情
                Title = "紧急不重要";
                Tips = "【鸡肋象限】\n" +
                        "事情看起来好像很紧急，实则没有太大意义，要避免此类事情占用我们太多时间；\n" +
                        "\n" +
                        "【建议】\n" +
                        "1.快速处理此类事情，避免占用时间；\n" +
                        "2.学会拒绝，如决绝没必要的聚会邀请，果断结束陌生电话；\n" +
                        "3.学会授权，交给被人去做；";
                tipsDialog("紧急不重要", "【鸡肋象限】\n" +
                        "事情看起来好像很紧急，实则没有太大意义，要避免此类事情占用我们太多时间；\n" +
                        "\n" +
                        "【建议】\n" +
                        "1.快速处理此类事情，避免占用时间；\n" +
                        "2.学会拒绝，如决绝没必要的聚会邀请，果断结束陌生电话；\n" +
                        "3.学会授权，交给被人去做；", R.drawable.f3);
                break;
            case R.id.id_title_four://点击详情
                Title = "不重要不紧急";
                Tips = "【无效象限】\n" +
                        "没意义的事情，尽量减少去做，如玩游戏，刷短视频，闲聊……；\n" +
                        "\n" +
                        "【建议】\n" +
                        "当感到疲惫时，可以适当做一些放松的事情，起到调剂的作用，但避免过度沉迷";
                tipsDialog("不重要不紧急", "【无效象限】\n" +
                        "没意义的事情，尽量减少去做，如玩游戏，刷短视频，闲聊……；\n" +
                        "\n" +
                        "【建议】\n" +
                        "当感到疲惫时，可以适当做一些放松的事情，起到调剂的作用，但避免过度沉迷", R.drawable.f4);
                break;
        }
    }

    //放大缩小动画
    private void scaleAnimator() {
        // Keyframes 1, 0.6, 1.2, 1 are spread evenly over 4000 ms, so with the linear interpolator
        // each segment takes about 1333 ms. Starting and ending at 1 lets each repeat join the
        // next without a jump.
        valueAnimator = ValueAnimator.ofFloat(1, 0.6f, 1.2f, 1);
        valueAnimator.setDuration(4 * 1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (float) animation.getAnimatedValue();
                // The same value goes to both axes, so the button keeps its proportions while it
                // shrinks and grows.
                mIdAdd.setScaleX(cVal);
                mIdAdd.setScaleY(cVal);
            }
        });
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.start();
    }

    //说明弹窗
    private void tipsDialog(String Title, String Tips, int image) {
        // Inflates dialog_tips and hands the dialog and its view to the callback, which fills them
        // in.
        YYSDK.getInstance().showDefine(
                mContext,
                true,
                true,
                R.layout.dialog_tips,
                new OnViewBack() {
                    @Override
                    public void result(XDialog xDialog, View view) {

                        TextView id_title = view.findViewById(R.id.id_title);
                        TextView id_tips = view.findViewById(R.id.id_tips);
                        TextView id_sure = view.findViewById(R.id.id_sure);
                        ImageView id_img = view.findViewById(R.id.id_img);

                        id_title.setText(Title);
                        id_tips.setText(Tips);
                        id_img.setImageResource(image);

                        // The count comes from searchList with the quadrant name only, with no day
                        // argument, so it does not depend on which day or template the lists show.
                        List<TodoBean> TodoBeans = TodoBeanSqlUtil.getInstance().searchList(Title);
                        int size = TodoBeans.size();
                        if (size > 0) {
                            // A non-empty quadrant shows its count after a full-width colon, for
                            // example "重要且紧急：3"; an empty one keeps the plain title.
                            id_title.setText(Title + "：" + size);
                        }

                        id_title.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // size is captured from the query above, so with zero items a
                                // title tap does nothing. Otherwise it opens FourModelActivity
                                // with the quadrant name as the "type" extra and closes this
                                // dialog.
                                if (size > 0) {
                                    Intent intent = new Intent(mContext, FourModelActivity.class);
                                    intent.putExtra("type", Title);
                                    startActivity(intent);
                                    xDialog.dismiss();
                                }
                            }
                        });

                        id_sure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The confirm button only closes the dialog; nothing is saved
                                // here.
                                xDialog.dismiss();
                            }
                        });

                    }
                }
        );
    }

    //刷新代办列表
    private void showList(String nowDay) {
        //所有代办
        List<TodoBean> allTodoBean = TodoBeanSqlUtil.getInstance().searchAll();
        List<TodoBean> todoBeans = new ArrayList<>();
        // In template mode the list comes straight from searchListModel and the title bar shows
        // the model name instead of a day.
        if (Model.equals("固定模板")) {
            todoBeans = TodoBeanSqlUtil.getInstance().searchListModel(Model);
            mIdTitleBar.setTitle(Model);
        } else {
            //当天代办
            for (TodoBean todoBean : allTodoBean) {
                // In day mode, template items are left out and a day matches only by exact string
                // equality with nowDay, so saved days must use the same format as showDay.
                if (!todoBean.getModel().equals("固定模板") && todoBean.getDay().equals(nowDay)) {
                    todoBeans.add(todoBean);
                }
            }
        }
        //重要紧急模板
        List<TodoBean> todoBeansValue1 = new ArrayList<>();
        // Four passes split the items by exact type string. An item whose type matches none is
        // listed nowhere but is still counted in sumSize below.
        for (TodoBean todoBean : todoBeans) {
            if (todoBean.getType().equals("重要且紧急")) {
                todoBeansValue1.add(todoBean);
            }
        }
        //重要不紧急模板
        List<TodoBean> todoBeansValue2 = new ArrayList<>();
        for (TodoBean todoBean : todoBeans) {
            if (todoBean.getType().equals("重要不紧急")) {
                todoBeansValue2.add(todoBean);
            }
        }
        //紧急不重要模板
        List<TodoBean> todoBeansValue3 = new ArrayList<>();
        for (TodoBean todoBean : todoBeans) {
            if (todoBean.getType().equals("紧急不重要")) {
                todoBeansValue3.add(todoBean);
            }
        }
        //不重要不紧急模板
        List<TodoBean> todoBeansValue4 = new ArrayList<>();
        for (TodoBean todoBean : todoBeans) {
            if (todoBean.getType().equals("不重要不紧急")) {
                todoBeansValue4.add(todoBean);
            }
        }
        //计算比例
        int oneSize = todoBeansValue1.size();
        int twoSize = todoBeansValue2.size();
        int threeSize = todoBeansValue3.size();
        int fourSize = todoBeansValue4.size();

        // This is the denominator of every percentage. get is called only for a count above zero,
        // so sumSize is at least that count and never zero there. Example: counts 1, 2, 0, 1 give
        // sum 4 and labels 25%, 50%, 0%, 25%.
        int sumSize = todoBeans.size();

        // An empty quadrant shows its introduce hint and a literal "0%" without calling get; a
        // non-empty one hides the hint.
        if (oneSize == 0) {
            mIdIntroduceOne.setVisibility(View.VISIBLE);
            mIdPc1.setText("0%");
        } else {
            mIdIntroduceOne.setVisibility(View.GONE);
            mIdPc1.setText(get(todoBeansValue1.size(), sumSize));
        }

        if (twoSize == 0) {
            mIdIntroduceTwo.setVisibility(View.VISIBLE);
            mIdPc2.setText("0%");
        } else {
            mIdIntroduceTwo.setVisibility(View.GONE);
            mIdPc2.setText(get(todoBeansValue2.size(), sumSize));
        }

        if (threeSize == 0) {
            mIdPc3.setText("0%");
            mIdIntroduceThree.setVisibility(View.VISIBLE);
        } else {
            mIdIntroduceThree.setVisibility(View.GONE);
            mIdPc3.setText(get(todoBeansValue3.size(), sumSize));
        }

        if (fourSize == 0) {
            mIdPc4.setText("0%");
            mIdIntroduceFour.setVisibility(View.VISIBLE);
        } else {
            mIdIntroduceFour.setVisibility(View.GONE);
            mIdPc4.setText(get(todoBeansValue4.size(), sumSize));
        }

        MyAdapterOne adapterOne = null;
        // Reverses the order the query returned before binding, so the rows appear in the opposite
        // order of the database listing.
        Collections.reverse(todoBeansValue1); //倒叙
        // A new adapter is built on every refresh, so each row is re-inflated and its listeners
        // re-bound from the current beans.
        adapterOne = new MyAdapterOne(todoBeansValue1);
        mIdListview1.setAdapter(adapterOne);

        MyAdapterTwo adapterTwo = null;
        Collections.reverse(todoBeansValue2); //倒叙
        adapterTwo = new MyAdapterTwo(todoBeansValue2);
        mIdListview2.setAdapter(adapterTwo);

        MyAdapterThree adapterThree = null;
        Collections.reverse(todoBeansValue3); //倒叙
        adapterThree = new MyAdapterThree(todoBeansValue3);
        mIdListview3.setAdapter(adapterThree);

        MyAdapterFour adapterFour = null;
        Collections.reverse(todoBeansValue4); //倒叙
        adapterFour = new MyAdapterFour(todoBeansValue4);
        mIdListview4.setAdapter(adapterFour);
    }

    /**
     * Renders the rows of the first quadrant; the other three adapter classes have the same body
     * and differ only in which list they receive.
     */
    private class MyAdapterOne extends BaseAdapter {
        List<TodoBean> todoBeans;

        public MyAdapterOne(List<TodoBean> todoBeans) {
            this.todoBeans = todoBeans;
        }

        @Override
        public int getCount() {
            return todoBeans.size();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call and the recycled view parameter is ignored, so
            // no row state carries over between beans.
            View mview = View.inflate(mContext, R.layout.item_todo, null);

            // Each row's listeners below capture this bean and the done value read next, not the
            // position.
            TodoBean needTodoBean = todoBeans.get(i);

            TextView id_detail = mview.findViewById(R.id.id_detail);
            TextView id_day = mview.findViewById(R.id.id_day);
            ImageView id_img = mview.findViewById(R.id.id_img);

            String detail = needTodoBean.getDetail();
            String type = needTodoBean.getType();
            String done = needTodoBean.getDone();

            id_detail.setText(detail);
            String time = TimeUtils.getTime();
            String save_day = needTodoBean.getDay();

            // Both strings are cut at positions 0-3, 5-6 and 8-9 into yyyyMMdd form, and countDay
            // returns the saved day minus today. A day three days ahead gives 3, today gives 0,
            // and a past day gives a negative number.
            int days_left = countDay(time.substring(0, 4) + time.substring(5, 7) + time.substring(8, 10), save_day.substring(0, 4) + save_day.substring(5, 7) + save_day.substring(8, 10));
            // A done item hides the countdown, shows the check drawable and strikes through its
            // text; the strike flag is OR-ed onto the existing paint flags so they are kept.
            if (done.equals("是")) {
                id_day.setVisibility(View.GONE);
                id_img.setImageResource(R.drawable.right);
                id_detail.setPaintFlags(id_detail.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                id_img.setImageResource(R.drawable.emty);

                // A pending item whose day has passed shows "失效"; otherwise the day count is
                // shown, with "0" for today.
                if (days_left < 0) {
                    id_day.setText("失效");
                } else {
                    id_day.setText("" + days_left);
                }
            }

            // Flips done relative to the value captured when the row was bound, writes it back
            // with update, then reloads through onStart, which rebuilds all four lists and
            // percentages.
            id_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (done.equals("是")) {
                        needTodoBean.setDone("否");
                        TodoBeanSqlUtil.getInstance().update(needTodoBean);
                    } else {
                        needTodoBean.setDone("是");
                        TodoBeanSqlUtil.getInstance().update(needTodoBean);
                    }
                    onStart();
                }
            });

            // A row tap sets the edit target and its type before opening the dialog, which
            // prefills from oldBean.
            mview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    oldBean = needTodoBean;
                    saveType = type;
                    todoDialog();
                }
            });

            return mview;
        }

        @Override
        public Object getItem(int i) {
            // Rows handle their own taps through the listeners set in getView.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }
    }

    /**
     * Rows of the second quadrant; same behaviour as MyAdapterOne.
     */
    private class MyAdapterTwo extends BaseAdapter {
        List<TodoBean> todoBeans;

        public MyAdapterTwo(List<TodoBean> todoBeans) {
            this.todoBeans = todoBeans;
        }

        @Override
        public int getCount() {
            return todoBeans.size();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View mview = View.inflate(mContext, R.layout.item_todo, null);

            TodoBean needTodoBean = todoBeans.get(i);

            TextView id_detail = mview.findViewById(R.id.id_detail);
            TextView id_day = mview.findViewById(R.id.id_day);
            ImageView id_img = mview.findViewById(R.id.id_img);

            String detail = needTodoBean.getDetail();
            String type = needTodoBean.getType();
            String done = needTodoBean.getDone();

            id_detail.setText(detail);
            String time = TimeUtils.getTime();
            String save_day = needTodoBean.getDay();

            // Same fixed-position cut to yyyyMMdd as in MyAdapterOne; negative results become "失效"
            // below.
            int days_left = countDay(time.substring(0, 4) + time.substring(5, 7) + time.substring(8, 10), save_day.substring(0, 4) + save_day.substring(5, 7) + save_day.substring(8, 10));

            if (done.equals("是")) {
                id_day.setVisibility(View.GONE);
                id_img.setImageResource(R.drawable.right);
                id_detail.setPaintFlags(id_detail.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                id_img.setImageResource(R.drawable.emty);
                if (days_left < 0) {
                    id_day.setText("失效");
                } else {
                    id_day.setText("" + days_left);
                }
            }

            id_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (done.equals("是")) {
                        needTodoBean.setDone("否");
                        TodoBeanSqlUtil.getInstance().update(needTodoBean);
                    } else {
                        needTodoBean.setDone("是");
                        TodoBeanSqlUtil.getInstance().update(needTodoBean);
                    }
                    // Reload after the toggle so the check mark, strike-through and percentages
                    // redraw from the database.
                    onStart();
                }
            });

            mview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    oldBean = needTodoBean;
                    saveType = type;
                    todoDialog();
                }
            });

            return mview;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }
    }

    /**
     * Rows of the third quadrant; same behaviour as MyAdapterOne.
     */
    private class MyAdapterThree extends BaseAdapter {
        List<TodoBean> todoBeans;

        public MyAdapterThree(List<TodoBean> todoBeans) {
            this.todoBeans = todoBeans;
        }

        @Override
        public int getCount() {
            return todoBeans.size();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View mview = View.inflate(mContext, R.layout.item_todo, null);

            TodoBean needTodoBean = todoBeans.get(i);

            TextView id_detail = mview.findViewById(R.id.id_detail);
            TextView id_day = mview.findViewById(R.id.id_day);
            ImageView id_img = mview.findViewById(R.id.id_img);

            String detail = needTodoBean.getDetail();
            String type = needTodoBean.getType();
            String done = needTodoBean.getDone();

            id_detail.setText(detail);
            String time = TimeUtils.getTime();
            String save_day = needTodoBean.getDay();

            // Days left counts from today to the saved day, so a negative value means the day has
            // passed.
            int days_left = countDay(time.substring(0, 4) + time.substring(5, 7) + time.substring(8, 10), save_day.substring(0, 4) + save_day.substring(5, 7) + save_day.substring(8, 10));

            if (done.equals("是")) {
                id_day.setVisibility(View.GONE);
                id_img.setImageResource(R.drawable.right);
                id_detail.setPaintFlags(id_detail.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                id_img.setImageResource(R.drawable.emty);
                if (days_left < 0) {
                    id_day.setText("失效");
                } else {
                    id_day.setText("" + days_left);
                }
            }

            id_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (done.equals("是")) {
                        needTodoBean.setDone("否");
                        TodoBeanSqlUtil.getInstance().update(needTodoBean);
                    } else {
                        needTodoBean.setDone("是");
                        TodoBeanSqlUtil.getInstance().update(needTodoBean);
                    }
                    // onStart rebuilds all four adapters, not only this one.
                    onStart();
                }
            });

            mview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    oldBean = needTodoBean;
                    saveType = type;
                    todoDialog();
                }
            });

            return mview;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }
    }

    /**
     * Rows of the fourth quadrant; same behaviour as MyAdapterOne.
     */
    private class MyAdapterFour extends BaseAdapter {
        List<TodoBean> todoBeans;

        public MyAdapterFour(List<TodoBean> todoBeans) {
            this.todoBeans = todoBeans;
        }

        @Override
        public int getCount() {
            return todoBeans.size();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View mview = View.inflate(mContext, R.layout.item_todo, null);

            TodoBean needTodoBean = todoBeans.get(i);

            TextView id_detail = mview.findViewById(R.id.id_detail);
            TextView id_day = mview.findViewById(R.id.id_day);
            ImageView id_img = mview.findViewById(R.id.id_img);

            String detail = needTodoBean.getDetail();
            String type = needTodoBean.getType();
            String done = needTodoBean.getDone();

            id_detail.setText(detail);
            String time = TimeUtils.getTime();
            String save_day = needTodoBean.getDay();

            // Same cut positions as the other adapters; a saved day shorter than ten characters
            // would not fit these offsets.
            int days_left = countDay(time.substring(0, 4) + time.substring(5, 7) + time.substring(8, 10), save_day.substring(0, 4) + save_day.substring(5, 7) + save_day.substring(8, 10));

            if (done.equals("是")) {
                id_day.setVisibility(View.GONE);
                id_img.setImageResource(R.drawable.right);
                id_detail.setPaintFlags(id_detail.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                id_img.setImageResource(R.drawable.emty);
                if (days_left < 0) {
                    id_day.setText("失效");
                } else {
                    id_day.setText("" + days_left);
                }
            }

            id_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (done.equals("是")) {
                        needTodoBean.setDone("否");
                        TodoBeanSqlUtil.getInstance().update(needTodoBean);
                    } else {
                        needTodoBean.setDone("是");
                        TodoBeanSqlUtil.getInstance().update(needTodoBean);
                    }
                    // Reload after the toggle writes done back through update.
                    onStart();
                }
            });

            mview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    oldBean = needTodoBean;
                    saveType = type;
                    todoDialog();
                }
            });

            return mview;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }
    }

    //百分比算法
    public static String get(int number, int sum) {
        // A zero denominator throws instead of returning a label; showList never calls it with
        // zero.
        if (sum == 0) {
            throw new RuntimeException("Divisor cannot be zero");
        }

        // The float ratio is rounded half-up to two decimals, then the "#%" pattern multiplies by
        // 100 and prints no decimals. Example: 1/8 = 0.125 becomes 0.13 and prints "13%"; 2/3
        // becomes 0.67 and prints "67%".
        BigDecimal bigDecimal = new BigDecimal((float) number / sum);
        double roundedRatio = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        DecimalFormat df = new DecimalFormat("#%");
        return df.format(roundedRatio);
    }

    //新增/编辑弹窗
    private void todoDialog() {
        // One dialog serves both create and edit; oldBean decides which fields are prefilled and
        // whether delete is shown.
        YYSDK.getInstance().showDefine(
                mContext,
                true,
                true,
                R.layout.dialog_todo,
                new OnViewBack() {
                    @Override
                    public void result(XDialog xDialog, View view) {

                        EditText id_detail = view.findViewById(R.id.id_detail);
                        ImageView id_chose_day = view.findViewById(R.id.id_chose_day);
                        ImageView id_img1 = view.findViewById(R.id.id_img1);
                        ImageView id_img2 = view.findViewById(R.id.id_img2);
                        ImageView id_img3 = view.findViewById(R.id.id_img3);
                        ImageView id_img4 = view.findViewById(R.id.id_img4);
                        TextView id_save = view.findViewById(R.id.id_save);
                        TextView id_day = view.findViewById(R.id.id_day);
                        TextView id_tips = view.findViewById(R.id.id_tips);
                        TextView id_del = view.findViewById(R.id.id_del);
                        RelativeLayout id_add1 = view.findViewById(R.id.id_add1);
                        RelativeLayout id_add2 = view.findViewById(R.id.id_add2);
                        RelativeLayout id_add3 = view.findViewById(R.id.id_add3);
                        RelativeLayout id_add4 = view.findViewById(R.id.id_add4);

                        //初始化默认值
                        if (oldBean != null) {
                            id_detail.setText(oldBean.getDetail());
                            id_day.setText(oldBean.getDay());
                            saveType = oldBean.getType();
                            if (saveType.equals("重要且紧急")) {
                                id_img1.setImageResource(R.drawable.right);
                                id_tips.setText("【危机象限】\n" +
                                        "事情比较紧迫，需要马上处理，否则就会出现危机；\n" +
                                        "\n" +
                                        "【建议】\n" +
                                        "1.尽量避免让事件进入到危机象限，否则处理不好就会出现危机，造成损失；\n" +
                                        "2.危机象限的事情，大部分来自于“重要不紧急”的事情没有处理好；");
                            } else if (saveType.equals("重要不紧急")) {
                                id_img2.setImageResource(R.drawable.right);
                                id_tips.setText("【重要象限】\n" +
                                        "该象限的事情虽然不紧急，但很重要，需要制定科学的计划，然后逐步完成；\n" +
                                        "\n" +
                                        "【建议】\n" +
                                        "1.养成做计划的习惯，并严格执行；\n" +
                                        "2.将更多精力投入到该象限的工作，避免事情进入到“危机象限”；");
                            } else if (saveType.equals("紧急不重要")) {
                                id_img3.setImageResource(R.drawable.right);
                                id_tips.setText("【鸡肋象限】\n" +
                                        "事情看起来好像很紧急，实则没有太大意义，要避免此类事情占用我们太多时间；\n" +
                                        "\n" +
                                        "【建议】\n" +
                                        "1.快速处理此类事情，避免占用时间；\n" +
                                        "2.学会拒绝，如决绝没必要的聚会邀请，果断结束陌生电话；\n" +
                                        "3.学会授权，交给被人去做；");
                            } else if (saveType.equals("不重要不紧急")) {
                                id_img4.setImageResource(R.drawable.right);
                                id_tips.setText("【无效象限】\n" +
                                        "没意义的事情，尽量减少去做，如玩游戏，刷短视频，闲聊……；\n" +
                                        "\n" +
                                        "【建议】\n" +
                                        "当感到疲惫时，可以适当做一些放松的事情，起到调剂的作用，但避免过度沉迷");
                            }
                        } else {
                            // Create mode resets showDay to today, so the reload after saving
                            // shows today's list. In day mode the title bar follows, and the
                            // delete button and tip are hidden.
                            showDay = TimeUtils.getTime();
                            id_day.setText(showDay);
                            if (Model.equals("日期模板")) {
                                mIdTitleBar.setTitle(showDay);
                            }
                            id_del.setVisibility(View.GONE);
                            id_tips.setVisibility(View.GONE);
                        }

                        // The four quadrant rows act like radio buttons: each sets saveType, ticks
                        // its own image, clears the other three and shows its tip text.
                        id_add1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                saveType = "重要且紧急";
                                id_img1.setImageResource(R.drawable.right);
                                id_img2.setImageResource(R.drawable.emty);
                                id_img3.setImageResource(R.drawable.emty);
                                id_img4.setImageResource(R.drawable.emty);
                                id_tips.setVisibility(View.VISIBLE);
                                id_tips.setText("【危机象限】\n" +
                                        "事情比较紧迫，需要马上处理，否则就会出现危机；\n" +
                                        "\n" +
                                        "【建议】\n" +
                                        "1.尽量避免让事件进入到危机象限，否则处理不好就会出现危机，造成损失；\n" +
                                        "2.危机象限的事情，大部分来自于“重要不紧急”的事情没有处理好；");
                            }
                        });

                        id_add2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                saveType = "重要不紧急";
                                id_img1.setImageResource(R.drawable.emty);
                                id_img2.setImageResource(R.drawable.right);
                                id_img3.setImageResource(R.drawable.emty);
                                id_img4.setImageResource(R.drawable.emty);
                                id_tips.setVisibility(View.VISIBLE);
                                id_tips.setText("【重要象限】\n" +
                                        "该象限的事情虽然不紧急，但很重要，需要制定科学的计划，然后逐步完成；\n" +
                                        "\n" +
                                        "【建议】\n" +
                                        "1.养成做计划的习惯，并严格执行；\n" +
                                        "2.将更多精力投入到该象限的工作，避免事情进入到“危机象限”；");
                            }
                        });

                        id_add3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                saveType = "紧急不重要";
                                id_img1.setImageResource(R.drawable.emty);
                                id_img2.setImageResource(R.drawable.emty);
                                id_img3.setImageResource(R.drawable.right);
                                id_img4.setImageResource(R.drawable.emty);
                                id_tips.setVisibility(View.VISIBLE);
                                id_tips.setText("【鸡肋象限】\n" +
                                        "事情看起来好像很紧急，实则没有太大意义，要避免此类事情占用我们太多时间；\n" +
                                        "\n" +
                                        "【建议】\n" +
                                        "1.快速处理此类事情，避免占用时间；\n" +
                                        "2.学会拒绝，如决绝没必要的聚会邀请，果断结束陌生电话；\n" +
                                        "3.学会授权，交给被人去做；");
                            }
                        });

                        id_add4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                saveType = "不重要不紧急";
                                id_img1.setImageResource(R.drawable.emty);
                                id_img2.setImageResource(R.drawable.emty);
                                id_img3.setImageResource(R.drawable.emty);
                                id_img4.setImageResource(R.drawable.right);
                                id_tips.setVisibility(View.VISIBLE);
                                id_tips.setText("【无效象限】\n" +
                                        "没意义的事情，尽量减少去做，如玩游戏，刷短视频，闲聊……；\n" +
                                        "\n" +
                                        "【建议】\n" +
                                        "当感到疲惫时，可以适当做一些放松的事情，起到调剂的作用，但避免过度沉迷");
                            }
                        });

                        // Both the calendar icon and the day text open the picker, which writes
                        // the chosen day into id_day and also switches the main list to that day.
                        id_chose_day.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                choseTime(id_day);
                            }
                        });

                        id_day.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                choseTime(id_day);
                            }
                        });

                        //保存
                        id_save.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This timestamp becomes savetime only for new items; edits keep
                                // the old bean's savetime.
                                String Time = TimeUtils.getTimeThree();
                                String Detail = id_detail.getText().toString();
                                String Day = id_day.getText().toString();

                                // Empty detail or no quadrant shows an error toast and returns,
                                // leaving the dialog open with its input intact.
                                if (Detail.equals("")) {
                                    YYSDK.toast(YYSDK.YToastEnum.err, "请输入代办事项！");
                                    return;
                                }
                                if (saveType.equals("")) {
                                    YYSDK.toast(YYSDK.YToastEnum.err, "请选择事项的重要性！");
                                    return;
                                }

                                if (oldBean == null) {
                                    //新增
                                    if (Model.equals("固定模板")) {
                                        TodoBean todoBean = new TodoBean(null, Time, Day, "固定模板", saveType, "否", Detail);
                                        TodoBeanSqlUtil.getInstance().add(todoBean);
                                    } else {
                                        TodoBean todoBean = new TodoBean(null, Time, Day, "日期模板", saveType, "否", Detail);
                                        TodoBeanSqlUtil.getInstance().add(todoBean);
                                    }
                                } else {
                                    //更新
                                    TodoBean todoBean = new TodoBean(
                                            oldBean.getId(),
                                            oldBean.savetime,
                                            Day,
                                            oldBean.model,
                                            saveType,
                                            oldBean.done, Detail);
                                    TodoBeanSqlUtil.getInstance().add(todoBean);
                                }
                                // Reloads the lists before closing, so the saved item appears
                                // right away.
                                onStart();
                                xDialog.dismiss();

                                //随机广告
                                if (!ADSDK.mIsGDT && !YYPaySDK.getVip(MyApp.getContext())) {
                                    int i = (int) (Math.random() * 6) + 1;
                                    if (i == 1) {
                                        YYSDK.toast(YYSDK.YToastEnum.warn, "随机广告，马上回来！");
                                        HandlerUtil.start(1500, new HandlerUtil.OnTimeResult() {
                                            @Override
                                            public void result(boolean isSuccess) {
                                                ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                                                    @Override
                                                    public void result(boolean isSuccess) {
                                                    }
                                                });
                                            }
                                        });
                                    }
                                }
                            }
                        });

                        id_del.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Asks for confirmation first. Confirm passes the bean's savetime
                                // to delByID, reloads and closes the edit dialog; cancel leaves
                                // everything as it was.
                                YYSDK.getInstance().showSure(
                                        mContext,
                                        "温馨提示：",
                                        "确定要删除这个事项吗？",
                                        "取消",
                                        "确定",
                                        true,
                                        true,
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                TodoBeanSqlUtil.getInstance().delByID(oldBean.savetime);
                                                onStart();
                                                xDialog.dismiss();
                                            }
                                        }, new OnCancelListener() {
                                            @Override
                                            public void onCancel() {
                                            }
                                        }
                                );
                            }
                        });

                    }
                }
        );
    }

    //选择时间
    private void choseTime(TextView id_day) {
        // The picker opens on the current date. The chosen date is formatted with the default
        // date-time format and then normalised into showDay.
        DateFormat format1 = DateFormat.getDateTimeInstance();
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        new DatePickerDialog(
                mContext,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String mString = format1.format(calendar.getTime());
                        // Only the first 11 characters are kept. The checks below find where the
                        // month and day markers fall, assuming a four-digit year followed by "年"
                        // at index 4.
                        mString = mString.substring(0, 11);
                        // Indices 6 and 8 hold "月" and "日" when month and day are both one digit;
                        // the second group tests indices 7, 9 and 10 for a two-digit month.
                        String month_number = mString.substring(6, 7);
                        String day_number1 = mString.substring(8, 9);
                        String day_number2 = mString.substring(9, 10);
                        String month_number_2 = mString.substring(7, 8);
                        String day_number1_2 = mString.substring(9, 10);
                        String day_number2_2 = mString.substring(10, 11);

                        // One-digit month and day, "YYYY年M月D日": a "0" is added before each, giving
                        // "YYYY年0M月0D日". The next branch pads only the month, the third only the
                        // day, and the last keeps a two-digit month and day as is. Every case ends
                        // at 11 characters with fixed positions.
                        if (month_number.equals("月") && day_number1.equals("日")) {
                            showDay = mString.substring(0, 5) + "0" + mString.substring(5, 7) + "0" + mString.substring(7, 9);
                        } else if (month_number.equals("月") && day_number2.equals("日")) {
                            showDay = mString.substring(0, 5) + "0" + mString.substring(5, 10);
                        } else if (month_number_2.equals("月") && day_number1_2.equals("日")) {
                            showDay = mString.substring(0, 8) + "0" + mString.substring(8, 10);
                        } else if (month_number_2.equals("月") && day_number2_2.equals("日")) {
                            showDay = mString.substring(0, 11);
                        }

                        // The picked day becomes showDay and the title, and onStart reloads the
                        // lists for it even while the edit dialog stays open.
                        id_day.setText(showDay);
                        mIdTitleBar.setTitle(showDay);
                        onStart();
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        ).show();
    }

    /**
     * 获取两个日期之间的天数
     */
    private static int countDay(String before, String after) {
        // Both arguments must be eight-digit yyyyMMdd strings, which the adapters build by cutting
        // fixed positions from day strings.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date beforeD = null;
        Date afterD = null;
        try {
            beforeD = sdf.parse(before);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        try {
            afterD = sdf.parse(after);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = new GregorianCalendar();
        Calendar cal2 = new GregorianCalendar();
        cal.setTime(beforeD);
        cal2.setTime(afterD);
        // The millisecond difference is divided by 86 400 000 and rounded to whole days, so an
        // hour gained or lost to daylight saving changes nothing.
        double time = cal2.getTimeInMillis() - cal.getTimeInMillis();
        double day = Math.round(time / (1000L * 60L * 60L * 24L));
        return (int) day;
    }

    /**
     * Binds every field to the new view and attaches listeners; it must run before anything in the
     * fragment touches these views.
     */
    private void initView(View view) {//每次切换回来重新初始化控件，绑定控件
        mIdTitleBar = view.findViewById(R.id.id_title_bar);
        mIdListview1 = view.findViewById(R.id.id_listview1);
        mIdListview2 = view.findViewById(R.id.id_listview2);
        mIdListview3 = view.findViewById(R.id.id_listview3);
        mIdListview4 = view.findViewById(R.id.id_listview4);
        mIdIntroduceOne = view.findViewById(R.id.id_introduce_one);
        mIdIntroduceTwo = view.findViewById(R.id.id_introduce_two);
        mIdIntroduceThree = view.findViewById(R.id.id_introduce_three);
        mIdIntroduceFour = view.findViewById(R.id.id_introduce_four);
        mIdTitleOne = view.findViewById(R.id.id_title_one);
        mIdTitleTwo = view.findViewById(R.id.id_title_two);
        mIdTitleThree = view.findViewById(R.id.id_title_three);
        mIdTitleFour = view.findViewById(R.id.id_title_four);
        mIdPc1 = view.findViewById(R.id.id_pc1);
        mIdPc2 = view.findViewById(R.id.id_pc2);
        mIdPc3 = view.findViewById(R.id.id_pc3);
        mIdPc4 = view.findViewById(R.id.id_pc4);
        mIdAdd = view.findViewById(R.id.id_add);//加号按钮
        mIdTipsTitle = view.findViewById(R.id.id_tips_title);
        mIdTipsDetail = view.findViewById(R.id.id_tips_detail);
        mIdAddText = view.findViewById(R.id.id_add_text);//新增文字

        //绑定点击事件
        mIdAddText.setOnClickListener(this);//文字点击事件
        mIdAdd.setOnClickListener(this);//加号点击事件
        mIdTitleOne.setOnClickListener(this);//点击详情
        mIdTitleTwo.setOnClickListener(this);//点击详情
        mIdTitleThree.setOnClickListener(this);//点击详情
        mIdTitleFour.setOnClickListener(this);//点击详情
        // The title-bar menu opens a blank create dialog, the same as the add button.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onMenuClick(View view) {
                oldBean = null;
                saveType = "";
                todoDialog();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onBackClick(View view) {
                // The back button gathers every non-template item to build a one-per-day list for
                // FourActivity.
                List<TodoBean> allTodoBean = TodoBeanSqlUtil.getInstance().searchAll();
                List<TodoBean> allTodoBean_2 = new ArrayList<>();
                for (TodoBean todoBean : allTodoBean) {
                    if (!todoBean.getModel().equals("固定模板")) {
                        allTodoBean_2.add(todoBean);
                    }
                }

                // 每个日期只保留一条
                int SIZE = 0;
                List<TodoBean> allTodoBeanAllDays = new ArrayList<>();
                for (TodoBean todoBean : allTodoBean_2) {
                    boolean isNewDay = true;
                    String thisDay = todoBean.getDay();

                    // The first item is kept without a scan; each later item is kept only if no
                    // kept item has the same day. Example: days A, B, A, C keep A, B, C, so SIZE
                    // is 3.
                    if (allTodoBeanAllDays.size() == 0) {
                        allTodoBeanAllDays.add(todoBean);
                        continue;
                    }

                    for (TodoBean itemTodoBean : allTodoBeanAllDays) {
                        if (itemTodoBean.getDay().equals(thisDay)) {
                            isNewDay = false;
                        }
                    }

                    if (isNewDay) {
                        allTodoBeanAllDays.add(todoBean);
                    }
                }
                SIZE = allTodoBeanAllDays.size();

                // FourActivity opens only when at least two distinct days exist; the list is
                // passed through the static DataUtil.showList field, not through the intent.
                if (SIZE > 1) {
                    DataUtil.showList = allTodoBeanAllDays;
                    Intent intent = new Intent();
                    intent.setClass(mActivity, FourActivity.class);
                    startActivity(intent);
                } else {
                    YYSDK.toast(YYSDK.YToastEnum.err, "当前没有更多数据！");
                }
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both fields point to the host, replacing any context given to the constructor.
        mActivity = activity;
        mContext = activity;
    }

    /**
     * Returns null until onAttach has run.
     */
    public Activity getMyActivity() {
        return mActivity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the endless scale animation on the detached add button; onCreateView starts a new
        // one for the next view.
        valueAnimator.cancel();
    }
}
