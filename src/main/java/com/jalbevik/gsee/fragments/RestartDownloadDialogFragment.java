/*
 * Asks the user to restart a file download and, on confirm, routes by network type. No network
 * shows a toast. A mobile connection hands over to NetworkRemindDialogFragment with the same URL,
 * info and callback. Any other connection notifies the callback and starts the download.
 */
package com.jalbevik.gsee.fragments;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.callback.DownloadCallback;
import com.jalbevik.gsee.utils.AppUtils;

public class RestartDownloadDialogFragment extends DialogFragment {
    private String fileUrl;
    private String info;
    private DownloadCallback downloadCallback;

    public static RestartDownloadDialogFragment newInstance(String fileUrl, String info) {
        RestartDownloadDialogFragment dialogFragment = new RestartDownloadDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fileUrl", fileUrl);
        bundle.putString("info", info);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * May stay null; restartDownload checks before calling it and passes it unchanged to the
     * mobile-network dialog.
     */
    public void setDownloadCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    @OnClick(R.id.confirm)
    public void restartDownload() {
        // getNetworkType returning null means no connection; the dialog then stays open.
        if (AppUtils.getNetworkType(getActivity()) == null)
            AppUtils.showToastText("网络不可用");
        else if (AppUtils.getNetworkType(getActivity()) != null && AppUtils.getNetworkType(getActivity()) == ConnectivityManager.TYPE_MOBILE) {
            NetworkRemindDialogFragment dialogFragment = NetworkRemindDialogFragment.newInstance(fileUrl, info);
            dialogFragment.setListener(downloadCallback);
            dialogFragment.show(getFragmentManager(), "NetworkRemindDialogFragment");
            // This dialog closes once the follow-up dialog is shown, so only one is on screen.
            dismiss();
        } else {
            if (downloadCallback != null) {
                // The callback hears of the restart before startDownload is called.
                downloadCallback.onDownloadRestart();
            }
            AppUtils.startDownload(fileUrl);
            dismiss();
        }
    }


    @OnClick(R.id.cancel)
    public void cancel() {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the values stored by newInstance, so the fragment must be created through it.
        Bundle data = getArguments();
        fileUrl = data.getString("fileUrl");
        info = data.getString("info");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, which
        // DialogFragment does after this view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.layout_restart_download_dialog, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

}
