/*
 * Displays one practice from the local database: it fills the material header, lists the
 * practice's questions through a cursor loader with a submit footer, and plays its audio from a
 * local file or the network. onCreate loads the Practice row and creates the player before
 * onCreateView, which relies on practice to choose between the listening and reading layout. The
 * fragment is the player's listener, so AudioPlayer callbacks drive the play icon, seek bar and
 * time labels. Submitting marks every question of the practice as submitted, and the is_submit
 * value read in onLoadFinished decides between answering and result mode.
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
import android.widget.ListView;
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
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.PracticeDetialActivity;
import com.jalbevik.gsee.adapters.QuestionListAdapter;
import com.jalbevik.gsee.model.response.Practice;
import com.jalbevik.gsee.model.response.Question;
import com.jalbevik.gsee.utils.AppUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

/**
 * Shows one practice: its reading or listening material, its questions from the database through a
 * loader, and its audio player. Playback stops when the "com.jalbevik.play.stop" broadcast
 * arrives, which SelectDetialFragment sends on every page change.
 */
public class PracticeItemFragment extends Fragment implements
        LoaderManager.LoaderCallbacks<Cursor>,
        SeekBar.OnSeekBarChangeListener, AudioPlayerListener {
    @Bind(R.id.root) LinearLayout rootLayout;
    @Bind(R.id.list) ListView mListView;
    @Bind(R.id.play_btn) ImageView playBtn;
    @Bind(R.id.currTime_tv) TextView currentTime;
    @Bind(R.id.totalTime_tv) TextView totalTime;
    @Bind(R.id.seekbar) SeekBar seekBar;
    @Bind(R.id.listenLayout) LinearLayout listenLayout;
    @Bind(R.id.materialContent) TextView mMaterialContent;
    @Bind(R.id.materialTitle) TextView mMaterialTitle;
    @Bind(R.id.loading_progressbar) ProgressBar mProgressBar;
    private Button submitButton;
    private String practiceId;
    private String courseId;
    private Practice practice;
    /**
     * Set in onActivityCreated; the submit handler adds to its progressMap under courseId.
     */
    private PracticeDetialActivity detailActivity;
    private QuestionListAdapter listAdapter;
    private AudioPlayer audioPlayer;
    private PlayStopReceiver stopReceiver;
    /**
     * Footer holding the submit button, placed below the questions and hidden in result mode.
     */
    private View footerView;

    /**
     * Both ids travel in the arguments bundle so they survive recreation of the fragment; onCreate
     * reads them back under the same keys.
     */
    public static PracticeItemFragment newInstance(String courseId, String practiceId) {
        PracticeItemFragment fragment = new PracticeItemFragment();
        Bundle args = new Bundle();
        args.putString("practiceId", practiceId);
        args.putString("courseId", courseId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * SimpleDateFormat treats the value as milliseconds since the epoch, and UTC keeps any local
     * offset out: 125000 gives 02:05. Only minutes within the hour appear, so 3725000 also gives
     * 02:05.
     */
    private String formatTime(int totalTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format((long) totalTime);
    }

    /**
     * A non-empty audio URL marks a listening practice: the player row is shown and the transcript
     * keeps its layout visibility until showResult. Otherwise the reading text and its title are
     * shown at once. The content text is set in both cases.
     */
    private void updateMaterial() {
        if (!TextUtils.isEmpty(practice.getAudioUrl())) {
            mMaterialTitle.setText("听力原文");
            listenLayout.setVisibility(View.VISIBLE);
        } else {
            mMaterialTitle.setText("阅读原文");
            mMaterialContent.setVisibility(View.VISIBLE);
            mMaterialTitle.setVisibility(View.VISIBLE);
        }
        mMaterialContent.setText(practice.getContent());
    }

    /**
     * Result mode reveals the listening transcript and hides the submit footer; for a reading
     * practice the text is already visible.
     */
    private void showResult() {
        if (!TextUtils.isEmpty(practice.getAudioUrl())) {
            mMaterialContent.setVisibility(View.VISIBLE);
            mMaterialTitle.setVisibility(View.VISIBLE);
        }
        footerView.setVisibility(View.GONE);
    }

    /**
     * Keeps the transcript of a listening practice hidden and shows the submit footer.
     */
    private void showAnswering() {
        if (!TextUtils.isEmpty(practice.getAudioUrl())) {
            mMaterialContent.setVisibility(View.GONE);
            mMaterialTitle.setVisibility(View.GONE);
        }
        footerView.setVisibility(View.VISIBLE);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Selects every Question row whose practiceId column equals this fragment's practiceId.
        return new CursorLoader(getActivity(), ContentProvider.createUri(Question.class, null),
                null,
                "practiceId=?",
                new String[]{practiceId}, null);
    }

    /**
     * Returns the controls to the start state: seek bar at 0, play icon and 00:00.
     */
    @Override
    public void onCompletion() {
        seekBar.setProgress(0);
        playBtn.setImageResource(R.drawable.player_play);
        currentTime.setText("00:00");
    }

    /**
     * The same duration value feeds setMax and formatTime, so seek bar progress and the time
     * labels share one scale. The spinner shown by onStart is swapped back for the play button
     * here.
     */
    @Override
    public void onDurationReady(int duration) {
        seekBar.setMax(duration);
        totalTime.setText(formatTime(duration));
        mProgressBar.setVisibility(View.GONE);
        playBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Releasing the cursor here keeps the adapter from using one the loader is about to close.
        listAdapter.changeCursor(null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

        // The first question's is_submit decides the mode for the whole list, since submission
        // updates all questions of the practice at once. An empty or null cursor changes nothing
        // and is not given to the adapter.
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                Question q = new Question();
                q.loadFromCursor(cursor);
                if ("1".equals(q.getIsSubmit())) {
                    showResult();
                } else {
                    showAnswering();
                }
                listAdapter.changeCursor(cursor);
            }
        }
    }

    /**
     * The spinner stands in for the play button from here until onDurationReady.
     */
    @Override
    public void onStart(String url) {
        playBtn.setImageResource(R.drawable.play_pause);
        mProgressBar.setVisibility(View.VISIBLE);
        playBtn.setVisibility(View.GONE);
    }

    @Override
    public void onPaused() {
        playBtn.setImageResource(R.drawable.player_play);
    }

    /**
     * Each progress tick also sets the pause icon, so the icon follows the playing state after a
     * resume.
     */
    @Override
    public void onProgress(int progress) {
        seekBar.setProgress(progress);
        playBtn.setImageResource(R.drawable.play_pause);
        currentTime.setText(formatTime(progress));
    }

    @Override
    public void onTrackSwitched(String url) {

        playBtn.setImageResource(R.drawable.play_pause);
    }

    @Override
    public void onStopped() {

    }

    @Override
    public void onBuffering(int percent) {

    }

    @Override
    public void onError() {

    }

    /**
     * Inner class so it can reach this fragment's audioPlayer; registered in onCreate and
     * unregistered in onDestroy.
     */
    public class PlayStopReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // stop is only called while playing, so a paused or idle player is left as it is.
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                audioPlayer.stop();
            }
        }
    }

    /**
     * executeSingle yields null when no row matches; playBtn checks for that case.
     */
    public Practice loadPractice() {
        return new Select().from(Practice.class).where("practiceId=?", practiceId).executeSingle();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the hosting activity to be a PracticeDetialActivity.
        detailActivity = (PracticeDetialActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The player and practice are set up here, before onCreateView, because updateMaterial
        // reads practice and the view callbacks use audioPlayer.
        audioPlayer = new AudioPlayer();
        audioPlayer.setListener(this);
        practiceId = getArguments().getString("practiceId");
        courseId = getArguments().getString("courseId");
        practice = loadPractice();
        stopReceiver = new PlayStopReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jalbevik.play.stop");
        // Registered on the activity, so the receiver lasts as long as the fragment object rather
        // than its view; onDestroy undoes this.
        getActivity().registerReceiver(stopReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_practice_item, container, false);
        // Binding must precede updateMaterial and the list setup, which use the bound views.
        ButterKnife.bind(this, rootView);
        updateMaterial();
        getLoaderManager().initLoader(0, null, this);
        listAdapter = new QuestionListAdapter(getActivity(), null, 0);
        // Inflated without a parent so it can be attached below as a list footer.
        footerView = inflater.inflate(R.layout.layout_practice_list_footer, null, false);
        submitButton = ButterKnife.findById(footerView, R.id.btn_submit_result);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PracticeDetialActivity activity = (PracticeDetialActivity) getActivity();
                // A user option of 0 counts as unanswered; the first such question shows a toast
                // and ends the submit with nothing written.
                List<Question> questions = new Select().from(Question.class).where("practiceId=?", practiceId).execute();
                for (Question questionSingle : questions) {
                    if(questionSingle.getUserOption() == 0) {
                        AppUtils.showToastText("请完成所有的题目");
                        return;
                    }
                }
                // One update sets is_submit to 1 for every question of the practice, the value
                // onLoadFinished tests for result mode; then the course's count in progressMap
                // goes up by one.
                new Update(Question.class).set("is_submit=?", 1).where("practiceId=?", practiceId).execute();
                int count = detailActivity.progressMap.get(courseId);
                count += 1;
                detailActivity.progressMap.put(courseId, count);
                // Scrolls back to the first question after submitting.
                mListView.setSelection(0);
            }
        });
        // The footer is added before setAdapter because older platform versions only accept
        // footers added before an adapter is set.
        mListView.addFooterView(footerView);
        mListView.setAdapter(listAdapter);
        seekBar.setOnSeekBarChangeListener(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate and stops playback when the fragment is destroyed,
        // not just its view.
        getActivity().unregisterReceiver(stopReceiver);
        audioPlayer.stop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing instead of stopping leaves the player in the paused state that onResume checks
        // for.
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (audioPlayer != null) {
            // Only a paused player is picked up again; playBtn hands the same source to playUrl.
            if (audioPlayer.isPaused()) {
                playBtn();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeking waits until the finger lifts, so dragging does not seek on every change;
        // onProgressChanged does nothing.
        if (audioPlayer != null) {
            audioPlayer.seekTo(seekBar.getProgress());
        }
    }

    // media player controller
    @OnClick(R.id.play_btn)
    public void playBtn() {
        // Network state is read first but matters only when no local file exists.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (practice != null) {
            String audioUrl = practice.getAudioUrl();
            String filePath = practice.getFilePath();
            // A downloaded file at the practice's file path takes priority; otherwise the remote
            // URL plays only when an active network exists, and a network-error toast is shown if
            // none does.
            if (new File(filePath).exists()) {
                audioPlayer.playUrl(filePath);
            } else {
                if (null != activeNetworkInfo) {
                    audioPlayer.playUrl(audioUrl);
                } else {
                    Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
