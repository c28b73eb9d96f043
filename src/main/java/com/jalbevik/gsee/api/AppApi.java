/*
 * Wraps the two POST calls of AppService and stores their results in local ActiveAndroid tables.
 * getIndexInfo reports to an optional IndexInfoListener: start before the request, then success
 * once the data is committed, or failure on a bad result code or any Retrofit error.
 * getRecommandApps reports through BaseApi's notify methods instead and tells network errors apart
 * from other failures. The listener field is read when each callback runs.
 */
package com.jalbevik.gsee.api;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.jalbevik.gsee.interfaces.IndexInfoListener;
import com.jalbevik.gsee.model.request.IndexInfoRequest;
import com.jalbevik.gsee.model.response.Advertise;
import com.jalbevik.gsee.model.response.BaseModel;
import com.jalbevik.gsee.model.response.IndexCourseList;
import com.jalbevik.gsee.model.response.IndexInfo;
import com.jalbevik.gsee.model.response.RecommandApp;
import com.jalbevik.gsee.model.response.VocPeriod;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 首页信息和推荐应用。结果存入本地表，页面通过 CursorLoader 读取；首页信息另外回调
 * IndexInfoListener。
 */
public class AppApi extends BaseApi {

    /**
     * Field initializers run after BaseApi's constructor, so the inherited restAdapter must be
     * ready by then. The service is built once for each AppApi.
     */
    private AppService appService = restAdapter.create(AppService.class);
    private IndexInfoListener mIndexInfoListener;

    private interface AppService {

        @POST("/user/advertisement/getIndexInfo")
        void getIndexInfo(@Body IndexInfoRequest request, Callback<IndexInfo> callback);

        @POST("/user/client/getHotAppList")
        void getRecommandApps(@Body HashMap<String, String> params, Callback<BaseModel<ArrayList<RecommandApp>>> callback);
    }

    public AppApi(Context context) {
        super(context);
    }

    public void setIndexInfoListener(IndexInfoListener indexInfoListener) {
        mIndexInfoListener = indexInfoListener;
    }

    /*首页信息：广告、课程和今日词汇*/
    public void getIndexInfo(final IndexInfoRequest request) {
        if (mIndexInfoListener != null) {
            mIndexInfoListener.getIndexInfoStart();
        }
        appService.getIndexInfo(request, new Callback<IndexInfo>() {
            @Override
            public void success(IndexInfo indexInfo, Response response) {
                // Result code 0 is the only success. A null body or a null code goes to the
                // failure branch.
                if (indexInfo != null && indexInfo.getResultCode() != null && indexInfo.getResultCode() == 0) {
                    // All deletes and saves share one transaction. If any step throws,
                    // endTransaction runs without setTransactionSuccessful, the writes roll back,
                    // and getIndexInfoSuccess is not called.
                    ActiveAndroid.beginTransaction();
                    try {
                        // Old advertisements are replaced only when the list is present. A null
                        // list leaves the stored ones in place.
                        if (indexInfo.getAdvertiseList() != null) {
                            new Delete().from(Advertise.class).execute();
                            for (Advertise advertise : indexInfo.getAdvertiseList()) {
                                advertise.save();
                            }
                        }
                        //本类型的课程先删除再保存
                        new Delete().from(IndexCourseList.class).where("examtype=?", request.getExamType()).execute();
                        // Both lists share one table and are told apart by the flag: regular
                        // courses get "0" and recommended ones get "1". The delete above runs even
                        // when both lists are null, which leaves this exam type with no courses.
                        saveCourses(indexInfo.getCourseList(), request.getExamType(), "0");
                        saveCourses(indexInfo.getRecommendCourseList(), request.getExamType(), "1");
                        VocPeriod vocPeriod = indexInfo.getTodayVocPeriod();
                        if (vocPeriod != null) {
                            // Tagging the period records which exam type it was fetched for.
                            vocPeriod.setPeriodType(request.getExamType());
                            vocPeriod.save();
                        }
                        ActiveAndroid.setTransactionSuccessful();
                    } finally {
                        ActiveAndroid.endTransaction();
                    }
                    if (mIndexInfoListener != null) {
                        mIndexInfoListener.getIndexInfoSuccess();
                    }
                } else {
                    if (indexInfo != null) {
                        showToast(indexInfo.getResultMessage());
                    }
                    if (mIndexInfoListener != null) {
                        mIndexInfoListener.getIndexInfoFail();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Every Retrofit error, network or not, ends as getIndexInfoFail.
                if (mIndexInfoListener != null) {
                    mIndexInfoListener.getIndexInfoFail();
                }
            }
        });
    }

    /**
     * A null list does nothing. Each course is stamped before saving; for example, examType 2 with
     * "1" marks a recommended course for type 2.
     */
    private void saveCourses(ArrayList<IndexCourseList> courses, Integer examType, String isRecommand) {
        if (courses == null) {
            return;
        }
        for (IndexCourseList course : courses) {
            course.setExamType(examType);
            course.setIsRecommand(isRecommand);
            course.save();
        }
    }

    /*推荐应用*/
    public void getRecommandApps(HashMap<String, String> params) {
        notifyStart();
        appService.getRecommandApps(params, new Callback<BaseModel<ArrayList<RecommandApp>>>() {
            @Override
            public void success(BaseModel<ArrayList<RecommandApp>> appInfo, Response response) {
                // Success needs code 0 and a non-null data list. The old apps are then deleted and
                // the new ones saved, so the table is replaced.
                if (appInfo != null && appInfo.getResultCode() != null && appInfo.getResultCode() == 0 && appInfo.getData() != null) {
                    new Delete().from(RecommandApp.class).execute();
                    RecommandApp.bulkSave(RecommandApp.class, appInfo.getData());
                    notifySuccess();
                } else {
                    if (appInfo != null) {
                        showToast(appInfo.getResultMessage());
                    }
                    notifyFailure();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // NETWORK errors get their own notification, and every other kind goes to
                // notifyFailure.
                switch (error.getKind()) {
                    case NETWORK:
                        notifyNetworkError();
                        break;
                    default:
                        notifyFailure();
                }
            }
        });
    }
}
