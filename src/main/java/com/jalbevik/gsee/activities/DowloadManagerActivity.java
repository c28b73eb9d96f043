/*
 * Lists the downloads of the current exam level, loaded in the background from the ActiveAndroid
 * content provider through a CursorLoader. onCreate shows the loading state, reads the level into
 * type and starts loader 0. onLoadFinished rebuilds the list, keeps only rows whose file still
 * exists on disk, and installs a new adapter each time. The view switches to content or to a
 * no-data state.
 */
package com.jalbevik.gsee.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.content.ContentProvider;
import com.daimajia.swipe.util.Attributes;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.adapters.DownloadAdapter;
import com.jalbevik.gsee.model.response.DownloadInfo;
import com.jalbevik.gsee.ui.StatusLayout;
import com.jalbevik.gsee.utils.PreferenceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DowloadManagerActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    private DownloadAdapter mDownloadAdapter;
    @Bind(R.id.recyclerview)
    public RecyclerView mRecyclerView;
    @Bind(R.id.statusLayout)
    StatusLayout mStatusLayout;
    /**
     * Reused across loads and cleared before each rebuild, so it holds only the latest cursor's
     * rows.
     */
    private List<DownloadInfo> mDownloadInfos;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_manager);
        ButterKnife.bind(this);
        mStatusLayout.showLoadingView(mRecyclerView);
        // This must be set before initLoader, because onCreateLoader reads it as the selection
        // argument.
        type = PreferenceUtils.build(this).level();
        showBack();
        setTitle("下载管理");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mDownloadInfos = new ArrayList<DownloadInfo>();
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Selects rows whose examType equals the saved level, ordered by taskNumber.
        return new CursorLoader(this, ContentProvider.createUri(DownloadInfo.class, null), null, "examType=?", new String[]{type}, "taskNumber");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (data != null && data.getCount() > 0) {
            mDownloadInfos.clear();
            // Rewinds before iterating, because a loader can deliver a cursor that was already
            // read; moveToNext then starts at the first row.
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                DownloadInfo downloadInfo = new DownloadInfo();
                downloadInfo.loadFromCursor(data);
                File file = new File(downloadInfo.getFilePath());
                // Rows whose file has been removed from storage are left out of the displayed
                // list.
                if (file.exists()) {
                    mDownloadInfos.add(downloadInfo);
                }
            }
            mDownloadAdapter = new DownloadAdapter(DowloadManagerActivity.this, mDownloadInfos);
            mDownloadAdapter.setMode(Attributes.Mode.Single);
            mRecyclerView.setAdapter(mDownloadAdapter);
            mStatusLayout.showContentView(mRecyclerView);
        } else {
            // A null cursor or one with zero rows shows the empty state.
            mStatusLayout.showNoDataView(mRecyclerView);
        }


    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
