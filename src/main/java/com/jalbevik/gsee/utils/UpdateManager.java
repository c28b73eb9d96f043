/*
 * Asks the server whether a newer client version exists and, if one does, leads the user from a
 * dialog to downloading and opening the install package. checkUpdate sends a VersionRequest
 * through VersionApi. Its success callback compares the returned version number with the app's
 * version code and calls showUpdateDialog, whose positive button calls downloadApk once external
 * storage is mounted. downloadApk saves the file with xUtils HttpUtils and passes it to the system
 * installer by intent. No state is shared between calls; the singleton field is filled only by
 * getUpdateManager.
 */
package com.jalbevik.gsee.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.api.VersionApi;
import com.jalbevik.gsee.constants.Constants;
import com.jalbevik.gsee.model.request.VersionRequest;
import com.jalbevik.gsee.model.response.BaseResponseModel;
import com.jalbevik.gsee.model.response.Version;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 检查更新：向服务器查询最新版本，有新版本时提示用户下载安装包。
 */
public class UpdateManager {

    private static UpdateManager updateManager;

    public static synchronized UpdateManager getUpdateManager() {
        if (updateManager == null) {
            updateManager = new UpdateManager();
        }
        return updateManager;
    }

    /**
     * 服务器的版本号大于当前版本号时弹出更新对话框；showNoUpdate 为 true 时，
     * 没有新版本也提示一下。
     */
    public static void checkUpdate(final Activity activity, final boolean showNoUpdate) {
        VersionRequest request = new VersionRequest();
        request.setClientType("1");
        request.setClientLevel("3");
        new VersionApi(activity).checkVersion(request, new Callback<BaseResponseModel<Version>>() {
            @Override
            public void success(BaseResponseModel<Version> model, Response response) {
                // The response can arrive after the user has left the screen; returning here keeps
                // a toast or dialog from being attached to a finishing activity.
                if (activity.isFinishing()) {
                    return;
                }
                Version version = model == null ? null : model.getData();
                // Each Integer is null-checked because unboxing null would throw. A server number
                // of 25 against version code 24 shows the dialog, while 24 against 24 falls to the
                // toast branch, which shows only when showNoUpdate is set.
                if (version != null && model.getResultCode() != null && model.getResultCode() == 0
                        && version.getClientVersionNumber() != null
                        && version.getClientVersionNumber() > AppContext.getInstance().getVersionCode()) {
                    showUpdateDialog(activity, version);
                } else if (showNoUpdate) {
                    Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Network errors stay silent unless the caller asked for feedback, so a check made
                // in the background shows nothing on failure.
                if (showNoUpdate && !activity.isFinishing()) {
                    Toast.makeText(activity, "检查更新失败，请检查网络", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private static void showUpdateDialog(final Activity activity, final Version version) {
        // The negative button has no listener, so it only closes the dialog; the server's remark
        // becomes the message.
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage(version.getRemark())
                .setNegativeButton("下次再说", null)
                .setPositiveButton("立刻更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A download starts only when external storage is mounted, because the
                        // target file is placed under the external storage directory.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            downloadApk(activity, version.getDownloadUrl());
                            Toast.makeText(activity, "正在下载新版本", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "没有存储卡，无法下载", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .show();
    }

    /**
     * 安装包下载到 JalbeVik 目录，下载完成后打开系统的安装界面。
     */
    private static void downloadApk(final Activity activity, String path) {
        // Relative paths get the resource prefix, and the "http" test also accepts "https"
        // addresses. A path "/apk/app.apk" becomes RESOURCE_PREFIX + "/apk/app.apk" and is saved
        // as "app.apk" in the app root folder.
        String url = path.startsWith("http") ? path : Constants.RESOURCE_PREFIX + path;
        File target = new File(Environment.getExternalStorageDirectory(),
                Utils.APP_ROOT_DIR + "/" + url.substring(url.lastIndexOf("/") + 1));
        new HttpUtils().download(url, target.getAbsolutePath(), new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(responseInfo.result), "application/vnd.android.package-archive");
                // NEW_TASK lets the installer start as its own task, and the package-archive MIME
                // type routes the file to the package installer.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Toast.makeText(activity, "更新失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
