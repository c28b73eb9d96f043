/*
 * Shows one word as a page: its name, a picture found by name among the drawable resources, and a
 * button that plays a bundled mp3. The word and page position come from the arguments. onCreate
 * registers a receiver for a broadcast tied to that position, and onDestroy unregisters it; the
 * receiver switches the speaker icon between animated and idle. Tapping the picture opens the
 * explanation screen unless the first-study flag is set, while drags on it are consumed by a touch
 * listener.
 */
package com.jalbevik.gsee.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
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

import com.talmevel.utils.LogUtil;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.WordExplainActivity;
import com.jalbevik.gsee.model.response.Word;
import com.jalbevik.gsee.utils.PreferenceUtil;

import java.lang.reflect.Field;

public class WordExperienceFragment extends Fragment {


    @Bind(R.id.word_name_txt)
    TextView wordTextView;
    @Bind(R.id.audio_btn)
    ImageView imageButton;
    @Bind(R.id.iv_word_image)
    ImageView wordImageView;

    /**
     * Set by setPlayingView; setStopView acts on it only while it is running.
     */
    private AnimationDrawable mAnimationDrawable;
    private Word mWord;
    /**
     * Only the latest player is kept, and playAudio releases the previous one before creating
     * another.
     */
    private MediaPlayer mediaPlayer;
    private MyBroadcastReceiver receiver;
    private int position;

    public static WordExperienceFragment newInstance(Word word, int position) {
        WordExperienceFragment fragment = new WordExperienceFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("voclist", word);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWord = getArguments().getParcelable("voclist");
        position = getArguments().getInt("position");
        receiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // The action carries the page position, so each page receives only its own broadcasts. For
        // example, position 3 listens for "com.jalbevik.gsee.word3".
        intentFilter.addAction("com.jalbevik.gsee.word" + position);
        getActivity().registerReceiver(receiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.layout_word_info, null);
        ButterKnife.bind(this, view);
        wordTextView.setText(mWord.getName());
        try {
            // getField looks up a public static field of R.drawable named exactly as the image
            // string, and getInt(null) reads its resource id. If no field matches, the exception
            // is printed and no image is set.
            Field field = R.drawable.class.getField(mWord.getImageUrl());//通过反射得到单词对应的图片资源
            wordImageView.setImageResource(field.getInt(null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppContext.getInstance().getmPlayerEngineImpl();


        wordImageView.setOnTouchListener(new View.OnTouchListener() {

            // These fields keep the press coordinates between the down and up events of one
            // gesture.
            float startX = 0;
            float startY = 0;
            float endX = 0;
            float endY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startX = event.getX();
                    startY = event.getY();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    endX = event.getX();
                    endY = event.getY();
                    LogUtil.e("");
                    // A release within 6 pixels of the press on both axes counts as a tap.
                    // Returning false lets the view handle the up event and fire its click. For
                    // example, down at (10,10) and up at (14,13) is a tap. Up at (30,10) returns
                    // true, consuming the release so enterExplain does not run.
                    if (Math.abs(endX - startX) < 6 && Math.abs(endY - startY) < 6)
                        result = false;
                    else result = true;
                }
                return result;
            }
        });

        return view;
    }

    @OnClick(R.id.audio_btn)
    public void playAudio() {
        String wordStr = mWord.getName();
        // For example the word apple plays apple.mp3 from assets. A missing asset makes openFd
        // throw, the exception is caught below, and nothing plays.
        String assetName = wordStr + ".mp3";
        AssetManager assetsManager = getActivity().getAssets();
        try {
            AssetFileDescriptor fileDescriptor = assetsManager.openFd(assetName);
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            } finally {
                // Closed in finally, so the descriptor is released whether or not setDataSource
                // throws.
                fileDescriptor.close();
            }
            // prepare blocks until the file is ready. start and the playing icon follow only if it
            // succeeds.
            mediaPlayer.prepare();
            mediaPlayer.start();
            setPlayingView();
            // When playback ends the icon returns to idle and the finished player is released.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    setStopView();
                    mediaPlayer.release();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.iv_word_image)
    public void enterExplain() {
        // The explanation screen opens only when the first-study flag is false; otherwise the tap
        // does nothing.
        boolean first = PreferenceUtil.isFirstStudy(getActivity());
        if (!first) {
            Intent intent = new Intent(getActivity(), WordExplainActivity.class);
            intent.putExtra("wordinfo", mWord);
            String wordStr = mWord.getName();
            // The extra holds the asset file name, built the same way as in playAudio.
            intent.putExtra("wordStr", wordStr + ".mp3");
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.push_up_in, 0);
        }
    }

    /**
     * Only a running animation is stopped and its icon reset, so calling this while idle changes
     * nothing.
     */
    public void setStopView() {
        if (mAnimationDrawable != null && mAnimationDrawable.isRunning()) {
            mAnimationDrawable.stop();
            imageButton.setImageResource(R.drawable.bugle3);
        }
    }

    public void setPlayingView() {
        imageButton.setImageResource(R.anim.bugle_anim);
        // The cast needs the resource set above to be an animation list.
        mAnimationDrawable = (AnimationDrawable) imageButton.getDrawable();
        mAnimationDrawable.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        getActivity().unregisterReceiver(receiver);
    }

    private class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing state extra reads as -1 and is ignored. A state of 1 or 2 shows the
            // playing animation, anything above 2 shows the idle icon, and 0 or below does
            // nothing.
            int status = intent.getIntExtra("state", -1);
            if (status == 1 || status == 2) {
                setPlayingView();
            } else if (status > 2) {
                setStopView();
            }
        }

    }
}
