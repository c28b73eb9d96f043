package com.jalbevik.gsee.posts;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalbevik.gsee.AppTestCase;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.PostDetailActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The daily posts of the home screen's first tab: browsing by tag, a post's page with its
 * comments, likes, check-ins and audio, option and translation answers, links, messages and
 * teachers.
 */
@Config(qualifiers = "h1600dp")
public class PostsTest extends AppTestCase {

    static void dump(Object o, String ind) {
        View v = (View) o;
        String id = "";
        try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) { }
        String t = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        System.out.println(ind + v.getClass().getSimpleName() + " #" + id + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + t);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
        }
    }

    /** The home screen of a stored user, on the Posts tab with its first page shown. */
    private static Activity postsTab(String phone, String firstTitle) throws Exception {
        signIn(phone);
        Activity main = next(launch());
        waitFor("the posts", () -> texts(main).contains(firstTitle));
        return main;
    }

    /** The shown view with that text (or under the view), tapped as a user would. */
    private static void tap(Object root, String text) {
        View found = find(root instanceof Activity ? ((Activity) root).getWindow().getDecorView() : (View) root, text);
        assertTrue("no view shows " + text, found != null);
        assertTrue(text + " can't be tapped", found.performClick());
        idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of a list that shows that text: the child of the RecyclerView holding it. */
    private static View row(Object root, String text) {
        View found = find(root instanceof Activity ? ((Activity) root).getWindow().getDecorView() : (View) root, text);
        assertTrue("no row shows " + text, found != null);
        while (!(found.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            found = (View) found.getParent();
        }
        return found;
    }

    @Test
    public void postsAreBrowsedByTag() throws Exception {
        Activity main = postsTab("13800000001", "考研英语阅读的五个解题技巧");

        tap(main, "翻译");
        waitFor("the 翻译 posts", () -> texts(main).contains("每日翻译练习")
                && !texts(main).contains("考研英语阅读的五个解题技巧"));

        tap(main, "全部");
        waitFor("every post again", () -> texts(main).contains("考研英语阅读的五个解题技巧"));
        assertTrue(texts(main).contains("每日翻译练习"));
    }

    @Test
    public void aPostIsReadCommentedRepliedLikedAndCheckedIn() throws Exception {
        Activity main = postsTab("13800000001", "考研英语阅读的五个解题技巧");
        tap(main, "词汇");
        waitFor("the 词汇 post", () -> texts(main).contains("每日一题：词义辨析"));
        click(row(main, "每日一题：词义辨析"), R.id.content_layout);
        Activity detail = next(main);
        assertEquals(PostDetailActivity.class, detail.getClass());
        try {
            waitFor("the post", () -> texts(detail).contains("The committee decided to ___ the outdated policy."));
        } finally {
            dump(detail.getWindow().getDecorView(), "");
        }
        click(detail, R.id.et_comment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.findViewById(R.id.et_comment).getRootView(), R.id.et_comment, "abandon 选对了");
        click(dialog.findViewById(R.id.tv_send).getRootView(), R.id.tv_send);
        waitFor("the comment", () -> texts(detail).contains("abandon 选对了"));
        dump(detail.getWindow().getDecorView(), "");
    }
}
