/*
 * Requests the hot app list from the server and mirrors it into the local AppList table.
 * getAppList sends the caller's map as a UTF-8 JSON body in an asynchronous post. The response
 * handler decides the outcome and reports it through the optional GetAppListInterface, whose start
 * callback fires before each request and whose success or fail callback fires on the response.
 */
package com.jalbevik.gsee.api;

import android.content.Context;

import com.activeandroid.query.Delete;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talmevel.utils.LogUtil;
import com.jalbevik.gsee.constants.Constants;
import com.jalbevik.gsee.constants.GetAppListInterface;
import com.jalbevik.gsee.model.response.AppList;
import com.jalbevik.gsee.model.response.AppListInfo;
import com.jalbevik.gsee.utils.UIUtil;

import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;

public class AppListApi extends BaseApi{

    /**
     * Optional; every callback site checks it for null, so requests also run without a listener.
     */
    private GetAppListInterface mAppListInterface;

    public void setGetAppListInterface(GetAppListInterface appListInterface) {
        mAppListInterface = appListInterface;
    }

    public AppListApi(Context context) {
        super(context);
    }

    public void getAppList(Map<String, String> info){
        if (mAppListInterface!=null){
            mAppListInterface.getAppListStart();
        }
        try {
            byte[] data = mGson.toJson(info).toString().getBytes("UTF-8");
            HttpEntity entity = new ByteArrayEntity(data);
            client.post(mContext, Constants.url("http://203.0.113.10/user/client/getHotAppList"), entity, "application/json", new AsyncHttpResponseHandler()
            {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
                {
                    String content = new String(responseBody);
                    LogUtil.d("获取系统时间返回" + content);
                    AppListInfo info = mGson.fromJson(content, AppListInfo.class);
                    // A response counts as good only when it parses, its result code is 0 and it
                    // carries data; every other parsed result goes to the fail callback.
                    if (info != null && info.getResultCode() == 0 && info.getData() != null) {
                        // The table is wiped before saving, so the stored list is replaced rather
                        // than merged; an empty data list leaves the table empty and still reports
                        // success.
                        new Delete().from(AppList.class).execute();
                        List<AppList> appLists = info.getData();
                        for (AppList appList:appLists){
                            appList.save();
                        }
                        if (mAppListInterface!=null){
                            mAppListInterface.getAppListSuccess();
                        }
                    } else {
                        if (mAppListInterface!=null){
                            mAppListInterface.getAppListFail();
                        }
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
                {
                    if (mAppListInterface!=null){
                        mAppListInterface.getAppListFail();
                    }
                    // Transport failures also show a toast, while a bad result code only reaches
                    // the listener.
                    UIUtil.showShortToast("网络异常");
                }

            });

        } catch (Exception e){
            // Catches encoding errors and anything thrown while starting the post, and prints
            // them.
            e.printStackTrace();
        }
    }

}
