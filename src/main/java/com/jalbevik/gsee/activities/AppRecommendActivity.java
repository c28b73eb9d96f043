/*
 * Lists recommended apps from the local RecommandApp table through a CursorLoader over
 * ActiveAndroid's ContentProvider. onCreate starts a server request with the account's session id
 * and starts the loader, but the two are not linked here. The list shows whatever table rows have
 * an app id. Tapping a row rebuilds the model from the cursor and opens its download URL with
 * ACTION_VIEW.
 */
package com.jalbevik.gsee.activities;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.content.ContentProvider;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.adapters.AppRecommendAdapter;
import com.jalbevik.gsee.api.AppApi;
import com.jalbevik.gsee.model.response.RecommandApp;

import java.util.HashMap;

public class AppRecommendActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>{
    private AppRecommendAdapter mAdapter;
    private AppApi mApi;

    @Bind(R.id.applist)
    PullToRefreshListView appList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_recommend);
        ButterKnife.bind(this);

        setTitle("应用推荐");
        // The adapter starts without a cursor and stays empty until onLoadFinished supplies one.
        mAdapter = new AppRecommendAdapter(this,null);
        appList.setAdapter(mAdapter);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("sessionId", account.getSessionId());
        mApi = new AppApi(this);
        mApi.getRecommandApps(map);
        // Loader id 0; initLoader reuses an existing loader with that id rather than creating a
        // second one.
        getSupportLoaderManager().initLoader(0, null, this);
        appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Cursor cursor = (Cursor) adapterView.getItemAtPosition(position);
                RecommandApp app = new RecommandApp();
                // The cursor returned by getItemAtPosition is already positioned on the tapped
                // row, so loadFromCursor reads that row.
                app.loadFromCursor(cursor);
                Uri uri = Uri.parse(app.getDownloadUrl());
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }
        });

    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // The selection drops rows whose appid column is null.
        return new CursorLoader(this, ContentProvider.createUri(RecommandApp.class,null),null,"appid not null ",null,null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        // Every result replaces the current cursor, so an empty result clears the list.
        mAdapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        // Letting go of the cursor here stops the adapter from reading a cursor the loader is
        // about to close.
        mAdapter.swapCursor(null);
    }
}
