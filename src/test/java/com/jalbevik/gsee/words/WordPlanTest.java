/*
 * Drives the Words tab as the user would and checks the result on screen, in the app's database
 * and on storage. Making a plan downloads the word package once, stores its 25 words as not yet
 * studied and sets a plan deadline, while no network or too little room leaves the form in place.
 * Each test starts from the base class's setup: either the bare plan form, or a plan already
 * downloaded with a chosen daily count. The network type has to be set before the plan button is
 * tapped, because it decides whether a consent dialog comes first.
 */
package com.jalbevik.gsee.words;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;

import com.activeandroid.query.Select;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.download.DownloadService;
import com.jalbevik.gsee.model.response.WordPlanInfo;
import com.jalbevik.gsee.utils.AppUtils;
import com.jalbevik.gsee.utils.PreferencesProvider;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1: make a daily word plan and download the word package into the Word table; job 6: make
 * the plan again, or start the words over once all are studied.
 */
public class WordPlanTest extends WordsTestCase {

    @Test
    public void planDownloadsTheWordPackageIntoTheWordTable() throws Exception {
        Activity main = wordsTab();
        List<String> form = texts(main);
        // The form's total comes from the package and has to match the 25 words stored later.
        assertTrue(form.toString(), form.contains("25"));

        // The wheel moves only if 10 is one of MakeWordPlanFragment.dailyCountOptions; otherwise
        // it stays where it is and the "/10" check below fails.
        chooseDailyCount(main, 10);
        click(main, R.id.btn_make_plan);
        // on mobile data the download waits for the user's consent
        click(dialogView(main, "NetworkRemindDialogFragment"), R.id.confirm);
        waitFor("the study screen", () -> texts(main).contains("开始背诵"));

        List<String> study = texts(main);
        // The study screen shows the package total of 25 and the daily task of 10 chosen above.
        assertTrue(study.toString(), study.contains("共25个") && study.contains("/10"));
        // Every word of exam type 3 is stored with mydate '0', meaning not yet studied, and with
        // its first option filled in.
        assertEquals(25, count("select count(*) from word where type = '3' and mydate = '0' and option1 is not null"));
        // Sentences are only counted, so this needs at least as many rows as words, not one
        // sentence per word.
        assertTrue(count("select count(*) from vocsentence_table") >= 25);
        WordPlanInfo plan = new Select().from(WordPlanInfo.class).where("examType=?", "3").executeSingle();
        // The plan row keeps the daily count chosen on the wheel.
        assertEquals(10, plan.getTaskNumber());
        assertEquals(200, plan.getStatus());
        assertTrue(AppUtils.hasDownloadedFile(plan.getZipDownloadUrl()));
        // the word's sound and picture are unzipped where the cards look for them
        assertTrue(new File(AppUtils.getStorageDir(), "abandon.mp3").exists());
        assertTrue(new File(AppUtils.getStorageDir(), "abandon").exists());
        // Making a plan sets a deadline in the future; the no-room test expects this value to stay
        // 0.
        assertTrue(PreferencesProvider.getPreferences(main).gsee1PlanDeadline2() > System.currentTimeMillis());
        // the download went through the app's download service
        assertTrue(shadowOf(AppContext.getInstance()).getAllStartedServices().stream()
                .anyMatch(intent -> DownloadService.class.getName().equals(intent.getComponent().getClassName())));
    }

