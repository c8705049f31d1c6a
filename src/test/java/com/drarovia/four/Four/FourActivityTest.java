/*
 * Drives the to-do history screen through the four-quadrant tab. Each test saves to-dos on several
 * days, opens the history from the tab's title bar, and checks the day grid and the quadrant
 * shares and labels of the shown day. Editing, deleting and the share rounding helper are covered
 * as well.
 */
package com.drarovia.four.Four;

import static com.drarovia.four.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.drarovia.four.Bean.SQL.TodoBean;
import com.drarovia.four.Bean.SQL.TodoBeanSqlUtil;
import com.drarovia.four.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The days history of to-dos, reached from the four-quadrant tab's back. */
@RunWith(RobolectricTestRunner.class)
public class FourActivityTest {

    /**
     * Tapping title bar item 0 on the four tab starts the history, and the test then launches that
     * started intent as the activity under test.
     */
    private static FourActivity openHistory() {
        tapBar(startTab(R.id.id_tab_four), 0);
        return start(FourActivity.class, started());
    }

    private static String cell(FourActivity activity, int listId, int position, int id) {
        return ((TextView) row(activity, listId, position).findViewById(id)).getText().toString();
    }

    @Test
    public void gridListsDaysNewestFirstAndTappingOneShowsItsQuadrants() {
        todo(day(-2), "重要且紧急", "否", "旧事");
        todo(day(0), "重要不紧急", "否", "今事");
        todo(day(0), "重要且紧急", "否", "今事二");
        FourActivity activity = openHistory();

        // Three to-dos over two days give two grid cells, with today first. Today's two to-dos are
        // split one each between the first two quadrants, so both show 50%.
        assertEquals(2, count(activity, R.id.id_gridview));
        assertEquals(day(0), cell(activity, R.id.id_gridview, 0, R.id.id_day));
        assertEquals(day(0), barTitle(activity));
        assertEquals("50%", text(activity, R.id.id_pc1));
        assertEquals("50%", text(activity, R.id.id_pc2));
        // Today's open to-do is labelled "紧急" on this screen, while the to-do from two days back
        // shows "失效".
        assertEquals("紧急", cell(activity, R.id.id_listview2, 0, R.id.id_day));

        tap(row(activity, R.id.id_gridview, 1));
        assertEquals(day(-2), barTitle(activity));
        // Day -2 has one to-do, in the first quadrant, so the shares become 100% and 0%.
        assertEquals("100%", text(activity, R.id.id_pc1));
        assertEquals("0%", text(activity, R.id.id_pc2));
        assertEquals("失效", cell(activity, R.id.id_listview1, 0, R.id.id_day));
    }

    @Test
    public void marksDoneEditsAndDeletesThenBackCloses() {
        todo(day(-1), "重要且紧急", "否", "昨天");
        TodoBean todo = todo(day(0), "重要不紧急", "否", "今天");
        FourActivity activity = openHistory();

        // The done image in a row writes "是" to the database and hides the row's day label at
        // once.
        tap(row(activity, R.id.id_listview2, 0).findViewById(R.id.id_img));
        assertEquals("是", TodoBeanSqlUtil.getInstance().searchOne(todo.savetime).getDone());
        assertEquals(View.GONE, row(activity, R.id.id_listview2, 0).findViewById(R.id.id_day).getVisibility());

        tap(row(activity, R.id.id_listview2, 0));
        Dialog dialog = dialog();
        // Saving with empty text is refused with a toast, and the dialog stays open for the next
        // edit.
        type(dialog, R.id.id_detail, "");
        tapIn(dialog, R.id.id_save);
        assertEquals("请输入代办事项！", toast());
        type(dialog, R.id.id_detail, "改过");
        tapIn(dialog, R.id.id_img4);
        tapIn(dialog, R.id.id_save);
        TodoBean saved = TodoBeanSqlUtil.getInstance().searchOne(todo.savetime);
        assertEquals("改过", saved.getDetail());
        assertEquals("不重要不紧急", saved.getType());
        // The edit moves the to-do to the fourth quadrant but keeps its done value of "是".
        assertEquals("是", saved.getDone());
        assertEquals(1, count(activity, R.id.id_listview4));

        tap(row(activity, R.id.id_listview4, 0));
        tapIn(dialog(), R.id.id_del);
        answer(true);
        assertNull(TodoBeanSqlUtil.getInstance().searchOne(todo.savetime));

        tapBar(activity, 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deletingTheDaysFirstTodoRefreshesWithTheRest() {
        TodoBean first = todo(day(-2), "重要且紧急", "否", "第一");
        todo(day(-2), "重要且紧急", "否", "第二");
        todo(day(0), "重要且紧急", "否", "今天");
        FourActivity activity = openHistory();

        // Position 1 is the older day. Within that day the later save "第二" is row 0, so row 1 is
        // the first to-do.
        tap(row(activity, R.id.id_gridview, 1));
        assertEquals(2, count(activity, R.id.id_listview1));
        tap(row(activity, R.id.id_listview1, 1));
        tapIn(dialog(), R.id.id_del);
        answer(true);

        assertNull(TodoBeanSqlUtil.getInstance().searchOne(first.savetime));
        assertEquals(1, count(activity, R.id.id_listview1));
        assertEquals("第二", cell(activity, R.id.id_listview1, 0, R.id.id_detail));
        // The day stays in the grid at the same place while one of its to-dos remains; deleting
        // its last to-do removes the cell and leaves only today.
        assertEquals(2, count(activity, R.id.id_gridview));
        assertEquals(day(-2), cell(activity, R.id.id_gridview, 1, R.id.id_day));

        tap(row(activity, R.id.id_listview1, 0));
        tapIn(dialog(), R.id.id_del);
        answer(true);
        assertEquals(1, count(activity, R.id.id_gridview));
        assertEquals(day(0), cell(activity, R.id.id_gridview, 0, R.id.id_day));
    }

    @Test
    public void shareRoundsHalfUpAndRefusesZero() {
        // 1 of 8 is 12.5%, which rounds up to 13%. A total of 0 throws instead of giving a share.
        assertEquals("13%", FourActivity.get(1, 8));
        org.junit.Assert.assertThrows(RuntimeException.class, () -> FourActivity.get(1, 0));
    }
}
