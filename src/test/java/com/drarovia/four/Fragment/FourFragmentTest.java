/*
 * Exercises the four-quadrant tab end to end through MainActivity. To-dos are stored directly or
 * through the add and edit dialogs, and the tests then read back both the database and the rows,
 * labels, shares and dialogs the fragment shows. Also covered are the date picker, the tips
 * dialogs that lead to the quadrant list, the history button that needs at least two days, and the
 * share rounding helper.
 */
package com.drarovia.four.Fragment;

import static com.drarovia.four.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarovia.four.Bean.SQL.TodoBean;
import com.drarovia.four.Bean.SQL.TodoBeanSqlUtil;
import com.drarovia.four.Four.FourActivity;
import com.drarovia.four.Four.FourModelActivity;
import com.drarovia.four.MainActivity;
import com.drarovia.four.R;
import com.drarovia.four.Util.DataUtil;
import com.drarovia.four.Util.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Four quadrants: adding, the lists and shares, done, editing, deleting, the date picker, tips and history. */
@RunWith(RobolectricTestRunner.class)
public class FourFragmentTest {

    private static String dayText(View view) {
        return ((TextView) view.findViewById(R.id.id_day)).getText().toString();
    }

    /**
     * Reads which drawable resource an ImageView was set from, through Robolectric's shadow, so
     * that tests can tell the ticked image from the empty one.
     */
    private static int imageRes(View view, int id) {
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void addRefusesEmptyTextAndNoQuadrantThenSavesForToday() {
        MainActivity activity = startTab(R.id.id_tab_four);
        tap(activity.findViewById(R.id.id_add));
        Dialog dialog = dialog();
        // The add dialog opens on today's date, and its delete button is hidden because there is
        // nothing to delete.
        assertEquals(day(0), dayText(dialog.findViewById(android.R.id.content)));
        assertEquals(View.GONE, dialog.findViewById(R.id.id_del).getVisibility());

        // Validation runs in order: empty text is reported first, then a missing quadrant, and
        // only the third tap saves.
        tapIn(dialog, R.id.id_save);
        assertEquals("请输入代办事项！", toast());
        type(dialog, R.id.id_detail, "写周报");
        tapIn(dialog, R.id.id_save);
        assertEquals("请选择事项的重要性！", toast());

        tapIn(dialog, R.id.id_add2);
        // Choosing the second quadrant ticks its image in the dialog.
        assertEquals(R.drawable.right, imageRes(dialog.findViewById(android.R.id.content), R.id.id_img2));
        tapIn(dialog, R.id.id_save);

        // A to-do added through the dialog is stored for today, not done, as 日期模板. It appears in
        // the second quadrant list, and the dialog closes.
        List<TodoBean> all = TodoBeanSqlUtil.getInstance().searchAll();
        assertEquals(1, all.size());
        assertEquals("重要不紧急", all.get(0).getType());
        assertEquals(day(0), all.get(0).getDay());
        assertEquals("否", all.get(0).getDone());
        assertEquals("日期模板", all.get(0).getModel());
        assertEquals(1, count(activity, R.id.id_listview2));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void recreatedFragmentListsTheTodoAndOpensTheAddDialog() {
        todo(day(0), "重要且紧急", "否", "甲");
        // A fragment built with the no-argument constructor, as Android does when it restores one,
        // must still list today's to-do and open the add dialog.
        MainActivity activity = recreated(new FourFragment());
        assertEquals(View.VISIBLE, row(activity, R.id.id_listview1, 0).getVisibility());
        tap(activity.findViewById(R.id.id_add));
        assertTrue(dialog().isShowing());
    }

    @Test
    public void addFromTheMenuSavesForThePickedDay() {
        MainActivity activity = startTab(R.id.id_tab_four);
        // Bar item 2 opens the add dialog. Picking a date there also changes the bar title, and
        // the to-do is saved under that date.
        tapBar(activity, 2);
        Dialog dialog = dialog();
        tapIn(dialog, R.id.id_chose_day);
        // Months are zero-based here, so 0 becomes "01月".
        pickDate(2027, 0, 5);
        assertEquals("2027年01月05日", barTitle(activity));
        type(dialog, R.id.id_detail, "体检");
        tapIn(dialog, R.id.id_add1);
        tapIn(dialog, R.id.id_save);

        assertEquals("2027年01月05日", TodoBeanSqlUtil.getInstance().searchAll().get(0).getDay());
        assertEquals(1, count(activity, R.id.id_listview1));
    }

    @Test
    public void listsShowTodaysQuadrantsWithSharesIntrosAndDoneRows() {
        todo(day(0), "重要且紧急", "否", "甲");
        todo(day(0), "重要且紧急", "是", "乙");
        todo(day(0), "紧急不重要", "否", "丙");
        todo(day(1), "重要不紧急", "否", "明天");

        MainActivity activity = startTab(R.id.id_tab_four);

        // Only today's to-dos count. 2 of 3 are in the first quadrant, 66.7% shown as 67%, and 1
        // of 3 is in the third, shown as 33%. Tomorrow's to-do is left out.
        assertEquals("67%", text(activity, R.id.id_pc1));
        assertEquals("0%", text(activity, R.id.id_pc2));
        assertEquals("33%", text(activity, R.id.id_pc3));
        assertEquals("0%", text(activity, R.id.id_pc4));
        // A quadrant's intro text is hidden when the quadrant has to-dos and shown when it is
        // empty.
        assertEquals(View.GONE, activity.findViewById(R.id.id_introduce_one).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_introduce_two).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.id_introduce_three).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_introduce_four).getVisibility());

