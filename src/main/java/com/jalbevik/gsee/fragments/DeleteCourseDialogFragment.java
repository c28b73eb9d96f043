/*
 * Dialog for deleting one downloaded course file that, on confirm, removes the file and resets its
 * download record. newInstance stores the URL in the arguments, onCreate reads it back, and the
 * delete handler resolves it to a local file through Utils.getFileByUrl. Both buttons close the
 * dialog.
 */
package com.jalbevik.gsee.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.Cache;
import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Update;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.model.response.PlanGroup;
import com.jalbevik.gsee.model.response.PlanItem;
import com.jalbevik.gsee.utils.Utils;

import java.io.File;

public class DeleteCourseDialogFragment extends DialogFragment {

    private String mAudioUrl;

    public static DeleteCourseDialogFragment newInstance(String audioUrl) {
        DeleteCourseDialogFragment fragment = new DeleteCourseDialogFragment();
        Bundle args = new Bundle();
        args.putString("audio_url", audioUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the URL from arguments rather than a field set by a constructor lets it survive
        // the system recreating the fragment.
        mAudioUrl = getArguments().getString("audio_url");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the dialog content is set; it removes the default title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.layout_delete_course_dialog, container,false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.delete)
    public void deleteFile(){
        File file = Utils.getFileByUrl(mAudioUrl);
        // If no file exists, the database stays unchanged and the dialog simply closes.
        if (file != null && file.exists()){
            file.delete();
            // 重置数据库中的下载状态
            new Update(PlanItem.class).set("status=?,total_size=?,current_size=?", -1,-1,-1).
                    where("taskVideoZipUrl=?", mAudioUrl).execute(true) ;
            // Lets content observers on the PlanGroup URI reload and show the reset status.
            Cache.getContext().getContentResolver().notifyChange(ContentProvider.createUri(PlanGroup.class, null), null);
        }
        dismiss();
    }

    @OnClick(R.id.cancel)
    public void cancel(){
        dismiss();
    }
}
