/*
 * Posts a status text with an image to Weibo from a started service. onCreate builds the Retrofit
 * client once. Each onStartCommand reads the token, status and toast flag from the Intent and
 * uploads the image at a fixed storage path as a multipart request. The result arrives later in a
 * callback, which shows a toast only when the flag is set.
 */
package com.jalbevik.gsee.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jalbevik.gsee.constants.Constants;
import com.jalbevik.gsee.utils.AppUtils;
import com.jalbevik.gsee.utils.StorageUtils;

import java.io.File;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

public class SendSinaWeiBoService extends Service {

  private RestAdapter restAdapter;
  private SendToWeiBoService weiBoService;
  /**
   * The callbacks read this field when the upload ends, so it holds the flag from the latest start
   * command, not always the one that began that upload.
   */
  private boolean showToast;

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Basic logging only, so the access token in the request body is not logged
    restAdapter = new RestAdapter.Builder()
            .setEndpoint(Constants.url("https://upload.api.weibo.com"))
            .setLogLevel(RestAdapter.LogLevel.BASIC)
            .build();
    weiBoService = restAdapter.create(SendToWeiBoService.class);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // A null Intent carries no extras, so no upload is started.
    if (intent == null) {
      return super.onStartCommand(intent, flags, startId);
    }
    String token = intent.getStringExtra("token");
    final String status = intent.getStringExtra("status");
    showToast = intent.getBooleanExtra("is_show_toast", false);
    // The path is the same on every call, so each start uploads whatever image sits there at that
    // moment.
    String filePath = StorageUtils.getFilePath(this, StorageUtils.StorageLocation.SD_CARD_ROOT, "JalbeVik/share.png");
    File file = new File(filePath);
    shareImage(token, status, file);
    return super.onStartCommand(intent, flags, startId);
  }

  private void shareImage(String token, final String status, File file) {
    // A void method taking a Callback makes Retrofit run the request asynchronously, so
    // onStartCommand returns before the upload finishes.
    weiBoService.sendToWeiBo(new TypedString(token), status, new TypedFile("image/png", file), new Callback<Void>() {
      @Override
      public void success(Void aVoid, Response response) {
        if (showToast) {
          AppUtils.showToastText("分享成功");
        }
      }

      @Override
      public void failure(RetrofitError error) {
        if (showToast) {
          AppUtils.showToastText("分享失败");
        }
      }
    });
  }

  public static interface SendToWeiBoService {

    @POST("/2/statuses/upload.json")
    @Multipart
    public void sendToWeiBo(
            @Part("access_token") TypedString token,
            @Part("status") String status,
            @Part("pic") TypedFile picture,
            Callback<Void> callback
    );
  }
}
