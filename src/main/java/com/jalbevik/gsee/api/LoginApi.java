/*
 * Sends login, account and invite requests through a Retrofit service and stores the results in
 * the local database. Results are reported in three ways: the notify methods for the invite calls,
 * a shared EventMessage posted on the event bus for changeMajor, and ApiCallback or MyCallBack
 * subclasses for the login calls. Third-party login runs in two steps. First getQQUserInfo or
 * getSinaUserInfo2 fetches the profile over the async HTTP client, then bindToken sends it to the
 * server and saveLoginUser stores the answer. Each login path deletes all User rows before saving,
 * so the table holds only the latest user.
 */
package com.jalbevik.gsee.api;

import android.content.Context;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Update;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.constants.Constants;
import com.jalbevik.gsee.event.EventMessage;
import com.jalbevik.gsee.model.request.BaseRequest;
import com.jalbevik.gsee.model.request.ChangeUserMajorRequest;
import com.jalbevik.gsee.model.request.GetCodeRequest;
import com.jalbevik.gsee.model.request.GuestLoginRequest;
import com.jalbevik.gsee.model.request.LoginRequest;
import com.jalbevik.gsee.model.request.LogoutRequest;
import com.jalbevik.gsee.model.request.SendInviteRequest;
import com.jalbevik.gsee.model.response.BaseResponseModel;
import com.jalbevik.gsee.model.response.InviteFriend;
import com.jalbevik.gsee.model.response.InviteFriendList;
import com.jalbevik.gsee.model.response.QQResult;
import com.jalbevik.gsee.model.response.User;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

public class LoginApi extends BaseApi {

    /**
     * One LoginService proxy per LoginApi, and every server call below goes through it.
     */
    LoginService service = ApiClient.create(LoginService.class);
    private EventMessage.EventStatus status;
    /**
     * A single EventMessage is reused: each post changes its status and posts the same object, so
     * a subscriber that keeps it also sees later statuses.
     */
    private EventMessage event = new EventMessage();

    public LoginApi(Context context) {
        super(context);
    }

    /**
     * These three post helpers are used only by changeMajor, and the status field mirrors the last
     * value posted.
     */
    private void postStart() {
        status = EventMessage.EventStatus.START;
        event.status = status;
        eventBus.post(event);
    }

    private void postSuccess() {
        status = EventMessage.EventStatus.SUCCESS;
        event.status = status;
        eventBus.post(event);
    }

    private void postFailure() {
        status = EventMessage.EventStatus.FAILURE;
        event.status = status;
        eventBus.post(event);
    }

    public void loadInviteFriends(BaseRequest baseRequestModel) {
        notifyStart();
        service.getMyInviteList(baseRequestModel, new Callback<InviteFriendList>() {
            @Override
            public void success(InviteFriendList inviteFriendList, Response response) {
                handleList(inviteFriendList, response);
            }

            @Override
            public void failure(RetrofitError error) {
                // A NETWORK error is reported separately so a caller can tell a missing connection
                // from a server or parsing failure. Every other kind counts as a plain failure.
                switch (error.getKind()) {
                    case NETWORK:
                        notifyNetworkError();
                        break;
                    default:
                        notifyFailure();
                }
            }

            public void handleList(InviteFriendList inviteFriendList, Response response) {
                if (inviteFriendList != null && inviteFriendList.getResultCode() == 0 && inviteFriendList.getData() != null) {
                    // The stored invites are cleared before the empty check, so an empty list from
                    // the server leaves the table empty and reports no data.
                    new Delete().from(InviteFriend.class).execute();
                    if (!inviteFriendList.getData().isEmpty()) {
                        ArrayList<InviteFriend> friends = (ArrayList<InviteFriend>) inviteFriendList.getData();
                        for (InviteFriend friend : friends) {
                            // The handout flag comes once per list, so it is copied onto each
                            // friend before the bulk save.
                            friend.setGetHandoutFlag(inviteFriendList.getGetHandoutFlag());
                        }
                        InviteFriend.bulkSave(InviteFriend.class, friends);
                        notifySuccess();
                    } else {
                        notifyNoData();
                    }
                } else {
                    // A null body, a nonzero result code or null data all count as failure.
                    notifyFailure();
                }
            }
        });
    }

