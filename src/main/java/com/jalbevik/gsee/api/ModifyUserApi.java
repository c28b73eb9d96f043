/*
 * Sends profile edits and avatar uploads to the server and copies the returned user fields into
 * the local User table. Both modyfiUserInfo and changeAvatar call the listener's start callback
 * first and then post asynchronously. A response with result code 0 and data makes them write the
 * changed columns and then call success, and other outcomes call fail. The listener is used
 * without null checks, so setModifyUserListener must run before either request method.
 */
package com.jalbevik.gsee.api;

import android.content.Context;

import com.activeandroid.query.Update;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talmevel.utils.LogUtil;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.constants.Constants;
import com.jalbevik.gsee.interfaces.ModifyUserListener;
import com.jalbevik.gsee.model.request.EditUserInfoRequest;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.model.response.UserInfo;
import com.jalbevik.gsee.utils.UIUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;

public class ModifyUserApi extends BaseApi
{

    /**
     * Must be set before any request; a null listener throws NullPointerException at the first
     * callback.
     */
    private ModifyUserListener modifyUserListener;

    public void setModifyUserListener(ModifyUserListener modifyUserListener){
        this.modifyUserListener = modifyUserListener;
    }

    public ModifyUserApi(Context context){
        super(context);
    }

    /**
     * Posts the whole request object as a UTF-8 JSON body.
     */
    public void modyfiUserInfo(EditUserInfoRequest info){
        modifyUserListener.ModifyUserStart();
        try {
            byte[] data = mGson.toJson(info).toString().getBytes("UTF-8");
            HttpEntity entity = new ByteArrayEntity(data);
            client.post(mContext, Constants.url("http://203.0.113.10/user/index/fixInfo"), entity, "application/json", new AsyncHttpResponseHandler()
            {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
                {
                    String content=new String(responseBody);
                    UserInfo userInfo=mGson.fromJson(content,UserInfo.class);
                    if (userInfo!=null&&userInfo.getResultCode()==0&&userInfo.getData()!=null){
                        User user=userInfo.getData();
                        // The update has no where clause, so it writes to every row in the User
                        // table; the six placeholders are bound by position, so column order and
                        // argument order must stay in step.
                        new Update(User.class)
                                .set("nickname=?,sex=?,grade=?,collegename=?,phone=?,collegeid=?",user.getNickName(),user.getSex(),user.getGrade(),user.getCollegeName(),user.getPhone(),user.getCollegeId())
                                .execute();
                        modifyUserListener.ModifyUserSuccess();
                    } else if (userInfo!=null){
                        try {
                            // Throwing and catching at once only routes the failed response
                            // through ApiException's error toast; the exception never leaves this
                            // block.
                            throw new ApiException(userInfo);
                        } catch (ApiException e) {
                            e.showErrorToast();
                            modifyUserListener.ModifyUserFail();
                        }
                    } else {
                        // Reached when parsing yields null, as Gson does for an empty body.
                        modifyUserListener.ModifyUserFail();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
                {
                    modifyUserListener.ModifyUserFail();
                    UIUtil.showShortToast("网络异常");
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the file as a multipart form field together with the session id of the current
     * account in AppContext, which must therefore exist.
     */
    public void changeAvatar(File file){
        modifyUserListener.ModifyUserStart();
        RequestParams params=new RequestParams();
        params.put("sessionId", AppContext.getInstance().getAccount().getSessionId());
        try
        {
            // A missing file throws FileNotFoundException here, which reports fail, shows a toast
            // and returns before any network call.
            params.put("userIconFile",file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            modifyUserListener.ModifyUserFail();
            UIUtil.showLongToast("上传头像失败");
            return;
        }
        client.post(Constants.url("http://203.0.113.10/user/index/changeUserIcon"),params,new AsyncHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {
               String content=new String(responseBody);
                LogUtil.d("成功返回值"+content);
                UserInfo userInfo=mGson.fromJson(content,UserInfo.class);
                if (userInfo!=null&&userInfo.getResultCode()==0&&userInfo.getData()!=null){
                    User user=userInfo.getData();
                    // Relative avatar paths get the server prefix, e.g. a returned "/icon/u1.png"
                    // becomes that prefix followed by "/icon/u1.png"; values already starting with
                    // "http" are kept as they are.
                    if (!user.getAvatar().startsWith("http")){
                        user.setAvatar(Constants.url("http://203.0.113.10/userDirectory")+user.getAvatar());
                    }
                    // As with profile edits, only the avatar column is written, and it is written
                    // on every User row.
                    new Update(User.class).set("avatar=?",user.getAvatar()).execute();
                    modifyUserListener.ModifyUserSuccess();
                } else if (userInfo!=null){
                    try
                    {
                        throw new ApiException(userInfo);
                    } catch (ApiException e)
                    {
                        e.showErrorToast();
                        modifyUserListener.ModifyUserFail();
                    }
                } else {
                    modifyUserListener.ModifyUserFail();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
                // A transport failure here reaches only the listener; no toast is shown.
                modifyUserListener.ModifyUserFail();
            }
        });
    }

}
