/*
 * Retrofit callback that turns each response or failure into state objects posted on the app-wide
 * bus. Construction posts a DataWrapper at once. On success, handleResponse checks the result
 * code, may pass data and course lists to the overridable hooks onData and onCourseList, and posts
 * a SuccessState or a typed ResultState. The three event objects are created once per callback and
 * reused, so each post changes and resends the same instance. Most state posts happen only when
 * the callback runs on the main looper.
 */
package com.jalbevik.gsee.api;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.model.response.BaseResponseModel;
import com.jalbevik.gsee.model.response.Exercises;

import java.util.Collection;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ApiCallback<T, U extends BaseResponseModel<T>> implements Callback<U> {

    private Bus bus;

    private boolean checkData;

    private DataWrapper dataWrapper;
    private ResultState resultState;
    private SuccessState successState;

    /**
     * Works like the two-argument form with no canceller, so every event this callback posts
     * carries null data.
     */
    @Deprecated
    public ApiCallback(boolean checkData) {
        this.checkData = checkData;
        this.bus = AppContext.getInstance().getBus();
        this.dataWrapper = new DataWrapper();
        this.resultState = new ResultState();
        this.successState = new SuccessState();
        postDataWrapper(dataWrapper);
    }

    /**
     * A non-null canceller is copied into the data field of all three event objects. The
     * DataWrapper is posted before any response can arrive.
     */
    public ApiCallback(boolean checkData, Object canceller) {
        this.checkData = checkData;
        this.bus = AppContext.getInstance().getBus();
        this.dataWrapper = new DataWrapper();
        this.resultState = new ResultState();
        this.successState = new SuccessState();
        if (canceller != null) {
            dataWrapper.value = canceller;
            resultState.data = canceller;
            successState.data = canceller;
        }
        postDataWrapper(dataWrapper);
    }


    public void postResultState(ResultState state) {
        bus.post(state);
    }


    public void postDataWrapper(DataWrapper wrapper) {
        bus.post(wrapper);
    }


    public void postSuccessState(SuccessState state) {
        bus.post(state);
    }


    /**
     * Result code 0 means success, 999 maps to LOGINFAIL, any other code maps to RESQUEST_ERROR,
     * and a null body maps to UNKNOWERROR. Example: with checkData true and an empty list as data,
     * NODATA is posted and the method returns before course lists or success are handled.
     */
    public void handleResponse(U body, Response response) {
        if (body != null && body.getResultCode() == 0) {
            if (checkData) {
                if (null != body.getData()) {
                    if (body.getData() instanceof Collection) {
                        if (((Collection) body.getData()).isEmpty()) {
                            resultState.type = ErrorType.NODATA;
                            postResultState(resultState);
                            return;
                        } else {
                            onData(body.getData());
                        }
                    } else {
                        onData(body.getData());
                    }
                }
                // This point is also reached when the data is null, so a null payload still ends
                // in a success post.
                List<Exercises> exercisesList = body.getCourseJsons();
                if (null != exercisesList) {
                    onCourseList(exercisesList);
                }
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    postSuccessState(successState);
                }
            } else {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    postSuccessState(successState);
                }
            }
        } else if (body != null && body.getResultCode() == 999) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                resultState.type = ErrorType.LOGINFAIL;
                postResultState(resultState);
            }
        } else if (body != null && body.getResultCode() != 0 && body.getResultCode() != 999) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                resultState.type = ErrorType.RESQUEST_ERROR;
                postResultState(resultState);
            }

            // The exception is built only to reach showModelMessage. That call is posted to the
            // main looper, so it runs there whichever thread delivered the response.
            try {
                throw new ResponseException(body);
            } catch (final ResponseException exception) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        exception.showModelMessage();
                    }
                });
            }
        } else if (body == null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                resultState.type = ErrorType.UNKNOWERROR;
                postResultState(resultState);
            }
        }
    }


    /**
     * Hook for subclasses, called only when checkData is set and the payload is non-null and not
     * an empty collection.
     */
    public void onData(T data) {

    }

    /**
     * Hook called after onData whenever checkData is set and the course list is non-null.
     */
    public void onCourseList(List<Exercises> list) {

    }

    public enum ErrorType {
        NETWORKERROR,
        NODATA,
        UNKNOWERROR,
        LOGINFAIL,
        RESQUEST_ERROR
    }


    public static class ResultState {
        public ErrorType type;
        public Object data;
    }

    public static class SuccessState {
        public String message;
        public int count;
        public Object data;
    }

    public static class DataWrapper {

        public Object value;

    }


    /**
     * NETWORK failures map to NETWORKERROR and every other kind maps to UNKNOWERROR. Both are
     * posted only on the main looper.
     */
    @Override
    public void failure(RetrofitError error) {
        com.talmevel.utils.LogUtil.e("请求错误" + error.getMessage());
        RetrofitError.Kind errorKind = error.getKind();
        switch (errorKind) {
            case NETWORK:
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    resultState.type = ErrorType.NETWORKERROR;
                    postResultState(resultState);
                }
                break;
            default:
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    resultState.type = ErrorType.UNKNOWERROR;
                    postResultState(resultState);
                }
                break;
        }
    }

    @Override
    public void success(U u, Response response) {
        handleResponse(u, response);
    }
}
