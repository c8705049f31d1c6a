/*
 * Drives the day-plan tab under Robolectric: each test seeds rows with plan(), opens the tab or a
 * re-created PlanFragment, taps rows, dialogs and title-bar items, then checks the screen, the
 * toasts and the stored rows. Robolectric only records the intents the app starts, so a test takes
 * one from started() and starts that activity itself. Rows are found again by their savetime,
 * which edits and done toggles keep unchanged.
 */
package com.drarovia.four.Fragment;

import static com.drarovia.four.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.drarovia.four.Bean.SQL.DayPlanBean;
import com.drarovia.four.Bean.SQL.DayPlanBeanSqlUtil;
import com.drarovia.four.DayPlan.HistoryDayActivity;
import com.drarovia.four.DayPlan.ShowPlanActivity;
import com.drarovia.four.MainActivity;
import com.drarovia.four.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Day plans: today's summary and list, adding, done, editing, deleting and the history of days. */
@RunWith(RobolectricTestRunner.class)
public class PlanFragmentTest {

    /**
     * Builds the row afresh from the adapter, so it shows the data as it is now rather than a
     * stale view.
     */
    private static String timeOf(MainActivity activity, int position) {
        return ((android.widget.TextView) row(activity, R.id.id_listview, position).findViewById(R.id.id_time)).getText().toString();
    }

    @Test
    public void todayShowsSummaryAndPlansSortedByTime() {
        // Three plans today with one done give 3, 1 and 2 and a rate of 33% (1 of 3 as a whole
        // percent); the plan for tomorrow must not be counted.
        plan(day(0), "21:05", "读书", true);
        plan(day(0), "08:30", "跑步", false);
        plan(day(0), "12:00", "午饭", false);
        plan(day(1), "07:00", "明天的计划", false);

        MainActivity activity = startTab(R.id.id_tab_plan);

        // The add prompt is hidden while today has plans, and deleteAsksFirstAndCancelKeepsThePlan
        // shows it coming back once the last one is deleted.
        assertEquals(View.GONE, activity.findViewById(R.id.id_part_add).getVisibility());
        assertEquals("今天计划：3条；\n已经完成：1条；\n等待完成：2条;\n完 成 率：33%", text(activity, R.id.id_tips_detail));
        assertEquals(3, count(activity, R.id.id_listview));
        assertEquals("08:30", timeOf(activity, 0));
        assertEquals("12:00", timeOf(activity, 1));
        assertEquals("21:05", timeOf(activity, 2));
    }

    @Test
    public void showPlanAddsPlansAndRefusesEmptyTextAndTakenTime() {
        MainActivity activity = startTab(R.id.id_tab_plan);
        tap(activity.findViewById(R.id.id_part_add));
        // The add prompt only records an intent, carrying today as its "day" extra.
        Intent intent = started();
        assertEquals(day(0), intent.getStringExtra("day"));
        ShowPlanActivity showPlan = start(ShowPlanActivity.class, intent);

        // Bar item 2, the menu word, opens the add dialog; its time field opens the picker that
        // pickTime answers.
        tapBar(showPlan, 2);
        Dialog dialog = dialog();
        tapIn(dialog, R.id.id_time);
        pickTime(9, 5);
        // Saving with a time but empty text is refused, and nothing is stored.
        tapIn(dialog, R.id.id_save);
        assertEquals("请输入日程内容！", toast());
        type(dialog, R.id.id_detail, "跑步");
        tapIn(dialog, R.id.id_save);

        List<DayPlanBean> plans = DayPlanBeanSqlUtil.getInstance().searchListDay(day(0));
        assertEquals(1, plans.size());
        // Hour 9 and minute 5 are stored zero-padded as 09:05, and a new plan starts not done.
        assertEquals("09:05", plans.get(0).getTime());
        assertEquals("跑步", plans.get(0).getDetail());
        assertFalse(plans.get(0).getDone());
        assertEquals(1, count(showPlan, R.id.id_listview));

        // A second plan at the same 09:05 is refused even though it has text.
        tapBar(showPlan, 2);
        dialog = dialog();
        tapIn(dialog, R.id.id_time);
        pickTime(9, 5);
        type(dialog, R.id.id_detail, "游泳");
        tapIn(dialog, R.id.id_save);
        assertEquals("该时段已有安排，请重新选择时间！", toast());
        assertEquals(1, DayPlanBeanSqlUtil.getInstance().searchAll().size());

        // Bar item 0, the back word, finishes ShowPlanActivity.
        tapBar(showPlan, 0);
        assertTrue(showPlan.isFinishing());
        activity.findViewById(R.id.id_edit).performClick();
        assertEquals(day(0), started().getStringExtra("day"));
    }

