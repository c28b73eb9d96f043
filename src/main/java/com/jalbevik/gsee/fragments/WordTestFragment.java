/*
 * Presents one word as a four-option quiz page inside WordTestActivity. The word and an is-last
 * flag arrive as arguments, and onCreateView binds the views and draws the options. A tap on an
 * option records selectedOption and calls refreshOptions, which redraws the options, plays a right
 * or wrong sound, reports to the activity and may save the answer to the database. reset clears
 * the selection, and once the word has a stored answer a tap on the word area opens its
 * explanation, unless onTouch swallows the tap as a swipe.
 */
package com.jalbevik.gsee.fragments;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Update;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.WordExplainActivity;
import com.jalbevik.gsee.activities.WordTestActivity;
import com.jalbevik.gsee.model.response.Word;
import com.jalbevik.gsee.ui.AudioButton;
import com.jalbevik.gsee.ui.WordOptionItem;
import com.jalbevik.gsee.utils.EventTracker;

public class WordTestFragment extends BaseAppFragment implements View.OnTouchListener {

    @Bind(R.id.audio_btn)
    AudioButton imageButton;

    @Bind(R.id.option_a)
    WordOptionItem mOptionA;

    @Bind(R.id.option_b)
    WordOptionItem mOptionB;

    @Bind(R.id.option_c)
    WordOptionItem mOptionC;

    @Bind(R.id.option_d)
    WordOptionItem mOptionD;

    @Bind(R.id.tv_word)
    TextView wordTextView;

    @Bind(R.id.word_layout)
    LinearLayout wordLayout;

    @Bind(R.id.word_test_status)
    TextView wordStatus;

    /**
     * Question shown on this page. It is read from the arguments in onCreate and updated in place
     * when an answer is saved.
     */
    private Word word;

    /**
     * Most recently started sound. The completion listener releases it and clears the field only
     * if no newer sound has replaced it.
     */
    private MediaPlayer mediaPlayer;

    private boolean isLast;

    /**
     * 0 means unanswered; 1 to 4 name the chosen option and block further selection until reset.
     */
    private int selectedOption;

    /**
     * Set in onActivityCreated. The answered branch of refreshOptions calls it, so selections must
     * happen after that point.
     */
    private WordTestActivity testActivity;

