/*
 * Drives the posts screens of the app under Robolectric, mostly from a signed-in home screen
 * filtered to one tag, and reaches a row, a detail screen or a dialog by the text it shows. Screen
 * changes go through open, which takes the intent the previous activity started, round-trips it
 * through a Parcel and starts the copy, so the new screen never shares objects with the list.
 * Results are checked in two places: on screen through texts and views, and in the shared server
 * state, which records comments, likes, check-ins and option answers per user and post.
 */
package com.jalbevik.gsee.posts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.AppTestCase;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.AnswerQuestionActivity;
import com.jalbevik.gsee.activities.AudioClassActivity;
import com.jalbevik.gsee.activities.MainActivity;
import com.jalbevik.gsee.activities.MessageActivity;
import com.jalbevik.gsee.activities.PostDetailActivity;
import com.jalbevik.gsee.activities.TeacherInfoActivity;
import com.jalbevik.gsee.activities.TransitActivity;
import com.jalbevik.gsee.model.response.ClassRoom;
import com.jalbevik.gsee.model.response.PostList;
import com.jalbevik.gsee.player.AudioPlayer;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The daily posts of the home screen's first tab: browsing by tag, a post's page with its
 * comments, likes, check-ins and audio, option and translation answers, links, messages and
 * teachers.
 */
@Config(qualifiers = "h1600dp")
public class PostsTest extends AppTestCase {

    /** The home screen of a stored user, on the Posts tab with the posts of a tag shown. */
    private static Activity postsOfTag(String phone, String tag, String title) throws Exception {
        // Signing in comes before the launch, so the screen reached is the signed-in home screen.
        signIn(phone);
        Activity main = next(launch());
        // The tag is tapped only once a view showing it exists, and the method returns only once
        // the expected title is among the shown texts, so callers can look up that title's row
        // straight away.
        waitFor("the tags", () -> find(root(main), tag) != null);
        tap(main, tag);
        waitFor("the posts of " + tag, () -> texts(main).contains(title));
        return main;
    }

    /**
     * Returns an activity's decor view, so helpers search the whole window, or the argument itself
     * when it is already a view; the unchecked cast lets callers assign the result to any view
     * type.
     */
    @SuppressWarnings("unchecked")
    private static <V> V root(Object activityOrView) {
        return (V) (activityOrView instanceof Activity ? ((Activity) activityOrView).getWindow().getDecorView()
                : activityOrView);
    }

    /** The row of a list that shows that text. */
    @SuppressWarnings("unchecked")
    private static <V> V row(Object activityOrView, String text) {
        // Walks up from the view showing the text until its parent is a RecyclerView, so the
        // result is the whole item view; the text must sit inside a RecyclerView item, and the
        // assertion stops the test when no view shows it.
        View found = find(root(activityOrView), text);
        assertTrue("no row shows " + text, found != null);
        while (!(found.getParent() instanceof RecyclerView)) {
            found = (View) found.getParent();
        }
        return (V) found;
    }

    /**
     * The next activity the app started from the given one, created and shown with its own copy
     * of the intent, as Android hands it over (through a Parcel): the post it carries is not the
     * list's object.
     */
    private static <A> A open(Object from) throws Exception {
        // getNextStartedActivity takes the recorded intent off the queue, so a second call on the
        // same activity yields the one started after it, or null, which the assertion reports.
        Intent intent = shadowOf((Activity) from).getNextStartedActivity();
        assertTrue("no activity started from " + from.getClass().getSimpleName(), intent != null);
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Writing and then reading back from position 0 yields an independent Intent; without
        // resetting the position, the read would start after the written data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The extras are unmarshalled with the app's class loader so that parcelables such as
        // PostList can be rebuilt when the new screen reads them.
        copy.setExtrasClassLoader(PostList.class.getClassLoader());
        return start(copy);
    }

