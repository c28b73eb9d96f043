/*
 * Exercises practice screens under Robolectric with a signed-in account: the paper sections inside
 * PracticeDetialActivity's pager, the past-question search wheels, word and sentence search, and
 * bookmarks. Screens are started by the instance method open, which builds them through an
 * ActivityController and records the controller in controllers, keyed by the activity, so that
 * back and close can pause, stop and destroy a screen that finished. Views are reached from text:
 * tapText, tapWheel, pageWith and rowWith search for a shown text and walk up to the view to act
 * on. Outcomes are read from the screen, from the server's progress and collection records through
 * progress and bookmarks, and from the app's local ActiveAndroid tables.
 */
package com.jalbevik.gsee.practice;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.daimajia.swipe.SwipeLayout;
import com.google.gson.JsonObject;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.AppTestCase;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.AudioClassActivity;
import com.jalbevik.gsee.activities.CollectListActivity;
import com.jalbevik.gsee.activities.HomeActivity;
import com.jalbevik.gsee.activities.MainActivity;
import com.jalbevik.gsee.activities.PracticeActivity;
import com.jalbevik.gsee.activities.PracticeDetialActivity;
import com.jalbevik.gsee.activities.SearchActivity;
import com.jalbevik.gsee.activities.SearchPracticeActivity;
import com.jalbevik.gsee.activities.SearchSentenceActivity;
import com.jalbevik.gsee.activities.SelectLevelActivity;
import com.jalbevik.gsee.activities.VideoClassActivity;
import com.jalbevik.gsee.activities.WordExplainActivity;
import com.jalbevik.gsee.activities.ZoomOutActivity;
import com.jalbevik.gsee.model.response.ClassRoom;
import com.jalbevik.gsee.model.response.CollectionList;
import com.jalbevik.gsee.model.response.ExamQueryListInfo;
import com.jalbevik.gsee.model.response.SearchHistory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Practice of past papers by section, the look-up of past exam questions, the word and sentence
 * search and the bookmarks, run as a user runs them against the server stand-in.
 */
public class PracticeTest extends AppTestCase {

    /**
     * Maps each activity built by open to its ActivityController; close looks a finished activity
     * up here, so only screens started through open can be closed.
     */
    private final Map<Object, Object> controllers = new HashMap<>();

    @Test
    public void practiseASectionPlaysItsDownloadedAudioChecksTheAnswersAndSavesTheProgress() throws Exception {
        signIn("13800000002");
        PracticeDetialActivity detail = openPaper("2015年6月英语四级真题");
        // This paper loads 6 sections into the outer pager; page 0 is the first section.
        waitFor("the paper's sections", () -> detail.pagerAdapter.getCount() == 6);
        Object page = page(detail, 0);
        waitFor("the section's questions", () -> texts(page).contains("A.He is busy."));
        // The title shows the section name with the current and the total question numbers, here
        // question 1 of 1.
        assertEquals("短对话(1/1)", detail.typeTextView.getText().toString());

        // The question audio is downloaded to external storage as JalbeVik/7511.mp3; the file must
        // exist before 83000 ms of media info is registered for its path, which the player needs.
        File audio = new File(Environment.getExternalStorageDirectory(), "JalbeVik/7511.mp3");
        waitFor("the question audio", audio::exists);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(83000, 0));
        click(page, R.id.play_btn);
        // 83000 ms is 83 s, which is 1 minute and 23 seconds, shown as 01:23 once play is tapped.
        assertEquals("01:23", ((TextView) view(page, R.id.totalTime_tv)).getText().toString());

        // Both questions are answered before submitting; the explanation and the right answer B
        // appear afterwards.
        tapText(page, "B.He will help.");
        tapText(page, "A.In a bank.");
        tapText(page, "提交");
        waitFor("the answers", () -> texts(page).contains("男士说 I'll give you a hand，表示愿意帮忙。"));
        assertEquals("B", ((TextView) view(page, R.id.answer_tv)).getText().toString());

