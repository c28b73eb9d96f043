/*
 * Lists the current exam type's downloads whose files still exist, shows phone storage usage, and
 * offers an edit mode for selecting and deleting downloads. A CursorLoader reads DownloadInfo rows
 * through the ActiveAndroid content provider, ordered by taskNumber. onLoadFinished copies those
 * rows into the list the adapter was built on. The right title text acts as the mode switch: while
 * it reads 编辑, the storage bar shows. Tapping the title swaps in the edit bar, and delete or a
 * second tap returns to normal mode.
 */
package com.jalbevik.gsee.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.content.ContentProvider;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.adapters.DownloadAdapter;
import com.jalbevik.gsee.model.response.DownloadInfo;
import com.jalbevik.gsee.ui.DividerItemDecoration;
import com.jalbevik.gsee.ui.NewStatusLayout;
import com.jalbevik.gsee.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理
 */
public class DownloadManagerActivity extends ShareActivity implements LoaderManager.LoaderCallbacks<Cursor> {


    @Bind(R.id.recyclerview)
    public RecyclerView mRecyclerView;
    @Bind(R.id.statusLayout)
    NewStatusLayout mStatusLayout;
    @Bind(R.id.rl_edit)
    RelativeLayout mEditRelativeLayout;
    @Bind(R.id.fl_size)
    FrameLayout mSizeFrameLayout;
    @Bind(R.id.tv_size)
    TextView mSizeTextView;
    @Bind(R.id.progressbar)
    ProgressBar mProgressBar;
    @Bind(R.id.tv_select_all)
    TextView selectAllTextView;

    /**
     * The adapter is created around this list instance, so onLoadFinished refills it in place and
     * then notifies the adapter.
     */
    private List<DownloadInfo> downloads;
    private DownloadAdapter adapter;

    private void showStorageSize() {
        mProgressBar.setMax(100);
        // Progress is the percentage of storage in use. With 8 GB available of 32 GB, 8*100/32 is
        // 25, so the bar shows 75.
        mProgressBar.setProgress((int) (100 - StorageUtils.getAvailableStorageSize() * 100 / StorageUtils.getTotalStorageSize()));
        mSizeTextView.setText("手机内存：" + Formatter.formatFileSize(this, StorageUtils.getTotalStorageSize()) + "/可用" + Formatter.formatFileSize(this, StorageUtils.getAvailableStorageSize()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_manager);
        ButterKnife.bind(DownloadManagerActivity.this);
        showRightTitle();
        rightTitleView.setText("编辑");
        // The loading state stays until the loader's first result replaces it with content or the
        // empty view.
        mStatusLayout.showLoading(mRecyclerView);
        showBackButton();
        setLeftTitle("下载管理");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        downloads = new ArrayList<>();
        adapter = new DownloadAdapter(this, downloads);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(DownloadManagerActivity.this, LinearLayoutManager.VERTICAL));
        getSupportLoaderManager().initLoader(0, null, this);
        showStorageSize();
    }

    @Override
    public void onRightTitleClick() {
        super.onRightTitleClick();
        if ("编辑".equals(rightTitleView.getText().toString())) {
            adapter.enterSelectionMode();
            // Entering edit mode clears any earlier selection and resets the label, so the
            // select-all label and the adapter's selection start out in agreement.
            adapter.deselectAll();
            selectAllTextView.setText("全部选择");
            mEditRelativeLayout.setVisibility(View.VISIBLE);
            mSizeFrameLayout.setVisibility(View.GONE);
            rightTitleView.setText("取消");
        } else {
            mEditRelativeLayout.setVisibility(View.GONE);
            mSizeFrameLayout.setVisibility(View.VISIBLE);
            adapter.exitSelectionMode();
            showStorageSize();
            rightTitleView.setText("编辑");
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(this,
                ContentProvider.createUri(DownloadInfo.class, null),
                null,
                "examType=?", new String[]{getCurrentUser().getExamType()},
                "taskNumber");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (data != null && data.getCount() > 0) {
            downloads.clear();
            DownloadInfo download;
            // A loader can deliver a cursor that has already been read, so the position is reset
            // to before the first row to make the loop visit every row.
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                download = new DownloadInfo();
                download.loadFromCursor(data);
                // Rows whose file is no longer on disk are left out, so a cursor that has rows can
                // still end in the empty view.
                if (new File(download.getFilePath()).exists()) {
                    downloads.add(download);
                }
            }
            if (downloads.size() == 0) {
                mStatusLayout.showEmpty(mRecyclerView, "");
            } else {
                mStatusLayout.showContent(mRecyclerView);
            }
            adapter.notifyDataSetChanged();
        } else {
            mStatusLayout.showEmpty(mRecyclerView, "");
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @OnClick(R.id.tv_select_all)
    public void selectAll() {
        // The label text is the toggle state. 全部选择 selects all and switches the label to 全部取消,
        // which deselects all and switches it back.
        if ("全部选择".equals(selectAllTextView.getText().toString())) {
            adapter.selectAll();
            selectAllTextView.setText("全部取消");
        } else {
            adapter.deselectAll();
            selectAllTextView.setText("全部选择");
        }
    }

    @OnClick(R.id.tv_delete)
    public void delete() {
        adapter.deleteSelected();
        mEditRelativeLayout.setVisibility(View.GONE);
        mSizeFrameLayout.setVisibility(View.VISIBLE);
        adapter.exitSelectionMode();
        // Storage numbers are refreshed after deleting. The title goes back to 编辑 so that the next
        // tap on it enters edit mode again.
        showStorageSize();
        rightTitleView.setText("编辑");
    }
}
