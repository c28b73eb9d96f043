/*
 * Builds one WordStudyFragment per word for a pager. When page 0 is created and the screen was
 * entered at position 0, it also plays the first word's audio, unless PreferenceUtil reports a
 * first study. playAudio maps the URL's last path segment to a file under "JalbeVik/" at the SD
 * card root. It plays that file if it exists, or else starts a background download and streams the
 * URL.
 */
package com.jalbevik.gsee.adapters;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talmevel.media.PlayerEngineImpl;
import com.jalbevik.gsee.utils.FileUtil;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.DownloadTask;
import com.jalbevik.gsee.fragments.WordStudyFragment;
import com.jalbevik.gsee.model.response.Word;
import com.jalbevik.gsee.utils.PreferenceUtil;
import com.jalbevik.gsee.constants.Constants;

import java.io.File;
import java.util.ArrayList;

public class WordPagerAdapter2 extends FragmentPagerAdapter {

    private ArrayList<Word> mVocLists;
    private Context mContext;
    /**
     * Only compared with 0 in getItem to decide whether creating page 0 should play audio.
     */
    private int mEnterPosition;

    /**
     * @param enterPosition 入口位置
     */
    public WordPagerAdapter2(Context context, FragmentManager fm, ArrayList<Word> vocLists, int enterPosition) {
        super(fm);
        mEnterPosition = enterPosition;
        mContext = context;
        mVocLists = vocLists;
    }

    @Override
    public WordStudyFragment getItem(int position) {
        WordStudyFragment mWordStudyFragment = WordStudyFragment.newInstance(mVocLists.get(position), position, true);
        // getItem runs when a page's fragment is first created, not each time the page is shown,
        // so this playback happens when page 0 is built.
        if (position == 0 && mEnterPosition == 0) {
            boolean firstStudy = PreferenceUtil.isFirstStudy(mContext);
            if (!firstStudy) {
                String audioUrl = Constants.url("http://203.0.113.1/userDirectory") + mVocLists.get(position).getAudioUrl();
                playAudio(audioUrl);
            }
        }
        return mWordStudyFragment;
    }

    @Override
    public int getCount() {
        return mVocLists.size();
    }

    public void playAudio(String audioUrl) {
        PlayerEngineImpl mPlayerEngineImpl = AppContext.getInstance().getmPlayerEngineImpl();
        // For ".../audio/word.mp3" this yields "word.mp3"; a URL with no slash gives lastIndexOf
        // -1, so the whole string is used.
        String fileName = audioUrl.substring(audioUrl.lastIndexOf("/") + 1, audioUrl.length());
        String filePath = FileUtil.getFilePath(mContext, FileUtil.StorageOption.SD_CARD_ROOT, "JalbeVik/" + fileName);
        File file = new File(filePath);
        if (file.exists()) {
            mPlayerEngineImpl.play(filePath);
        } else {
            new Thread(new DownloadTask(audioUrl)).start();
            mPlayerEngineImpl.play(audioUrl);
        }
    }
}
