/*
 * Runs a fixed four-word trial session from bundled data. onCreate parses word.json and passes it
 * to WordApi.handleWordData under period "10000", and a cursor loader then reads that period's
 * words into the pager's list. Each page selection plays a shared cue sound from assets and, when
 * it completes, the current word's own asset recording, broadcasting an action that names the
 * word's zero-based index. On first use, two guide overlays block swiping until they are
 * dismissed. Once the fourth page is reached, further scrolling opens a dialog whose login action
 * opens LoginActivity and closes this screen.
 */
package com.jalbevik.gsee.activities;

import android.app.Dialog;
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
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.content.ContentProvider;
import com.google.gson.Gson;
import com.talmevel.utils.LogUtil;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.adapters.WordExperiencePagerAdapter;
import com.jalbevik.gsee.api.WordApi;
import com.jalbevik.gsee.model.response.Word;
import com.jalbevik.gsee.model.response.WordInfo;
import com.jalbevik.gsee.ui.MyPageTransformer;
import com.jalbevik.gsee.ui.MyViewPager;
import com.jalbevik.gsee.utils.PreferenceUtil;
import com.jalbevik.gsee.utils.ReadUtil;

import java.util.ArrayList;

public class WordExperienceActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>, ViewPager.OnPageChangeListener {

    @Bind(R.id.rl_guide1)
    RelativeLayout guideLayout1;

    @Bind(R.id.rl_guide2)
    RelativeLayout guideLayout2;


    @Bind(R.id.viewpager)
    MyViewPager mViewPager;

    /**
     * Reused for every broadcast; playAudio overwrites its action and "state" extra before each
     * send.
     */
    private Intent broadcastIntent;
    private boolean firstStudy;

    private WordExperiencePagerAdapter adapter;

    /**
     * Counts cursor rows across all load results and is never reset, so the first word auto-plays
     * only on the first load and not on later reloads.
     */
    private int count = 0;

    private ArrayList<Word> mVocLists = new ArrayList<>();

    /**
     * One-based page number; playAudio reads mVocLists at currentPosition - 1, so page 1 plays
     * index 0.
     */
    private int currentPosition = 1;
    /**
     * Fixed trial length; reaching page 4 sets isFinish no matter how many words the loader
     * returned.
     */
    private int totalPosition = 4;

    //添加Dialog
    private Dialog dialog;

    //判断是否学习最后一个单词
    private boolean isFinish;

    /**
     * Holds at most one player; both playback methods release the previous one before creating a
     * new one.
     */
    private MediaPlayer mediaPlayer;

