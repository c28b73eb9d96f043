/*
 * Shows a title-less dialog that displays a network warning text and asks whether to download a
 * file. The URL and the text travel through the arguments bundle built by newInstance and read
 * back in onCreate. Confirming starts the download through AppUtils, tells the optional
 * DownloadCallback, and dismisses the dialog; cancelling only dismisses it.
 */
package com.jalbevik.gsee.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.callback.DownloadCallback;
import com.jalbevik.gsee.utils.AppUtils;

public class NetworkRemindDialogFragment extends DialogFragment {
    @Bind(R.id.info)TextView infoTextView;

    private String fileUrl;
    private String info;

    /**
     * A plain field, not stored in the arguments, so it must be set again on any newly created
     * instance.
     */
    private DownloadCallback listener;

    public static NetworkRemindDialogFragment newInstance(String fileUrl,String info){
        NetworkRemindDialogFragment dialogFragment = new NetworkRemindDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fileUrl",fileUrl);
        bundle.putString("info",info);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * May be left unset; downloadVideo checks for null before calling it.
     */
    public void setListener(DownloadCallback l){
        this.listener = l;
    }

    @OnClick(R.id.cancel)
    public void cancel(){
        dismiss();
    }

    /**
     * The download starts before the listener is told and before the dialog is dismissed.
     */
    @OnClick(R.id.confirm)
    public void downloadVideo(){
        AppUtils.startDownload(fileUrl);
        if(listener != null){
            listener.onDownloadStarted();
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes the fragment came from newInstance; without arguments the bundle would be null.
        Bundle bundle = getArguments();

        fileUrl = bundle.getString("fileUrl");
        info = bundle.getString("info");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature is requested before any content is inflated into the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.layout_network_status_remind_dialog,container,false);

        ButterKnife.bind(this,view);

        // Runs after ButterKnife.bind, which is what assigns infoTextView.
        infoTextView.setText(info);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.unbind(this);
    }
}