    @Test
    public void recreatedFragmentListsThePlanAndOpensItsDialog() {
        plan(day(0), "08:00", "跑步", false);
        // The fragment comes from its no-argument constructor, with nothing set up by a tab
        // switch.
        MainActivity activity = recreated(new PlanFragment());
        tap(row(activity, R.id.id_listview, 0));
        assertTrue(dialog().isShowing());
    }

    @Test
    public void doneButtonTogglesThePlan() {
        DayPlanBean plan = plan(day(0), "08:00", "跑步", false);
        MainActivity activity = startTab(R.id.id_tab_plan);

        // Each tap uses a freshly built row, so the second tap sees the done state that the first
        // one wrote.
        tap(row(activity, R.id.id_listview, 0).findViewById(R.id.id_done));
        assertTrue(DayPlanBeanSqlUtil.getInstance().searchOne(plan.getSavetime()).getDone());
        assertTrue(text(activity, R.id.id_tips_detail).contains("已经完成：1条"));

        tap(row(activity, R.id.id_listview, 0).findViewById(R.id.id_done));
        assertFalse(DayPlanBeanSqlUtil.getInstance().searchOne(plan.getSavetime()).getDone());
    }

    @Test
    public void editChangesTimeAndTextAndRefusesTakenTimeAndEmptyText() {
        plan(day(0), "08:00", "跑步", false);
        DayPlanBean plan = plan(day(0), "09:00", "读书", true);
        MainActivity activity = startTab(R.id.id_tab_plan);

        // Position 1 is the 09:00 plan, because the rows are in time order.
        tap(row(activity, R.id.id_listview, 1));
        Dialog dialog = dialog();
        assertEquals("09:00", ((android.widget.TextView) dialog.findViewById(R.id.id_time)).getText().toString());
        tapIn(dialog, R.id.id_time);
        pickTime(8, 0);
        // 08:00 is refused because the other plan holds it; the same dialog stays open for the
        // next tries.
        tapIn(dialog, R.id.id_save);
        assertEquals("该时段已有安排，请重新选择时间！", toast());

        tapIn(dialog, R.id.id_time);
        pickTime(7, 30);
        type(dialog, R.id.id_detail, "");
        tapIn(dialog, R.id.id_save);
        assertEquals("请输入日程内容！", toast());

        type(dialog, R.id.id_detail, "早读");
        tapIn(dialog, R.id.id_save);
        // The edit keeps savetime, id and done; at 07:30 the plan now sorts ahead of the 08:00
        // one.
        DayPlanBean saved = DayPlanBeanSqlUtil.getInstance().searchOne(plan.getSavetime());
        assertEquals("07:30", saved.getTime());
        assertEquals("早读", saved.getDetail());
        assertEquals(plan.getId(), saved.getId());
        assertTrue(saved.getDone());
        assertEquals("07:30", timeOf(activity, 0));
    }

    @Test
    public void deleteAsksFirstAndCancelKeepsThePlan() {
        DayPlanBean plan = plan(day(0), "08:00", "跑步", false);
        MainActivity activity = startTab(R.id.id_tab_plan);

        tap(row(activity, R.id.id_listview, 0));
        Dialog dialog = dialog();
        tapIn(dialog, R.id.id_del);
        // Answering no leaves the row in place.
        answer(false);
        assertEquals(1, DayPlanBeanSqlUtil.getInstance().searchAll().size());

        tapIn(dialog, R.id.id_del);
        answer(true);
        assertNull(DayPlanBeanSqlUtil.getInstance().searchOne(plan.getSavetime()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_part_add).getVisibility());
    }

    @Test
    public void historyListsDaysNewestFirstAndOpensOne() {
        MainActivity activity = startTab(R.id.id_tab_plan);
        // Bar item 0 on this tab opens the history; with no plan at all it only shows a toast and
        // starts nothing.
        tapBar(activity, 0);
        assertEquals("您还未添加过日计划！", toast());
        assertNull(started());

        plan(day(-3), "08:00", "旧计划", false);
        plan(day(0), "08:00", "今天", false);
        // Three plans on two days give two cells, whatever order they were inserted in.
        plan(day(-3), "09:00", "旧计划二", false);
        tapBar(activity, 0);
        HistoryDayActivity history = start(HistoryDayActivity.class, started());

        assertEquals(2, count(history, R.id.id_gridview));
        GridView grid = history.findViewById(R.id.id_gridview);
        // Newest first: cell 0 is today, so cell 1 is the day three back.
        assertEquals(day(0), grid.getAdapter().getItem(0));
        grid.performItemClick(row(history, R.id.id_gridview, 1), 1, 0);
        Intent intent = started();
        assertEquals(ShowPlanActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(day(-3), intent.getStringExtra("day"));
    }
}