    private Gson mGson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_info);
        ButterKnife.bind(this);
        mGson = AppContext.getGson();
        // Read before the loader starts because onLoadFinished checks it to decide whether to
        // auto-play the first word.
        firstStudy = PreferenceUtil.isFirstStudy(this);
        initData();
        broadcastIntent = new Intent();
        setTitle("单词体验");
        if (firstStudy) {
            guideLayout1.setVisibility(View.VISIBLE);
            // Returning true consumes every touch, so the pager cannot be swiped while the guides
            // are shown; know() swaps in a listener that returns false.
            mViewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

        }
        adapter = new WordExperiencePagerAdapter(getSupportFragmentManager(), mVocLists);
        mViewPager.setFadingEdgeLength(0);
        mViewPager.setAdapter(adapter);
        // A limit of 10 exceeds the four trial pages, so every page fragment stays alive once
        // created.
        mViewPager.setOffscreenPageLimit(10);
          /*翻牌效果*/
        mViewPager.setPageTransformer(true, new MyPageTransformer());
        mViewPager.setOnPageChangeListener(this);
        // onCreateLoader ignores the id and always queries period "10000".
        getSupportLoaderManager().initLoader(0, null, this);
        //添加Dialog
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(this, R.layout.layout_experience_dialog, null);
        dialog.setContentView(view);
        //Login.
        TextView loginTextView = (TextView) view.findViewById(R.id.login_tv);
        loginTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WordExperienceActivity.this, LoginActivity.class);
                startActivity(intent);
                dialog.dismiss();
                // Finishing here means pressing back from LoginActivity does not return to the
                // trial.
                finish();
            }
        });
    }

    /**
     * Data is handed on only when parsing yields a non-null result with code 0 and non-null data;
     * otherwise the step is silently skipped.
     */
    public void initData() {
        String content = ReadUtil.readFile(this, "word.json");
        WordInfo wordInfo = mGson.fromJson(content, WordInfo.class);
        if (wordInfo != null && wordInfo.getResultCode() == 0) {
            if (wordInfo.getData() != null) {
                WordApi wordApi = new WordApi(this);
                wordApi.handleWordData("10000", null, wordInfo);
            }
        }
    }


    /**
     * Plays voice.mp3 as a cue and chains into playAudio on completion, so a page change gives cue
     * then word; if setting up the cue throws, the error is printed and no word audio follows.
     */
    public void playNotification() {
        String fileName = "voice.mp3";
        AssetManager am = getAssets();
        try {
            AssetFileDescriptor afd = am.openFd(fileName);
            releasePlayer();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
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
        }
    }

    /**
     * The asset is the word name plus ".mp3", e.g. name "apple" opens "apple.mp3"; state 1 is
     * broadcast before start and state 5 on completion, under the same action.
     */
    public void playAudio() {
        String word = mVocLists.get(currentPosition - 1).getName();
        String fileName = word + ".mp3";
        AssetManager am = getAssets();
        try {
            AssetFileDescriptor afd = am.openFd(fileName);
            releasePlayer();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaPlayer.prepare();
            // The action carries the zero-based word index, e.g. page 3 sends
            // "com.jalbevik.gsee.word2". It is sent only after prepare succeeds.
            broadcastIntent.setAction("com.jalbevik.gsee.word" + (currentPosition - 1));
            broadcastIntent.putExtra("state", 1);
            sendBroadcast(broadcastIntent);
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    broadcastIntent.putExtra("state", 5);
                    sendBroadcast(broadcastIntent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Second guide step: re-enables swiping, hides the overlay, records that first study is done
     * and plays the first word, which onLoadFinished skipped during first study.
     */
    @OnClick(R.id.iv_know)
    public void know() {
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        guideLayout2.setVisibility(View.GONE);
        //记录已经学习的数据
        PreferenceUtil.editFirstStudy(this);
        playAudio();
    }

    /**
     * First guide step, switching from the first overlay to the second.
     */
    @OnClick(R.id.iv_next)
    public void next() {
        guideLayout1.setVisibility(View.GONE);
        guideLayout2.setVisibility(View.VISIBLE);
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(this, ContentProvider.createUri(Word.class, null), null,
                "periodid=?", new String[]{"10000"}, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (cursor != null) {
            mVocLists.clear();
            // Rewinding to -1 makes the loop start from the first row even if the cursor was
            // already read.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                Word word = new Word();
                word.loadFromCursor(cursor);
                mVocLists.add(word);
                // Called inside the loop right after the first word is added, so index 0 exists
                // when playAudio reads it.
                if (count == 0 && !firstStudy) {
                    playAudio();
                }
                count++;
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }


    @Override
    public void onPageScrollStateChanged(int state) {
        LogUtil.e("滑动状态" + state);
        // After the last page has been selected, any non-idle state (dragging or settling) shows
        // the login dialog.
        if (isFinish && state != ViewPager.SCROLL_STATE_IDLE) {
            dialog.show();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Pager positions are zero-based; e.g. position 3 becomes page 4, which equals
        // totalPosition and sets isFinish.
        currentPosition = position + 1;
        if (currentPosition == totalPosition) {
            isFinish = true;
        }
        setTitle("单词体验" + "(" + currentPosition + "/" + totalPosition + ")");
        playNotification();
    }

    @Override
    protected void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    /**
     * Nulling the field makes repeated calls, as from onDestroy after playback, do nothing.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

}
