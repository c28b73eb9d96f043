/*
 * Sends online-consultation chat messages and stores each accepted one locally as an OnlineAdvice
 * row for display. Text goes through sendContentMsg. Voice goes through uploadToQiNiu, which
 * uploads the recording to Qiniu storage and, once that succeeds, calls sendAudioMsg with the
 * stored key as the message content. Listener calls report start, success and failure to the
 * screen. The account is read once, when the object is created.
 */
package com.jalbevik.gsee.api;

import android.content.Context;
import android.text.TextUtils;

import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.constants.Constants;
import com.jalbevik.gsee.interfaces.SentAudioChatListener;
import com.jalbevik.gsee.interfaces.SentChatListener;
import com.jalbevik.gsee.model.request.SaveUserMsgRequest;
import com.jalbevik.gsee.model.response.BaseModel;
import com.jalbevik.gsee.model.response.OnlineAdvice;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.utils.MD5Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

import timber.log.Timber;

public class OnlineAdviceApi extends BaseApi{

    /**
     * Both service methods post the same body type to the same endpoint; the request's own media
     * type tells text from voice.
     */
    private OnlineAdviceService mOnlineAdviceService=mAdapter.create(OnlineAdviceService.class);
    private SentChatListener mSentChatListener;
    private SentAudioChatListener mSentAudioChatListener;
    private User account=AppContext.getInstance().getAccount();

    public OnlineAdviceApi(Context context) {
        super(context);
    }

    public void setSentChatListener(SentChatListener sentChatListener){
        mSentChatListener=sentChatListener;
    }
    public void setSentAudioChatListener(SentAudioChatListener sentAudioChatListener){
        mSentAudioChatListener=sentAudioChatListener;
    }


    public interface OnlineAdviceService{
        @POST("/answerOnLine/saveUserMsg")
        public void sendContentMsg(@Body SaveUserMsgRequest request, Callback<BaseModel> callback);

        @POST("/answerOnLine/saveUserMsg")
        public void sendAudioMsg(@Body SaveUserMsgRequest request, Callback<BaseModel> callback);
    }

    public void sendContentMsg(final SaveUserMsgRequest request) {

        // The start call has no null check, so setSentChatListener must be called before sending.
        mSentChatListener.sentChatStart();
        mOnlineAdviceService.sendContentMsg(request, new Callback<BaseModel>() {
            @Override
            public void success(BaseModel baseModel, Response response) {

                // A message is saved locally only after the server accepts it, with media type 1
                // and role type 1. It is stamped with the device's current time, not a server
                // time.
                if (baseModel != null && baseModel.getResultCode()==0) {
                    OnlineAdvice advice = new OnlineAdvice();
                    advice.setMediaType(1);
                    advice.setMsgContent(request.getMsgContent());
                    advice.setRoleMsgType(1);
                    Date d = new Date(System.currentTimeMillis());
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    advice.setCreateTimeStr(sdf.format(d));

                    // Sender fields are copied from the account only when they are present;
                    // otherwise they stay unset.
                    if (account != null) {
                        if (account.getUid() != null) {
                            advice.setUserId(account.getUid());
                        }
                        if (!TextUtils.isEmpty(account.getAvatar())){
                            advice.setUserIconUrl(account.getAvatar());
                        }
                        if (!TextUtils.isEmpty(account.getNickName())){
                            advice.setNickName(account.getNickName());
                        }

                    }
                    advice.save();
                    // Success is signalled only after the row is saved, so the screen can reload
                    // messages from the table.
                    if (mSentChatListener != null) {
                        mSentChatListener.sentChatSuccess();
                    }
                }else {
                    if (mSentChatListener != null) {
                        mSentChatListener.sentChatFail();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if(mSentChatListener!=null)
                mSentChatListener.sentChatFail();
            }
        });
    }

    public void sendAudioMsg(final SaveUserMsgRequest request,final String filePath) {

        // setSentAudioChatListener must be called first, since all of its callbacks here are made
        // without a null check.
        mSentAudioChatListener.sentAudioChatStart();
        // A success with result code 0 and a network failure reach the listener; the failure
        // hands back the file and duration for a retry. Non-zero codes leave it without a callback.
        mOnlineAdviceService.sendContentMsg(request, new Callback<BaseModel>() {
            @Override
            public void success(BaseModel baseModel, Response response) {
                if (baseModel != null && baseModel.getResultCode()==0) {
                    OnlineAdvice advice = new OnlineAdvice();
                    // Voice rows keep the local file path as both content and audio URL, so
                    // playback reads the recording on the device rather than the uploaded key. The
                    // duration is stored as text.
                    advice.setMediaType(2);
                    advice.setMsgContent(filePath);
                    advice.setmAudioUrl(filePath);
                    advice.setRoleMsgType(1);
                    Date d = new Date(System.currentTimeMillis());
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    advice.setCreateTimeStr(sdf.format(d));
                    advice.setMsgDuration(request.getMsgDuration()+"");
                    if (account != null) {
                        if (account.getUid() != null) {
                            advice.setUserId(account.getUid());
                        }
                        if (!TextUtils.isEmpty(account.getAvatar())){
                            advice.setUserIconUrl(account.getAvatar());
                        }
                        if (!TextUtils.isEmpty(account.getNickName())){
                            advice.setNickName(account.getNickName());
                        }
                    }
                    advice.save();

                    mSentAudioChatListener.sentAudioChatSuccess();

                }
            }

            @Override
            public void failure(RetrofitError error) {
                Timber.e("失败");
                mSentAudioChatListener.sentAudioChatFail(new File(filePath), request.getMsgDuration() + "");
            }
        });
    }

    public void uploadToQiNiu(final String filePath, final String duration, final String sessionId) {
        // The upload token and the user id are taken from the current account at call time.
        String token=AppContext.getInstance().getAccount().getUploadToken();
        // The object key is a fixed folder path, then an MD5 of the current time in milliseconds
        // combined with the user id, then the .amr extension.
        final String fileName="chatDirectory/qiniu/room/audio/teacher/"+ MD5Util.GetMD5Code(""+(System.currentTimeMillis()+AppContext.getInstance().getAccount().getUid()))+".amr";
        // Qiniu's upload host goes through the address setting, like every server address.
        UploadManager uploadManager = new UploadManager(new Configuration.Builder().zone(new Zone(
                new ServiceAddress(Constants.url("http://upload.qiniu.com")), new ServiceAddress(Constants.url("http://up.qiniu.com")))).build());
        uploadManager.put(filePath,fileName, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // A missing or failed upload is only logged; sendAudioMsg is not called, so no
                // listener hears about it.
                if (info == null || !info.isOK()) {
                    Timber.e("失败");
                    return;
                }
                SaveUserMsgRequest request = new SaveUserMsgRequest();
                request.setSessionId(sessionId);
                request.setMediaType(2);
                request.setMsgContent(fileName);
                // duration must be a decimal integer string, since parseInt throws otherwise.
                request.setMsgDuration(Integer.parseInt(duration));
                // The local path is passed along so that the saved row, or a retry after a
                // failure, can use the original file.
                sendAudioMsg(request,filePath);
            }
        }, null);
    }
}