    /**
     * The address of the web page of a post, which WebView has loaded (and tells its client so): it
     * loads in the header of the comment list, which shows once the page is there.
     */
    private static String pageLoaded(Object detail) {
        // The web page sits in the comment list's header at position 0; a view holder of that
        // position's type is created from the adapter and its WebView is used.
        RecyclerView list = view(detail, R.id.rv_comment);
        WebView page = view(list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0)).itemView,
                R.id.webview);
        // The app's WebViewClient is told the page finished, with the address last loaded, so the
        // code waiting on that callback runs; idle lets its effects settle before the address is
        // returned.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        idle();
        return shadowOf(page).getLastLoadedUrl();
    }

    /** Whether the option with that text is marked right or wrong. */
    private static boolean marked(Object activity, String option) {
        // The option's text and its status icon share a parent; the option counts as marked when
        // that icon is shown, whether it displays right or wrong.
        View text = find(root(activity), option);
        return ((View) text.getParent()).findViewById(R.id.iv_option_status).isShown();
    }

    /** The window of the dialog shown last. */
    private static Object dialog() {
        // The assertion fails when no dialog was created or the latest one was dismissed, so a
        // closed dialog is never typed into.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog shows", dialog != null && dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /**
     * Scans every comment the server holds for one by that user on that post with exactly that
     * content; ids are compared as strings, such as post "2005" and user "1001".
     */
    private static boolean commented(String postId, String uid, String content) {
        for (JsonObject c : server.getState().getComments()) {
            if (postId.equals(c.get("postId").getAsString()) && uid.equals(c.get("userId").getAsString())
                    && content.equals(c.get("commentContent").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void postsAreBrowsedByTag() throws Exception {
        // Under this tag the reading post is absent; tapping the tag for all posts brings it back.
        Activity main = postsOfTag("13800000001", "翻译", "每日翻译练习");
        assertFalse(texts(main).contains("考研英语阅读的五个解题技巧"));

        tap(main, "全部");
        waitFor("every post again", () -> texts(main).contains("考研英语阅读的五个解题技巧"));
    }

    @Test
    public void aPostIsReadCommentedRepliedLikedAndCheckedInAndItsAudioPlays() throws Exception {
        Activity main = postsOfTag("13800000001", "词汇", "每日一题：词义辨析");
        // The tap goes to the row's content area; other tests tap the avatar or the answer button
        // of a row, which open other screens.
        click(row(main, "每日一题：词义辨析"), R.id.content_layout);
        Activity detail = open(main);
        assertEquals(PostDetailActivity.class, detail.getClass());
        waitFor("the comments", () -> texts(detail).contains("这题是不是选A？"));
        assertTrue(texts(detail).contains("The committee decided to ___ the outdated policy."));

        // The address is built from the server's base URL; ShadowMediaPlayer needs media info
        // registered for a data source before a player uses it, here 12000 ms long.
        String audio = server.getBaseUrl() + "/userDirectory/post/2005_q.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(12000, 0));
        click(detail, R.id.question_post_audio);
        // Playback is read from the app's shared AudioPlayer instance, which also reports the
        // address it plays.
        waitFor("the question's audio", () -> AudioPlayer.getInstance().isPlaying());
        assertEquals(audio, AudioPlayer.getInstance().getCurrentUrl());

        // Tapping the comment field opens a dialog with its own field and send button, which
        // dialog() reaches.
        click(detail, R.id.et_comment);
        type(dialog(), R.id.et_comment, "abandon 是放弃");
        click(dialog(), R.id.tv_send);
        waitFor("the comment", () -> texts(detail).contains("abandon 是放弃"));
        // The comment is stored for post 2005 by user 1001, the account signed in with the first
        // phone number.
        assertTrue(commented("2005", "1001", "abandon 是放弃"));
        // Check-in still takes clicks after commenting; the button becomes unclickable only after
        // the check-in below.
        assertTrue(((View) view(detail, R.id.sign_in_layout)).isClickable());

        // A reply starts from the commented row's own reply button and is shown prefixed with the
        // addressed commenter and a colon.
        click(row(detail, "这题是不是选A？"), R.id.tv_reply);
        type(dialog(), R.id.et_comment, "对，选A");
        click(dialog(), R.id.tv_send);
        waitFor("the reply", () -> texts(detail).contains("回复小红:对，选A"));

        // The like count turns to 1, and the server records the like under the key userId:postId,
        // here 1001:2005.
        click(detail, R.id.zan_layout);
        waitFor("the like", () -> "1".equals(((TextView) view(detail, R.id.tv_praise)).getText().toString()));
        assertTrue(server.getState().getLikes().contains("1001:2005"));

        // The check-in is kept under the same userId:postId key, after which its button stops
        // taking clicks.
        click(detail, R.id.sign_in_layout);
        waitFor("the check-in", () -> server.getState().getCheckIns().contains("1001:2005"));
        assertFalse(((View) view(detail, R.id.sign_in_layout)).isClickable());
    }

    @Test
    public void anOptionPostIsAnsweredAndItsCountsFollow() throws Exception {
        Activity main = postsOfTag("13800000002", "听力", "听力小测");
        View post = row(main, "听力小测");
        // The second account, user 1002, starts with 3 right answers counted and no explanation
        // shown.
        assertTrue(texts(post).contains("3答对"));
        assertFalse(texts(post).contains("答案解析"));

        // Tapping the right option stores "1" under 1002:2102; the count then rises from 3 to 4
        // and the explanation appears.
        tap(post, "At the airport.");
        waitFor("the answer on the server", () -> "1".equals(server.getState().getChoiceAnswers().get("1002:2102")));
        // The row is looked up anew on each check rather than reusing post, so the condition reads
        // whatever view shows the title at that moment.
        waitFor("the new count", () -> texts(row(main, "听力小测")).contains("4答对"));
        assertTrue(texts(row(main, "听力小测")).contains("答案解析"));
    }

    @Test
    public void aTranslationIsAnsweredAndItsExplanationShows() throws Exception {
        Activity main = postsOfTag("13800000001", "翻译", "每日翻译练习");
        // The row's answer button opens the detail screen, which in turn starts the answer screen;
        // open is applied once for each.
        click(row(main, "每日翻译练习"), R.id.et_answer_btn);
        Activity detail = open(main);
        Activity answer = open(detail);
        assertEquals(AnswerQuestionActivity.class, answer.getClass());
        assertTrue(texts(answer).contains("Knowledge is a treasure, but practice is the key to it."));

        type(answer, R.id.et_comment, "知识是财富，实践是钥匙。");
        click(answer, R.id.tv_send);
        // Sending finishes the answer screen; the detail screen then shows a text other than the
        // one typed, and the typed answer is stored as a comment by user 1001 on post 2006.
        waitFor("the answer to be sent", answer::isFinishing);
        waitFor("the answer", () -> texts(detail).contains("知识是宝库，而实践是打开宝库的钥匙。"));
        assertTrue(commented("2006", "1001", "知识是财富，实践是钥匙。"));
    }

    @Test
    public void aLiveClassPostOpensItsClassThroughTheLink() throws Exception {
        Activity main = postsOfTag("13800000001", "阅读", "今晚直播：长难句拆解");
        click(row(main, "今晚直播：长难句拆解"), R.id.content_layout);
        // A live class post opens TransitActivity, which then starts the class on its own and
        // finishes.
        Activity transit = open(main);
        assertEquals(TransitActivity.class, transit.getClass());

        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity can take
        // it after the wait.
        waitFor("the class", () -> shadowOf(transit).peekNextStartedActivity() != null);
        Intent intent = shadowOf(transit).getNextStartedActivity();
        assertEquals(AudioClassActivity.class.getName(), intent.getComponent().getClassName());
        // The class arrives with level "1", course "301" and a ClassRoom whose live type is 1,
        // started in AudioClassActivity.
        ClassRoom room = intent.getParcelableExtra("classItem");
        assertEquals("1", intent.getStringExtra("classLevel"));
        assertEquals("301", intent.getStringExtra("courseId"));
        assertEquals(1, room.getLiveType());
        assertTrue(transit.isFinishing());
    }

    @Test
    public void myMessagesAreReadAndAnswered() throws Exception {
        String phone = "13800000001";
        MainActivity main = loginBySms(phone);
        // The drawer's RecyclerView is child 1 of the DrawerLayout; tapping its first row chooses
        // a subject, after which the posts load.
        main.drawerLayout.openDrawer(Gravity.LEFT);
        ((RecyclerView) main.drawerLayout.getChildAt(1)).findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor("the posts", () -> texts(main).contains("考研英语阅读的五个解题技巧"));
        // The toolbar badge shows one unread message before the messages are opened.
        assertEquals("1", ((TextView) view(main, R.id.tipView)).getText().toString());

        click(main, R.id.rightIcon);
        Activity messages = open(main);
        assertEquals(MessageActivity.class, messages.getClass());
        waitFor("the message", () -> texts(messages).contains("回复我:多读真题，把题干和选项里的替换词记下来。"));
        // Tapping the message opens the reply dialog; the reply is stored as a comment by user
        // 1001 on post 2001, and the badge is hidden afterwards.
        tap(messages, "回复我:多读真题，把题干和选项里的替换词记下来。");
        type(dialog(), R.id.et_comment, "谢谢王老师");
        click(dialog(), R.id.tv_send);
        waitFor("the reply", () -> commented("2001", "1001", "谢谢王老师"));
        // The latest dialog is the reply dialog, so this waits until sending dismisses it.
        waitFor("the dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(((View) view(main, R.id.tipView)).isShown());

        // Tapping the post's title opens the post, whose web page address ends in its id, 2001.
        tap(messages, "考研英语阅读的五个解题技巧");
        Activity post = open(messages);
        assertEquals(server.getBaseUrl() + "/web/post/2001.html", pageLoaded(post));
        waitFor("the post's comments", () -> texts(post).contains("回复小明:多读真题，把题干和选项里的替换词记下来。"));
    }

    @Test
    public void aTeachersProfileShowsHisPosts() throws Exception {
        Activity main = postsOfTag("13800000001", "写作", "写作冲刺营限时抢购");
        // The avatar opens the teacher's profile, which also lists a post of another tag by the
        // same teacher.
        click(row(main, "写作冲刺营限时抢购"), R.id.iv_avatar);
        Activity teacher = open(main);
        assertEquals(TeacherInfoActivity.class, teacher.getClass());
        waitFor("the teacher and his posts", () -> texts(teacher).contains("王老师")
                && texts(teacher).contains("考研英语阅读的五个解题技巧"));
        List<String> texts = texts(teacher);
        assertTrue(texts.contains("王老师") && texts.contains("简介") && texts.contains("帖子"));
        assertTrue(texts.contains("考研英语名师，十年教学经验，主讲阅读与写作。"));
    }

    @Test
    public void anEmptyOrOverlongCommentIsRefused() throws Exception {
        Activity main = postsOfTag("13800000001", "阅读", "考研英语阅读的五个解题技巧");
        click(row(main, "考研英语阅读的五个解题技巧"), R.id.content_layout);
        Activity detail = open(main);
        assertEquals(server.getBaseUrl() + "/web/post/2001.html", pageLoaded(detail));
        waitFor("the comments", () -> texts(detail).contains("定位法太有用了，谢谢老师！"));
        // The server's comment total is kept so the end can prove that neither refused comment
        // reached it.
        int comments = server.getState().getComments().size();

        click(detail, R.id.et_comment);
        // A text of spaces only is refused as empty.
        type(dialog(), R.id.et_comment, "   ");
        click(dialog(), R.id.tv_send);
        assertEquals("评论不能为空", lastToast());
        // new char[1001] holds 1001 '\0' characters, each replaced, so the text is 1001 characters
        // long; after both refusals the dialog is still open.
        type(dialog(), R.id.et_comment, new String(new char[1001]).replace('\0', '好'));
        click(dialog(), R.id.tv_send);
        assertEquals("长度不能超过1000字", lastToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(comments, server.getState().getComments().size());
    }

    @Test
    public void aWrongOptionIsMarkedTheAnswerLockedAndTheListFollows() throws Exception {
        Activity main = postsOfTag("13800000001", "词汇", "每日一题：词义辨析");
        click(row(main, "每日一题：词义辨析"), R.id.content_layout);
        Activity detail = open(main);
        // This user starts with 8 wrong answers counted and no explanation shown.
        waitFor("the post", () -> texts(detail).contains("8答错"));
        assertFalse(texts(detail).contains("abandon 意为“放弃，废除”，符合句意。"));

        // Choosing the wrong option stores "0" under 1001:2005 and moves the wrong count from 8 to
        // 9, while the right count reads 20.
        tap(detail, "absorb");
        waitFor("the new counts", () -> texts(detail).contains("9答错"));
        assertEquals("0", server.getState().getChoiceAnswers().get("1001:2005"));
        List<String> texts = texts(detail);
        assertTrue(texts.contains("9答错") && texts.contains("20答对"));
        assertTrue(texts.contains("abandon 意为“放弃，废除”，符合句意。"));
        // After answering, the right option and the chosen wrong one carry status icons; the third
        // option carries none.
        assertTrue(marked(detail, "abandon") && marked(detail, "absorb") && !marked(detail, "abstract"));

        View right = find(root(detail), "abandon");
        // performClick returns false when no click listener runs, so an answered option takes no
        // more clicks, and the count and the stored answer stay as they were.
        assertFalse(((View) right.getParent()).performClick());
        idle();
        assertEquals("9答错", ((TextView) view(detail, R.id.tv_wrong_count)).getText().toString());
        assertEquals("0", server.getState().getChoiceAnswers().get("1001:2005"));
        // The home screen's row for the same post shows the same wrong count of 9.
        assertTrue(texts(row(main, "每日一题：词义辨析")).contains("9答错"));
    }

    @Test
    public void aTranslationAnswerIsRefusedWhenEmptyOrOverlong() throws Exception {
        // The second account answers here, so the final loop can prove that no comment by user
        // 1002 on post 2006 exists.
        Activity main = postsOfTag("13800000002", "翻译", "每日翻译练习");
        click(row(main, "每日翻译练习"), R.id.et_answer_btn);
        // The inner open follows the detail screen started from the list, the outer one the answer
        // screen that it starts.
        Activity answer = open(open(main));

        // Sending with the field untouched is refused as empty; the 1001-character answer is
        // refused for its length, and the screen stays open.
        click(answer, R.id.tv_send);
        assertEquals("答案不能为空", lastToast());
        type(answer, R.id.et_comment, new String(new char[1001]).replace('\0', '译'));
        click(answer, R.id.tv_send);
        assertEquals("长度不能超过1000字", lastToast());
        assertFalse(answer.isFinishing());
        for (JsonObject c : server.getState().getComments()) {
            assertFalse("1002".equals(c.get("userId").getAsString()) && "2006".equals(c.get("postId").getAsString()));
        }
    }

    @Test
    public void aLikeAndACheckInShowInTheListAndThePostOpensLikedAgain() throws Exception {
        Activity main = postsOfTag("13800000001", "写作", "每日签到：今天背了多少单词？");
        click(row(main, "每日签到：今天背了多少单词？"), R.id.content_layout);
        Activity detail = open(main);
        // Like and check-in are tapped with no wait between them; both must reach the server for
        // user 1001 and post 2002.
        click(detail, R.id.zan_layout);
        click(detail, R.id.sign_in_layout);
        waitFor("the like and the check-in", () -> server.getState().getLikes().contains("1001:2002")
                && server.getState().getCheckIns().contains("1001:2002"));
        // The list row and the detail screen both come to show the like count 31.
        waitFor("the count in the list", () -> texts(row(main, "每日签到：今天背了多少单词？")).contains("31"));
        waitFor("the count on the post", () -> "31".equals(((TextView) view(detail, R.id.tv_praise)).getText().toString()));
        // The detail screen is finished so the post can be opened anew from the list, with the
        // state the server now holds.
        detail.finish();

        click(row(main, "每日签到：今天背了多少单词？"), R.id.content_layout);
        Activity again = open(main);
        // The reopened post's like button is unclickable; tapping it anyway only gives the toast
        // and leaves the count at 31.
        assertFalse(((View) view(again, R.id.zan_layout)).isClickable());
        click(again, R.id.zan_layout);
        assertEquals("已赞过", lastToast());
        assertEquals("31", ((TextView) view(again, R.id.tv_praise)).getText().toString());
        waitFor("the check-in state", () -> !((View) view(again, R.id.sign_in_layout)).isClickable());
        // Counts the likes on post 2002 by any user; exactly one proves the tap on the reopened
        // screen added none.
        int likes = 0;
        for (String like : server.getState().getLikes()) {
            likes += like.endsWith(":2002") ? 1 : 0;
        }
        assertEquals(1, likes);
    }

    @Test
    public void aPostLinkOpensThePostAndAnUnknownPostIsReported() throws Exception {
        signIn("13800000001");
        // The intent names TransitActivity directly, with the extras a post link carries: type,
        // post id and post type.
        Intent link = new Intent(AppContext.getInstance(), TransitActivity.class)
                .putExtra("type", "question").putExtra("postId", "2005").putExtra("postType", "2");
        Activity transit = start(link);
        waitFor("the post", () -> shadowOf(transit).peekNextStartedActivity() != null);
        Intent intent = shadowOf(transit).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("postType"));
        // The transit screen fetches the post and passes it as a PostList extra along with the
        // post type, then finishes.
        assertEquals("每日一题：词义辨析", ((PostList) intent.getParcelableExtra("postList")).getPostTitle());
        assertTrue(transit.isFinishing());

        // new Intent(link) copies the link, so only the post id changes, to one the server lacks;
        // the screen then shows the error text and stays open.
        Activity unknown = start(new Intent(link).putExtra("postId", "9999"));
        waitFor("the error", () -> texts(unknown).contains("没有该帖子信息"));
        assertFalse(unknown.isFinishing());
    }
}
