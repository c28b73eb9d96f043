/*
 * Sends profile edits, avatar uploads and referral entries to the server, reporting each to one of
 * two view listeners set beforehand. Successful profile edits and avatar changes are copied from
 * the user the server returns into every stored User row; referrals store nothing. editListener
 * serves both updateUserInfo and changeAvatar2. changeAvatar2 uses it without a null check, so
 * setEditListener must be called before an avatar change.
 */
package com.jalbevik.gsee.api;

import android.content.Context;

import com.activeandroid.query.Update;
import com.jalbevik.gsee.views.EditUserInfoView;
import com.jalbevik.gsee.views.RequestView;
import com.jalbevik.gsee.model.request.EditUserInfoRequest;
import com.jalbevik.gsee.model.request.RecommendPersonRequest;
import com.jalbevik.gsee.model.response.BaseResponse;
import com.jalbevik.gsee.model.response.BaseResponseModel;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.utils.AppUtils;

import java.io.File;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

public class EditUserInfoApi extends ModifyUserApi {
    /**
     * Created from the inherited restAdapter during field initialization, before the constructor
     * body runs.
     */
    EditUserInfoService service = restAdapter.create(EditUserInfoService.class);

    public void setRecommendListener(RequestView recommendListener) {
        this.recommendListener = recommendListener;
    }

    public void setEditListener(EditUserInfoView editListener) {
        this.editListener = editListener;
    }

    /**
     * recommendListener serves only addRecommendPerson2. The other calls share editListener, so a
     * view set there hears both profile and avatar results.
     */
    private RequestView recommendListener;
    private EditUserInfoView editListener;

    public interface EditUserInfoService {
        @Multipart
        @POST("/user/index/changeUserIcon")
        void changeAvatar(@Part("sessionId") TypedString sessionId, @Part("userIconFile") TypedFile userIconFile,
                          Callback<BaseResponse<User>> callback);

        @POST("/user/index/fixInfo")
        void editUserInfo(@Body EditUserInfoRequest request, Callback<BaseResponse<User>> callback);

        @POST("/user/feedback/saveOfflinePromotion")
        void addRecommendPerson(@Body RecommendPersonRequest request, Callback<BaseResponseModel> callback);

    }

    public EditUserInfoApi(Context context) {
        super(context);
    }

    public void updateUserInfo(final EditUserInfoRequest request) {
        if (editListener != null) {
            editListener.onRequestStart();
        }
        service.editUserInfo(request, new Callback<BaseResponse<User>>() {
            @Override
            public void success(BaseResponse<User> body, Response response) {
                // Success needs a body with result code 0 and non-null data. A null body, or a
                // body with data missing, falls to the failure branches.
                if (body != null && body.getResultCode().intValue() == 0 && body.getData() != null) {
                    User user = body.getData();
                    // The six columns come from the user the server returned, not from the
                    // request. The update has no where clause, so every User row gets them; the
                    // in-memory account is not changed here.
                    new Update(User.class).set("nickname=?,sex=?,grade=?,collegename=?,phone=?,collegeid=?",
                            user.getNickName(), user.getSex(), user.getGrade(),
                            user.getCollegeName(), user.getPhone(), user.getCollegeId()).execute();
                    if (editListener != null) {
                        editListener.onRequestSuccess();
                    }
                } else if (body != null) {
                    // The exception is thrown and caught at once and only leads to
                    // onRequestFailure, the same outcome as a null body; no server message is
                    // shown on this path.
                    try {
                        throw new ResponseException(body);
                    } catch (ResponseException e) {
                        if(editListener!=null){
                            editListener.onRequestFailure();
                        }
                    }
                } else if (editListener != null) {
                    editListener.onRequestFailure();
                }
            }

            @Override
            public void failure(RetrofitError error) {
               if(editListener!=null){
                   editListener.onRequestFailure();
               }
                // The network-error toast is shown even when no listener is set.
                AppUtils.showToastText("网络异常");

            }
        });
    }

    public void addRecommendPerson2(RecommendPersonRequest request) {
        if (recommendListener != null) {
            recommendListener.onRequestStart();
        }
        service.addRecommendPerson(request, new Callback<BaseResponseModel>() {
            @Override
            public void success(BaseResponseModel baseResponseModel, Response response) {

                // Only the result code matters here; the response data is ignored.
                if (baseResponseModel != null && baseResponseModel.getResultCode().intValue() == 0) {
                    if (recommendListener != null) {
                        recommendListener.onRequestSuccess();
                    }
                } else {
                    try {
                        throw new ResponseException(baseResponseModel);
                    } catch (ResponseException e) {
                        // Unlike updateUserInfo, this failure path calls showModelMessage on the
                        // exception before the listener is told.
                        e.showModelMessage();
                        if (recommendListener != null) {
                            recommendListener.onRequestFailure();
                        }
                    }
                }

            }

            @Override
            public void failure(RetrofitError error) {
                if (recommendListener != null) {
                    recommendListener.onRequestFailure();
                }
            }
        });


    }

    /**
     * editListener is used without a null check throughout, so it must be set first. The session
     * id goes as a text part, and the file is labelled image/jpeg whatever its actual format.
     */
    public void changeAvatar2(String sessionId, File file) {
        editListener.onRequestStart();
        service.changeAvatar(new TypedString(sessionId), new TypedFile("image/jpeg", file), new Callback<BaseResponse<User>>() {
            @Override
            public void success(BaseResponse<User> body, Response response) {
                if (body != null && body.getResultCode().intValue() == 0 && body.getData() != null) {
                    User user = body.getData();
                    // Only the avatar column changes, in every User row, using the value the
                    // server returned.
                    new Update(User.class).set("avatar=?", user.getAvatar()).execute();
                    editListener.onRequestSuccess();
                } else if (body != null) {
                    try {
                        throw new ResponseException(body);
                    } catch (ResponseException e) {
                        e.showResponseMessage();
                        editListener.onRequestFailure();
                    }
                } else {
                    editListener.onRequestFailure();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                editListener.onRequestFailure();
            }
        });
    }
}
