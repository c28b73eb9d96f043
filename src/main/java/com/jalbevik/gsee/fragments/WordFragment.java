/*
 * Shows one word card with the word's name, an audio button pointed at its audio URL, an image,
 * and a status label. The image comes from a local file when one exists. The Word arrives as a
 * parcelable argument from newInstance and is read in onCreate, before onCreateView fills the
 * views. A touch listener on the card filters out drags, so that only near-stationary taps reach
 * showExplain, which opens WordExplainActivity with the word and the showNext flag. The public
 * status and play methods do nothing once the view is unbound.
 */
package com.jalbevik.gsee.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.WordExplainActivity;
import com.jalbevik.gsee.player.AudioPlayer;
import com.jalbevik.gsee.model.response.Word;
import com.jalbevik.gsee.ui.AudioButton;
import com.jalbevik.gsee.utils.AppUtils;
import com.jalbevik.gsee.utils.EventTracker;

import java.io.File;

public class WordFragment extends BaseAppFragment implements View.OnTouchListener {
    @Bind(R.id.audio_btn)
    AudioButton imageButton;
    @Bind(R.id.iv_word_image)
    ImageView wordImageView;
    @Bind(R.id.word_name_txt)
    TextView wordTextView;
    @Bind(R.id.word_layout)
    LinearLayout wordLayout;
    @Bind(R.id.word_status)
    TextView wordStatus;
    private Word word;
    private ImageLoader imageLoader;
    /**
     * Never assigned in this class; onDestroy stops it only when it is non-null and playing.
     */
    public AudioPlayer audioPlayer;
    /**
     * Sent to WordExplainActivity as the isShowNext extra; defaults to true.
     */
    private boolean showNext = true;


    public static WordFragment newInstance(Word word) {
        WordFragment f = new WordFragment();
        Bundle args = new Bundle();
        args.putParcelable("word", word);
        f.setArguments(args);
        return f;
    }

    public void setStatusVisible(boolean visible) {
        if (wordStatus != null) {
            // INVISIBLE keeps the label's space in the layout, unlike GONE.
            wordStatus.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void playAudioDelayed() {
        // The Handler binds to the calling thread's looper, so this needs a looper thread.
        // playAudio runs 100 ms later and does nothing if the view was unbound in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                playAudio();
            }
        }, 100);
    }

    public void setShowNext(boolean showNext) {
        this.showNext = showNext;
    }

    public void playAudio() {
        if (imageButton != null) {
            imageButton.play();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        word = getArguments().getParcelable("word");
        imageLoader = ImageLoader.getInstance();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_word, null);
        ButterKnife.bind(this, v);
        imageButton.setUrl(word.getAudioUrl());
        wordTextView.setText(word.getName());

        File file = AppUtils.getFileWithoutExtension(word.getImageUrl());
        if (file.exists()) {
            imageLoader.displayImage("file:///" + file.getPath(), wordImageView);
        } else {
            imageLoader.displayImage(word.getImageUrl(), wordImageView);
        }

        wordLayout.setOnTouchListener(this);
        // Only a date of exactly "0" hides the label; null or any other value shows it.
        wordStatus.setVisibility("0".equals(word.getDate()) ? View.INVISIBLE : View.VISIBLE);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
    }

    float downX = 0.0f, downY = 0.0f, upX = 0.0f, upY = 0.0f;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        // Example: a down at (10, 10) and an up at (12, 13) differ by 2 and 3, both under 6, so
        // false is returned and the click goes through. An up at (14, 20) differs by 10 in y, so
        // true consumes it and showExplain does not run.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = event.getX();
            upY = event.getY();
            // 抬起时移动超过阈值则消费事件，不当作点击
            return !((Math.abs(upX - downX) < 6) && (Math.abs(upY - downY) < 6));
        }
        // Other actions are not consumed, so the layout's own touch handling still runs.
        return false;
    }

    @OnClick(R.id.word_layout)
    public void showExplain() {
        EventTracker.trackWordDetail(getActivity());
        Intent intent = new Intent(getActivity(), WordExplainActivity.class);
        intent.putExtra("word", word);
        intent.putExtra("isShowNext", showNext);
        startActivity(intent);
        // This must follow startActivity: the new screen fades in with alpha_in, and no exit
        // animation is used.
        getActivity().overridePendingTransition(R.anim.alpha_in, 0);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }
}
