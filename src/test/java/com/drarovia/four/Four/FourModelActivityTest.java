/*
 * Opens the quadrant list from the four tab's first tips dialog. Checks that the list shows every
 * to-do of that quadrant whatever its day or done state, that editing a to-do into another
 * quadrant drops it from the list, and that deleting the last one empties it.
 */
package com.drarovia.four.Four;

import static com.drarovia.four.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;

import com.drarovia.four.Bean.SQL.TodoBean;
import com.drarovia.four.Bean.SQL.TodoBeanSqlUtil;
import com.drarovia.four.MainActivity;
import com.drarovia.four.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One quadrant's to-dos of all days, opened from the quadrant's tips. */
@RunWith(RobolectricTestRunner.class)
public class FourModelActivityTest {

    @Test
    public void listsTheQuadrantAndEditMovesAnItemOffIt() {
        TodoBean moved = todo(day(0), "重要且紧急", "否", "今天");
        TodoBean deleted = todo(day(-1), "重要且紧急", "是", "昨天");
        todo(day(0), "重要不紧急", "否", "别的象限");
        MainActivity main = startTab(R.id.id_tab_four);
        tap(main.findViewById(R.id.id_title_one));
        tapIn(dialog(), R.id.id_title);
        FourModelActivity activity = start(FourModelActivity.class, started());

        // The two 重要且紧急 to-dos, from today and from yesterday, are listed; the 重要不紧急 one is not.
        assertEquals("《重要且紧急》事项", barTitle(activity));
        assertEquals(2, count(activity, R.id.id_listview));

        tap(row(activity, R.id.id_listview, 0));
        Dialog dialog = dialog();
        type(dialog, R.id.id_detail, "");
        tapIn(dialog, R.id.id_save);
        assertEquals("请输入代办事项！", toast());
        type(dialog, R.id.id_detail, "挪走");
        // id_img2 picks 重要不紧急, so after saving, the first row leaves this list and one row
        // remains.
        tapIn(dialog, R.id.id_img2);
        tapIn(dialog, R.id.id_save);
        assertEquals("重要不紧急", TodoBeanSqlUtil.getInstance().searchOne(moved.savetime).getType());
        assertEquals(1, count(activity, R.id.id_listview));

        // The remaining row is yesterday's done to-do.
        tap(row(activity, R.id.id_listview, 0));
        tapIn(dialog(), R.id.id_del);
        answer(true);
        assertNull(TodoBeanSqlUtil.getInstance().searchOne(deleted.savetime));
        assertEquals(0, count(activity, R.id.id_listview));
    }
}
