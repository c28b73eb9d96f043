/*
 * A generic Retrofit callback that turns a server response into start, error or success events on
 * the application's bus. It also syncs learning progress from the response into the local
 * ActiveAndroid tables. The start event is posted from the constructor, so creating the callback
 * already announces the request; the outcome follows in success or failure. Subclasses override
 * the empty handleData and handleExercises hooks to consume the payload. An optional tag is copied
 * onto all three events so subscribers can tell requests apart.
 */
package com.jalbevik.gsee.api;

import android.os.Handler;
import android.os.Looper;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.squareup.otto.Bus;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.model.response.BaseResponseModel;
import com.jalbevik.gsee.model.response.ClassItem;
import com.jalbevik.gsee.model.response.CourseProgress;
import com.jalbevik.gsee.model.response.Exercises;
import com.jalbevik.gsee.model.response.PlanItem;
import com.jalbevik.gsee.model.response.VocProgressList;

import java.util.Collection;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class MyCallBack<T,U extends BaseResponseModel<T>> implements Callback<U>{
    private Bus mEventBus;
    private OnStartEvent mOnStartEvent;
    private OnErrorEvent mOnErrorEvent;
    private OnSuccessEvent mOnSuccessEvent;
    /**
     * When false, a zero result code posts success at once, and the payload, the progress lists
     * and the hooks are all skipped.
     */
    private boolean mIsNeedHandleData;

    @Deprecated
    public MyCallBack(boolean isNeedHandleData){
        mIsNeedHandleData = isNeedHandleData;
        mEventBus = AppContext.getInstance().getBus();
        mOnStartEvent = new OnStartEvent();
        mOnErrorEvent = new OnErrorEvent();
        mOnSuccessEvent =new OnSuccessEvent();
        sendStartEvent(mOnStartEvent);
    }

    public MyCallBack(boolean isNeedHandleData,Object tag){
        mIsNeedHandleData = isNeedHandleData;
        mEventBus = AppContext.getInstance().getBus();
        mOnStartEvent = new OnStartEvent();
        mOnErrorEvent = new OnErrorEvent();
        mOnSuccessEvent =new OnSuccessEvent();
        if (tag != null){
            mOnStartEvent.tag=tag;
            mOnErrorEvent.tag=tag;
            mOnSuccessEvent.tag=tag;
        }
        sendStartEvent(mOnStartEvent);
    }

    /**
     * The message must be set before the response arrives to reach subscribers, since success
     * posts this same event object.
     */
    public void setMessage(Object message) {
        mOnSuccessEvent.message = message;
    }

    @Override
    public void success(U u, Response response) {
        // Result codes are handled as follows: 0 is success, and 999 maps to LOGINFAIL. Any other
        // code from a non-null body maps to RESQUEST_ERROR plus a toast, and a null body maps to
        // UNKNOWERROR.
        if(u!=null&&u.getResultCode()==0){
            if(mIsNeedHandleData){
                if(u.getData()!=null){
                    // An empty collection payload is reported as NODATA and returns early, so no
                    // progress lists in that response are applied and no success is posted. A null
                    // payload skips the hook but still succeeds.
                    if(u.getData() instanceof Collection){
                        if(((Collection) u.getData()).isEmpty()){
                            mOnErrorEvent.error=ResquestError.NODATA;
                            sendErrorEvent(mOnErrorEvent);
                            return;
                        }else {
                            handleData(u.getData());
                        }
                    }else {
                        handleData(u.getData());
                    }
                }
                // Progress sync runs after the data hook and before the success event, so
                // subscribers reacting to success already read the updated tables.
                List<CourseProgress> courseProgressList = u.getCourseProgressList();
                if (courseProgressList != null) {
                    handleCourseProgress(courseProgressList);
                }
                List<VocProgressList> vocProgressLists = u.getVocProgressList();
                if (vocProgressLists != null) {
                    handleWordProgress(vocProgressLists);
                }
                List<Exercises> exercisesList = u.getCourseJsons();
                if (exercisesList != null) {
                    handleExercises(exercisesList);
                }
                sendSuccessEvent(mOnSuccessEvent);
            }else{
                sendSuccessEvent(mOnSuccessEvent);
            }
        }else if(u!=null&&u.getResultCode()==999){
            mOnErrorEvent.error=ResquestError.LOGINFAIL;
            sendErrorEvent(mOnErrorEvent);
        }else if(u!=null&&(u.getResultCode()!=0&&u.getResultCode()!=999)){
            mOnErrorEvent.error=ResquestError.RESQUEST_ERROR;
            sendErrorEvent(mOnErrorEvent);
            try {
                throw new ApiException(u);
            } catch (final ApiException e){
                // The toast is posted through a Handler on the main looper so that it is shown on
                // the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        e.showErrorToast();
                    }
                });
            }

        }else if(u==null){
            mOnErrorEvent.error=ResquestError.UNKNOWERROR;
            sendErrorEvent(mOnErrorEvent);
        }
    }

    /**
     * These are empty hooks for subclasses; success calls only the T overload, passing it the
     * payload.
     */
    public void handleData(T t){}

    public void handleExercises(List<Exercises> exercisesList) {}
    public void handleData(U u){}

    @Override
    public void failure(RetrofitError error) {
        // Network failures map to NETWORKERROR; conversion, unexpected and HTTP failures all map
        // to UNKNOWERROR.
        Timber.e("请求错误"+error.getMessage());
        RetrofitError.Kind kind=error.getKind();
        switch(kind){
            case NETWORK:
                mOnErrorEvent.error=ResquestError.NETWORKERROR;
                sendErrorEvent(mOnErrorEvent);
                break;
            case CONVERSION:
            case UNEXPECTED:
            case HTTP:
                mOnErrorEvent.error=ResquestError.UNKNOWERROR;
                sendErrorEvent(mOnErrorEvent);
                break;
        }
    }

    public void sendStartEvent(OnStartEvent onStartEvent){
        mEventBus.post(onStartEvent);
    }
    public void sendErrorEvent(OnErrorEvent onErrorEvent){
        mEventBus.post(onErrorEvent);
    }
    public void sendSuccessEvent(OnSuccessEvent onSuccessEvent){
        mEventBus.post(onSuccessEvent);
    }
    public static class OnStartEvent {
        public Object tag;

    }
    public enum ResquestError{
        NETWORKERROR,
        NODATA,
        UNKNOWERROR,
        LOGINFAIL,
        RESQUEST_ERROR
    }
    public static class OnErrorEvent {
        public ResquestError error;
        public Object tag;

    }

    public static class OnSuccessEvent {
        public Object tag;
        public Object message;
    }

    /**
     * For each course room, the stored ClassItem progress is raised only when the server value is
     * higher, so local progress never moves backwards. The matching PlanItem total is then shifted
     * by the difference between the two values, each divided by the plan's size column.
     */
    private void handleCourseProgress(List<CourseProgress> courseProgressList) {
        for (CourseProgress progress : courseProgressList) {
            ClassItem classItem = new Select().from(ClassItem.class).where("cid=?", progress.getCourseRoomId()).executeSingle();
            if (classItem != null && classItem.getLearnCourseProcess()< progress.getLearnCourseProcess()) {
                Timber.d("更新教室进度...");
                new Update(ClassItem.class)
                        .set("learningProgress=?", progress.getLearnCourseProcess())
                        .where("cid =? ", progress.getCourseRoomId())
                        .execute();
                // Example: old class progress 2 and new progress 5 give learnVocProcess =
                // learnVocProcess - 2/size + 5/size. SQL evaluates this for the row whose plan_id
                // equals the class's task id.
                new Update(PlanItem.class)
                        .set("learnVocProcess" + " = learnVocProcess - "
                                + classItem.getLearnCourseProcess()+"/" + "size" + " + "
                                + progress.getLearnCourseProcess()+ "/" + "size"
                        )
                        .where("plan_id =? ", classItem.getTaskId())
                        .execute(true);
            }
        }
    }

    /**
     * This works like the course progress sync, with three differences: rows are matched by task
     * id, the comparison uses the word progress, and only class rows without a video URL are
     * updated.
     */
    private void handleWordProgress(List<VocProgressList> vocProgressLists) {
        for (VocProgressList progress : vocProgressLists) {
            ClassItem classItem = new Select().from(ClassItem.class).where("taskId=?", progress.getTaskId()).executeSingle();
            if (classItem != null && classItem.getLearnCourseProcess()< progress.getLearnVocProcess()) {
                Timber.d("更新单词进度...");
                new Update(ClassItem.class)
                        .set("learningProgress=?", progress.getLearnVocProcess())
                        .where("taskId =? and videoUrl is null ", progress.getTaskId())
                        .execute();
                new Update(PlanItem.class)
                        .set("learnVocProcess" + " = learnVocProcess - "
                                + classItem.getLearnCourseProcess()+"/" + "size" + " + "
                                + progress.getLearnVocProcess()+ "/" + "size"
                        )
                        .where("plan_id =? ", classItem.getTaskId())
                        .execute(true);
            }
        }
    }
}
