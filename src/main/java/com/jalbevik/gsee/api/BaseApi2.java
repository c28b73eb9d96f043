/*
 * Shared setup for API classes. Each constructor builds a Gson-backed Retrofit adapter with full
 * logging and a custom error handler, then caches a Handler, the app context, its account and its
 * bus. Request failures flow through RetrofitErrorHandler to onRequestFailed, and postSuccess
 * sends a SUCCESS EventMessage through the handler. Helpers resolve relative paths and test result
 * codes.
 */
package com.jalbevik.gsee.api;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.otto.Bus;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.event.EventMessage;
import com.jalbevik.gsee.model.response.BaseResponse;
import com.jalbevik.gsee.model.response.User;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.GsonConverter;

/**
 * Base for API classes. Each instance builds its own RestAdapter; all share one single-thread executor
 * used for both HTTP and callbacks, so callbacks run off the main thread.
 */
public class BaseApi2 {

    /**
     * Because this is static, every API instance shares one thread for HTTP and callbacks, so all
     * requests run one at a time.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    protected RestAdapter restAdapter;
    protected Handler handler;
    protected AppContext appContext;
    protected User user;
    protected Bus bus;

    public BaseApi2() {

        ExecutorService executor = EXECUTOR;
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        restAdapter = new RestAdapter.Builder().setEndpoint(com.jalbevik.gsee.constants.Constants.url("http://app.example"))
                .setConverter(new GsonConverter(gson)).setLogLevel(RestAdapter.LogLevel.FULL)
                .setErrorHandler(new RetrofitErrorHandler())
                .setExecutors(executor, executor).build();
        // The no-argument Handler binds to the looper of the constructing thread, so construction
        // needs a thread that has a Looper.
        handler = new Handler();
        appContext = AppContext.getInstance();
        // This is a snapshot taken at construction, while currentUser reads the account afresh on
        // each call.
        user = appContext.getAccount();
        bus = appContext.getBus();
    }

    protected User currentUser() {
        return AppContext.getInstance().getAccount();
    }

    public String resolveUrl(String url, String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        } else if (path.startsWith("http://")) {
            return path;
        } else {
            return url + "/" + path;
        }
    }

    public void onRequestFailed(final String url) {
        handler.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    public void postSuccess(final String url) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A null url falls back to the endpoint string.
                bus.post(new EventMessage(EventMessage.EventStatus.SUCCESS, url==null ? "http://app.example" : url));
            }
        });
    }

    /**
     * Returns true only for a non-null response with result code 0. Positive codes, negative codes
     * and null all give false.
     */
    public boolean isSuccessful(BaseResponse baseResponse) {
        boolean success = false;
        if (baseResponse != null && baseResponse.getResultCode() == 0) {
            success = true;
            return success;
        } else if (baseResponse != null && baseResponse.getResultCode() > 0) {
            return success;
        } else {
            return success;
        }
    }


    class RetrofitErrorHandler implements ErrorHandler {
        @Override
        public Throwable handleError(RetrofitError retrofitError) {
            switch (retrofitError.getKind()) {
                case NETWORK:
                    onRequestFailed(retrofitError.getUrl());
                    break;
                default:
                    onRequestFailed(retrofitError.getUrl());
                    break;
            }
            // Returning the same error leaves it unchanged for the caller once onRequestFailed has
            // been called.
            return retrofitError;
        }
    }
}
