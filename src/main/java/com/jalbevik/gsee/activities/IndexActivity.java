/*
 * Loads the stored User rows through an ActiveAndroid content-provider CursorLoader, then shows an
 * IndexFragment chosen by the user's type. The first row becomes the app-wide account. Its type
 * selects the fragment, which is cached per type so reloads reuse the same instance. The fragment
 * transaction is posted to a Handler because committing directly inside `onLoadFinished` is not
 * allowed.
 */
package com.jalbevik.gsee.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.activeandroid.content.ContentProvider;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.fragments.IndexFragment;
import com.jalbevik.gsee.fragments.IndexFragmentBuilder;
import com.jalbevik.gsee.model.response.User;

import java.util.HashMap;

public class IndexActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Cache keyed by user type; each type gets at most one fragment instance.
     */
    private HashMap<String, IndexFragment> fragments = new HashMap<String, IndexFragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        // Loader id 0 must match the id checks in `onCreateLoader` and `onLoadFinished`.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    private void initFragments(String type) {
        IndexFragment fragment = fragments.get(type);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (fragment == null) {
            fragment = new IndexFragmentBuilder(type).build();
            fragments.put(type, fragment);
        }
        // Uses the type as the fragment tag; replacing keeps only one fragment in the frame.
        fragmentTransaction.replace(R.id.content_frame, fragment,type).commit();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Any id other than 0 yields no loader.
        return id == 0 ?
                new CursorLoader(this, ContentProvider.createUri(User.class, null), null, null, null, null) : null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        if (cursor != null && cursorLoader.getId() == 0) {
            // An empty cursor sets no account and shows no fragment.
            if (cursor.moveToFirst()) {
                User user = new User();
                user.loadFromCursor(cursor);
                AppContext.getInstance().setAccount(user);
                final String type = user.getType();
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty type leaves the frame empty rather than building a
                        // fragment with no key.
                        if(!TextUtils.isEmpty(type)){
                            initFragments(type);
                        }
                    }
                });
            }
        }
    }

    /**
     * No cursor is kept in a field, so there is nothing to release here.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {

    }
}
