/*
 * Fetches the full college list from the server as raw text and stores it in preferences without
 * parsing it. Instead of the adapter inherited by BaseApi subclasses, it builds its own Retrofit
 * adapter with a string converter, so the body arrives as a String. An optional listener hears
 * about the start before the request. It then hears success after the text is saved, or failure.
 */
package com.jalbevik.gsee.api;

import android.content.Context;

import com.jalbevik.gsee.constants.Constants;
import com.jalbevik.gsee.interfaces.GetCollegeListener;
import com.jalbevik.gsee.utils.PreferenceUtils;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.POST;

public class GetCollegeApi {
    private Context mContext;
    private RestAdapter mAdapter;
    private GetCollegeService mGetCollegeService;
    private GetCollegeListener mGetCollegeListener;

    public GetCollegeApi(Context context) {
        mContext = context;
        // The FULL log level writes whole requests and responses, bodies included, to the log.
        mAdapter = new RestAdapter.Builder()
                .setClient(new com.jakewharton.retrofit.Ok3Client(new okhttp3.OkHttpClient()))
                .setConverter(new StringConverter())
                .setEndpoint(Constants.url("http://203.0.113.10/"))
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();
        mGetCollegeService = mAdapter.create(GetCollegeService.class);
    }

    public void setGetCollegeListener(GetCollegeListener getCollegeListener){
        mGetCollegeListener = getCollegeListener;
    }

    public void getCollegeList(){
        if(mGetCollegeListener!=null){
            mGetCollegeListener.getCollegeStart();
        }
        mGetCollegeService.getCollegeList(new Callback<String>() {
            @Override
            public void success(String json, Response response) {
                // The preference write happens before the success callback, so a listener can read
                // the stored list as soon as it is notified.
                PreferenceUtils.editCollege(mContext, json);
                if(mGetCollegeListener!=null){
                    mGetCollegeListener.getCollegeSuccess();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if(mGetCollegeListener!=null){
                    mGetCollegeListener.getCollegeFail();
                }
            }
        });
    }

    public static interface GetCollegeService{
        @POST("/user/college/getAllCollege")
        public void getCollegeList(Callback<String> callback);
    }

}