    public static WordTestFragment newInstance(Word word, boolean isLast) {
        WordTestFragment fragment = new WordTestFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("word", word);
        bundle.putBoolean("isLast", isLast);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void refreshOptions() {
        // Each option item gets its number, its text, the current selection and the right answer,
        // so it can mark itself.
        mOptionA.bind(1, word.getOption1(), selectedOption, word.getRightOption());
        mOptionB.bind(2, word.getOption2(), selectedOption, word.getRightOption());
        mOptionC.bind(3, word.getOption3(), selectedOption, word.getRightOption());
        mOptionD.bind(4, word.getOption4(), selectedOption, word.getRightOption());

        if (selectedOption != 0) {
            if (selectedOption == word.getRightOption()) {
                playRightSound();
                // The first argument is true only when the word had no stored answer yet. It is
                // evaluated before userOption is overwritten below.
                testActivity.onAnswered(word.getUserOption() == 0, true);
            } else {
                playWrongSound();
                testActivity.onAnswered(word.getUserOption() == 0, false);
            }

            wordStatus.setVisibility(View.VISIBLE);

            // The answer is saved only when the word was unanswered or previously answered
            // correctly, so a stored wrong answer stays. For example, a stored 2 with right option
            // 3 keeps 2 whatever is picked now. The database row is matched by word name and the
            // user's exam type.
            if (word.getUserOption() == 0 || word.getRightOption() == word.getUserOption()) {
                word.setUserOption(selectedOption);

                new Update(Word.class).
                        set("userOption =? ", selectedOption).
                        where("name=? and type=?", word.getName(), getUser().getExamType()).
                        execute();
            }
        }
    }

    private void playWrongSound() {
        AssetManager assetManager = AppContext.getInstance().getAssets();
        try {
            // An asset is opened as a descriptor plus an offset and a length into the package. The
            // descriptor is closed right after setDataSource.
            AssetFileDescriptor assetFileDescriptor = assetManager.openFd("wrong.ogg");
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(),
                    assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            // prepare is synchronous, so start plays at once. Any failure is printed and
            // swallowed, which leaves answer handling unaffected.
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    if (mediaPlayer == mp) {
                        mediaPlayer = null;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playRightSound() {
        AssetManager assetManager = AppContext.getInstance().getAssets();
        try {
            // Uses the same steps as playWrongSound, but with the right-answer asset.
            AssetFileDescriptor assetFileDescriptor = assetManager.openFd("right.ogg");
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(),
                    assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    if (mediaPlayer == mp) {
                        mediaPlayer = null;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reset() {
        // With selectedOption at 0, refreshOptions only redraws and skips the sound, the callback
        // and the save. It needs bound views whenever word is set.
        selectedOption = 0;
        if (word != null) {
            refreshOptions();
        }
    }

    public void scheduleAudioPlay() {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one. Playback starts 100 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                playAudio();
            }
        }, 100);
    }

    public void playAudio() {
        // The view may already be unbound by then, which leaves imageButton null.
        if (imageButton != null) {
            imageButton.play();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        testActivity = (WordTestActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView reads word without a null check, so these arguments must come from
        // newInstance.
        word = getArguments().getParcelable("word");
        isLast = getArguments().getBoolean("isLast");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_word_test, container, false);

        ButterKnife.bind(this, v);

        imageButton.setUrl(word.getAudioUrl());
        wordTextView.setText(word.getName());
        // The status line shows from the start when the word already has a stored answer.
        wordStatus.setVisibility(word.getUserOption() > 0 ? View.VISIBLE : View.INVISIBLE);

        // selectedOption is 0 on first creation, so this call only draws the options.
        refreshOptions();

        // This touch listener runs before the word area's click listener and can cancel the click.
        wordLayout.setOnTouchListener(this);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Touch-down and touch-up coordinates, shared between onTouch calls.
     */
    float x1, x2, y1, y2 = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consumed = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = event.getX();
            y1 = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            x2 = event.getX();
            y2 = event.getY();

            // Returning true on ACTION_UP stops the view's own touch handling, which suppresses
            // the click. A move of under 6 px across and under 20 px down keeps the click. For
            // example, down at (100,50) and up at (103,60) give 3 and 10, so showExplain can run;
            // up at (140,50) gives 40 and is swallowed as a swipe.
            float diffx = Math.abs(x2 - x1);
            float diffy = Math.abs(y2 - y1);

            if (diffx < 6 && diffy < 20) {
                consumed = false;
            } else {
                consumed = true;
            }
        }
        return consumed;
    }

    @OnClick(R.id.option_a)
    public void selectA() {
        // Only the first pick counts. Later taps on any option do nothing until reset clears
        // selectedOption.
        if (selectedOption == 0) {
            selectedOption = 1;
            refreshOptions();
        }
    }

    @OnClick(R.id.option_b)
    public void selectB() {
        if (selectedOption == 0) {
            selectedOption = 2;
            refreshOptions();
        }
    }

    @OnClick(R.id.option_c)
    public void selectC() {
        if (selectedOption == 0) {
            selectedOption = 3;
            refreshOptions();
        }
    }

    @OnClick(R.id.option_d)
    public void selectD() {
        if (selectedOption == 0) {
            selectedOption = 4;
            refreshOptions();
        }
    }

    @OnClick(R.id.word_layout)
    public void showExplain() {
        // The explanation opens only after an answer is stored. isShowNext is false on the last
        // word.
        if (word.getUserOption() != 0) {
            EventTracker.trackWordDetail(getActivity());
            Intent intent = new Intent(getActivity(), WordExplainActivity.class);
            intent.putExtra("word", word);
            intent.putExtra("isShowNext", !isLast);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.alpha_in, 0);
        }
    }
}
