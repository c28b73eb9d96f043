/*
 * Shows one word card, with its name, an image loaded through ImageLoader and a bugle button that
 * plays the word's audio. newInstance packs the word, the position and the new-word flag into
 * arguments that onCreate reads back, so the fragment has to be built through it. Playback runs on
 * a PlayerEngineImpl that reports back to this fragment. A receiver for this position's broadcast
 * action also reports states. Both paths end in setPlayingView or setStopView, which share one
 * animation drawable, and onDestroy stops any playback and unregisters the receiver that onCreate
 * registered.
 */
package com.jalbevik.gsee.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talmevel.media.PlayerEngineImpl;
import com.talmevel.media.PlayerEngineListener;
import com.talmevel.utils.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalbevik.gsee.DownloadTask;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.WordExplainActivity;
import com.jalbevik.gsee.model.response.Word;
import com.jalbevik.gsee.utils.FileUtil;
import com.jalbevik.gsee.utils.PreferenceUtil;
import com.jalbevik.gsee.utils.StatisticsUtil;
import com.jalbevik.gsee.constants.Constants;

import java.io.File;

public class WordStudyFragment extends Fragment implements PlayerEngineListener {
    @Bind(R.id.word_name_txt)
    TextView wordTextView;
    @Bind(R.id.word_count_txt)
    TextView wordCount;
    @Bind(R.id.audio_btn)
    ImageView imageButton;
    @Bind(R.id.iv_word_image)
    ImageView wordImageView;

    /**
     * The three keys here must match the ones onCreate reads back, and the position also picks the
     * broadcast action this card listens to.
     */
    public static WordStudyFragment newInstance(Word word, int position, boolean isNewWord) {
        WordStudyFragment wordStudyFragment = new WordStudyFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("voclist", word);
        bundle.putInt("position", position);
        bundle.putBoolean("isNewWord", isNewWord);
        wordStudyFragment.setArguments(bundle);
        return wordStudyFragment;
    }

    private Word mWord;
    private ImageLoader mImageLoader;
    /**
     * Created in onCreateView only when it is null, so a recreated view keeps the same engine,
     * while the listener is set again on each creation.
     */
    public PlayerEngineImpl mPlayerEngineImpl;
    /**
     * The bugle animation last started by setPlayingView; it is null until the first playing
     * event.
     */
    private AnimationDrawable mAnimationDrawable;
    private int position;
    private boolean isNewWord;
    private MyBroadcastReceiver receiver;

    public WordStudyFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWord = getArguments().getParcelable("voclist");
        mImageLoader = ImageLoader.getInstance();
        position = getArguments().getInt("position");
        isNewWord = getArguments().getBoolean("isNewWord");

