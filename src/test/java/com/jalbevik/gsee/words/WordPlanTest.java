package com.jalbevik.gsee.words;

import android.app.Activity;
import android.os.Environment;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.model.response.WordPlanInfo;
import com.jalbevik.gsee.utils.AppUtils;
import com.jalbevik.gsee.utils.PreferencesProvider;

import com.activeandroid.query.Select;

import org.junit.Test;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 1: make a daily word plan and download the word package into the Word table. */
public class WordPlanTest extends WordsTestCase {

    @Test
    public void planDownloadsTheWordPackageIntoTheWordTable() throws Exception {
        Activity main = wordsTab();
        List<String> form = texts(main);
        assertTrue(form.toString(), form.contains("25"));

        chooseDailyCount(main, 10);
        click(main, R.id.btn_make_plan);
        // on mobile data the download waits for the user's consent
        click(dialog(main, "NetworkRemindDialogFragment").getView(), R.id.confirm);
        waitFor("the study screen", () -> texts(main).contains("开始背诵"));

        List<String> study = texts(main);
        assertTrue(study.toString(), study.contains("共25个") && study.contains("/10"));
        assertEquals(25, count("select count(*) from word where type = '3'"));
        assertEquals(25, count("select count(*) from word where type = '3' and mydate = '0' and option1 is not null"));
        assertTrue(count("select count(*) from vocsentence_table") >= 25);
        WordPlanInfo plan = new Select().from(WordPlanInfo.class).where("examType=?", "3").executeSingle();
        assertEquals(10, plan.getTaskNumber());
        assertEquals(200, plan.getStatus());
        assertTrue(AppUtils.hasDownloadedFile(plan.getZipDownloadUrl()));
        assertTrue(new File(AppUtils.getStorageDir(), "abandon.mp3").exists());
        assertTrue(PreferencesProvider.getPreferences(main).gsee1PlanDeadline2() > System.currentTimeMillis());
    }
}