    public void changeMajor(final ChangeUserMajorRequest request) {
        postStart();
        service.changeUserMajor(request, new Callback<BaseResponseModel>() {
            @Override
            public void success(BaseResponseModel baseResponseModel, Response response) {
                handleResponse(baseResponseModel, response);
            }

            @Override
            public void failure(RetrofitError error) {
                postFailure();
            }

            public void handleResponse(BaseResponseModel baseResponseModel, Response response) {
                if (baseResponseModel != null && baseResponseModel.getResultCode() == 0) {
                    // Success is posted before the local update. The update sets major on every
                    // User row, which after a login is the single stored user.
                    postSuccess();
                    new Update(User.class).set("major=?", request.getMajor()).execute();
                } else {
                    postFailure();
                    try {
                        // The exception is thrown and caught right here only to show the model's
                        // message, and nothing leaves the callback.
                        throw new ResponseException(baseResponseModel);
                    } catch (ResponseException e) {
                        e.showModelMessage();
                    }
                }
            }
        });
    }

    public void verifyCodeAndSave(GetCodeRequest getCodeRequest, final String examType) {
        service.verifyCode(getCodeRequest, new ApiCallback<User, BaseResponseModel<User>>(true, "VerifyCode") {

            @Override
            public void onData(User user) {
                // super.onData runs first. After that, a non-null user replaces every stored User
                // with its exam type set, while a null user stores nothing.
                super.onData(user);
                if (user != null) {
                    new Delete().from(User.class).execute();
                    user.setExamType(examType);
                    user.save();
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("sessionId", user.getSessionId());
                    map.put("examType", examType);
                    // After the local save, the new session id and the exam type are handed to
                    // NewCourseApi.saveUserExamType2.
                    new NewCourseApi().saveUserExamType2(map);
                }
            }
        });
    }

    public void logout(LogoutRequest logoutRequest) {
        // The diamond takes its type arguments from sendStatus, so this is an ApiCallback<Void,
        // BaseResponseModel<Void>>.
        service.sendStatus(logoutRequest, new ApiCallback<>(false));
    }

    public void sendInviteCode(SendInviteRequest baseRequestModel) {
        notifyStart();
        service.saveInviteCode(baseRequestModel, new Callback<BaseResponseModel>() {
            @Override
            public void success(BaseResponseModel baseResponseModel, Response response) {
                handleResponse(baseResponseModel, response);
            }

            @Override
            public void failure(RetrofitError error) {
                switch (error.getKind()) {
                    case NETWORK:
                        notifyNetworkError();
                        break;
                    default:
                        notifyFailure();
                }
            }

            public void handleResponse(BaseResponseModel baseResponseModel, Response response) {
                // Only result code 0 counts as a saved invite code. Otherwise failure is notified
                // and the model's message is shown.
                if (baseResponseModel != null && baseResponseModel.getResultCode() == 0) {
                    notifySuccess();
                } else {
                    notifyFailure();
                    try {
                        throw new ResponseException(baseResponseModel);
                    } catch (ResponseException e) {
                        e.showModelMessage();
                    }
                }
            }
        });
    }

    /**
     * 游客登录: the guest user is stored as the only User row.
     */
    public void guestLogin(GuestLoginRequest request) {
        service.guestLogin(request, new ApiCallback<User, BaseResponseModel<User>>(true, "GuestLogin") {
            @Override
            public void onData(User user) {
                super.onData(user);
                new Delete().from(User.class).execute();
                user.save();
            }
        });
    }

    /**
     * 手机号密码登录; the state goes to the bus as MyCallBack events.
     */
    public void loginByPhone(LoginRequest request) {
        service.loginByPhone(request, new MyCallBack<User, BaseResponseModel<User>>(true, "LoginByPhone") {
            @Override
            public void handleData(User user) {
                // Phone login is token type 0 and has no third-party id or token to keep.
                saveLoginUser(user, "0", null, null);
            }
        });
    }

