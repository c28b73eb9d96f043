/*
 * Sends user feedback to the server and reports its progress on the application's event bus. A
 * call to feedBack posts a START event first. The asynchronous response then leads to one SUCCESS
 * or FAILURE post on the same event object. A non-zero result code counts as a failure, and the
 * server's message is also shown as a toast.
 */
package com.jalbevik.gsee.api;

import android.content.Context;

import com.squareup.otto.Bus;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.event.LoadDataEvent;
import com.jalbevik.gsee.model.request.FeedBackRequest;
import com.jalbevik.gsee.model.response.BaseResponseModel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

public class FeedBackApi extends BaseApi {
    private Bus mBus;
    /**
     * One event object is reused for every post, so each later post overwrites its state field; a
     * subscriber sees whatever state the object holds when it reads it.
     */
    private LoadDataEvent event;
    private LoadDataEvent.State state;
    private FeedBackService mFeedBackService = mAdapter.create(FeedBackService.class);

    public FeedBackApi(Context context) {
        super(context);
        mBus = AppContext.getInstance().getBus();
        event = new LoadDataEvent();
    }

    private void postStart() {
        state = LoadDataEvent.State.START;
        event.state = state;
        mBus.post(event);
    }

    private void postSuccess() {
        state = LoadDataEvent.State.SUCCESS;
        event.state = state;
        mBus.post(event);
    }

    private void postFailure() {
        state = LoadDataEvent.State.FAILURE;
        event.state = state;
        mBus.post(event);
    }

    public void feedBack(final FeedBackRequest request) {

        postStart();

        mFeedBackService.feedBack(request, new Callback<BaseResponseModel>() {
            @Override
            public void success(BaseResponseModel baseResponseModel, Response response) {
                // Result code 0 means success. Any other code shows the server's message as a
                // toast before FAILURE is posted; the exception is thrown and caught here only to
                // reach its toast method.
                if (baseResponseModel==null||baseResponseModel.getResultCode()!=0){
                    try {
                        throw new ApiException(baseResponseModel);
                    } catch (ApiException e){
                        e.showErrorToast();
                        postFailure();
                    }
                } else{
                    postSuccess();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                postFailure();
            }
        });
    }

    public interface FeedBackService {
        @POST("/user/feedback")
        public void feedBack(@Body FeedBackRequest request,Callback<BaseResponseModel> callback);
    }
}
