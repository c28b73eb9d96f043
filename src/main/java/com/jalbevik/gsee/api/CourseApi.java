package com.jalbevik.gsee.api;

import android.content.Context;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Update;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.event.CourseOrderHolder;
import com.jalbevik.gsee.exception.EmptyList;
import com.jalbevik.gsee.model.request.AddAddressRequest;
import com.jalbevik.gsee.model.request.BaseRequest;
import com.jalbevik.gsee.model.request.GetPackageOrderInfoRequest;
import com.jalbevik.gsee.model.request.OrderListRequest;
import com.jalbevik.gsee.model.request.OrderNoRequest;
import com.jalbevik.gsee.model.response.BaseResponse;
import com.jalbevik.gsee.model.response.BaseResponseModel;
import com.jalbevik.gsee.model.response.OrderList;
import com.jalbevik.gsee.model.response.OrderNoInfo;
import com.jalbevik.gsee.model.response.PackageCourseOrder;
import com.jalbevik.gsee.model.response.PackageCourseOrderInfo;
import com.jalbevik.gsee.model.response.User;
import com.talmevel.utils.LogUtil;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;
import rx.Subscriber;

/**
 * Course and order requests. The order list and order number come back as Observables; the address
 * and package-order calls report through the notify hooks, and package info also goes to the bus.
 */
public class CourseApi extends BaseApi {

    /**
     * Field initializers run after the BaseApi constructor, so restAdapter is already set here.
     */
    private CourseService courseService = restAdapter.create(CourseService.class);
    private com.squareup.otto.Bus bus = AppContext.getInstance().getBus();

    // 各种网络请求回调的接口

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

    }

    public CourseApi(Context context) {
        super(context);
    }

    /**
     * Each response becomes an Observable that either emits the saved order list once or fails. It
     * fails with EmptyList when there are no orders, and with a Throwable carrying the server's
     * message when the result is rejected.
     */
    public Observable<List<OrderList>> fetchOrderList(OrderListRequest courierInfoRequest) {
        return courseService.getOrderList(courierInfoRequest)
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
                                        // All the saves share one transaction. If a save throws,
                                        // setTransactionSuccessful is skipped and endTransaction
                                        // discards every insert. The delete above is not part of
                                        // this transaction.
                                        ActiveAndroid.beginTransaction();
                                        try {
                                            for (OrderList order : result) {
                                                LogUtil.d("图片地址:" + order.getImgUrl() + order.getCreateOrderTimeStr());
                                                // The stored image URL is the server's path joined
                                                // to a fixed base directory, so the rows saved
                                                // locally hold full URLs.
                                                String courseImgUrl = joinUrl("http://www.course-host.example/chatDirectory", order.getImgUrl());
                                                order.setImgUrl(courseImgUrl);
                                                order.save();
                                            }
                                            ActiveAndroid.setTransactionSuccessful();
                                            // Subscribers receive the list before endTransaction
                                            // runs, so the rows are committed only after onNext
                                            // returns.
                                            subscriber.onNext(result);
                                        } finally {
                                            ActiveAndroid.endTransaction();
                                        }
                                    } else {
                                        // An empty or null list fails with EmptyList and leaves
                                        // the cached orders untouched.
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
     * Same shape as fetchOrderList, without caching: null data fails with EmptyList, and a
     * rejected result fails with the server's message.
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
        notifyStart();
        courseService.addAddress(request, new Callback<BaseResponse<User>>() {
            @Override
            public void success(BaseResponse<User> userBaseResponse, Response response) {
                if (userBaseResponse != null && userBaseResponse.getData() != null) {
                    if (userBaseResponse.getResultCode().intValue() == 0) {
                        User user = AppContext.getInstance().getAccount();
                        // Only non-empty request fields are written. Each one goes both to the
                        // in-memory user and to the User table. The Update has no where clause, so
                        // it applies to every User row.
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
                        // Grade is turned into text for the in-memory user but passed unchanged to
                        // the database update.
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
                        // The user is stored back on AppContext only after every field is applied,
                        // and success is reported after that.
                        AppContext.getInstance().setUser(user);
                        notifySuccess();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                notifyFailure();
            }
        });
    }

    /*保存用户是否已经领取讲义的数据*/
    public void saveGainHandout(BaseRequest request) {
        // Neither the result nor an error reaches a listener or the notify hooks, so callers get
        // no signal.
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
     * Success needs result code 0 and non-null data. A bad or empty body goes to notifyFailure,
     * while a transport error goes to notifyNetworkError instead.
     */
    public void fetchPackageOrderInfo(GetPackageOrderInfoRequest request) {
        notifyStart();
        courseService.getPackageCourseOrderInfo(request, new Callback<PackageCourseOrder>() {
            @Override
            public void success(PackageCourseOrder packageCourseOrder, Response response) {
                if (packageCourseOrder != null && packageCourseOrder.getResultCode().intValue() == 0 && packageCourseOrder.getData() != null) {
                    // notifySuccess fires before the info is handed to the bus.
                    notifySuccess();
                    PackageCourseOrderInfo info = packageCourseOrder.getData();
                    LogUtil.d("获取到的打包课程的信息：" + info.toString());
                    // Bus receivers get the info wrapped in a CourseOrderHolder.
                    bus.post(new CourseOrderHolder(info));
                } else {
                    notifyFailure();
                    // The exception is thrown and caught right away just to print its stack trace;
                    // nothing propagates to the caller.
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
}