        // The done 乙 comes first although 甲 was saved before it. Its row has the ticked image, no
        // day label and struck-through text.
        View done = row(activity, R.id.id_listview1, 0);
        assertEquals("乙", ((TextView) done.findViewById(R.id.id_detail)).getText().toString());
        assertEquals(R.drawable.right, imageRes(done, R.id.id_img));
        assertEquals(View.GONE, done.findViewById(R.id.id_day).getVisibility());
        assertTrue((((TextView) done.findViewById(R.id.id_detail)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        View open = row(activity, R.id.id_listview1, 1);
        assertEquals(R.drawable.emty, imageRes(open, R.id.id_img));
        // An open to-do due today shows 0 days left.
        assertEquals("0", dayText(open));
    }

    @Test
    public void doneImageTogglesTheTodo() {
        TodoBean todo = todo(day(0), "不重要不紧急", "否", "刷视频");
        MainActivity activity = startTab(R.id.id_tab_four);

        // Tapping the image twice flips done from 否 to 是 and back, and each change is written to
        // the database.
        tap(row(activity, R.id.id_listview4, 0).findViewById(R.id.id_img));
        assertEquals("是", TodoBeanSqlUtil.getInstance().searchOne(todo.savetime).getDone());
        assertEquals(View.GONE, row(activity, R.id.id_listview4, 0).findViewById(R.id.id_day).getVisibility());

        tap(row(activity, R.id.id_listview4, 0).findViewById(R.id.id_img));
        assertEquals("否", TodoBeanSqlUtil.getInstance().searchOne(todo.savetime).getDone());
    }

    @Test
    public void editChangesTextAndQuadrantAndDeleteAsksFirst() {
        TodoBean todo = todo(day(0), "重要且紧急", "否", "旧文本");
        MainActivity activity = startTab(R.id.id_tab_four);

        tap(row(activity, R.id.id_listview1, 0));
        Dialog dialog = dialog();
        assertEquals("旧文本", ((TextView) dialog.findViewById(R.id.id_detail)).getText().toString());
        assertEquals(R.drawable.right, imageRes(dialog.findViewById(android.R.id.content), R.id.id_img1));
        type(dialog, R.id.id_detail, "新文本");
        tapIn(dialog, R.id.id_add3);
        tapIn(dialog, R.id.id_save);

        TodoBean saved = TodoBeanSqlUtil.getInstance().searchOne(todo.savetime);
        assertEquals("新文本", saved.getDetail());
        assertEquals("紧急不重要", saved.getType());
        // The edit keeps the same id and adds no row, and the to-do leaves the first quadrant
        // list.
        assertEquals(todo.getId(), saved.getId());
        assertEquals(1, TodoBeanSqlUtil.getInstance().searchAll().size());
        assertEquals(0, count(activity, R.id.id_listview1));

        tap(row(activity, R.id.id_listview3, 0));
        dialog = dialog();
        tapIn(dialog, R.id.id_del);
        // Declining the confirmation keeps both the row and the dialog, so delete can be tapped
        // again.
        answer(false);
        assertEquals(1, TodoBeanSqlUtil.getInstance().searchAll().size());
        tapIn(dialog, R.id.id_del);
        answer(true);
        assertNull(TodoBeanSqlUtil.getInstance().searchOne(todo.savetime));
        assertEquals(0, count(activity, R.id.id_listview3));
    }

    @Test
    public void pickedDayIsListedWithDaysLeftOrExpired() {
        todo(day(-1), "重要不紧急", "否", "昨天");
        todo(day(3), "重要不紧急", "否", "三天后");
        MainActivity activity = startTab(R.id.id_tab_four);
        tap(activity.findViewById(R.id.id_add_text));
        Dialog dialog = dialog();

        // The stored day is split on 年, 月 and 日 into year, month and day numbers, and the month is
        // lowered by one for the zero-based picker.
        String[] yesterday = day(-1).split("[年月日]");
        tapIn(dialog, R.id.id_day);
        pickDate(Integer.parseInt(yesterday[0]), Integer.parseInt(yesterday[1]) - 1, Integer.parseInt(yesterday[2]));
        // Picking a day in this dialog switches the lists to that day. Yesterday's open to-do is
        // marked 失效, and one three days ahead shows 3.
        assertEquals(day(-1), barTitle(activity));
        assertEquals(1, count(activity, R.id.id_listview2));
        assertEquals("失效", dayText(row(activity, R.id.id_listview2, 0)));

        String[] later = day(3).split("[年月日]");
        tapIn(dialog, R.id.id_day);
        pickDate(Integer.parseInt(later[0]), Integer.parseInt(later[1]) - 1, Integer.parseInt(later[2]));
        assertEquals("三天后", ((TextView) row(activity, R.id.id_listview2, 0).findViewById(R.id.id_detail)).getText().toString());
        assertEquals("3", dayText(row(activity, R.id.id_listview2, 0)));
    }

    @Test
    public void datePickerAndTimeUtilsGiveZeroPaddedDays() {
        assertTrue(TimeUtils.getTime().matches("\\d{4}年\\d{2}月\\d{2}日"));
        MainActivity activity = startTab(R.id.id_tab_four);
        tap(activity.findViewById(R.id.id_add));
        Dialog dialog = dialog();
        // Single-digit and double-digit months and days cover both sides of the zero padding.
        int[][] dates = {{2026, 0, 5}, {2026, 0, 15}, {2026, 11, 5}, {2026, 11, 15}};
        String[] days = {"2026年01月05日", "2026年01月15日", "2026年12月05日", "2026年12月15日"};
        for (int i = 0; i < dates.length; i++) {
            tapIn(dialog, R.id.id_chose_day);
            pickDate(dates[i][0], dates[i][1], dates[i][2]);
            assertEquals(days[i], ((TextView) dialog.findViewById(R.id.id_day)).getText().toString());
        }
    }

    @Test
    public void tipsShowTheQuadrantAndItsCountOpensTheList() {
        MainActivity activity = startTab(R.id.id_tab_four);
        tap(activity.findViewById(R.id.id_title_two));
        Dialog dialog = dialog();
        assertEquals("重要不紧急", ((TextView) dialog.findViewById(R.id.id_title)).getText().toString());
        // With no to-dos, the tips title has no count and tapping it starts nothing; OK closes the
        // dialog.
        tapIn(dialog, R.id.id_title);
        assertNull(started());
        tapIn(dialog, R.id.id_sure);
        assertFalse(dialog.isShowing());

        todo(day(0), "重要且紧急", "否", "交报告");
        tap(activity.findViewById(R.id.id_title_one));
        dialog = dialog();
        // With one to-do, the title carries the count after a full-width colon. Tapping it opens
        // the quadrant list with the quadrant in the "type" extra.
        assertEquals("重要且紧急：1", ((TextView) dialog.findViewById(R.id.id_title)).getText().toString());
        assertEquals(R.drawable.f1, imageRes(dialog.findViewById(android.R.id.content), R.id.id_img));
        tapIn(dialog, R.id.id_title);
        Intent intent = started();
        assertEquals(FourModelActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("重要且紧急", intent.getStringExtra("type"));
    }

    @Test
    public void historyNeedsTwoDays() {
        todo(day(0), "重要且紧急", "否", "今天");
        todo(day(0), "重要不紧急", "否", "今天二");
        MainActivity activity = startTab(R.id.id_tab_four);
        // With every to-do on one day there is no history to show, so a toast appears instead.
        tapBar(activity, 0);
        assertEquals("当前没有更多数据！", toast());
        assertNull(started());

        todo(day(-1), "重要且紧急", "否", "昨天");
        tapBar(activity, 0);
        assertEquals(FourActivity.class.getName(), started().getComponent().getClassName());
        // Once a second day exists, the history opens with one entry per day handed over in
        // DataUtil.showList, so three to-dos on two days give 2.
        assertEquals(2, DataUtil.showList.size());
    }

    @Test
    public void shareRoundsHalfUpAndRefusesZero() {
        // The rounding matches the history screen: 1/8 = 12.5% gives 13%, and a zero total throws.
        assertEquals("13%", FourFragment.get(1, 8));
        assertThrows(RuntimeException.class, () -> FourFragment.get(1, 0));
    }
}
