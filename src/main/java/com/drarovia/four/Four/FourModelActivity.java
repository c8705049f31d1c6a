/*
 * Lists the to-do entries stored under one category and lets the user edit or delete each one in a
 * dialog. The category comes from the launching intent and is used both as the title and as the
 * filter passed to the database helper. Every time the screen starts, the list is reloaded and a
 * new adapter is built, and the dialog's save and delete handlers call onStart() directly to
 * repeat that reload. The chosen importance level is held in the shared saveType field while a
 * dialog is open, and is written back when the entry is saved.
 */
package com.drarovia.four.Four;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarovia.four.AD.ADSDK;
import com.drarovia.four.Bean.SQL.TodoBean;
import com.drarovia.four.Bean.SQL.TodoBeanSqlUtil;
import com.drarovia.four.R;
import com.drarovia.four.Util.HandlerUtil;
import com.youyi.yyviewsdklibrary.Dialog.core.XDialog;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnViewBack;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.List;

/**
 * Holds the last query result only inside the adapter, so a refresh always means a fresh query
 * plus a fresh adapter.
 */
public class FourModelActivity extends AppCompatActivity {

    private TitleBarView mIdTitleBar;
    /**
     * Category filter read once in onCreate; onStart relies on it already being set, which holds
     * because onCreate always runs before onStart.
     */
    private String Type;
    private ListView mIdListview;
    /**
     * Importance label picked in the open dialog; reset from the edited entry each time a dialog
     * opens, and it is the value the save handler writes.
     */
    private String saveType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_four_model);
        initView();
        // The "type" extra must be supplied by the caller, since the title and every later list
        // query depend on it.
        Type = getIntent().getStringExtra("type");
        mIdTitleBar.setTitle("《"+Type+"》"+"事项");
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reloads from the database on every start, so edits made here or on other screens show up
        // when the activity becomes visible again.
        List<TodoBean> todoBeanList = TodoBeanSqlUtil.getInstance().searchList(Type);
        MyAdapter myAdapter = new MyAdapter(todoBeanList);
        mIdListview.setAdapter(myAdapter);
    }

    /**
     * Binds each entry to a row that shows its day and detail, with a checked icon and
     * struck-through text when it is done.
     */
    private class MyAdapter extends BaseAdapter{
        List<TodoBean> todoBeanList;
        public MyAdapter(List<TodoBean> todoBeanList){
            this.todoBeanList = todoBeanList;
        }
        @Override
        public int getCount() {
            // The row count comes straight from the query result, so an empty result gives an
            // empty list.
            return todoBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row for every call without reusing convertView, so a row never keeps
            // the strike-through flags of an entry it showed before.
            View view = View.inflate(FourModelActivity.this,R.layout.item_four,null);
            final TodoBean todoBean = todoBeanList.get(position);
            TextView id_day = view.findViewById(R.id.id_day);
            TextView id_detail = view.findViewById(R.id.id_detail);
            ImageView id_img = view.findViewById(R.id.id_img);
            String day = todoBean.getDay();
            String detail = todoBean.getDetail();
            String done = todoBean.getDone();
            id_day.setText(day);
            id_detail.setText(detail);
            // An entry counts as done only when its done field equals the literal "是"; any other
            // value gets the empty icon and plain text.
            if(done.equals("是")){
                id_img.setBackgroundResource(R.drawable.right);
                id_day.setPaintFlags(id_day.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                id_detail.setPaintFlags(id_detail.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }else{
                id_img.setBackgroundResource(R.drawable.emty);
            }
            // The listener captures this row's entry, so the dialog always edits the entry that
            // was tapped.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    todoDialog(todoBean);
                }
            });
            return view;
        }
    }

    /**
     * Builds the edit dialog for one entry: it shows the detail text and current importance, lets
     * the user pick one of four importance levels, and saves or deletes the entry.
     */
    private void todoDialog(final TodoBean todoBean) {

        // The callback hands back the dialog and its inflated view, and every handler below closes
        // over both so it can read the fields and dismiss the dialog.
        YYSDK.getInstance().showDefine(FourModelActivity.this, true, true, R.layout.dialog_todo, new OnViewBack() {
            @Override
            public void result(final XDialog xDialog, View view) {
                final EditText id_detail = view.findViewById(R.id.id_detail);
                final ImageView id_img1 = view.findViewById(R.id.id_img1);
                final ImageView id_img2 = view.findViewById(R.id.id_img2);
                final ImageView id_img3 = view.findViewById(R.id.id_img3);
                final ImageView id_img4 = view.findViewById(R.id.id_img4);
                TextView id_save = view.findViewById(R.id.id_save);
                final TextView id_tips = view.findViewById(R.id.id_tips);
                TextView id_del = view.findViewById(R.id.id_del);

                id_detail.setText(todoBean.getDetail());
                // Seeds the selection with the entry's stored type, so saving without touching the
                // icons keeps the old importance.
                saveType = todoBean.getType();
                // Marks the icon and shows the advice text that match the stored type. If the type
                // matches none of the four labels, no icon is checked and the tip view keeps its
                // layout default, but saveType still holds that stored value.
                if (todoBean.getType().equals("重要且紧急")){
                    id_img1.setImageResource(R.drawable.right);
                    id_tips.setText("【危机象限】\n" +
                            "事情比较紧迫，需要马上处理，否则就会出现危机；\n" +
                            "\n" +
                            "【建议】\n" +
                            "1.尽量避免让事件进入到危机象限，否则处理不好就会出现危机，造成损失；\n" +
                            "2.危机象限的事情，大部分来自于“重要不紧急”的事情没有处理好；");
                }else if(todoBean.getType().equals("重要不紧急")){
                    id_img2.setImageResource(R.drawable.right);
                    id_tips.setText("【制定计划】\n" +
                            "该象限的事情虽然不紧急，但很重要，需要制定科学的计划，然后逐步完成；\n" +
                            "\n" +
                            "【建议】\n" +
                            "1.养成做计划的习惯，并严格执行；\n" +
                            "2.将更多精力投入到该象限的工作，避免事情进入到“危机象限”；");
                }else if(todoBean.getType().equals("紧急不重要")){
                    id_img3.setImageResource(R.drawable.right);
                    id_tips.setText("【鸡肋象限】\n" +
                            "事情看起来好像很紧急，实则没有太大意义，要避免此类事情占用我们太多时间；\n" +
                            "\n" +
                            "【建议】\n" +
                            "1.快速处理此类事情，避免占用时间；\n" +
                            "2.学会拒绝，如决绝没必要的聚会邀请，果断结束陌生电话；\n" +
                            "3.学会授权，交给被人去做；");
                }else if(todoBean.getType().equals("不重要不紧急")){
                    id_img4.setImageResource(R.drawable.right);
                    id_tips.setText("【无效象限】\n" +
                            "没意义的事情，尽量减少去做，如玩游戏，刷短视频，闲聊……；\n" +
                            "\n" +
                            "【建议】\n" +
                            "当感到疲惫时，可以适当做一些放松的事情，起到调剂的作用，但避免过度沉迷");
                }

                // Each of the four handlers sets saveType to its own label and checks only its own
                // icon, so exactly one level appears selected after any tap.
                id_img1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveType = "重要且紧急";
                        id_img1.setImageResource(R.drawable.right);
                        id_img2.setImageResource(R.drawable.emty);
                        id_img3.setImageResource(R.drawable.emty);
                        id_img4.setImageResource(R.drawable.emty);
                        // Only the tap handlers force the tip view visible; the opening branch
                        // above sets the text alone.
                        id_tips.setVisibility(View.VISIBLE);
                        id_tips.setText("【危机象限】\n" +
                                "事情比较紧迫，需要马上处理，否则就会出现危机；\n" +
                                "\n" +
                                "【建议】\n" +
                                "1.尽量避免让事件进入到危机象限，否则处理不好就会出现危机，造成损失；\n" +
                                "2.危机象限的事情，大部分来自于“重要不紧急”的事情没有处理好；");
                    }
                });
                id_img2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveType = "重要不紧急";
                        id_img1.setImageResource(R.drawable.emty);
                        id_img2.setImageResource(R.drawable.right);
                        id_img3.setImageResource(R.drawable.emty);
                        id_img4.setImageResource(R.drawable.emty);
                        id_tips.setVisibility(View.VISIBLE);
                        id_tips.setText("【制定计划】\n" +
                                "该象限的事情虽然不紧急，但很重要，需要制定科学的计划，然后逐步完成；\n" +
                                "\n" +
                                "【建议】\n" +
                                "1.养成做计划的习惯，并严格执行；\n" +
                                "2.将更多精力投入到该象限的工作，避免事情进入到“危机象限”；");
                    }
                });
                id_img3.setOnClickListener(new View.OnClickListener() {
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
                id_img4.setOnClickListener(new View.OnClickListener() {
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

                // Saving checks the inputs, writes the entry, refreshes the list, closes the
                // dialog, and may then show an ad.
                id_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String detail = id_detail.getText().toString();
                        // An empty detail is rejected with an error toast and the dialog stays
                        // open.
                        if(detail.equals("")){
                            YYSDK.toast(YYSDK.YToastEnum.err,"请输入代办事项！");
                            return;
                        }
                        // A blank importance is rejected as well; saveType is blank only if the
                        // entry's stored type was blank and no icon was tapped.
                        if(saveType.equals("")){
                            YYSDK.toast(YYSDK.YToastEnum.err,"请选择事项的重要性！");
                            return;
                        }
                        // Copies id, save time, day, model and done state from the original entry,
                        // and replaces only the type and the detail text.
                        TodoBean todoBeanNew = new TodoBean(todoBean.getId(),todoBean.savetime,todoBean.day,todoBean.model,saveType,todoBean.done,detail);
                        TodoBeanSqlUtil.getInstance().add(todoBeanNew);
                        // Calling onStart() directly re-queries and rebuilds the adapter, so the
                        // edited row shows at once.
                        onStart();
                        xDialog.dismiss();
                        //判断随机观看广告
                        if(!ADSDK.mIsGDT){
                            // Math.random()*5 lies in [0,5), so the cast plus one gives 1 to 5 and
                            // i==1 happens about one save in five; for example 0.13*5 = 0.65,
                            // which casts to 0, and 0 + 1 gives 1, so the ad path runs.
                            int i = (int) (Math.random()*5)+1;
                            if(i==1){
                                YYSDK.toast(YYSDK.YToastEnum.warn,"随机广告，马上回来！");
                                // The ad is shown after a delay of 1500 so the warning toast is
                                // seen first; by then the dialog has already been dismissed.
                                HandlerUtil.start(1500,new HandlerUtil.OnTimeResult(){
                                    @Override
                                    public void result(boolean isOK) {
                                        ADSDK.getInstance().showAD(FourModelActivity.this, false ,new ADSDK.OnADFinishListener(){
                                            @Override
                                            public void result(boolean isOK) {
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    }
                });

                // Delete asks for confirmation first; cancelling does nothing and leaves the edit
                // dialog open.
                id_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        YYSDK.getInstance().showSure(FourModelActivity.this, "温馨提示：", "确定要删除这个事项吗？",
                                "取消", "确定", true, true, new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        // Deletes by the entry's save time, then refreshes the
                                        // list and closes the edit dialog.
                                        TodoBeanSqlUtil.getInstance().delByID(todoBean.savetime);
                                        onStart();
                                        xDialog.dismiss();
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
     * Must run after setContentView, because both lookups search the layout that call inflated.
     */
    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdListview = (ListView) findViewById(R.id.id_listview);

        // Only the back action is handled, and it closes the screen; title and menu taps are
        // ignored.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View backView) {
                finish();
            }

            @Override
            public void onTitleClick(View titleView) {

            }

            @Override
            public void onMenuClick(View menuView) {

            }
        });
    }
}
