/*
 * Runs a study session for one vocabulary period whose id, type and name arrive as intent extras.
 * Loader 0 reads the period's Word rows into the pager, and loader 1 reads its WordIssue row for
 * the index the server already holds. If no words are stored, they are requested through WordApi,
 * with a progress HUD driven by the GetDataListener callbacks. Each page change plays a cue from
 * assets and then the word's audio through PlayerEngineImpl, whose callbacks broadcast per-word
 * states. Dragging past the last page opens ReviewActivity, and onDestroy sends the reached
 * position and progress through WordApi.
 */
package com.jalbevik.gsee.activities;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.content.ContentProvider;
import com.jalbevik.gsee.ui.ProgressHUD;
import com.talmevel.media.PlayerEngineImpl;
import com.talmevel.media.PlayerEngineListener;
import com.jalbevik.gsee.utils.FileUtil;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.DownloadTask;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.adapters.WordPagerAdapter2;
import com.jalbevik.gsee.api.WordApi;
import com.jalbevik.gsee.constants.Constants;
import com.jalbevik.gsee.interfaces.GetDataListener;
import com.jalbevik.gsee.interfaces.UpdateRateListener;
import com.jalbevik.gsee.model.request.SaveUserVocProgressRequest;
import com.jalbevik.gsee.model.request.SaveUserWordStudyPositionRequest;
import com.jalbevik.gsee.model.request.WordsByIssueRequest;
import com.jalbevik.gsee.model.response.Word;
import com.jalbevik.gsee.model.response.WordIssue;
import com.jalbevik.gsee.ui.MyPageTransformer;
import com.jalbevik.gsee.ui.MyViewPager;
import com.jalbevik.gsee.utils.PreferenceUtil;
import com.jalbevik.gsee.utils.StatisticsUtil;

import java.io.File;
import java.util.ArrayList;

