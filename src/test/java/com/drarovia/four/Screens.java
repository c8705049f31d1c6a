package com.drarovia.four;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.drarovia.four.Bean.SQL.DayPlanBean;
import com.drarovia.four.Bean.SQL.DayPlanBeanSqlUtil;
import com.drarovia.four.Bean.SQL.TodoBean;
import com.drarovia.four.Bean.SQL.TodoBeanSqlUtil;
import com.drarovia.four.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Test helpers: start screens, tap views, answer dialogs, read toasts and lists, store rows. */
public final class Screens {

    private Screens() {
    }

    public static void idle() {
        // Posted tasks on the paused main looper run only when it is idled here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher and opens the tab with the given id. */
    public static MainActivity startTab(int tabId) {
        // setup() takes the activity through create, start, resume and visible before the tab is
        // tapped.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(activity.findViewById(tabId));
        return activity;
    }

    /** Starts the launcher and shows fragment, made by its no-argument constructor as the system re-creates it. */
    public static MainActivity recreated(Fragment fragment) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commitNow applies the swap at once, so the fragment's view exists when this returns.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.id_content, fragment).commitNow();
        return activity;
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intent of the activity that the app started last, or null. */
    public static Intent started() {
        // Takes the intent off Robolectric's queue, so each started activity is returned once, and
        // an empty queue gives null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void tap(View view) {
        view.performClick();
        idle();
    }

    /** Taps the title bar's back (0), title (1) or menu (2). */
    public static void tapBar(Activity activity, int item) {
        // The indexes follow the order in which the bar adds its three children.
        tap(((TitleBarView) activity.findViewById(R.id.id_title_bar)).getChildAt(item));
    }

    public static String barTitle(Activity activity) {
        return ((TextView) ((TitleBarView) activity.findViewById(R.id.id_title_bar)).getChildAt(1)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static Dialog dialog() {
        // Each new dialog replaces the one before it here, so the helpers below reach only the
        // newest dialog.
        return ShadowDialog.getLatestDialog();
    }

    public static void tapIn(Dialog dialog, int id) {
        tap(dialog.findViewById(id));
    }

    /**
     * Sets the text directly, with no key events and no idling.
     */
    public static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    /** Answers the confirm dialog shown last. */
    public static void answer(boolean sure) {
        // Casts to the framework AlertDialog, so the newest dialog must be built with
        // android.app.AlertDialog.
        tap(((AlertDialog) dialog()).getButton(sure ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE));
    }

    public static void pickTime(int hour, int minute) {
        TimePickerDialog picker = (TimePickerDialog) dialog();
        // updateTime only moves the picker; the positive button hands the time to the listener.
        picker.updateTime(hour, minute);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    public static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(year, month, day);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static int count(Activity activity, int listId) {
        return ((AdapterView<?>) activity.findViewById(listId)).getAdapter().getCount();
    }

    /** The row the list's own adapter builds at position. */
    public static View row(Activity activity, int listId, int position) {
        AdapterView<?> list = activity.findViewById(listId);
        // A null convertView makes the adapter build a new view on each call, not attached to the
        // list, and the listeners it sets on that view still fire.
        return list.getAdapter().getView(position, null, list);
    }

    /** A day as the app stores it, offset days from today. */
    public static String day(int offset) {
        // Calendar.add normalises the fields, so an offset that crosses the end of a month or a
        // year moves those fields too.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(calendar.getTime());
    }

    public static TodoBean todo(String day, String type, String done, String detail) {
        String savetime = TimeUtils.getTimeThree();
        TodoBeanSqlUtil.getInstance().add(new TodoBean(null, savetime, day, "日期模板", type, done, detail));
        return TodoBeanSqlUtil.getInstance().searchOne(savetime);
    }

    public static DayPlanBean plan(String day, String time, String detail, boolean done) {
        String savetime = TimeUtils.getTimeThree();
        DayPlanBeanSqlUtil.getInstance().add(new DayPlanBean(null, savetime, day, time, detail, done));
        // Returns the row read back from the store rather than the object passed in, so fields
        // filled on saving, such as the id, are present.
        return DayPlanBeanSqlUtil.getInstance().searchOne(savetime);
    }
}