        // The action carries the position, so position 3 listens only for
        // "com.jalbevik.gsee.word3" and each card reacts to its own broadcasts. onDestroy
        // unregisters it, so the two calls must stay paired.
        receiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.jalbevik.gsee.word" + position);
        getActivity().registerReceiver(receiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_word_info, null);
        ButterKnife.bind(this, view);
        wordTextView.setText(mWord.getName());
        mImageLoader.displayImage(mWord.getImageUrl(), wordImageView);
        if (mPlayerEngineImpl == null) {
            mPlayerEngineImpl = new PlayerEngineImpl();
        }
        mPlayerEngineImpl.setListener(this);
        // A tap has to stay within 6 pixels each way. Down at (10, 10) and up at (14, 12) moves 4
        // and 2, so the release is not consumed and the click reaches enterExplain. Up at (20, 10)
        // moves 10, so it is consumed and no click fires.
        wordImageView.setOnTouchListener(new View.OnTouchListener() {
            // The down coordinates live in the listener object between events, because ACTION_UP
            // arrives in a later call.
            float startX = 0f;
            float startY = 0f;

            float endX = 0f;
            float endY = 0f;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consume the release when the finger moved, so only a tap opens the explanation
                boolean consumed = false;
                // Returning false on down lets the view go on tracking the gesture, so a later
                // click can still fire.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startX = event.getX();
                    startY = event.getY();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    endX = event.getX();
                    endY = event.getY();
                    LogUtil.e("");
                    if (!(Math.abs(endX - startX) < 6 && Math.abs(endY - startY) < 6)) {
                        consumed = true;
                    }
                }
                return consumed;
            }
        });
        return view;
    }

    @OnClick(R.id.audio_btn)
    public void playAudio() {
        //点击听发音
        StatisticsUtil.wordPlayClick(getActivity(), mWord);
        // The file name is the URL's last segment, so ".../a/hello.mp3" gives "hello.mp3". It is
        // looked for under JalbeVik/ on the SD card root.
        String url = Constants.url("http://203.0.113.10/userDirectory") + mWord.getAudioUrl();
        String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
        final String filePath = FileUtil.getFilePath(getActivity(), FileUtil.StorageOption.SD_CARD_ROOT, "JalbeVik/" + fileName);
        File file = new File(filePath);
        // A copy already on the SD card plays locally. Otherwise the URL streams at once, while a
        // DownloadTask on a new thread fetches the same URL.
        if (file.exists()) {
            mPlayerEngineImpl.play(filePath);
        } else {
            new Thread(new DownloadTask(url)).start();
            mPlayerEngineImpl.play(url);
        }
    }

    @OnClick(R.id.iv_word_image)
    public void enterExplain() {
        // The explanation opens only when isFirstStudy is false, but the image click is counted in
        // statistics either way.
        boolean isFirstStudy=PreferenceUtil.isFirstStudy(getActivity());
        if (!isFirstStudy){
            Intent intent = new Intent(getActivity(), WordExplainActivity.class);
            intent.putExtra("wordinfo", mWord);
            // The flag is put only when true, so its absence stands for false.
            if(isNewWord){
                intent.putExtra("isNewWord",isNewWord);
            }
            startActivity(intent);
            // Runs right after startActivity, so the new screen slides in with push_up_in and the
            // current one has no exit animation.
            getActivity().overridePendingTransition(R.anim.push_up_in, 0);
        }
        StatisticsUtil.clickWordImage(getActivity(), mWord);
    }

    /**
     * Start, prepare, progress and buffering events show the playing animation; track change,
     * stop, pause, stream error and completion restore the still icon.
     */
    @Override
    public void onTrackStart(String url) {
        LogUtil.e("onTrackStart");
        setPlayingView();
    }

    @Override
    public void onTrackChanged(String oldTrackPath) {
        LogUtil.e("onTrackStart");
        setStopView();
    }

    @Override
    public void onTrackPrepareFinish(int totalSeconds) {
        LogUtil.e("onTrackPrepareFinish");
        setPlayingView();
    }

    @Override
    public void onTrackProgress(int seconds) {
        setPlayingView();
    }

    @Override
    public void onTrackBuffering(int percent) {
        setPlayingView();
    }

    @Override
    public void onTrackStop() {
        setStopView();
    }

    @Override
    public void onTrackPause() {
        setStopView();
    }

    @Override
    public void onTrackStreamError() {
        setStopView();
    }

    @Override
    public void onTrackComplete() {
        setStopView();
    }

    /**
     * Does nothing when no animation was ever started or it has already stopped, so bugle3 is set
     * only when a running animation is stopped.
     */
    public void setStopView() {
        if (null != mAnimationDrawable) {
            if (mAnimationDrawable.isRunning()) {
                mAnimationDrawable.stop();
                imageButton.setImageResource(R.drawable.bugle3);
            }
        }
    }

    /**
     * A call while the animation already runs on this button does nothing, so repeated progress
     * and buffering events leave it running. The cast needs bugle_anim to be an animation-list.
     */
    public void setPlayingView() {
        if (mAnimationDrawable != null && mAnimationDrawable.isRunning()
                && imageButton.getDrawable() == mAnimationDrawable) {
            return;
        }
        // setImageResource puts a new drawable on the view, so the field is read back from the
        // view before start is called.
        imageButton.setImageResource(R.anim.bugle_anim);
        mAnimationDrawable = (AnimationDrawable) imageButton.getDrawable();
        mAnimationDrawable.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only an engine that is still playing gets stopped. Unregistering here pairs with the
        // registration in onCreate.
        if (mPlayerEngineImpl != null && mPlayerEngineImpl.isPlaying()) {
            mPlayerEngineImpl.stop();
        }
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Runs against this fragment's instance, so its calls update this card's bugle button.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // This is -1 when the intent has no state extra. The values -1 and 0 change nothing, 1
            // and 2 start the animation, and 3 or more stop it.
            int state = intent.getIntExtra("state", -1);
            LogUtil.e("action" + intent.getAction());
            LogUtil.e("state" + state);
            if (state == 1 || state == 2) {
                setPlayingView();
            } else if (state > 2) {
                setStopView();
            }
        }
    }
}
