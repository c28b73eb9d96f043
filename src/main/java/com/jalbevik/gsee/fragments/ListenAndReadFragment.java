/*
 * Shows one practice exercise: its text, an optional image, an audio player with a seek bar and
 * time labels, and either a submit button or the question's stored explanation. onCreate reads the
 * practice row from the local database, using the ids passed in newInstance's arguments. A cursor
 * loader over that practice's question rows decides whether the explanation or the button is
 * shown. Audio plays from the practice's local file when it exists, otherwise from its URL when a
 * network is up. The player reports back through the AudioPlayerListener methods, which redraw the
 * icon, seek bar and labels; onPause and onResume pause and resume playback, and a broadcast stops
 * it.
 */
package com.jalbevik.gsee.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.e.media.AudioPlayer;
import com.e.media.AudioPlayerListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.PracticeDetialActivity;
import com.jalbevik.gsee.adapters.QuestionListAdapter;
import com.jalbevik.gsee.model.response.Practice;
import com.jalbevik.gsee.model.response.Question;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class ListenAndReadFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, SeekBar.OnSeekBarChangeListener, AudioPlayerListener {


    @Bind(R.id.play_btn)
    ImageView playBtn;
    @Bind(R.id.currTime_tv)
    TextView currentTime;
    @Bind(R.id.totalTime_tv)
    TextView totalTime;
    @Bind(R.id.seekbar)
    SeekBar seekBar;
    @Bind(R.id.content)
    TextView contentTextView;
    @Bind(R.id.btn_submit_result)
    Button mSubmitBtn;
    @Bind(R.id.answer_tv)
    TextView answerTextView;
    @Bind(R.id.listenLayout)
    LinearLayout mListenLayout;
    @Bind(R.id.loading_progressbar)
    ProgressBar mProgressBar;
    @Bind(R.id.iv_content)
    ImageView mContentImageView;
    private QuestionListAdapter questionAdapter;

    private AudioPlayer audioPlayer;
    private Practice practice;
    private String practiceId;
    private String courseId;
    /**
     * Kept in a field so onDestroy unregisters the same instance that onCreate registered on the
     * host activity.
     */
    private PlayStopReceiver stopReceiver;
    /**
     * Filled by a cast in onActivityCreated, so the host must be a PracticeDetialActivity; submit
     * uses it to raise the course's progress count.
     */
    private PracticeDetialActivity practiceActivity;

    // Stops playback when the stop broadcast arrives
    public class PlayStopReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a player that is currently playing is stopped; an idle or paused one is left as
            // it is.
            if (null != audioPlayer && audioPlayer.isPlaying()) {
                audioPlayer.stop();
            }
        }
    }

    public ListenAndReadFragment() {
    }

    /**
     * The ids travel in the arguments bundle so they survive the system recreating the fragment.
     * onCreate reads them back under the same keys.
     */
    public static ListenAndReadFragment newInstance(String courseId, String practiceId) {
        ListenAndReadFragment fragment = new ListenAndReadFragment();
        Bundle args = new Bundle();
        args.putString("practiceId", practiceId);
        args.putString("courseId", courseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        practiceActivity = (PracticeDetialActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on newInstance having set the arguments; the bare constructor leaves
        // getArguments() null.
        practiceId = getArguments().getString("practiceId");
        courseId = getArguments().getString("courseId");
        audioPlayer = new AudioPlayer();
        // loadPractice filters on practiceId, so it has to run after that field is assigned just
        // above.
        practice = loadPractice();
        stopReceiver = new PlayStopReceiver();
        IntentFilter stopFilter = new IntentFilter();
        // The receiver hears only broadcasts carrying this exact action. It stays registered on
        // the activity until onDestroy.
        stopFilter.addAction("com.jalbevik.play.stop");
        getActivity().registerReceiver(stopReceiver, stopFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listen_and_write, container, false);
        ButterKnife.bind(this, view);
        // Attached each time a view is built because onDestroyView detaches it, while the player
        // itself lives as long as the fragment.
        audioPlayer.setListener(this);
        // The listen controls are made visible only for a practice with an audio URL; otherwise
        // the layout's own visibility stands.
        if (!TextUtils.isEmpty(practice.getAudioUrl())) {
            mListenLayout.setVisibility(View.VISIBLE);
        }
        contentTextView.setText(practice.getContent());

        if (TextUtils.isEmpty(practice.getPrcUrl()) == false) {
            ImageLoader.getInstance().displayImage(practice.getPrcUrl(), mContentImageView);
        }
        // Loader 0 is the only loader. On a rebuilt view, initLoader reuses the existing loader
        // and passes its last cursor to onLoadFinished again.
        getLoaderManager().initLoader(0, null, this);

        questionAdapter = new QuestionListAdapter(getActivity(), null, 0);
        seekBar.setOnSeekBarChangeListener(this);
        return view;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Selects all columns of the question rows whose practiceId matches, through the content
        // provider URI for the Question table.
        return new CursorLoader(
                getActivity(),
                ContentProvider.createUri(Question.class, null),
                null,
                "practiceId=?", new String[]{practiceId},
                null
        );
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (null != data) {
            // Only the first matching row decides the UI. An empty cursor leaves the answer and
            // the button as they were.
            if (data.moveToFirst()) {
                Question question = new Question();
                question.loadFromCursor(data);
                answerTextView.setText(question.getTextExplain());
                // isSubmit is compared as the string "1", the value submit writes into is_submit.
                // Once that value is read back, the explanation shows and the button hides.
                if ("1".equals(question.getIsSubmit())) {
                    answerTextView.setVisibility(View.VISIBLE);
                    mSubmitBtn.setVisibility(View.GONE);
                } else {
                    answerTextView.setVisibility(View.GONE);
                    mSubmitBtn.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        questionAdapter.changeCursor(null);
    }

    public Practice loadPractice() {
        return new Select().from(Practice.class).where("practiceId=?", practiceId).executeSingle();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the playback that onPause paused when the fragment returns. A stopped or
        // never-started player is not restarted here.
        if (null != audioPlayer && audioPlayer.isPaused()) {
            playBtn();
        }
    }

    @OnClick(R.id.play_btn)
    public void playBtn() {
        // The only network test is whether an active network exists, and it matters only for the
        // remote URL branch below.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (practice == null) {
            return;
        }
        String url = practice.getAudioUrl();
        String path = practice.getFilePath();
        File file = new File(path);
        // The local file takes precedence, so a downloaded practice plays offline. With no file
        // and no network, a short toast is shown and nothing plays.
        if (file.exists()) {
            audioPlayer.playUrl(path);
        } else {
            if (null != activeNetwork) {
                audioPlayer.playUrl(url);
            } else {
                Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (null != audioPlayer) {
            // Seeks only when the thumb is released, not on each progress step. The progress is in
            // the same units as the max set in onDurationReady.
            audioPlayer.seekTo(seekBar.getProgress());
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStart(String url) {
        playBtn.setImageResource(R.drawable.play_pause);
        // The spinner stays visible from start until onDurationReady hides it.
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCompletion() {
        // Returns the controls to their start state: bar at zero, play icon, and a label matching
        // formatTime(0).
        seekBar.setProgress(0);
        playBtn.setImageResource(R.drawable.player_play);
        currentTime.setText("00:00");
    }

    @Override
    public void onPaused() {
        playBtn.setImageResource(R.drawable.player_play);
    }

    @Override
    public void onTrackSwitched(String url) {
        playBtn.setImageResource(R.drawable.play_pause);
    }

    @Override
    public void onDurationReady(int total) {
        seekBar.setMax(total);
        totalTime.setText(formatTime(total));
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onProgress(int progress) {
        seekBar.setProgress(progress);
        // The pause icon is set again on every progress tick, so it is correct after a resume or
        // seek without a separate callback.
        playBtn.setImageResource(R.drawable.play_pause);
        currentTime.setText(formatTime(progress));
    }

    @Override
    public void onError() {
    }

    @Override
    public void onStopped() {
    }

    @Override
    public void onBuffering(int percentage) {
    }

    /**
     * The int reaches DateFormat.format as a Number and is read as milliseconds from the epoch.
     * UTC keeps the local time zone offset out, so 125000 gives "02:05".
     */
    private String formatTime(int time) {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(time);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only a playing player, which leaves isPaused true so onResume knows to continue.
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player's callbacks touch the bound views, so they stop with the view.
        audioPlayer.setListener(null);
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(stopReceiver);
        // Stops a player that is playing or paused as the fragment goes away; an idle one is left
        // alone.
        if (audioPlayer.isPlaying() || audioPlayer.isPaused()) {
            audioPlayer.stop();
        }
    }

    @OnClick(R.id.btn_submit_result)
    public void submit() {
        // Marks every question of this practice as submitted in the database. It then counts one
        // more finished practice for the course in the activity's progress map.
        new Update(Question.class)
                .set("is_submit=?", 1)
                .where("practiceId=?", practiceId)
                .execute();
        // The map must already hold an entry for courseId, because the Integer from get is unboxed
        // here. The pre-increment stores the old count plus one, so 3 becomes 4.
        int progress = practiceActivity.progressMap.get(courseId);
        practiceActivity.progressMap.put(courseId, ++progress);
    }
}
