/*
 * Base for the API classes: the constructor builds two Retrofit 1 adapters that share one OkHttp
 * client and a Gson without HTML escaping, one on the learnsite endpoint and one on
 * Constants.BASE_URL, takes the event bus from AppContext and creates a Handler. Subclasses report
 * request progress through the notify methods. These either re-post the shared statusEvent with a
 * new status on the calling thread, or post a fresh EventMessage with text through the handler.
 * handleResult, handleResultModel and checkEmpty map a reply or a list to such an event plus a
 * boolean the caller branches on.
 */
package com.jalbevik.gsee.api;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.otto.Bus;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.constants.Constants;
import com.jalbevik.gsee.event.EventMessage;
import com.jalbevik.gsee.event.EventMessage.EventStatus;
import com.jalbevik.gsee.model.response.BaseResponse;
import com.jalbevik.gsee.model.response.BaseResponseModel;
import com.loopj.android.http.AsyncHttpClient;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

public class BaseApi {
    protected Context context;
    protected Bus eventBus;
    protected RestAdapter restAdapter;
    /**
     * The adapters built in the constructor do not use this field; they get their own Gson.
     */
    protected Gson gson = AppContext.getGson();
    /**
     * Android's no-argument Handler binds to the Looper of the thread running the constructor, so
     * BaseApi must be built on a Looper thread; showToast and the *Message methods run their work
     * there.
     */
    public Handler handler;
    /**
     * A single instance reused by every notify call: its status is overwritten and the same object
     * is posted again, so a subscriber that keeps a reference sees later statuses too.
     */
    protected EventMessage statusEvent;
    protected EventStatus state;
    /**
     * The same context, bus and adapter under the names that the async-http and older Retrofit
     * classes use; mAdapter2 is a second adapter on the server of Constants.BASE_URL.
     */
    protected Context mContext;
    protected Bus mBus;
    protected RestAdapter mAdapter;
    protected RestAdapter mAdapter2;
    protected Gson mGson = AppContext.getGson();
    /**
     * This is not the client the adapters use; the constructor's local OkHttpClient of the same
     * name shadows this field.
     */
    protected AsyncHttpClient client = new AsyncHttpClient();

    public BaseApi() {
        this(AppContext.getInstance());
    }

    public BaseApi(Context context) {
        OkHttpClient client = new OkHttpClient();
        // With escaping disabled, characters such as < > & go into request bodies as they are
        // instead of as unicode escapes.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        eventBus = AppContext.getInstance().getBus();
        statusEvent = new EventMessage();

        // LogLevel.FULL logs the headers and bodies of every request and reply; subclasses create
        // their services from this adapter.
        restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.url("http://www.learnsite.example/"))
                .setClient(new com.jakewharton.retrofit.Ok3Client(client))
                .setConverter(new GsonConverter(gson))
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();

        this.context = context;

        handler = new Handler();

        mContext = context;
        mBus = eventBus;
        mAdapter = restAdapter;
        mAdapter2 = new RestAdapter.Builder()
                .setEndpoint(Constants.BASE_URL)
                .setClient(new com.jakewharton.retrofit.Ok3Client(client))
                .setConverter(new GsonConverter(gson))
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();
    }

    public String resolveUrl(String url) {
        return TextUtils.isEmpty(url) ? "" : url.startsWith("http://") ? url : Constants.url("http://www.learnsite.example/") + url;
    }

    public String joinUrl(String serverUrl, String url) {
        // The same rule as resolveUrl but with a slash inserted: serverUrl s and url a.mp3 give
        // s/a.mp3.
        return TextUtils.isEmpty(url) ? "" : url.startsWith("http://") ? url : serverUrl + "/" + url;
    }

    public void showToast(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppContext.getInstance(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void notifyNetworkError() {
        state = EventStatus.NETWORKERROR;
        statusEvent.status = state;
        eventBus.post(statusEvent);
    }

    public void notifySuccess() {
        state = EventStatus.SUCCESS;
        statusEvent.status = state;
        eventBus.post(statusEvent);
    }

    public void notifyFailure() {
        state = EventStatus.FAILURE;
        statusEvent.status = state;
        eventBus.post(statusEvent);
    }

    public void notifyStart() {
        state = EventStatus.START;
        statusEvent.status = state;
        eventBus.post(statusEvent);
    }

    public void notifyNoData() {
        state = EventStatus.NODATA;
        statusEvent.status = state;
        eventBus.post(statusEvent);
    }

    public boolean handleResult(final String successMessage, BaseResponse baseResponse) {
        // Result code 0 posts a SUCCESS message and returns true. A code above 0 shows the
        // server's text as a toast and posts FAILURE carrying the caller's successMessage. A null
        // reply or a negative code returns false and posts no event.
        if (baseResponse != null && baseResponse.getResultCode() == 0) {
            notifySuccessMessage(successMessage);
            return true;
        } else if (baseResponse != null && baseResponse.getResultCode() > 0) {
            showToast(baseResponse.getResultMessage());
            notifyFailureMessage(successMessage);
            return false;
        }
        return false;
    }

    public boolean handleResultModel(final String successMessage, BaseResponseModel baseResponse) {
        if (baseResponse != null && baseResponse.getResultCode() == 0) {
            notifySuccessMessage(successMessage);
            return true;
        } else if (baseResponse != null && baseResponse.getResultCode() > 0) {
            showToast(baseResponse.getResultMessage());
            notifyFailureMessage(successMessage);
            return false;
        }
        return false;
    }

    public <T> boolean checkEmpty(List<T> list, final String dataMessage) {
        // Null and empty lists are treated alike: NODATA is posted and true tells the caller to
        // stop.
        if (list == null) {
            notifyNoDataMessage(dataMessage);
            return true;
        } else if (list.size() == 0) {
            notifyNoDataMessage(dataMessage);
            return true;
        } else {
            return false;
        }
    }

    public void notifySuccessMessage(final String successMessage) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A null message is replaced by a fixed string; each call posts a new event
                // object, unlike the shared statusEvent.
                eventBus.post(new EventMessage(EventStatus.SUCCESS, successMessage == null ? "http://www.learnsite.example" : successMessage));
            }
        });
    }

    public void notifyFailureMessage(final String failureMessage) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                eventBus.post(new EventMessage(EventStatus.FAILURE, failureMessage == null ? "http://www.learnsite.example" : failureMessage));
            }
        });
    }

    public void notifyNoDataMessage(final String noDataMessage) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                eventBus.post(new EventMessage(EventStatus.NODATA, noDataMessage == null ? "http://www.learnsite.example" : noDataMessage));
            }
        });
    }
}