    /**
     * 取得QQ用户的昵称和头像, then binds the QQ account on the server.
     */
    public void getQQUserInfo(final QQResult qqResult) {
        RequestParams params = new RequestParams();
        // The QQ profile query needs the access token, the app id as oauth_consumer_key, and the
        // user's openid.
        params.put("access_token", qqResult.getAccessToken());
        params.put("oauth_consumer_key", Constants.QQ_APP_ID);
        params.put("openid", qqResult.getOpenId());
        client.get(Constants.GET_QQ_USER_INFO, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // new String decodes the bytes with the platform default charset, which is
                    // UTF-8 on Android.
                    JSONObject info = new JSONObject(new String(responseBody));
                    // A body without ret reads as -1, so only an explicit 0 goes on to bind. Any
                    // other value shows the msg field, which optString turns into an empty string
                    // when it is absent.
                    if (info.optInt("ret", -1) == 0) {
                        // QQ binds as token type 2, but saveLoginUser keeps neither its openid nor
                        // its token, since it stores those only for type 1.
                        bindToken("2", qqResult.getOpenId(), qqResult.getAccessToken(),
                                info.optString("nickname"), info.optString("figureurl_qq_2"));
                    } else {
                        showToast(info.optString("msg"));
                    }
                } catch (JSONException e) {
                    showToast("获取QQ用户信息失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showToast("获取QQ用户信息失败");
            }
        });
    }

    /**
     * 取得新浪微博用户的昵称和头像, then binds the Weibo account on the server.
     */
    public void getSinaUserInfo2(final String token, final String uid) {
        RequestParams params = new RequestParams();
        params.put("access_token", token);
        params.put("uid", uid);
        client.get(Constants.GET_SINA_USER_INFO, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject info = new JSONObject(new String(responseBody));
                    // No result field is checked here: any parseable body is bound, and a missing
                    // screen_name or avatar_large becomes an empty string through optString.
                    bindToken("1", uid, token, info.optString("screen_name"), info.optString("avatar_large"));
                } catch (JSONException e) {
                    showToast("获取微博用户信息失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showToast("获取微博用户信息失败");
            }
        });
    }

    /**
     * 绑定用户与第三方: the server answers with the user of that QQ or Weibo account.
     */
    private void bindToken(final String tokenType, final String uuid, final String token, String nickName, String avatar) {
        // tokenType is 1 for Weibo and 2 for QQ, as the callers pass it. nickName and avatar may
        // be empty strings coming from optString.
        Map<String, String> body = new HashMap<String, String>();
        body.put("tokenType", tokenType);
        body.put("uuid", uuid);
        body.put("token", token);
        body.put("nickName", nickName);
        body.put("avatar", avatar);
        service.bindToken(body, new MyCallBack<User, BaseResponseModel<User>>(true, "BindToken") {
            @Override
            public void handleData(User user) {
                saveLoginUser(user, tokenType, uuid, token);
            }
        });
    }

    /**
     * The logged-in user replaces every stored User row; a Weibo login also keeps its token.
     */
    private void saveLoginUser(User user, String tokenType, String uuid, String token) {
        user.setTokenType(tokenType);
        // Only a Weibo login, type 1, keeps uuid and token on the user. For types 0 and 2 they are
        // dropped.
        if ("1".equals(tokenType)) {
            user.setSinaUuId(uuid);
            user.setSinaToken(token);
        }
        new Delete().from(User.class).execute();
        user.save();
    }

    /**
     * 上传的时候需要获取服务器的token
     */
    public void getUploadToken(BaseRequest request) {
        // Delegates entirely to NewLoginApi, so this class keeps no upload token of its own.
        new NewLoginApi().fetchUploadToken(request);
    }

    public interface LoginService {
        @POST("/userSession/verifyShortMsg")
        void verifyCode(@Body GetCodeRequest request, ApiCallback<User, BaseResponseModel<User>> callback);

        @POST("/user/index/changeUserMajor")
        void changeUserMajor(@Body ChangeUserMajorRequest request, Callback<BaseResponseModel> callback);

        @POST("/user/feedback/saveInviteCode")
        void saveInviteCode(@Body SendInviteRequest request, Callback<BaseResponseModel> callback);

        @POST("/user/feedback/getMyInviteList")
        void getMyInviteList(@Body BaseRequest request, Callback<InviteFriendList> callback);

        @POST("/user/client/saveClientStatusLog")
        void sendStatus(@Body LogoutRequest request, ApiCallback<Void, BaseResponseModel<Void>> callback);

        @POST("/userSession/guestLogin")
        void guestLogin(@Body GuestLoginRequest request, ApiCallback<User, BaseResponseModel<User>> callback);

        @POST("/user/login/loginByPhone")
        void loginByPhone(@Body LoginRequest request, MyCallBack<User, BaseResponseModel<User>> callback);

        @POST("/user/login/bindToken")
        void bindToken(@Body Map<String, String> request, MyCallBack<User, BaseResponseModel<User>> callback);
    }
}
