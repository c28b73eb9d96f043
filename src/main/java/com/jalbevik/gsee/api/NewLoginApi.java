/*
 * Provides login, registration, verification-code, password, teacher-info and upload-token calls
 * as RxJava Observables built on one Retrofit service. Each server response passes isSuccessful
 * from the base class; a failed check becomes onError with the server's message. Methods that keep
 * data, such as users and teacher info, write the local tables inside the observable before
 * emitting. fetchUploadToken subscribes by itself and saves the token. For the other calls nothing
 * runs until the caller subscribes, and the caller picks the threads.
 */
package com.jalbevik.gsee.api;

import android.text.TextUtils;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Update;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.exception.EmptyList;
import com.jalbevik.gsee.model.request.BaseRequest;
import com.jalbevik.gsee.model.request.GetCodeRequest;
import com.jalbevik.gsee.model.request.UserRegisterRequest;
import com.jalbevik.gsee.model.response.BaseResponse;
import com.jalbevik.gsee.model.response.TeacherInfo;
import com.jalbevik.gsee.model.response.User;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NewLoginApi extends BaseApi2 {

    /**
     * Created from the inherited restAdapter at field initialization; every method here goes
     * through this one service.
     */
    private LoginService loginService = restAdapter.create(LoginService.class);

    /**
     * Emits a single empty string when the code request is accepted. The string carries nothing,
     * so subscribers only need the signal or onCompleted.
     */
    public Observable<String> getCode2(GetCodeRequest request) {
        return loginService.getCode(request)
                .flatMap(new rx.functions.Func1<BaseResponse, Observable<String>>() {
                    @Override
                    public Observable<String> call(final BaseResponse response) {
                        return Observable.create(new Observable.OnSubscribe<String>() {
                            @Override
                            public void call(Subscriber<? super String> subscriber) {
                                if (isSuccessful(response)) {
                                    subscriber.onNext("");
                                    subscriber.onCompleted();
                                } else {
                                    subscriber.onError(new Throwable(response.getResultMessage()));
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 上传的时候需要获取服务器的token
     */
    public void fetchUploadToken(BaseRequest request) {
        // Unlike the other methods, this one subscribes by itself: the request runs on a new
        // thread and the token is saved on the main thread. The method returns nothing, so callers
        // cannot wait for it.
        loginService.getUploadToken(request)
                .flatMap(new rx.functions.Func1<BaseResponse<String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(final BaseResponse<String> response) {
                        return Observable.create(new Observable.OnSubscribe<String>() {
                            @Override
                            public void call(Subscriber<? super String> subscriber) {
                                if (isSuccessful(response)) {
                                    String uploadToken = response.getData();
                                    // An accepted response with an empty token fails with
                                    // EmptyList, which the error action below ignores like any
                                    // other failure.
                                    if (!TextUtils.isEmpty(uploadToken)) {
                                        subscriber.onNext(uploadToken);
                                    } else {
                                        subscriber.onError(new EmptyList());
                                    }
                                } else {
                                    subscriber.onError(new Throwable(response.getResultMessage()));
                                }
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {

                    private void saveUploadToken(String uploadToken) {
                        // Requires a current account in the application context. The token is
                        // stored on it and, through an Update without a where clause, in every
                        // User row.
                        AppContext.getInstance().getAccount().setUploadToken(uploadToken);
                        new Update(User.class).set("uploadToken=?", uploadToken).execute(false);
                    }

                    @Override
                    public void call(String token) {
                        saveUploadToken(token);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the stored token is left as it is.
                    }
                });
    }

    public Observable<TeacherInfo> getTeacherInfo2(final String teacherId) {
        // Replaces the stored teacher with the one the server returns and emits it. A rejected
        // response fails with the server's message, and a missing teacher fails with EmptyList.
        return loginService.getTeacherInfo(teacherId).flatMap(new rx.functions.Func1<BaseResponse, Observable<TeacherInfo>>() {

            @Override
            public Observable<TeacherInfo> call(final BaseResponse response) {

                return Observable.create(new Observable.OnSubscribe<TeacherInfo>() {
                    @Override
                    public void call(Subscriber<? super TeacherInfo> subscriber) {
                        if (isSuccessful(response)) {
                            TeacherInfo info = response.getTeacherInfo();
                            if (info != null) {
                                // Rows are removed by the id passed in, not by the id inside the
                                // response, so a differing id leaves the old row beside the new
                                // one.
                                new Delete().from(TeacherInfo.class).where("teacherId=?", teacherId).execute();
                                info.save();

                                subscriber.onNext(info);
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new EmptyList());
                            }
                        } else {
                            subscriber.onError(new Throwable(response.getResultMessage()));
                        }
                    }
                });
            }
        });
    }

    /**
     * 注册时获取手机验证码
     */
    public Observable<String> getVerifyCode(String phone) {
        GetCodeRequest request = new GetCodeRequest();
        request.setPhone(phone);
        return emitResult(loginService.getRegisterCode(request));
    }

    /**
     * 验证码登录时获取手机验证码
     */
    public Observable<String> requestVerificationCode(String phone) {
        GetCodeRequest request = new GetCodeRequest();
        request.setPhone(phone);
        // Goes through getCode2 and so through the session code endpoint, unlike getVerifyCode,
        // which uses the registration one.
        return getCode2(request);
    }

    /**
     * Login by code, login by password and registration all pass through saveUser. A successful
     * call to any of them leaves the returned user as the only stored user.
     */
    public Observable<User> loginByCode(UserRegisterRequest request) {
        return saveUser(loginService.loginByCode(request));
    }

    public Observable<User> loginByPassword(UserRegisterRequest request) {
        return saveUser(loginService.loginByPassword(request));
    }

    public Observable<User> register(UserRegisterRequest request) {
        return saveUser(loginService.register(request));
    }

    /**
     * Password reset and password change store nothing locally; they only signal acceptance
     * through emitResult.
     */
    public Observable<String> resetPassword(UserRegisterRequest request) {
        return emitResult(loginService.resetPassword(request));
    }

    public Observable<String> modifyPassword(UserRegisterRequest request) {
        return emitResult(loginService.modifyPassword(request));
    }

    /**
     * Emits the empty string on success, as getCode2 does, or fails with the server's message.
     */
    private Observable<String> emitResult(Observable<BaseResponse> call) {
        return call.flatMap(new rx.functions.Func1<BaseResponse, Observable<String>>() {
            @Override
            public Observable<String> call(final BaseResponse response) {
                return Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        // The check runs when a subscriber subscribes, on whatever scheduler the
                        // caller chose.
                        if (isSuccessful(response)) {
                            subscriber.onNext("");
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new Throwable(response.getResultMessage()));
                        }
                    }
                });
            }
        });
    }

    /**
     * The returned user replaces every stored User row and becomes the current user before it is
     * emitted.
     */
    private Observable<User> saveUser(Observable<BaseResponse<User>> call) {
        return call.flatMap(new rx.functions.Func1<BaseResponse<User>, Observable<User>>() {
            @Override
            public Observable<User> call(final BaseResponse<User> response) {
                return Observable.create(new Observable.OnSubscribe<User>() {
                    @Override
                    public void call(Subscriber<? super User> subscriber) {
                        if (isSuccessful(response)) {
                            User user = response.getData();
                            if (user != null) {
                                // Deleting every User row first drops anything saved locally for
                                // the previous account, such as its upload token. The new user
                                // keeps only what the server sent.
                                new Delete().from(User.class).execute();
                                user.save();
                                AppContext.getInstance().setUser(user);
                                subscriber.onNext(user);
                                subscriber.onCompleted();
                            } else {
                                // An accepted response with no user data fails with EmptyList, and
                                // the stored users are left as they were.
                                subscriber.onError(new EmptyList());
                            }
                        } else {
                            subscriber.onError(new Throwable(response.getResultMessage()));
                        }
                    }
                });
            }
        });
    }

    // 各种网络请求回调的接口
    public interface LoginService {

        /**
         * Each call returns a Retrofit Observable, so a request is made only on subscription, and
         * again for every further subscription.
         */
        @POST("/userSession/getPhoneMsg")
        Observable<BaseResponse> getCode(@Body GetCodeRequest request);

        @POST("/classroom/getUploadToken")
        Observable<BaseResponse<String>> getUploadToken(@Body BaseRequest request);

        /**
         * The only GET endpoint here; the teacher id travels as a query parameter.
         */
        @GET("/user/index/getTeacherInfo")
        Observable<BaseResponse> getTeacherInfo(@Query("teacherId") String teacherId);

        @POST("/user/register/getPhoneMsg")
        Observable<BaseResponse> getRegisterCode(@Body GetCodeRequest request);

        @POST("/user/register/validatePhoneMsg")
        Observable<BaseResponse<User>> loginByCode(@Body UserRegisterRequest request);

        @POST("/user/login/loginByPhone")
        Observable<BaseResponse<User>> loginByPassword(@Body UserRegisterRequest request);

        @POST("/user/register/phoneRegisterFixInfo")
        Observable<BaseResponse<User>> register(@Body UserRegisterRequest request);

        @POST("/user/register/findUserPass")
        Observable<BaseResponse> resetPassword(@Body UserRegisterRequest request);

        @POST("/user/index/changeUserPass")
        Observable<BaseResponse> modifyPassword(@Body UserRegisterRequest request);
    }

}
