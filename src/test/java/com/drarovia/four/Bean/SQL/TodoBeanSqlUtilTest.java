/*
 * Checks the two storage rules the screens depend on. Saving a to-do with an existing id replaces
 * that row without moving it, and each save gets its own savetime, so deleting by savetime removes
 * just one row.
 */
package com.drarovia.four.Bean.SQL;

import static com.drarovia.four.Screens.day;
import static com.drarovia.four.Screens.todo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The storage rules every save and delete rests on. */
@RunWith(RobolectricTestRunner.class)
public class TodoBeanSqlUtilTest {

    @Test
    public void addReplacesTheRowWithTheSameIdInPlace() {
        TodoBean first = todo(day(0), "重要且紧急", "否", "一");
        todo(day(0), "重要且紧急", "否", "二");
        // The new bean has the same id and savetime as the first row but a new quadrant, done
        // value and text. After the replace, searchAll's id order still lists it before "二".
        TodoBeanSqlUtil.getInstance().add(new TodoBean(first.getId(), first.savetime, first.day, first.model, "不重要不紧急", "是", "改"));

        List<TodoBean> all = TodoBeanSqlUtil.getInstance().searchAll();
        assertEquals(2, all.size());
        assertEquals("改", all.get(0).getDetail());
        assertEquals("二", all.get(1).getDetail());
        assertEquals(1, TodoBeanSqlUtil.getInstance().searchList("不重要不紧急").size());
    }

    @Test
    public void backToBackSavesGetTheirOwnSavetimeAndDeleteTakesOnlyOne() {
        TodoBean first = todo(day(0), "重要且紧急", "否", "一");
        TodoBean second = todo(day(0), "重要且紧急", "否", "二");
        // Distinct stamps are what let the delete below leave the second to-do in place.
        assertNotEquals(first.savetime, second.savetime);

        TodoBeanSqlUtil.getInstance().delByID(first.savetime);
        assertNull(TodoBeanSqlUtil.getInstance().searchOne(first.savetime));
        assertEquals("二", TodoBeanSqlUtil.getInstance().searchAll().get(0).getDetail());
        assertEquals(1, TodoBeanSqlUtil.getInstance().searchAll().size());
    }
}
