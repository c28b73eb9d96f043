/*
 * Wraps course, order, chat and signup endpoints on the server. Most calls report through a
 * listener set beforehand with the matching setter. Each listener is checked for null, so a call
 * with no listener still does its network and database work. Lists returned by the server are
 * written to local ActiveAndroid tables inside one transaction before the listener is told, so
 * screens reading those tables see the new rows. Some results go out on the application's event
 * bus instead, and the two order calls return RxJava Observables for the caller to subscribe to.
 */
package com.jalbevik.gsee.api;

import android.content.Context;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Update;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.constants.Constants;
import com.jalbevik.gsee.event.CourseOrderHolder;
import com.jalbevik.gsee.exception.EmptyList;
import com.jalbevik.gsee.interfaces.BaoMingListener;
import com.jalbevik.gsee.interfaces.GetBaoMingListListener;
import com.jalbevik.gsee.interfaces.GetClassListInterface;
import com.jalbevik.gsee.interfaces.GetDataListener;
import com.jalbevik.gsee.interfaces.GetHistoryReportIdEvent;
import com.jalbevik.gsee.interfaces.GetOrderNoListener;
import com.jalbevik.gsee.interfaces.HistoryChatListener;
import com.jalbevik.gsee.interfaces.PreviousClassRoomInterface;
import com.jalbevik.gsee.interfaces.SentAudioChatListener;
import com.jalbevik.gsee.interfaces.SentChatListener;
import com.jalbevik.gsee.model.request.AddAddressRequest;
import com.jalbevik.gsee.model.request.BaoMingListRequest;
import com.jalbevik.gsee.model.request.BaoMingRequest;
import com.jalbevik.gsee.model.request.BaseRequest;
import com.jalbevik.gsee.model.request.ClassListRequest;
import com.jalbevik.gsee.model.request.CourseListRequest;
import com.jalbevik.gsee.model.request.ExitHistoryRoomRequest;
import com.jalbevik.gsee.model.request.GetPackageOrderInfoRequest;
import com.jalbevik.gsee.model.request.HistoryChatRequest;
import com.jalbevik.gsee.model.request.JoinHistoryRoomRequest;
import com.jalbevik.gsee.model.request.OrderListRequest;
import com.jalbevik.gsee.model.request.OrderNoRequest;
import com.jalbevik.gsee.model.response.BaoMing;
import com.jalbevik.gsee.model.response.BaoMingInfo;
import com.jalbevik.gsee.model.response.BaseResponse;
import com.jalbevik.gsee.model.response.BaseResponseModel;
import com.jalbevik.gsee.model.response.ChatRecord;
import com.jalbevik.gsee.model.response.ChatResponseInfo;
import com.jalbevik.gsee.model.response.ClassItem;
import com.jalbevik.gsee.model.response.CourseList;
import com.jalbevik.gsee.model.response.HistoryChatInfo;
import com.jalbevik.gsee.model.response.IndexCourseList;
import com.jalbevik.gsee.model.response.JoinHistoryRoom;
import com.jalbevik.gsee.model.response.OrderList;
import com.jalbevik.gsee.model.response.OrderNoInfo;
import com.jalbevik.gsee.model.response.PackageCourseOrder;
import com.jalbevik.gsee.model.response.PackageCourseOrderInfo;
import com.jalbevik.gsee.model.response.ServerTime;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.utils.MD5Util;
import com.talmevel.utils.LogUtil;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseApi extends BaseApi {

    /**
     * Built once per instance from the base class's restAdapter when the object is constructed;
     * every request below goes through it.
     */
    private CourseService courseService = restAdapter.create(CourseService.class);
    /**
     * The application's Otto bus, used to deliver package-order info and history-room report ids
     * to whoever has subscribed.
     */
    private com.squareup.otto.Bus bus = AppContext.getInstance().getBus();

    // 各种网络请求回调的接口
    private HistoryChatListener mHistoryChatListener;
    /**
     * Each listener is a single slot: calling its setter again replaces the earlier one. A request
     * already in flight reports to whichever listener is set when its response arrives, or to none
     * if it was cleared.
     */
    private SentChatListener mSentChatListener;
    private SentAudioChatListener mSentAudioChatListener;
    private GetClassListInterface mGetClassListInterface;
    private GetDataListener mGetDataListener;
    private BaoMingListener mBaoMingListener;
    private GetBaoMingListListener mBaoMingListListener;
    private GetOrderNoListener mGetOrderNoListener;
    private PreviousClassRoomInterface mPreviousClassRoomInterface;

    /**
     * Retrofit 1 service: methods taking a Callback send the request at once and report
     * asynchronously. Methods returning an Observable send it only when subscribed, and again on
     * each subscription.
     */
    private interface CourseService {

        @POST("/alipay/getPackageCourseOrder")
        void getPackageCourseOrderInfo(@Body GetPackageOrderInfoRequest courseRequest,
                                       Callback<PackageCourseOrder> callback);

        @POST("/alipay/getUserCourseOrderList")
        Observable<BaseResponseModel<List<OrderList>>> getOrderList(@Body OrderListRequest request);

        @POST("/alipay/getCourseOrder")
        Observable<BaseResponseModel<OrderNoInfo>> getOrderNo(@Body OrderNoRequest request);

        @POST("/user/index/changeUserExpressAddress")
        void addAddress(@Body AddAddressRequest request, Callback<BaseResponse<User>> callback);

        @POST("/user/feedback/saveUserGainHandout")
        void saveUserGainHandout(@Body BaseRequest baseRequest, Callback<BaseResponseModel> callback);

        @POST("/classroom/getHisChatMsg")
        void getHistoryChat(@Body HistoryChatRequest request, Callback<HistoryChatInfo> callback);

        /**
         * The only form-encoded endpoint here: every value, including duration and exam type, is
         * sent as a text form field rather than as a serialized body object.
         */
        @FormUrlEncoded
        @POST("/classroom/saveChatMsg")
        void sentChatRecord(@Field("roomId") String roomId,
                            @Field("userId") String userId,
                            @Field("clientVersion") String clientVersion,
                            @Field("nickName") String nickName,
                            @Field("avatar") String avatar,
                            @Field("contentType") String contentType,
                            @Field("content") String content,
                            @Field("userType") String userType,
                            @Field("sessionId") String sessionId,
                            @Field("duration") String duration,
                            @Field("examType") String examType,
                            Callback<ChatResponseInfo> callback);

        @POST("/course/getRoomInfoByCourseId")
        void getClassList(@Body ClassListRequest request, Callback<BaseResponseModel<List<ClassItem>>> callback);

        @POST("/course/joinHistoryRoom")
        void joinHistoryRoom(@Body JoinHistoryRoomRequest request, Callback<JoinHistoryRoom> callback);

        @POST("/course/exitHistoryRoom")
        void exitHistoryRoom(@Body ExitHistoryRoomRequest request, Callback<BaseResponseModel> callback);

        @POST("/course/getServerTime")
        void getServerTime(Callback<ServerTime> callback);

        @POST("/classroom/userSignup")
        void baoMing(@Body BaoMingRequest request, Callback<BaoMingInfo> callback);

        @POST("/classroom/getUserSignupList")
        void getBaoMingList(@Body BaoMingListRequest request, Callback<BaseResponseModel<List<BaoMing>>> callback);

        @POST("/course/getPreviousClassRoom")
        void getPreviousClassRoom(@Body CourseListRequest request, Callback<BaseResponseModel<List<CourseList>>> callback);

    }

    public CourseApi(Context context) {
        super(context);
    }

    public void setHistoryChatListener(HistoryChatListener historyChatListener) {
        mHistoryChatListener = historyChatListener;
    }

    public void setSentChatListener(SentChatListener sentChatListener) {
        mSentChatListener = sentChatListener;
    }

    public void setSentAudioChatListener(SentAudioChatListener sentAudioChatListener) {
        mSentAudioChatListener = sentAudioChatListener;
    }

    public void setGetClassListInterface(GetClassListInterface getClassListInterface) {
        mGetClassListInterface = getClassListInterface;
    }

    public void setGetDataListener(GetDataListener getDataListener) {
        mGetDataListener = getDataListener;
    }

    public void setBaoMingListener(BaoMingListener baoMingListener) {
        mBaoMingListener = baoMingListener;
    }

    public void setBaoMingListListener(GetBaoMingListListener baoMingListListener) {
        mBaoMingListListener = baoMingListListener;
    }

    public void setGetOrderNoListener(GetOrderNoListener getOrderNoListener) {
        mGetOrderNoListener = getOrderNoListener;
    }

    public void setPreviousClassRoomInterface(PreviousClassRoomInterface previousClassRoomInterface) {
        mPreviousClassRoomInterface = previousClassRoomInterface;
    }

    /**
     * Emits the server's order list after replacing the local OrderList table with it. A rejected
     * response fails with the server's message, and a null or empty list fails with EmptyList;
     * both leave the stored orders as they were. The request runs on subscription, on the caller's
     * scheduler.
     */
    public Observable<List<OrderList>> fetchOrderList(OrderListRequest request) {
        return courseService.getOrderList(request)
                .flatMap(new rx.functions.Func1<BaseResponseModel<List<OrderList>>, Observable<List<OrderList>>>() {
                    @Override
                    public Observable<List<OrderList>> call(final BaseResponseModel<List<OrderList>> response) {
                        return Observable.create(new Observable.OnSubscribe<List<OrderList>>() {
                            @Override
                            public void call(Subscriber<? super List<OrderList>> subscriber) {
                                if (handleResultModel(null, response)) {
                                    List<OrderList> result = response.getData();
                                    if (result != null && result.size() > 0) {
                                        //先把本地的订单删除，然后再重新加入所有的订单
                                        new Delete().from(OrderList.class).execute();
                                        ActiveAndroid.beginTransaction();
                                        try {
                                            for (OrderList order : result) {
                                                LogUtil.d("图片地址:" + order.getImgUrl() + order.getCreateOrderTimeStr());
                                                // Each order's relative image path is joined to the
                                                // course image base address from Constants.url, so
                                                // both the stored rows and the emitted list hold
                                                // full addresses.
                                                String courseImgUrl = joinUrl(Constants.url("http://www.course-host.example/chatDirectory"), order.getImgUrl());
                                                order.setImgUrl(courseImgUrl);
                                                order.save();
                                            }
                                            ActiveAndroid.setTransactionSuccessful();
                                            subscriber.onNext(result);
                                            subscriber.onCompleted();
                                        } finally {
                                            ActiveAndroid.endTransaction();
                                        }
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
     * Uses the same checks as fetchOrderList, but the order number is only emitted, never stored.
     * An accepted response with null data fails with EmptyList.
     */
    public Observable<OrderNoInfo> fetchOrderNo(OrderNoRequest request) {
        return courseService.getOrderNo(request)
                .flatMap(new rx.functions.Func1<BaseResponseModel<OrderNoInfo>, Observable<OrderNoInfo>>() {
                    @Override
                    public Observable<OrderNoInfo> call(final BaseResponseModel<OrderNoInfo> response) {
                        return Observable.create(new Observable.OnSubscribe<OrderNoInfo>() {
                            @Override
                            public void call(Subscriber<? super OrderNoInfo> subscriber) {
                                if (handleResultModel(null, response)) {
                                    OrderNoInfo result = response.getData();
                                    if (result != null) {
                                        subscriber.onNext(result);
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

    /*添加快递*/
    public void saveAddress(final AddAddressRequest request) {
        // Progress is reported through the base class's notifyStart, notifySuccess and
        // notifyFailure rather than through a listener field.
        notifyStart();
        courseService.addAddress(request, new Callback<BaseResponse<User>>() {
            @Override
            public void success(BaseResponse<User> userBaseResponse, Response response) {
                // Success requires a body, non-null data and result code 0. Any other body, like a
                // transport error, ends in notifyFailure.
                if (userBaseResponse != null && userBaseResponse.getData() != null) {
                    if (userBaseResponse.getResultCode().intValue() == 0) {
                        // Only fields the request filled in are copied. Each goes both to the
                        // in-memory account and to every stored User row, since these updates have
                        // no where clause.
                        User user = AppContext.getInstance().getAccount();
                        if (!TextUtils.isEmpty(request.getAddress())) {
                            new Update(User.class).set("address=?", request.getAddress()).execute();
                            user.setAddress(request.getAddress());
                        }
                        if (!TextUtils.isEmpty(request.getUserExpressName())) {
                            user.setUserExpressName(request.getUserExpressName());
                            new Update(User.class).set("userExpressName=?", request.getUserExpressName()).execute();
                        }
                        if (!TextUtils.isEmpty(request.getPostCode())) {
                            user.setPostCode(request.getPostCode());
                            new Update(User.class).set("postCode=?", request.getPostCode()).execute();
                        }
                        // Grade is checked for null first because it is turned into a string: a
                        // null grade would become "null" and pass the emptiness test.
                        if (request.getGrade() != null && !TextUtils.isEmpty(request.getGrade() + ""))
                        {
                            user.setGrade(request.getGrade() + "");
                            new Update(User.class).set("grade=?", request.getGrade()).execute();
                        }
                        if (!TextUtils.isEmpty(request.getCollegeName())) {
                            user.setCollegeName(request.getCollegeName());
                            new Update(User.class).set("collegename=?", request.getCollegeName()).execute();
                        }
                        if (!TextUtils.isEmpty(request.getMajor())) {
                            new Update(User.class).set("major=?", request.getMajor()).execute();
                            user.setMajor(request.getMajor());
                        }
                        AppContext.getInstance().setUser(user);
                        // Returning here keeps the success path from also reaching notifyFailure
                        // below.
                        notifySuccess();
                        return;
                    }
                }
                notifyFailure();
            }

            @Override
            public void failure(RetrofitError error) {
                notifyFailure();
            }
        });
    }

    /*保存用户是否已经领取讲义的数据*/
    public void saveGainHandout(BaseRequest request) {
        courseService.saveUserGainHandout(request, new Callback<BaseResponseModel>() {
            @Override
            public void success(BaseResponseModel baseResponseModel, Response response) {
                //不需要进行任何操作
            }

            @Override
            public void failure(RetrofitError error) {
                //不需要进行任何操作
            }
        });
    }

    /**
     * On code 0 with data, the base class is told of success and the info is posted on the bus as
     * a CourseOrderHolder. A rejected or empty response calls notifyFailure, while a transport
     * error calls notifyNetworkError, so callers can tell the two apart.
     */
    public void fetchPackageOrderInfo(GetPackageOrderInfoRequest request) {
        notifyStart();
        courseService.getPackageCourseOrderInfo(request, new Callback<PackageCourseOrder>() {
            @Override
            public void success(PackageCourseOrder packageCourseOrder, Response response) {
                if (packageCourseOrder != null && packageCourseOrder.getResultCode().intValue() == 0 && packageCourseOrder.getData() != null) {
                    notifySuccess();
                    PackageCourseOrderInfo info = packageCourseOrder.getData();
                    LogUtil.d("获取到的打包课程的信息：" + info.toString());
                    bus.post(new CourseOrderHolder(info));
                } else {
                    notifyFailure();
                    // The exception is thrown and caught at once only to print its stack trace; it
                    // never leaves this callback.
                    try {
                        throw new ResponseException(packageCourseOrder);
                    } catch (ResponseException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                notifyNetworkError();
            }
        });
    }

    /*获取课堂的历史聊天记录，存入本地后由各页面的Loader显示*/
    public void getHistoryChat(HistoryChatRequest request) {
        if (mHistoryChatListener != null) {
            mHistoryChatListener.getHistoryChatStart();
        }
        courseService.getHistoryChat(request, new Callback<HistoryChatInfo>() {
            @Override
            public void success(HistoryChatInfo historyChatInfo, Response response) {
                // A code-0 answer with no records still counts as failure, so the listener gets
                // getHistoryChatFail and nothing is written.
                if (historyChatInfo != null && historyChatInfo.getResultCode() != null && historyChatInfo.getResultCode() == 0
                        && historyChatInfo.getData() != null && historyChatInfo.getData().size() > 0) {
                    ActiveAndroid.beginTransaction();
                    try {
                        for (ChatRecord chatRecord : historyChatInfo.getData()) {
                            // 不是语音文件的内容都按文字消息保存
                            if (chatRecord.getContent() != null && !chatRecord.getContent().endsWith(".amr")) {
                                chatRecord.setUserType("1");
                            }
                            // 同一条记录只保存一份
                            new Delete().from(ChatRecord.class).where("recordid=?", chatRecord.getCid()).execute();
                            chatRecord.save();
                        }
                        ActiveAndroid.setTransactionSuccessful();
                    } finally {
                        ActiveAndroid.endTransaction();
                    }
                    if (mHistoryChatListener != null) {
                        mHistoryChatListener.getHistoryChatSuccess();
                    }
                } else {
                    if (mHistoryChatListener != null) {
                        mHistoryChatListener.getHistoryChatFail();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (mHistoryChatListener != null) {
                    mHistoryChatListener.getHistoryChatFail();
                }
            }
        });
    }

    /*发送聊天信息，发送成功的消息由聊天服务推送回教室*/
    public void sentContentChatRecord(String roomId, String userId, String content, String nickName, String avatar,
                                      String contentType, File audioFile, String duration, String userType) {
        if (mSentChatListener != null) {
            mSentChatListener.sentChatStart();
        }
        // With no logged-in account, the session id and exam type go out as null and the request
        // is still sent.
        User account = AppContext.getInstance().getAccount();
        // The version code is turned into a string, because every form field is sent as text.
        courseService.sentChatRecord(roomId, userId, AppContext.getInstance().getVersionCode() + "", nickName, avatar,
                contentType, content, userType, account == null ? null : account.getSessionId(), duration,
                account == null ? null : account.getExamType(), new Callback<ChatResponseInfo>() {
                    @Override
                    public void success(ChatResponseInfo chatResponseInfo, Response response) {
                        // Success needs a body with result code 0. Nothing is stored locally on
                        // either outcome.
                        if (chatResponseInfo != null && chatResponseInfo.getResultCode() != null && chatResponseInfo.getResultCode() == 0) {
                            if (mSentChatListener != null) {
                                mSentChatListener.sentChatSuccess();
                            }
                        } else {
                            if (mSentChatListener != null) {
                                mSentChatListener.sentChatFail();
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (mSentChatListener != null) {
                            mSentChatListener.sentChatFail();
                        }
                    }
                });
    }

    /*发送语音：先把录音文件上传到七牛，再把文件的key作为语音消息发送*/
    public void sentAudioChatRecord(final String roomId, final String userId, String content, final String nickName,
                                    final String avatar, final String contentType, final File audioFile,
                                    final String duration, final String userType) {
        if (mSentAudioChatListener != null) {
            mSentAudioChatListener.sentAudioChatStart();
        }
        final User account = AppContext.getInstance().getAccount();
        // Without an account there is no upload token, so the call fails at once and hands the
        // recording and its duration back to the listener.
        if (account == null) {
            if (mSentAudioChatListener != null) {
                mSentAudioChatListener.sentAudioChatFail(audioFile, duration);
            }
            return;
        }
        String token = account.getUploadToken();
        // The storage key is the MD5 of the current time combined with the user id, placed under a
        // fixed audio directory with an .amr suffix. The same key later becomes the message
        // content.
        final String fileName = "chatDirectory/qiniu/room/audio/teacher/" + MD5Util.GetMD5Code("" + (System.currentTimeMillis() + account.getUid())) + ".amr";
        // Qiniu's upload host goes through the address setting, like every server address.
        UploadManager uploadManager = new UploadManager(new Configuration.Builder().zone(new Zone(
                new ServiceAddress(Constants.url("http://upload.qiniu.com")), new ServiceAddress(Constants.url("http://up.qiniu.com")))).build());
        // The chat message is sent only from this completion handler, after the upload has
        // succeeded, so the two steps always run in that order. The trailing null passes no upload
        // options.
        uploadManager.put(audioFile, fileName, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // A missing response info or a non-OK upload status ends the chain here without
                // contacting the chat server.
                if (info == null || !info.isOK()) {
                    if (mSentAudioChatListener != null) {
                        mSentAudioChatListener.sentAudioChatFail(audioFile, duration);
                    }
                    return;
                }
                // The uploaded key, not the content argument, is sent as the message content,
                // along with the account read before the upload began.
                courseService.sentChatRecord(roomId, userId, AppContext.getInstance().getVersionCode() + "", nickName, avatar,
                        contentType, fileName, userType, account.getSessionId(), duration, account.getExamType(),
                        new Callback<ChatResponseInfo>() {
                            @Override
                            public void success(ChatResponseInfo chatResponseInfo, Response response) {
                                if (chatResponseInfo != null && chatResponseInfo.getResultCode() != null && chatResponseInfo.getResultCode() == 0) {
                                    if (mSentAudioChatListener != null) {
                                        mSentAudioChatListener.sentAudioChatSuccess();
                                    }
                                } else {
                                    if (mSentAudioChatListener != null) {
                                        mSentAudioChatListener.sentAudioChatFail(audioFile, duration);
                                    }
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                if (mSentAudioChatListener != null) {
                                    mSentAudioChatListener.sentAudioChatFail(audioFile, duration);
                                }
                            }
                        });
            }
        }, null);
    }

    /*获取课程下的课堂列表，存入本地后由Loader显示*/
    public void getClassList(ClassListRequest request) {
        if (mGetClassListInterface != null) {
            mGetClassListInterface.getClassListStart();
        }
        courseService.getClassList(request, new Callback<BaseResponseModel<List<ClassItem>>>() {
            @Override
            public void success(BaseResponseModel<List<ClassItem>> listBaseResponseModel, Response response) {
                if (listBaseResponseModel != null && listBaseResponseModel.getResultCode() != null
                        && listBaseResponseModel.getResultCode() == 0) {
                    List<ClassItem> classItems = listBaseResponseModel.getData();
                    // A code-0 answer with null data still counts as success: the listener is told
                    // and no rows change.
                    if (classItems != null) {
                        ActiveAndroid.beginTransaction();
                        try {
                            for (ClassItem classItem : classItems) {
                                // 计划里的课堂另有记录，这里只替换课程下的课堂
                                new Delete().from(ClassItem.class).where("cid=? and isPlan=?", classItem.getCid(), 0).execute();
                                classItem.save();
                            }
                            ActiveAndroid.setTransactionSuccessful();
                        } finally {
                            ActiveAndroid.endTransaction();
                        }
                    }
                    if (mGetClassListInterface != null) {
                        mGetClassListInterface.getClassListSuccess();
                    }
                } else {
                    if (mGetClassListInterface != null) {
                        mGetClassListInterface.getClassListFail();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (mGetClassListInterface != null) {
                    mGetClassListInterface.getClassListFail();
                }
            }
        });
    }

    /*进入往期教室，得到的reportId通过bus发给教室*/
    public void joinHistoryRoom(JoinHistoryRoomRequest request) {
        courseService.joinHistoryRoom(request, new Callback<JoinHistoryRoom>() {
            @Override
            public void success(JoinHistoryRoom joinHistoryRoom, Response response) {
                // The report id is posted only on result code 0. Any other answer, and any
                // transport error (which is only logged), reaches no caller.
                if (joinHistoryRoom != null && joinHistoryRoom.getResultCode() == 0) {
                    bus.post(new GetHistoryReportIdEvent(joinHistoryRoom.getReportId()));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                LogUtil.e("进入往期教室失败");
            }
        });
    }

    /*退出往期教室，上报学习进度*/
    public void exitHistoryRoom(ExitHistoryRoomRequest request) {
        courseService.exitHistoryRoom(request, new Callback<BaseResponseModel>() {
            @Override
            public void success(BaseResponseModel baseResponseModel, Response response) {
                //不需要进行任何操作
            }

            @Override
            public void failure(RetrofitError error) {
                //不需要进行任何操作
            }
        });
    }

    /*获取服务器时间，存入本地*/
    public void getServerTime() {
        if (mGetDataListener != null) {
            mGetDataListener.getDataStart();
        }
        courseService.getServerTime(new Callback<ServerTime>() {
            @Override
            public void success(ServerTime serverTime, Response response) {
                if (serverTime != null && serverTime.getResultCode() != null && serverTime.getResultCode() == 0) {
                    // Every earlier ServerTime row is deleted first, so the table holds only the
                    // latest time; this runs outside a transaction.
                    new Delete().from(ServerTime.class).execute();
                    serverTime.save();
                    if (mGetDataListener != null) {
                        mGetDataListener.getDataSuccess();
                    }
                } else {
                    if (mGetDataListener != null) {
                        mGetDataListener.getDataFail();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (mGetDataListener != null) {
                    mGetDataListener.getDataFail();
                }
            }
        });
    }

    /*报名免费课程*/
    public void baoMing(BaoMingRequest request) {
        if (mBaoMingListener != null) {
            mBaoMingListener.baoMingStart();
        }
        courseService.baoMing(request, new Callback<BaoMingInfo>() {
            @Override
            public void success(BaoMingInfo baoMingInfo, Response response) {
                if (baoMingInfo != null && baoMingInfo.getResultCode() == 0) {
                    CourseList classRoom = baoMingInfo.getClassRoom();
                    // 本地保存的课程标记为已报名
                    if (classRoom != null && classRoom.getRoomId() != null) {
                        new Update(CourseList.class).set("isSignupStr=?", 1).where("roomid=?", classRoom.getRoomId()).execute();
                        new Update(IndexCourseList.class).set("isSignupStr=?", 1).where("roomid=?", classRoom.getRoomId()).execute();
                        new Update(BaoMing.class).set("isSignupStr=?", 1).where("roomid=?", classRoom.getRoomId()).execute();
                    }
                    if (mBaoMingListener != null) {
                        mBaoMingListener.baoMingSuccess();
                    }
                } else {
                    // The server's message is shown only when a body arrived; a transport error
                    // shows nothing and only tells the listener.
                    if (baoMingInfo != null) {
                        showToast(baoMingInfo.getResultMessage());
                    }
                    if (mBaoMingListener != null) {
                        mBaoMingListener.baoMingFail();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (mBaoMingListener != null) {
                    mBaoMingListener.baoMingFail();
                }
            }
        });
    }

    /*获取已报名的课程列表，每条记录带上页码，用于分页*/
    public void getBaoMingList(final BaoMingListRequest request) {
        if (mBaoMingListListener != null) {
            mBaoMingListListener.getBaoMingListStart();
        }
        courseService.getBaoMingList(request, new Callback<BaseResponseModel<List<BaoMing>>>() {
            @Override
            public void success(BaseResponseModel<List<BaoMing>> listBaseResponseModel, Response response) {
                if (listBaseResponseModel != null && listBaseResponseModel.getResultCode() != null
                        && listBaseResponseModel.getResultCode() == 0) {
                    List<BaoMing> baoMings = listBaseResponseModel.getData();
                    if (baoMings != null) {
                        ActiveAndroid.beginTransaction();
                        try {
                            for (BaoMing baoMing : baoMings) {
                                // Each row is tagged with the request's page as text, so page 2
                                // becomes "2"; no earlier rows are deleted here.
                                baoMing.setPageNumber(request.getPageNo() + "");
                                baoMing.save();
                            }
                            ActiveAndroid.setTransactionSuccessful();
                        } finally {
                            ActiveAndroid.endTransaction();
                        }
                    }
                    if (mBaoMingListListener != null) {
                        mBaoMingListListener.getBaoMingListSuccess();
                    }
                } else {
                    if (mBaoMingListListener != null) {
                        mBaoMingListListener.getBaoMingListFail();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (mBaoMingListListener != null) {
                    mBaoMingListListener.getBaoMingListFail();
                }
            }
        });
    }

    /*获取订单号，结果交给GetOrderNoListener*/
    public void getOrderNo(OrderNoRequest request) {
        if (mGetOrderNoListener != null) {
            mGetOrderNoListener.getOrderNoStart();
        }
        // The order-number request runs on the io scheduler and its results come back on the main
        // thread. Any error, whether EmptyList, the server message or a transport failure, becomes
        // getOrderNoFail with no detail.
        fetchOrderNo(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrderNoInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mGetOrderNoListener != null) {
                            mGetOrderNoListener.getOrderNoFail();
                        }
                    }

                    @Override
                    public void onNext(OrderNoInfo orderNoInfo) {
                        if (mGetOrderNoListener != null) {
                            mGetOrderNoListener.getOrderNoInfo(orderNoInfo);
                        }
                    }
                });
    }

    /*获取往期课程，存为state为1的课程，每条记录带上考试类型、课程类别和页码*/
    public void getPreviousClassRoom(final CourseListRequest request) {
        if (mPreviousClassRoomInterface != null) {
            mPreviousClassRoomInterface.getPreviousClassRoomStart();
        }
        courseService.getPreviousClassRoom(request, new Callback<BaseResponseModel<List<CourseList>>>() {
            @Override
            public void success(BaseResponseModel<List<CourseList>> listBaseResponseModel, Response response) {
                if (listBaseResponseModel != null && listBaseResponseModel.getResultCode() != null
                        && listBaseResponseModel.getResultCode() == 0) {
                    List<CourseList> courseLists = listBaseResponseModel.getData();
                    if (courseLists != null) {
                        ActiveAndroid.beginTransaction();
                        try {
                            for (CourseList courseList : courseLists) {
                                // The delete matches room, state 1 and the request's exam and part
                                // types, so the same room stored under another state, exam type or
                                // part type is kept.
                                new Delete().from(CourseList.class).where("roomid=? and state=? and examtype=? and part_type=?", courseList.getRoomId(), 1,
                                        request.getExamType(), request.getPartType()).execute();
                                courseList.setExamType(Integer.valueOf(request.getExamType()));
                                courseList.setPartType(request.getPartType());
                                courseList.setState(1);
                                // Example: a request for page 3 stores every returned room with
                                // page 3 and state 1. Each room is tagged with the request's exam
                                // and part types, whatever the server sent.
                                courseList.setPageNumber(request.getPageNo());
                                courseList.save();
                            }
                            ActiveAndroid.setTransactionSuccessful();
                        } finally {
                            ActiveAndroid.endTransaction();
                        }
                    }
                    if (mPreviousClassRoomInterface != null) {
                        mPreviousClassRoomInterface.getPreviousClassRoomSuccess();
                    }
                } else {
                    if (mPreviousClassRoomInterface != null) {
                        mPreviousClassRoomInterface.getPreviousClassRoomFail();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (mPreviousClassRoomInterface != null) {
                    mPreviousClassRoomInterface.getPreviousClassRoomFail();
                }
            }
        });
    }
}
