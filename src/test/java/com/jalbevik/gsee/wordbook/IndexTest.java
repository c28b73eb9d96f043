/*
 * Drives the index screen of a seeded signed-in user. It waits until the vocabulary grid holds one
 * period and the course list is filled, then checks the course texts and clicks the period and two
 * courses. Each click is checked through the next started intent, so the clicks must come in this
 * order, with each intent read before the next click.
 */
package com.jalbevik.gsee.wordbook;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.GridView;
import android.widget.ListView;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.CourseInfoActivity;
import com.jalbevik.gsee.activities.PaymentCourseInfoActivity;
import com.jalbevik.gsee.activities.WordStudyActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the v1 index home, its course and vocabulary-period lists, each opening its screen. */
public class IndexTest extends WordBookTestCase {

    @Test
    public void indexListsTheSubjectsCoursesOnceAndTodaysWordsAndOpensThem() throws Exception {
        Activity index = index();
        ListView courses = view(index, R.id.course_list);
        GridView words = view(index, R.id.word_list_gv);
        // Both adapters fill after the screen opens, so the wait needs exactly one period in the
        // grid and at least one course row.
        waitFor("the index", () -> words.getAdapter().getCount() == 1 && courses.getAdapter().getCount() > 0);
        List<String> shown = texts(index);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("考研阅读精讲（免费）", "主讲老师：王老师", "考研写作高分班")));
        // containsAll has already proved the free course is shown, so equal first and last
        // positions mean its name appears exactly once.
        assertEquals(shown.toString(), shown.indexOf("考研阅读精讲（免费）"), shown.lastIndexOf("考研阅读精讲（免费）"));

        words.performItemClick(words.getChildAt(0), 0, 0);
        Intent study = shadowOf(index).getNextStartedActivity();
        assertEquals(WordStudyActivity.class.getName(), study.getComponent().getClassName());
        assertEquals("1", study.getStringExtra("id"));

        // The position is looked up by name, so the test holds whatever order the courses arrive
        // in.
        courses.performItemClick(null, row(courses, "考研阅读精讲（免费）"), 0);
        Activity free = open(shadowOf(index).getNextStartedActivity());
        assertEquals(CourseInfoActivity.class, free.getClass());
        waitFor("the free course", () -> texts(free).containsAll(Arrays.asList("考研阅读精讲（免费）", "课程价格：免费", "报名")));
        courses.performItemClick(null, row(courses, "考研写作高分班"), 0);
        Activity paid = open(shadowOf(index).getNextStartedActivity());
        assertEquals(PaymentCourseInfoActivity.class, paid.getClass());
        // a paid course opens its payment page, still to be bought
        waitFor("the paid course", () -> texts(paid).containsAll(Arrays.asList("考研写作高分班", "课程价格：￥199.0", "购买")));
    }

    /** The position of the course with that name in the list. */
    static int row(Object list, String name) {
        // Reads each adapter item as a Cursor row and compares its name column. The first match
        // wins, and no match fails the test with an AssertionError instead of returning a
        // position.
        ListView courses = (ListView) list;
        for (int i = 0; i < courses.getAdapter().getCount(); i++) {
            Cursor c = (Cursor) courses.getAdapter().getItem(i);
            if (name.equals(c.getString(c.getColumnIndex("name")))) {
                return i;
            }
        }
        throw new AssertionError("no course " + name);
    }
}
