// Stand-in for ActiveAndroid (com.michaelpardo:activeandroid), written for this project.
package com.activeandroid.content;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The model tables as content: content://&lt;package name&gt;/&lt;table&gt;[/&lt;id&gt;]. The authority is
 * the package name of the app, as its manifest declares this provider.
 */
public class ContentProvider extends android.content.ContentProvider {

    public static Uri createUri(Class<? extends Model> type, Long id) {
        // The path segment is the table name exactly as @Table or the class gives it;
        // ActiveAndroid's own provider lowercases it, so a URI built by the library for a
        // mixed-case table differs from the one this stub builds.
        Uri.Builder uri = new Uri.Builder().scheme("content").authority(Cache.getContext().getPackageName())
                .appendPath(Cache.getTableInfo(type).getTableName());
        if (id != null) {
            uri.appendPath(id.toString());
        }
        return uri.build();
    }

    @Override
    public boolean onCreate() {
        ActiveAndroid.initialize(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        String table = uri.getPathSegments().get(0);
        return (uri.getPathSegments().size() > 1 ? "vnd.android.cursor.item/vnd." : "vnd.android.cursor.dir/vnd.")
                + uri.getAuthority() + "." + table;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = table(uri);
        Cursor cursor = Cache.openDatabase().query(TableInfo.quote(table), projection, where(uri, selection),
                args(uri, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        long id = Cache.openDatabase().insert(TableInfo.quote(table), null, values);
        if (id == -1) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri.buildUpon().path(table).build(), id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = table(uri);
        int count = Cache.openDatabase().update(TableInfo.quote(table), values, where(uri, selection),
                args(uri, selectionArgs));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri);
        int count = Cache.openDatabase().delete(TableInfo.quote(table), where(uri, selection),
                args(uri, selectionArgs));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    /** The table of the URI, created first if a model names it. */
    private static String table(Uri uri) {
        String table = uri.getPathSegments().get(0);
        TableInfo info = Cache.getTableInfo(table);
        return info != null ? info.getTableName() : table;
    }

    /** The selection, narrowed to the row when the URI ends with an id. */
    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        TableInfo info = Cache.getTableInfo(uri.getPathSegments().get(0));
        String byId = TableInfo.quote(info != null ? info.getIdName() : "_id") + "=?";
        return selection == null || selection.length() == 0 ? byId : "(" + selection + ") AND " + byId;
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        if (uri.getPathSegments().size() < 2) {
            return selectionArgs;
        }
        List<String> args = selectionArgs != null ? new ArrayList<String>(Arrays.asList(selectionArgs))
                : new ArrayList<String>();
        args.add(uri.getPathSegments().get(1));
        return args.toArray(new String[args.size()]);
    }
}