        // Going back saves the progress: one record for paper 7100, on section 7111, with learning
        // progress 1.
        back(detail);
        waitFor("the progress on the server", () -> progress("13800000002", "7100").size() == 1);
        assertEquals("7111", progress("13800000002", "7100").get(0).get("questionTypeId").getAsString());
        assertEquals("1", progress("13800000002", "7100").get(0).get("learningProgress").getAsString());
    }

    @Test
    public void aSectionWithAnUnansweredQuestionIsNotSubmittedNorCounted() throws Exception {
        signIn("13800000013");
        PracticeDetialActivity detail = openPaper("2015年6月英语四级真题");
        waitFor("the paper's sections", () -> detail.pagerAdapter.getCount() == 6);
        Object page = page(detail, 0);
        waitFor("the section's questions", () -> texts(page).contains("A.He is busy."));

        // Only one of the questions is answered, so submitting gives a toast, no explanation
        // appears, the section's entry in progressMap stays 0 and the server holds no progress for
        // paper 7100.
        tapText(page, "B.He will help.");
        tapText(page, "提交");

        assertEquals("请完成所有的题目", lastToast());
        assertFalse(texts(page).contains("男士说 I'll give you a hand，表示愿意帮忙。"));
        back(detail);
        assertEquals(Integer.valueOf(0), detail.progressMap.get("7111"));
        assertTrue(progress("13800000013", "7100").isEmpty());
    }

    @Test
    public void theSectionMenuOpensTheWordBankSectionWhoseBlanksAreCheckedOneByOneAndATranslationShowsItsReference() throws Exception {
        signIn("13800000002");
        PracticeDetialActivity detail = openPaper("2015年6月英语四级真题");
        waitFor("the paper's sections", () -> detail.pagerAdapter.getCount() == 6);
        // The more button opens a popup whose section-switch item lists the sections by name; an
        // unsupported one only gives a toast.
        click(detail, R.id.more);
        tapText(popup(), "切换题型");
        tapText(detail, "篇章");
        assertEquals("敬请期待", lastToast());

        tapText(detail, "选词填空");
        // Choosing a section moves the outer pager, so its current item gives that section's page.
        Object page = page(detail, detail.mViewPager.getCurrentItem());
        waitFor("the first blank", () -> texts(page).contains("B.find"));
        // Read as soon as a swipe sets it: the first section, when it reloads, titles any page with its own count.
        ((ViewPager) view(page, R.id.viewpager)).setCurrentItem(1, false);
        assertEquals("选词填空(2/2)", detail.typeTextView.getText().toString());
        // The answer is given on the inner page that shows the option, found by walking up to the
        // inner pager's child.
        Object blank = pageWith(page, "B.find");
        // Submitting with no option chosen gives a toast and checks nothing; with B chosen, the
        // blank's explanation shows and B is still shown.
        tapText(blank, "提交");
        assertEquals("请选择一个选项", lastToast());
        tapText(blank, "B.find");
        tapText(blank, "提交");
        waitFor("the checked blank", () -> texts(blank).contains("find a job 找工作。"));
        assertTrue(texts(blank).contains("B.find"));

        click(detail, R.id.more);
        tapText(popup(), "切换题型");
        tapText(detail, "翻译");
        Object translation = page(detail, detail.mViewPager.getCurrentItem());
        waitFor("the translation task", () -> texts(translation).contains("将下面的段落译成英文：中国结最初是由手工艺人发明的……"));
        assertFalse(texts(translation).contains("注意被动语态的使用。"));
        // The translation's reference note is hidden until submit and shows after submitting with
        // no answer typed.
        tapText(translation, "提交");
        waitFor("the reference answer", () -> texts(translation).contains("注意被动语态的使用。"));
    }

    @Test
    public void theResetClearsTheAnswersHereAndTheProgressOnTheServer() throws Exception {
        signIn("13800000014");
        // The first visit answers the only question of the first section of paper 7200 and goes
        // back, so one progress record exists before the reset.
        PracticeDetialActivity first = openPaper("2015年12月英语六级真题");
        waitFor("the paper's sections", () -> first.pagerAdapter.getCount() == 2);
        Object answered = page(first, 0);
        waitFor("the section's questions", () -> texts(answered).contains("B.Take a bus."));
        tapText(answered, "B.Take a bus.");
        tapText(answered, "提交");
        back(first);
        waitFor("the progress on the server", () -> progress("13800000014", "7200").size() == 1);

        // A second visit opens the paper again and shows the kept answer with its explanation.
        PracticeDetialActivity detail = openPaper("2015年12月英语六级真题");
        waitFor("the paper's sections", () -> detail.pagerAdapter.getCount() == 2);
        Object page = page(detail, 0);
        waitFor("the kept answers", () -> texts(page).contains("女士说 I'll catch the next bus。"));
        click(detail, R.id.more);
        // The reset asks for confirmation; the positive button confirms it, after which the
        // answers vanish from the page and the paper's progress is removed from the server.
        tapText(popup(), "重新作答");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("清除成功", lastToast());
        waitFor("the cleared answers", () -> !texts(page).contains("女士说 I'll catch the next bus。"));
        waitFor("the cleared progress", () -> progress("13800000014", "7200").isEmpty());
    }

    @Test
    public void lookUpAPastExamQuestionByYearMonthAndTypeAndBookmarkIt() throws Exception {
        signIn("13800000002");
        // A screen with no previous activity is opened from an explicit intent, which open builds
        // directly.
        Activity search = open(new Intent(AppContext.getInstance(), SearchPracticeActivity.class));
        waitFor("the past papers", () -> texts(search).contains("深度阅读"));
        // Each wheel is set by tapping its item; type, then number 2, yields the question titled
        // with its year, month, type and number.
        tapWheel(view(search, R.id.typeView), "深度阅读");
        tapWheel(view(search, R.id.numberView), "2");
        click(search, R.id.search);

        Activity question = open(shadowOf(search).getNextStartedActivity());
        waitFor("the question", () -> texts(question).contains("What does the author think of online learning?"));
        assertTrue(texts(question).containsAll(Arrays.asList("2015年6月深度阅读-2", "B.Promising", "答案B：作者认为在线学习前景广阔。")));
        // The right toolbar icon bookmarks the question; exam questions are kept on the server
        // with source type 2, here id 9102.
        click(question, R.id.rightIcon);
        assertEquals("添加收藏成功", lastToast());
        waitFor("the bookmark on the server", () -> bookmarks("13800000002", 2).contains("9102"));

        // a translation shows its task in the original text
        click(question, R.id.searchContinue);
        // The question screen has its own search wheels behind searchContinue; choosing the
        // translation type loads its first question, whose task shows only after tapping the
        // original-text item.
        tapWheel(view(question, R.id.typeView), "翻译");
        click(question, R.id.search);
        waitFor("the translation", () -> texts(question).contains("2015年6月翻译-1"));
        tapText(question, "阅读原文");
        waitFor("the translation task", () -> texts(question).contains("翻译：中国的茶文化历史悠久。"));
    }

    @Test
    public void searchAWordFromTheSuggestionsAndAnExamSentenceThenBookmarkTheSentence() throws Exception {
        signIn("13800000001");
        Activity level = open(new Intent(AppContext.getInstance(), SelectLevelActivity.class));
        // A level is chosen, and the trial screen's start button leads to HomeActivity, before the
        // search is opened.
        click(level, R.id.level_kaoyan);
        Activity trial = open(shadowOf(level).getNextStartedActivity());
        click(trial, R.id.startBtn);
        assertEquals(HomeActivity.class, open(shadowOf(trial).getNextStartedActivity()).getClass());
        Activity search = open(new Intent(AppContext.getInstance(), SearchActivity.class));
        // Typing three letters lists suggestions; tapping one starts WordExplainActivity for the
        // suggested word.
        type(search, R.id.search_word_edit, "abi");
        waitFor("the suggestions", () -> texts(search).contains("n. 能力；才能"));
        tapText(search, "n. 能力；才能");
        waitFor("the word's page", () -> shadowOf(search).peekNextStartedActivity() != null);
        Activity word = open(shadowOf(search).getNextStartedActivity());
        assertEquals(WordExplainActivity.class, word.getClass());
        waitFor("the word", () -> texts(word).contains("ability"));

        // On the same search screen, a phrase searched with the icon lists exam sentences that
        // contain it.
        type(search, R.id.search_word_edit, "quick results");
        click(search, R.id.search_icon);
        waitFor("the exam sentences", () -> texts(search).contains("Many people abandon their goals because they expect quick results."));
        tapText(search, "Many people abandon their goals because they expect quick results.");
        Activity sentence = open(shadowOf(search).getNextStartedActivity());
        waitFor("the sentence", () -> texts(sentence).contains("许多人放弃目标，是因为他们期望立竿见影。"));
        // The sentence bookmark is stored on the server with source type 1, id 6001, and also as a
        // local CollectionList row holding the id and the sentence.
        click(sentence, R.id.collect);
        assertEquals("添加收藏成功", lastToast());
        waitFor("the bookmark on the server", () -> bookmarks("13800000001", 1).contains("6001"));
        // executeSingle returns the first row of source type 1, or null when there is none.
        CollectionList kept = new Select().from(CollectionList.class).where("sourceType=?", 1).executeSingle();
        assertEquals(Integer.valueOf(6001), kept.getSourceId());
        assertEquals("Many people abandon their goals because they expect quick results.", kept.getSourceDisplay());
    }

    @Test
    public void manageTheBookmarksOpenEachKindAndRemoveOne() throws Exception {
        signIn("13800000011");
        Activity list = open(new Intent(AppContext.getInstance(), CollectListActivity.class));
        // Tab 0 lists all bookmarks, each prefixed with its kind in brackets.
        Object all = tab(list, 0);
        String sentence = "【句子】Many people abandon their goals because they expect quick results.";
        waitFor("the bookmarks", () -> texts(all).containsAll(Arrays.asList(sentence, "【真题】2016年1月深度阅读-21")));

        // A sentence bookmark starts SearchSentenceActivity with the id as the string extra
        // sentenceId; that intent is only checked, not opened, so the question bookmark's intent
        // is the next one taken.
        tapText(all, sentence);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(SearchSentenceActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("6001", opened.getStringExtra("sentenceId"));
        tapText(all, "【真题】2016年1月深度阅读-21");
        Activity question = open(shadowOf(list).getNextStartedActivity());
        waitFor("the question", () -> texts(question).contains("Text 1 第21题：The author believes that..."));

        // rowWith walks up to the SwipeLayout; opening it without animation reveals the delete
        // action, which removes the entry from the list and from the server.
        SwipeLayout row = (SwipeLayout) rowWith(all, sentence);
        row.open(false, true);
        tapText(row, "删除");
        assertEquals("移除收藏成功", lastToast());
        waitFor("the list without it", () -> !texts(all).contains(sentence));
        waitFor("the bookmark removed on the server", () -> !bookmarks("13800000011", 1).contains("6001"));
    }

    @Test
    public void aBookmarkedLessonOfTheChosenSubjectOpensItsClass() throws Exception {
        signIn("13800000012");
        // The drawer's subject row at position 5 is chosen, after which the server account's
        // examType becomes "6".
        MainActivity main = next(launch());
        main.drawerLayout.openDrawer(Gravity.LEFT);
        RecyclerView subjects = (RecyclerView) main.drawerLayout.getChildAt(1);
        assertEquals("政治", texts(subjects.findViewHolderForAdapterPosition(5).itemView).get(0));
        subjects.findViewHolderForAdapterPosition(5).itemView.performClick();
        waitFor("the subject on the server", () -> "6".equals(server.getState().getAccount("13800000012").get("examType").getAsString()));

        Activity list = open(new Intent(AppContext.getInstance(), CollectListActivity.class));
        Object all = tab(list, 0);
        waitFor("the bookmarked lesson", () -> texts(all).contains("【课程】物质与意识"));
        // Each lesson is tapped only after its ClassRoom row, found by roomId, is in the local
        // table.
        waitFor("the lesson's class fetched", () -> new Select().from(ClassRoom.class).where("roomId=?", 3801).executeSingle() != null);
        tapText(all, "【课程】物质与意识");
        Intent opened = shadowOf(list).getNextStartedActivity();
        // The video lesson 3801 starts VideoClassActivity with its roomId; the audio lesson 3802
        // opens AudioClassActivity, which stays open.
        assertEquals(VideoClassActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("3801", opened.getStringExtra("roomId"));

        waitFor("the audio lesson's class fetched", () -> new Select().from(ClassRoom.class).where("roomId=?", 3802).executeSingle() != null);
        tapText(all, "【课程】实践与认识");
        Activity audio = open(shadowOf(list).getNextStartedActivity());
        assertEquals(AudioClassActivity.class, audio.getClass());
        assertFalse(audio.isFinishing());
    }

    @Test
    public void theQuestionPageSearchesOnShowsTheVideoExplanationAndKeepsABookmarkSingle() throws Exception {
        signIn("13800000011");
        Activity search = open(new Intent(AppContext.getInstance(), SearchPracticeActivity.class));
        waitFor("the past papers", () -> texts(search).contains("大作文"));
        // Searching with the wheels untouched gives the writing task.
        click(search, R.id.search);
        Activity question = open(shadowOf(search).getNextStartedActivity());
        waitFor("the writing task", () -> texts(question).contains("大作文：根据图画写一篇160-200词的短文。"));

        click(question, R.id.searchContinue);
        tapWheel(view(question, R.id.typeView), "深度阅读");
        click(question, R.id.search);
        waitFor("the bookmarked question", () -> texts(question).contains("Text 1 第21题：The author believes that..."));
        assertEquals("2016年1月深度阅读-21", ((TextView) view(question, R.id.practice_name)).getText().toString());
        // This account has already bookmarked question 9301; the icon gives no toast, and the
        // server still holds exactly one question bookmark.
        click(question, R.id.rightIcon);
        assertEquals(null, lastToast());
        assertEquals(Arrays.asList("9301"), bookmarks("13800000011", 2));

        // The video explanation starts ZoomOutActivity with an address built from the base URL and
        // the question id.
        click(question, R.id.videoExplainLayout);
        Intent video = shadowOf(question).getNextStartedActivity();
        assertEquals(ZoomOutActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "/userDirectory/exam/explain/9301.mp4", video.getStringExtra("url"));
    }

    @Test
    public void anEmptyOrOverlongWordIsRefusedAnUnknownOneGetsTheServersMessageAndSentenceSearchesAreKept() throws Exception {
        signIn("13800000001");
        Activity search = open(new Intent(AppContext.getInstance(), SearchActivity.class));
        EditText box = view(search, R.id.search_word_edit);
        // A text of spaces only is refused as empty when searching from the keyboard's search
        // action.
        type(search, R.id.search_word_edit, "   ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索内容不能为空", lastToast());
        // The 20-letter word passes the length check and gets the server's message; its 21-letter
        // plural is refused at once, with no wait.
        type(search, R.id.search_word_edit, "internationalization");
        click(search, R.id.search_icon);
        waitFor("the server's answer", () -> "没有找到单词 internationalization".equals(lastToast()));
        type(search, R.id.search_word_edit, "internationalizations");
        click(search, R.id.search_icon);
        assertEquals("搜索内容过长", lastToast());

        type(search, R.id.search_word_edit, "adapt survival");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        String found = "The ability to adapt is the key to survival in a changing world.";
        waitFor("the exam sentences", () -> texts(search).contains(found));
        // Leaving and closing the screen through its controller; a new search screen lists the
        // sentence search as history, and tapping it runs it again.
        click(search, R.id.back);
        close(search);
        Activity again = open(new Intent(AppContext.getInstance(), SearchActivity.class));
        waitFor("the history", () -> texts(again).contains("adapt survival"));
        tapText(again, "adapt survival");
        waitFor("the sentences again", () -> texts(again).contains(found));

        // With the box emptied, clear_all removes the history both from the screen and from the
        // local SearchHistory table.
        type(again, R.id.search_word_edit, "");
        click(again, R.id.clear_all);
        assertFalse(texts(again).contains("adapt survival"));
        assertEquals(null, new Select().from(SearchHistory.class).executeSingle());
    }

    /** Opens the paper from the question tree of the practice screen, as StudyRoomFragment does. */
    private PracticeDetialActivity openPaper(String name) throws Exception {
        // The paper's entry starts PracticeDetialActivity, whose intent open takes.
        Activity list = open(new Intent(AppContext.getInstance(), PracticeActivity.class));
        waitFor("the question tree", () -> texts(list).contains(name));
        tapText(list, name);
        return open(shadowOf(list).getNextStartedActivity());
    }

    /** The view of the paper's section at that page. */
    private static Object page(Object detail, int position) {
        PracticeDetialActivity activity = (PracticeDetialActivity) detail;
        // The outer pager's adapter is asked for the fragment at that position, and its view is
        // returned.
        return ((Fragment) activity.pagerAdapter.instantiateItem(activity.mViewPager, position)).getView();
    }

    /** The page of the pager under root that shows the text. */
    private static Object pageWith(Object root, String text) {
        // Walks up from the text until its parent is a ViewPager, giving the page that holds the
        // text; the text must lie inside a ViewPager.
        View found = find(root, text);
        assertTrue("no " + text + " in " + texts(root), found != null);
        while (!(found.getParent() instanceof ViewPager)) {
            found = (View) found.getParent();
        }
        return found;
    }

    /** The ids of what the user bookmarked on the server, of one kind. */
    private static List<String> bookmarks(String phone, int sourceType) {
        // Matches the account's uid, looked up by phone, and the source type (1 for sentences and
        // 2 for exam questions in these tests), returning the source ids as strings.
        String uid = server.getState().getAccount(phone).get("uid").getAsString();
        List<String> out = new ArrayList<>();
        for (JsonObject c : server.getState().getCollections()) {
            if (uid.equals(c.get("userId").getAsString()) && c.get("sourceType").getAsInt() == sourceType) {
                out.add(c.get("sourceId").getAsString());
            }
        }
        return out;
    }

    /** Taps the item of the wheel that shows the text, as a user would. */
    private static void tapWheel(Object wheel, String text) {
        ViewGroup shown = (ViewGroup) wheel;
        View item = find(shown, text);
        assertTrue("no " + text + " in " + texts(wheel), item != null);
        // The tap lands at x 10 and at the item's vertical middle: an item with top 120 and height
        // 40 is tapped at y 140.
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up share one down time and are 50 ms apart, so the wheel sees a short tap; idle
        // lets it settle.
        shown.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        shown.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
        idle();
    }

    /** The view of the tab at that position of a screen with tabs of fragments. */
    private static Object tab(Object activity, int position) {
        // The screen's pager has the id viewpager; its adapter returns the tab's fragment at that
        // position.
        ViewPager pager = view(activity, R.id.viewpager);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    /** The swipe row of the list under root that shows the text. */
    private static Object rowWith(Object root, String text) {
        View found = find(root, text);
        assertTrue("no " + text + " in " + texts(root), found != null);
        // Walks up to the enclosing SwipeLayout; the text must be inside one.
        while (!(found instanceof SwipeLayout)) {
            found = (View) found.getParent();
        }
        return found;
    }

    /** The popup menu shown last. */
    private static Object popup() {
        // The content view of the latest PopupWindow recorded on the application.
        return shadowOf(AppContext.getInstance()).getLatestPopupWindow().getContentView();
    }

    /** The progress the server holds for the user on that paper. */
    @Test
    public void aSubjectWithoutPastPapersOpensTheSearchWithEmptyWheels() throws Exception {
        // The stored account is switched to exam type "6" before signing in, so the search loads
        // for that subject; once the local ExamQueryListInfo table has rows, the type offered for
        // the other subject is absent.
        server.getState().getAccount("13800000002").addProperty("examType", "6");
        signIn("13800000002");
        Activity search = open(new Intent(AppContext.getInstance(), SearchPracticeActivity.class));
        waitFor("the empty list", () -> !new Select().from(ExamQueryListInfo.class).execute().isEmpty());
        idle();
        assertFalse(texts(search).contains("深度阅读"));
    }

    private static List<JsonObject> progress(String phone, String paper) {
        // Returns the server's progress records for the account's uid on that paper id; an empty
        // list means nothing was saved.
        String uid = server.getState().getAccount(phone).get("uid").getAsString();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : server.getState().getQuestionProgress()) {
            if (uid.equals(p.get("uid").getAsString()) && paper.equals(p.get("questionExamId").getAsString())) {
                out.add(p);
            }
        }
        return out;
    }

    /** Starts the activity and keeps its controller, so that back() can close it. */
    @SuppressWarnings("unchecked")
    private <A> A open(Object intent) throws Exception {
        Intent start = (Intent) intent;
        assertTrue("no activity started", start != null);
        // The class to build comes from the intent's component; setup takes the activity to
        // resumed and visible, and idle runs what it posted.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(start.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, start).setup();
        idle();
        // Recorded by activity, so that close can find the controller later.
        controllers.put(controller.get(), controller);
        return (A) controller.get();
    }

    /** Presses back; a screen that finishes is closed. */
    private void back(Object activity) {
        Activity shown = (Activity) activity;
        // onKeyDown is tried first, and onBackPressed runs only when the key is not consumed;
        // either way, close then destroys the screen if it finished.
        if (!shown.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) {
            shown.onBackPressed();
        }
        close(shown);
    }

    /** Closes a screen that finished, as the system would. */
    private void close(Object activity) {
        Activity shown = (Activity) activity;
        idle();
        // The controller drives a finishing screen through pause, stop and destroy; idle runs the
        // work those calls post.
        if (shown.isFinishing()) {
            ((ActivityController<?>) controllers.get(shown)).pause().stop().destroy();
            idle();
        }
    }

    /** Taps the shown text (or the nearest tappable view holding it), as a user would. */
    static void tapText(Object root, String text) {
        View found = find(root instanceof Activity ? ((Activity) root).getWindow().getDecorView() : (View) root, text);
        assertTrue("no " + text + " in " + texts(root), found != null);
        // Walks up to the first clickable ancestor but stops at a child of an AdapterView, whose
        // clicks go through the list: such a child is clicked with performItemClick, using its
        // position and item id, and anything else with performClick, and either must report a
        // handled click.
        while (!found.isClickable() && found.getParent() instanceof View && !(found.getParent() instanceof AdapterView)) {
            found = (View) found.getParent();
        }
        if (found.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) found.getParent();
            int position = list.getPositionForView(found);
            assertTrue(list.performItemClick(found, position, list.getItemIdAtPosition(position)));
        } else {
            assertTrue(found.performClick());
        }
        idle();
    }
}
