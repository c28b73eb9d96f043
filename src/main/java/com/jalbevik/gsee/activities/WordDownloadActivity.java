/*
 * Shows the progress of the word-plan download for the user's exam type inside a fragment and lets
 * the user act on it by tapping the progress text. A CursorLoader reads the WordPlanInfo row, and
 * onLoadFinished turns its sizes and status into a bar percentage and a label. download() pauses,
 * resumes or restarts through the download helper, depending on the last loaded status. A bus
 * event reporting a successful unzip is posted to the main thread and forwarded to the
 * WordPlanCallback, which must be set through setDownloader before then.
 */
package com.jalbevik.gsee.activities;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.content.ContentProvider;
import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.callback.WordPlanCallback;
import com.jalbevik.gsee.event.StateHolder;
import com.jalbevik.gsee.fragments.BaseAppFragment;
import com.jalbevik.gsee.model.response.WordPlanInfo;
import com.jalbevik.gsee.utils.AppUtils;
import com.jalbevik.gsee.utils.EventTracker;

public class WordDownloadActivity extends BaseAppFragment
    implements LoaderManager.LoaderCallbacks<Cursor> {

  @Bind(R.id.progressbar) ProgressBar progressBar;
  @Bind(R.id.progressText) TextView progressText;

  /**
   * Refilled in place on each load; download() reads the status and download id from the most
   * recent load.
   */
  private WordPlanInfo planInfo = new WordPlanInfo();

  private WordPlanCallback downloader;

  private Handler handler;

  /**
   * Selects only plan rows whose examType matches the current user; id 0 is the loader started in
   * onCreateView.
   */
  @Override public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
    return new CursorLoader(getActivity(), ContentProvider.createUri(WordPlanInfo.class, null),
        null, "examType=?", new String[] { getUser().getExamType() }, null);
  }

  /**
   * Uses only the first row of the cursor; an empty or null cursor leaves the views unchanged.
   */
  @Override public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
    if (cursor != null && cursor.moveToFirst()) {

      planInfo.loadFromCursor(cursor);

      long totalSize = planInfo.getTotalSize();
      long currentSize = planInfo.getCurrentSize();
      // Returns early to avoid dividing by zero.
      if(totalSize <= 0) {
        return;
      }
      // Multiplies before dividing so integer division keeps precision; for example, 3,500,000 of
      // 10,000,000 bytes gives 35. Values outside 0..100 leave the bar untouched.
      int percentage = (int) ((currentSize * 100) / totalSize);

      if (percentage < 0 || percentage > 100) {
        return;
      }
      int status = planInfo.getStatus();
      progressBar.setProgress(percentage);

      // Status 192 shows grey byte progress and 200 forces a full bar with the unzip message.
      // Every other status shows the theme-coloured prompt that download() checks for.
      if (status == 192) {
        progressText.setTextColor(Color.parseColor("#aaaaaa"));
        progressText.setText(
            AppUtils.formatSizeMbDecimal(currentSize) + "/" + AppUtils.formatSizeMb(totalSize));
      } else if (status == 200) {
        progressBar.setProgress(100);
        progressText.setText("正在解压请稍后...");
      } else if (status == 193 || status == 194 || status == 195 || status == 196) {
        progressText.setTextColor(getResources().getColor(R.color.theme_color));
        progressText.setText("下载中断，继续下载");
      } else {
        progressText.setTextColor(getResources().getColor(R.color.theme_color));
        progressText.setText("下载中断，继续下载");
      }
    }
  }

  @Override public void onLoaderReset(Loader<Cursor> loader) {

  }

  public void setDownloader(WordPlanCallback downloader) {
    this.downloader = downloader;
  }

  /**
   * Acts only while the text shows the prompt that is set for statuses other than 192 and 200. In
   * that case, status 192 pauses, 193 to 196 resume, and any other status restarts the download
   * with the stored id.
   */
  @OnClick(R.id.progressText) public void download() {
    if (progressText.getText().toString().equals("下载中断，继续下载")) {
      int status = planInfo.getStatus();
      if (status == 192) {
        AppUtils.getDownloadHelper().pauseDownload(new long[] { planInfo.getDownloadId() });
      } else if (status == 193
          || status == 194
          || status == 195
          || status == 196) {
        AppUtils.getDownloadHelper().resumeDownload(planInfo.getDownloadId());
      } else {
        AppUtils.getDownloadHelper().restartDownload(planInfo.getDownloadId());
      }
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created in onCreate, so posted runnables run on the main thread.
    handler = new Handler();
    // the v1 word plan (WordPlanActivity) hosts this screen too, without the home's right icon
    if (getActivity() instanceof MainActivity) {
      ((MainActivity) getActivity()).rightIconView.setVisibility(View.GONE);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.activity_word_download, container, false);
    ButterKnife.bind(this, rootView);
    bus.register(this);
    // initLoader reuses an existing loader 0 when the view is recreated and delivers its latest
    // cursor.
    getLoaderManager().initLoader(0, null, this);
    return rootView;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    bus.unregister(this);
  }

  /**
   * Only SUCCESS is handled. The tracking call and the callback are posted to the handler, so they
   * run on the main thread whichever thread posted the event. downloader must already be set.
   */
  @Subscribe public void unzip(StateHolder holder) {
    switch (holder.getState()) {
      case SUCCESS:
        handler.post(new Runnable() {
          @Override public void run() {
            EventTracker.trackDownloadSuccess(getActivity());
            downloader.onUnzipFinished();
          }
        });
        break;
      default:
        break;
    }
  }
}
