/*
 * Shows one chat recording as a page: its duration, its 1-based number, and a play button styled
 * by audio state and completion flag. The record and position come from the arguments set in
 * newInstance and are read in onCreate. onCreateView fills the views from that record, then starts
 * a loader that queries ChatRecord rows with the same record id and user type "2". onLoadFinished
 * restyles the button from the first row, so the button reflects the stored row rather than only
 * the passed copy. A click plays the local file if present, or else downloads and streams the
 * remote URL.
 */
package com.jalbevik.gsee.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.content.ContentProvider;
import com.talmevel.media.PlayerEngineImpl;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.DownloadTask;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.constants.Constants;
import com.jalbevik.gsee.model.response.ChatRecord;
import com.jalbevik.gsee.ui.RecordPlayButton;

import java.io.File;

public class AudioItemFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them.
     */
    private static final String POSITION = "position";
    private static final String RECORD = "record";
    @Bind(R.id.duration_tv)
    TextView duration;
    @Bind(R.id.audio_btn)
    RecordPlayButton playAudio;

    @Bind(R.id.tv_record_time)
    TextView recordTime;


    private int position;
    private ChatRecord chatRecord;
    private PlayerEngineImpl mPlayerEngineImpl;

    /**
     * Values are stored in the arguments Bundle because the platform restores arguments when it
     * recreates a fragment, while plain fields would be lost.
     */
    public static AudioItemFragment newInstance(ChatRecord chatRecord, int position) {

        AudioItemFragment fragment = new AudioItemFragment();
        Bundle args = new Bundle();
        args.putSerializable(RECORD, chatRecord);
        args.putInt(POSITION, position);
        fragment.setArguments(args);

        return fragment;
    }

    public AudioItemFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is set only by newInstance, so a fragment created any other way has no
        // arguments and fails here.
        chatRecord = (ChatRecord) getArguments().getSerializable(RECORD);
        position = getArguments().getInt(POSITION);
        mPlayerEngineImpl=AppContext.getInstance().getmPlayerEngineImpl();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.audio_item, null);
        ButterKnife.bind(this, view);

        // The duration is followed by two apostrophes, for example 12 becomes "12''".
        recordTime.setText(chatRecord.getDuration()+"''");
        // The position is zero-based, so position 0 is shown as "NO.1".
        duration.setText("NO." + (position + 1));

        // 1 shows loading, 2 shows playing, and any other state shows stopped.
        int state = chatRecord.getAudioState();
        if (state == 1) {
            playAudio.setLoadingView();
        } else if (state == 2) {
            playAudio.setPlayingView();
        } else {
            playAudio.setStopView();
        }
        String isComplete = chatRecord.getIsComplete();
        // Only the exact string "1" marks the record complete; null, empty or any other value gets
        // the default background.
        if (!TextUtils.isEmpty(isComplete) && "1".equals(isComplete)) {
            playAudio.setBackground(R.drawable.finish_bg);
        } else {
            playAudio.setBackground(R.drawable.yyt);
        }
        // initLoader with id 0 reuses an existing loader of that id in this fragment, so
        // recreating the view does not start a second query.
        getLoaderManager().initLoader(0, null, this);
        return view;
    }

    @OnClick(R.id.audio_btn)
    public void play() {
        String filePath = chatRecord.getAudioFilePath();
        File file = new File(filePath);
        String url;
        if (file.exists()) {
            url = filePath;
        } else {
            // The remote URL is the base directory plus the record's content; the download runs on
            // a new thread while the player streams that URL.
            url = Constants.url("http://203.0.113.1/chatDirectory") + chatRecord.getContent();
            new Thread(new DownloadTask(url)).start();
        }
        // The activity and position are passed along with the local path or remote URL.
        mPlayerEngineImpl.play(getActivity(),url,position);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Matches rows whose recordid equals this record's cid and whose usertype is "2", in
        // ascending recordid order; only the first row is used.
        return new CursorLoader(getActivity(), ContentProvider.createUri(ChatRecord.class, null), null, "recordid=? and usertype=?", new String[]{
                chatRecord.getCid() + "", "2"
        }, "recordid asc ");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

        // moveToFirst moves to the first row, even on a redelivered cursor; an empty or null cursor
        // leaves the button as it was.
        if(cursor!=null&&cursor.moveToFirst()){
            ChatRecord record=new ChatRecord();
            record.loadFromCursor(cursor);

            int state = record.getAudioState();
            if (state == 1) {
                playAudio.setLoadingView();
            } else if (state == 2) {
                playAudio.setPlayingView();
            } else {
                playAudio.setStopView();
            }
            String isComplete =record.getIsComplete();
            if (!TextUtils.isEmpty(isComplete) && "1".equals(isComplete)) {
                playAudio.setBackground(R.drawable.finish_bg);
            } else {
                playAudio.setBackground(R.drawable.yyt);
            }
        }
    }

    /**
     * Nothing to release: the cursor is used only inside onLoadFinished and is never stored.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