public class WordStudyActivity extends BaseActivity implements GetDataListener, LoaderManager.LoaderCallbacks<Cursor>, UpdateRateListener, ViewPager.OnPageChangeListener,
        PlayerEngineListener {

    @Bind(R.id.rl_guide1)
    RelativeLayout guideLayout1;

    @Bind(R.id.rl_guide2)
    RelativeLayout guideLayout2;

    @Bind(R.id.viewpager)
    MyViewPager mViewPager;

    private boolean firstStudy;
    private WordApi mVocPeroidApi;

    /**
     * Period id from the intent; it is parsed with Integer.parseInt for requests and used as the
     * selection argument of both loaders, so it must be numeric.
     */
    private String id;
    private String type;
    private String name;

    private Intent broadcastIntent;
    private WordsByIssueRequest request;

    /**
     * Index already held by the server, taken from the WordIssue row; it stays 0 if loader 1 finds
     * no row, so any position is then saved on exit.
     */
    private int serverIndex;
    private WordPagerAdapter2 adapter;

    private ArrayList<Word> mWords = new ArrayList<Word>();

    private int currentPosition = 1;
    /**
     * Set from the number of loaded words, so the title counter matches the real list.
     */
    private int totalPosition = 0;

    private ProgressHUD mProgressHUD;
    private WordApi mWordApi;

    /**
     * Plays the word audio and reports through the PlayerEngineListener callbacks; mediaPlayer
     * only plays the cue.
     */
    private PlayerEngineImpl mPlayerEngineImpl;

    private MediaPlayer mediaPlayer;

    /**
     * Keeps ReviewActivity from being started repeatedly while the user keeps dragging on the last
     * page; cleared in onResume and onActivityResult.
     */
    private boolean isStart;
    /**
     * True only while the user is dragging, so settling onto the last page without a drag does not
     * open the review.
     */
    private boolean isScrolling;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_info);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        name=getIntent().getStringExtra("name");
        mWordApi = new WordApi(this);
        mWordApi.setGetDataListener(this);
        request = new WordsByIssueRequest();
        // Built once and reused by onLoadFinished when no words are stored for this period.
        request.setVocPeriodId(Integer.parseInt(id));
        request.setSessionId(AppContext.getInstance().getAccount().getSessionId());
        adapter = new WordPagerAdapter2(this, getSupportFragmentManager(), mWords, 0);
        mViewPager.setFadingEdgeLength(0);
        mViewPager.setAdapter(adapter);
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setPageTransformer(true, new MyPageTransformer());
        mViewPager.setOnPageChangeListener(this);
        mPlayerEngineImpl = new PlayerEngineImpl();
        mPlayerEngineImpl.setListener(this);
        // Two loaders; onCreateLoader chooses the query by id and onLoadFinished dispatches on
        // loader.getId().
        getSupportLoaderManager().initLoader(0, null, this);
        getSupportLoaderManager().initLoader(1, null, this);
        firstStudy = PreferenceUtil.isFirstStudy(this);
        mVocPeroidApi = new WordApi(this);
        if (firstStudy) {
            // Returning true consumes touches, blocking swipes while the guide overlays are shown.
            mViewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            guideLayout1.setVisibility(View.VISIBLE);
        }
        // Opens NewWordListActivity with the same type extra this screen received.
        newWordTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WordStudyActivity.this,
                        NewWordListActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
        broadcastIntent = new Intent();
    }

    @OnClick(R.id.iv_know)
    public void know() {
        guideLayout2.setVisibility(View.GONE);
        // 记录已经学习的数据
        PreferenceUtil.editFirstStudy(this);
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Guarded because playAudio indexes mWords; with no words loaded yet, nothing plays.
        if (mWords.size() > 0) {
            playAudio();
        }
    }
    @OnClick(R.id.iv_next)
    public void next() {
        guideLayout1.setVisibility(View.GONE);
        guideLayout2.setVisibility(View.VISIBLE);
    }

    @Override
    public void getDataStart() {
        // The HUD shown here is dismissed by both getDataSuccess and getDataFail.
        mProgressHUD = ProgressHUD.show(this, "正在加载...", true, false, null);
    }

    @Override
    public void getDataSuccess() {
        mProgressHUD.dismiss();
    }

    @Override
    public void getDataFail() {
        // On failure the current word still plays if words are present and the guide is not
        // showing.
        if (!firstStudy && mWords.size() > 0) {
            playAudio();
        }
        mProgressHUD.dismiss();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == 0) {
            return new CursorLoader(this, ContentProvider.createUri(
                    Word.class, null), null, "periodid=?",
                    new String[]{this.id}, null);
        } else if (id == 1) {
            return new CursorLoader(this, ContentProvider.createUri(
                    WordIssue.class, null), null, "vid=?",
                    new String[]{this.id}, null);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A null or empty cursor from loader 0 triggers a server fetch; an empty result for loader
        // 1 leaves serverIndex unchanged.
        if (cursor != null && cursor.getCount() > 0) {
            if (loader.getId() == 0) {
                mWords.clear();
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    Word word = new Word();
                    word.loadFromCursor(cursor);
                    mWords.add(word);
                }
                // E.g. 20 rows give the title counter "(1/20)" while the first page is shown.
                totalPosition = mWords.size();
                setTitle("单词学习" + "(" + currentPosition + "/"
                        + totalPosition + ")");
                adapter.notifyDataSetChanged();
            } else if (loader.getId() == 1) {
                // Only the first WordIssue row is read.
                if (cursor.moveToFirst()) {
                    WordIssue vocPeroid = new WordIssue();
                    vocPeroid.loadFromCursor(cursor);
                    serverIndex = vocPeroid.getVocIndexToMeStr();
                }
            }
        } else {
            if (loader.getId() == 0) {
                mWordApi.getWordsByIssue(request, type);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void UpdateRateStart() {
    }

    @Override
    public void UpdateRateSuccess() {
    }

    @Override
    public void UpdateRatetFail() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from ReviewActivity with RESULT_OK restarts at the first page and allows the
        // review to be opened again.
        if (resultCode == RESULT_OK) {
            isStart = false;
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also clears the flag for returns without RESULT_OK, so another drag past the end reopens
        // the review.
        isStart = false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            isScrolling = true;
        } else {
            isScrolling = false;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //Last page.
        if (isScrolling && mWords.size() > 0 && position == mWords.size() - 1 && positionOffset == 0 && positionOffsetPixels == 0) {
            if (!isStart) {
                StatisticsUtil.finishWordStudy(this,name);
                Intent intent = new Intent(WordStudyActivity.this, ReviewActivity.class);
                intent.putExtra("type", type);
                startActivityForResult(intent, 1);
                isStart = true;
            }
        }
    }

    /**
     * Same cue-then-word chain as in the trial screen; the descriptor is closed in finally whether
     * or not setup fails.
     */
    public void playNotification() {
        String fileName = "voice.mp3";
        AssetManager am = getAssets();
        AssetFileDescriptor afd = null;
        try {
            afd = am.openFd(fileName);
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playAudio();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (afd != null) {
                try {
                    afd.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void playAudio() {
        // Uses the word at index currentPosition - 1; the file name is the text after the last
        // "/", e.g. an audio path ending "/a/apple.mp3" gives "apple.mp3".
        String url = Constants.url("http://203.0.113.10/userDirectory") + mWords.get(currentPosition - 1).getAudioUrl();
        String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
        String filePath = FileUtil.getFilePath(this, FileUtil.StorageOption.SD_CARD_ROOT, "JalbeVik/" + fileName);
        File file = new File(filePath);
        // A cached copy under JalbeVik/ is played locally. Otherwise the file is downloaded on a
        // background thread while the URL is streamed.
        if (file.exists()) {
            mPlayerEngineImpl.play(filePath);
        } else {
            new Thread(new DownloadTask(url)).start();
            mPlayerEngineImpl.play(url);
        }
    }


    @Override
    public void onPageSelected(int position) {
        // Converts the zero-based pager position to the one-based page used by playAudio and the
        // title.
        currentPosition = position + 1;
        setTitle("单词学习" + "(" + currentPosition + "/" + totalPosition + ")");
        playNotification();
    }

    /**
     * Sends the session, user id, period id and position string through mVocPeroidApi, not through
     * mWordApi.
     */
    public void saveUserPosition(String position) {
        SaveUserWordStudyPositionRequest request = new SaveUserWordStudyPositionRequest();
        request.setSessionId(AppContext.getInstance().getAccount().getSessionId());
        request.setUserId("" + AppContext.getInstance().getAccount().getUid());
        request.setVocPeriodId(Integer.parseInt(id));
        request.setVocIndexId(position);
        mVocPeroidApi.saveUserStudyPosition(request, type);
    }

    @Override
    public void onTrackStart(String url) {
        // Each callback rebuilds the action from currentPosition when it fires: start sends state
        // 1, progress 2, track change and stop 4, stream error 5, completion 6.
        broadcastIntent.setAction("com.jalbevik.gsee.word" + (currentPosition - 1));
        broadcastIntent.putExtra("state", 1);
        sendBroadcast(broadcastIntent);
    }

    @Override
    public void onTrackChanged(String oldTrackPath) {
        broadcastIntent.setAction("com.jalbevik.gsee.word" + (currentPosition - 1));
        broadcastIntent.putExtra("state", 4);
        sendBroadcast(broadcastIntent);
    }

    /**
     * Prepare, buffering and pause callbacks send no broadcast.
     */
    @Override
    public void onTrackPrepareFinish(int totalSeconds) {

    }

    @Override
    public void onTrackProgress(int seconds) {
        broadcastIntent.setAction("com.jalbevik.gsee.word" + (currentPosition - 1));
        broadcastIntent.putExtra("state", 2);
        sendBroadcast(broadcastIntent);
    }

    @Override
    public void onTrackBuffering(int percent) {

    }

    @Override
    public void onTrackStop() {
        broadcastIntent.setAction("com.jalbevik.gsee.word" + (currentPosition - 1));
        broadcastIntent.putExtra("state", 4);
        sendBroadcast(broadcastIntent);
    }

    @Override
    public void onTrackPause() {

    }

    @Override
    public void onTrackStreamError() {
        broadcastIntent.setAction("com.jalbevik.gsee.word" + (currentPosition - 1));
        broadcastIntent.putExtra("state", 5);
        sendBroadcast(broadcastIntent);
    }

    @Override
    public void onTrackComplete() {
        broadcastIntent.setAction("com.jalbevik.gsee.word" + (currentPosition - 1));
        broadcastIntent.putExtra("state", 6);
        sendBroadcast(broadcastIntent);
    }

    /**
     * Sends currentPosition as the period's index through mWordApi; onDestroy calls it on every
     * exit.
     */
    private void saveProgress() {
        SaveUserVocProgressRequest request = new SaveUserVocProgressRequest();
        request.setSessionId(account.getSessionId());
        request.setPeriodId(Integer.parseInt(id));
        request.setVocIndexId(currentPosition);
        mWordApi.saveUserVocProgress(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is stopped and the cue player released before the position is saved.
        if (mPlayerEngineImpl.isPlaying()) {
            mPlayerEngineImpl.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Saves only beyond the server's index, e.g. with serverIndex 5, leaving on page 7 saves
        // "7" and leaving on page 3 saves nothing; saveProgress runs either way.
        if (currentPosition > serverIndex) {
            saveUserPosition("" + currentPosition);
        }
        saveProgress();
    }

}