    @Test
    public void onWifiTheDownloadStartsAtOnceAndAnInterruptedOneStartsOverOnATap() throws Exception {
        Activity main = wordsTab();
        // Wi-Fi is set before the tap, so this test confirms no consent dialog.
        network(ConnectivityManager.TYPE_WIFI);
        // a stale part of an earlier package, longer than the package: the server refuses to go on
        File stale = new File(AppUtils.getStorageDir(), "graduateVoc.zip.temp");
        stale.getParentFile().mkdirs();
        // 1 << 20 is 1,048,576 zero bytes.
        java.nio.file.Files.write(stale.toPath(), new byte[1 << 20]);
        click(main, R.id.btn_make_plan);
        waitFor("the interrupted download", () -> texts(main).contains("下载中断，继续下载"));
        // The interrupted attempt stores no words at all.
        assertEquals(0, count("select count(*) from word"));

        // Tapping the progress text starts the download again.
        click(main, R.id.progressText);
        waitFor("the study screen", () -> texts(main).contains("开始背诵"));
        assertEquals(25, count("select count(*) from word where type = '3'"));
        // The retry leaves one row in downloads, not one row per attempt.
        assertEquals(1, count("select count(*) from downloads"));
    }

    @Test
    public void withoutNetworkOrRoomNoPlanIsMade() throws Exception {
        Activity main = wordsTab();
        // null leaves no active network, so tapping the plan button keeps the form on screen.
        network(null);
        click(main, R.id.btn_make_plan);
        assertTrue(texts(main).contains("制定计划"));
        // under 1 MB free on the card: less than three times the package
        network(ConnectivityManager.TYPE_WIFI);
        // Of 100000 blocks, only 100 are free and available.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100, 100);
        click(main, R.id.btn_make_plan);
        // The shortage is shown in a dialog while the form stays.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(main).contains("制定计划"));
        assertEquals(0, PreferencesProvider.getPreferences(main).gsee1PlanDeadline2());
        WordPlanInfo plan = new Select().from(WordPlanInfo.class).where("examType=?", "3").executeSingle();
        // The plan row for exam type 3 exists, but its download id stays -1.
        assertEquals(-1, plan.getDownloadId());
    }

    @Test
    public void planIsMadeAgainWithoutDownloadingAgain() throws Exception {
        // planReady(5) has already downloaded the package on mobile data.
        Activity main = planReady(5);
        click(main, R.id.tv_reset_plan);
        // Resetting goes back to the plan form, which has to load its word count again before the
        // wheel is turned.
        planForm(main);
        chooseDailyCount(main, 20);
        click(main, R.id.btn_make_plan);
        waitFor("the study screen", () -> texts(main).contains("开始背诵"));

        assertTrue(texts(main).toString(), texts(main).contains("/20"));
        WordPlanInfo plan = new Select().from(WordPlanInfo.class).where("examType=?", "3").executeSingle();
        assertEquals(20, plan.getTaskNumber());
        // There is still one download row and there are still 25 words, so the plan is made again
        // over the stored package.
        assertEquals(1, count("select count(*) from downloads"));
        assertEquals(25, count("select count(*) from word where type = '3'"));
    }

    @Test
    public void allWordsStudiedTheyStartOver() throws Exception {
        // Turning 24 cards studies 24 of the 25 words before the pull.
        Activity cards = study(planReady(5), 24);
        // pulling past the last card
        ViewPager pager = view(cards, R.id.viewpager);
        pager.beginFakeDrag();
        // A negative drag pulls to the left, past the last page.
        pager.fakeDragBy(-40);
        pager.endFakeDrag();
        idle();
        // The pull marks the 25th word, so every word now has a mydate above 0.
        assertEquals(25, count("select count(*) from word where type = '3' and mydate > 0"));

        // the app is opened again later: no words are in memory
        AppContext.getInstance().setWords(null);
        Activity main = next(launch());
        click(main, R.id.roomTab);
        // With all words studied, the study screen offers to start over instead of going on.
        waitFor("the study screen", () -> texts(main).contains("重新开始"));
        assertTrue(texts(main).contains("已背完全部单词"));
        click(main, R.id.start_study);
        AlertDialog restart = ShadowAlertDialog.getLatestAlertDialog();
        restart.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(texts(main).toString(), texts(main).contains("开始背诵"));
        // Every word's mydate is back to 0 and the saved word index is 0, so studying begins again
        // from the first word.
        assertEquals(0, count("select count(*) from word where mydate > 0"));
        assertEquals(0, PreferencesProvider.getPreferences(main).GseeWordIndex());
    }
}
