/*
 * Shows recommended apps from a cursor as list rows, each with an icon loaded through the shared
 * ImageLoader, a name, a description and a download button. newView inflates a row and builds a
 * ViewHolder that stores itself in the view's tag. bindView reads that tag, loads a RecommandApp
 * from the cursor's current row and fills the views. Tapping the download button opens the app's
 * download URL with an ACTION_VIEW intent.
 */
package com.jalbevik.gsee.adapters;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.model.response.RecommandApp;

public class AppRecommendAdapter extends CursorAdapter{

    private ImageLoader mImageLoader;

    public AppRecommendAdapter(Context context, Cursor c) {
        super(context, c);
        mImageLoader = ImageLoader.getInstance();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();

        // A fresh model is built on each bind and kept final so the click listener below captures
        // this row's data. The listener is replaced on every bind, so a recycled row never opens
        // the previous row's URL.
        final RecommandApp appInfo = new RecommandApp();
        appInfo.loadFromCursor(cursor);
        mImageLoader.displayImage(appInfo.getAppIconUrl(),viewHolder.appIv);
        viewHolder.appName.setText(appInfo.getName());
        viewHolder.appIntro.setText(appInfo.getDescription());
        viewHolder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到下载界面
                Uri uri = Uri.parse(appInfo.getDownloadUrl());
                Intent download = new Intent(Intent.ACTION_VIEW, uri);
                // mContext is the context handed to the constructor and kept by the base
                // CursorAdapter.
                mContext.startActivity(download);
            }
        });

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = View.inflate(mContext, R.layout.layout_app_recommend_item,null);
        new ViewHolder(view);
        return view;
    }

    /**
     * Holds the row's child views so bindView can reach them through the tag without searching the
     * layout again.
     */
    static class ViewHolder{
        @Bind(R.id.app_iv)
        ImageView appIv;
        @Bind(R.id.app_name)
        TextView appName;
        @Bind(R.id.app_intro)
        TextView appIntro;
        @Bind(R.id.download_iv)
        ImageView download;

        public ViewHolder(View rootView) {
            // ButterKnife fills the annotated fields by view id. The holder then goes into the
            // tag, which bindView casts back on every bind.
            ButterKnife.bind(this,rootView);
            rootView.setTag(this);
        }
    }
}
