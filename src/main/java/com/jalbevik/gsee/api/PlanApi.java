/*
 * Wraps the study-plan endpoints: each public method sends one POST through a Retrofit service
 * and, in its callback, writes the reply into ActiveAndroid tables or preferences. Only
 * getPlanRoomList reports through the shared event, posting START before the call and SUCCESS or
 * FAILURE after it, while getUserPlanString posts a GetDataEvent on mBus. getUserPlan rebuilds the
 * stored plan for one exam type and calls getWord for each task whose video zip is already on
 * disk. getPlanChangeStatus calls getUserPlan again when the server reports a changed plan, and
 * getUserPlanProgress merges server progress into stored rooms and tasks, only ever raising it.
 */
package com.jalbevik.gsee.api;

import android.content.Context;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.squareup.okhttp.OkHttpClient;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.constants.Constants;
import com.jalbevik.gsee.event.EventMessage;
import com.jalbevik.gsee.event.GetDataEvent;
import com.jalbevik.gsee.model.request.BaseBeanRequest;
import com.jalbevik.gsee.model.request.PlanStatusRequest;
import com.jalbevik.gsee.model.request.SaveUserPlanRoomRequest;
import com.jalbevik.gsee.model.request.SaveUserPlanVocRequest;
import com.jalbevik.gsee.model.request.UserPlanRequest;
import com.jalbevik.gsee.model.request.WordsByIssueRequest;
import com.jalbevik.gsee.model.response.BaseResponseModel;
import com.jalbevik.gsee.model.response.ClassItem;
import com.jalbevik.gsee.model.response.CourseProgress;
import com.jalbevik.gsee.model.response.GetPlanInfo;
import com.jalbevik.gsee.model.response.HasLiveCourse;
import com.jalbevik.gsee.model.response.PlanGroup;
import com.jalbevik.gsee.model.response.PlanInfo;
import com.jalbevik.gsee.model.response.PlanItem;
import com.jalbevik.gsee.model.response.PlanLiveRoomList;
import com.jalbevik.gsee.model.response.PlanStatus;
import com.jalbevik.gsee.model.response.UserPlanProgress;
import com.jalbevik.gsee.model.response.VocProgressList;
import com.jalbevik.gsee.utils.PreferenceUtils;
import com.jalbevik.gsee.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.mime.TypedInput;

import timber.log.Timber;

public class PlanApi extends BaseApi {
    /**
     * Field initializers run after the BaseApi constructor returns, so this service is built from
     * whatever mAdapter that constructor left.
     */
    private PlanService mPlanService = mAdapter.create(PlanService.class);
    /**
     * Holds the last status posted; it is only written, and the posted event carries its own copy
     * of the value.
     */
    private EventMessage.EventStatus status;
    /**
     * One event instance is reused for every post and its status is overwritten each time.
     */
    private EventMessage event = new EventMessage();

    public PlanApi(Context context) {
        super(context);
    }

    /**
     * The three post helpers differ only in the status they set; because the event object is
     * shared, a subscriber that keeps a reference sees its status change on later posts.
     */
    private void postStart() {
        status = EventMessage.EventStatus.START;
        event.status = status;
        eventBus.post(event);
    }

    private void postSuccess() {
        status = EventMessage.EventStatus.SUCCESS;
        event.status = status;
        eventBus.post(event);
    }

    private void postFailure() {
        status = EventMessage.EventStatus.FAILURE;
        event.status = status;
        eventBus.post(event);
    }


    /**
     * Posts START first, then on result code 0 replaces every stored plan room (isPlan=1) with the
     * reply's rooms and posts SUCCESS; any other outcome posts FAILURE.
     */
    public void getPlanRoomList(final BaseBeanRequest request) {
        postStart();
        mPlanService.getPlanLiveRoomList(request, new Callback<PlanLiveRoomList>() {
            @Override
            public void success(PlanLiveRoomList planLiveRoomList, Response response) {
                // A null result code counts as failure, just like a non-zero one.
                if (planLiveRoomList.getResultCode() != null && (planLiveRoomList.getResultCode() == 0)) {
                    ArrayList<ClassItem> roomList = null;
                    ClassItem guide = null;
                    if (planLiveRoomList.getLiveRoom()!=null) {
                        guide = planLiveRoomList.getLiveRoom();
                        guide.setIsLive(0);
                        guide.setIsCollect(0);
                        // The exam type is stored as text, so "" + 2 gives "2".
                        guide.setExamType("" + request.getExamType());
                        guide.setIsPlan(1);
                    }
                    if (planLiveRoomList.getRoomList()!=null) {
                        roomList = planLiveRoomList.getRoomList();
                        for (ClassItem classItem : roomList) {
                            classItem.setIsLive(1);
                            classItem.setIsCollect(0);
                            classItem.setExamType("" + request.getExamType());
                            classItem.setIsPlan(1);
                        }
                    }
                    // The single live room always goes first: a reply with live room G and rooms
                    // [A, B] is saved as [G, A, B], and one with only G as [G].
                    if (guide!=null) {
                        if (roomList == null) {
                            roomList = new ArrayList<>();
                        }
                        roomList.add(0, guide);
                    }
                    // Old plan rooms are deleted before the bulk save so a shorter reply leaves no
                    // stale rows behind.
                    new Delete().from(ClassItem.class).where("isPlan=?", "1").execute();
                    new ClassItem();
                    ClassItem.bulkSave(ClassItem.class, roomList);
                    postSuccess();

                } else {
                    postFailure();
                }
            }


            @Override
            public void failure(RetrofitError error) {
                // Transport and conversion errors are reported the same way as a bad result code.
                postFailure();
            }
        });
    }

    /**
     * Builds a one-off adapter with a StringConverter so the getUserPlan reply arrives as raw
     * text; the text is stored in preferences and a GetDataEvent is then posted, and failures are
     * dropped.
     */
    public void getUserPlanString(TypedInput request) {
        OkHttpClient okHttpClient = new OkHttpClient();
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(Constants.url("http://203.0.113.10/"))
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setClient(new OkClient(okHttpClient))
                .setConverter(new StringConverter())
                .build();
        PlanService planService = adapter.create(PlanService.class);
        planService.getUserPlanString(request, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                // The text is stored before the event is posted, so a subscriber reading
                // preferences in its handler sees the new value.
                PreferenceUtils.build(mContext).plan(s);
                GetDataEvent getDataEvent = new GetDataEvent();
                mBus.post(getDataEvent);
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Uses the second adapter and MyCallBack, which passes the unwrapped PlanInfo to handleData;
     * the plan, its groups, tasks and rooms are then rewritten for the request's exam type.
     */
    public void getUserPlan(final UserPlanRequest request) {
        PlanService planService = mAdapter2.create(PlanService.class);
        planService.getUserPlan(request, new MyCallBack<PlanInfo, BaseResponseModel<PlanInfo>>(true,"getUserPlan") {
            @Override
            public void handleData(PlanInfo planInfo) {
                super.handleData(planInfo);
                String examType = "";
                // Exam types 3 and 4 are both stored under "3"; any other type keeps its own
                // number, so 1 becomes "1".
                if (request.getExamType() == 4) {
                    examType = "3";
                } else {
                    examType = "" + request.getExamType();
                }
                // numbering of the vocabulary groups runs on across all plan groups
                int i = 0;
                // Previous PlanInfo rows for this type are removed so only one plan per type
                // remains.
                new Delete().from(PlanInfo.class).where("type=?", examType).execute(false);
                planInfo.setExamType(examType);
                planInfo.save();
                // With no group list only the PlanInfo row is saved.
                List<PlanGroup> groupList = planInfo.getSchemeGroupList();
                if (groupList != null) {
                    for (PlanGroup planGroup : groupList) {
                        planGroup.setType(examType);
                        List<PlanItem> planItems = planGroup.getSchemeTaskList();
                        // One transaction per group covers all of its tasks; it commits at the end
                        // of the group's loop.
                        ActiveAndroid.beginTransaction();
                        try {
                            for (PlanItem planItem : planItems) {
                                i++;
                                // Rooms already stored under this task id are deleted first, so
                                // refetching a plan does not duplicate them.
                                new Delete().from(ClassItem.class).where("taskId=?", planItem.getPlanId()).execute();
                                //以计划的方式存进去
                                planItem.setGroupId(planGroup.getGroupType());
                                // Tasks left until the group's end: taskEnd 10 and taskNumber 7
                                // give 3.
                                planItem.setNextLevel(planGroup.getTaskEnd() - planItem.getTaskNumber());
                                // examType is always numeric text here, so "3" parses to 3.
                                planItem.setExamType(Integer.parseInt(examType));
                                planItem.setDownloadId(-1);
                                planItem.setIsShowComplete(false);
                                // The file check runs on the server-relative path, before the URL
                                // prefix is added further down; a zip already on disk marks the
                                // task 200 and fetches its words, otherwise the status is -1.
                                if (Utils.checkFileExist(planItem.getTaskVideoZipUrl())) {
                                    planItem.setStatus(200);
                                    getWord(planItem.getPlanId(), "" + examType);
                                    PreferenceUtils.build(mContext).isShowGuideCourseGuide(false);
                                } else {
                                    planItem.setStatus(-1);
                                }
                                planItem.setTotalSize(-1L);
                                // Takes the course id from the server's first room, before any
                                // vocabulary room is inserted, so every task needs at least one
                                // room.
                                planItem.setCourseId(planItem.getRoomList().get(0).getCourseId());
                                planItem.setTaskVideoZipUrl(Constants.url("http://203.0.113.10/userDirectory") + planItem.getTaskVideoZipUrl());
                                // The vocabulary room gets a name ending in the running count i,
                                // so the third task across all groups gets 3; for exam types other
                                // than 1, 2 and 3 it gets no name.
                                if (planItem.isHaveVocFlag()) {
                                    ClassItem guide = new ClassItem();
                                    if ("3".equals(examType)) {
                                        guide.setCourseRoomName("考研核心词汇第" + i + "组");
                                    } else if ("2".equals(examType)) {
                                        guide.setCourseRoomName("六级核心词汇第" + i + "组");
                                    } else if ("1".equals(examType)) {
                                        guide.setCourseRoomName("四级核心词汇第" + i + "组");
                                    }
                                    planItem.getRoomList().add(0, guide);
                                }
                                ActiveAndroid.beginTransaction();
                                try {
                                    boolean changeFlag = false;
                                    int indexLoc = -1;
                                    // Finds the first room with guideFlag 1 and swaps it to the
                                    // front: [V, A, G] with G flagged becomes [G, A, V], so the
                                    // vocabulary room moves to G's old place.
                                    for (ClassItem obj : planItem.getRoomList()) {
                                        ++indexLoc;
                                        if (obj.getGuideFlag() == 1) {
                                            changeFlag = true;
                                            break;
                                        }
                                    }
                                    if (changeFlag)
                                        Collections.swap(planItem.getRoomList(), indexLoc, 0);
                                    for (ClassItem classItem : planItem.getRoomList()) {
                                        classItem.setTaskId(planItem.getPlanId());
                                        // Only non-empty URLs get the prefix, so the vocabulary
                                        // room keeps a null video URL, which getUserPlanProgress
                                        // relies on to find it.
                                        if (!TextUtils.isEmpty(classItem.getVideoUrl())) {
                                            classItem.setVideoUrl(Constants.url("http://203.0.113.10/userDirectory") + classItem.getVideoUrl());
                                        }
                                        classItem.setmVideoUrl(classItem.getVideoUrl());
                                        if (!TextUtils.isEmpty(classItem.getMaterialUrl())) {
                                            classItem.setMaterialUrl(Constants.url("http://203.0.113.10") + classItem.getMaterialUrl());
                                        }
                                        classItem.setIsCollect(0);
                                        classItem.buildData();
                                        classItem.save();
                                    }
                                    ActiveAndroid.setTransactionSuccessful();
                                } finally {
                                    ActiveAndroid.endTransaction();
                                }
                                // The size counts every room, the vocabulary room included.
                                planItem.setSize(planItem.getRoomList().size());
                                planItem.save();
                            }
                            ActiveAndroid.setTransactionSuccessful();
                        } finally {
                            ActiveAndroid.endTransaction();
                        }
                        // Each group row is saved after its tasks' transaction has closed.
                        planGroup.save();
                    }
                }

            }
        });
    }


    /**
     * Builds a word request from the task id and the current account's session id and hands it,
     * with the exam type, to WordApi.
     */
    public void getWord(int taskId, String examType) {
        WordApi wordApi = new WordApi(mContext);
        WordsByIssueRequest request = new WordsByIssueRequest();
        request.setTaskId(taskId);
        request.setSessionId(AppContext.getInstance().getAccount().getSessionId());
        wordApi.getWordsByIssue(request, examType);
    }


    /**
     * On result code 0 saves the reply marked shown and dated today; other codes and failures
     * leave the table unchanged.
     */
    public void hasLiveCourse(BaseBeanRequest request) {
        mPlanService.hasLiveCourse(request, new Callback<HasLiveCourse>() {
            @Override
            public void success(HasLiveCourse hasLiveCourse, Response response) {
                if (hasLiveCourse.getResultCode() == 0) {
                    hasLiveCourse.setShow(true);
                    hasLiveCourse.setDate(Utils.getTodayMilliseconds());
                    hasLiveCourse.save();
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }


    /**
     * Saves the reply on code 0; a positive change flag reloads the stored GetPlanInfo for this
     * level and requests the plan again with its exam type and chosen score, and without a stored
     * row nothing is refetched.
     */
    public void getPlanChangeStatus(final PlanStatusRequest request, final String examType) {
        mPlanService.getPlanChangeStatus(request, new Callback<PlanStatus>() {
            @Override
            public void success(PlanStatus planStatus, Response response) {
                if (planStatus.getResultCode() == 0) {
                    planStatus.save();
                    if (planStatus.getSchemeChangedFlag() > 0) {//如果计划变化了，重新拉取新的计划
                        GetPlanInfo getPlanInfo = new Select().from(GetPlanInfo.class).where("level=?", examType).executeSingle();
                        if (getPlanInfo != null) {
                            UserPlanRequest userPlanRequest = new UserPlanRequest();
                            userPlanRequest.setExamType(getPlanInfo.getExamType());
                            userPlanRequest.setUserChosenScore(getPlanInfo.getUserChosenScore());
                            userPlanRequest.setSessionId(AppContext.getInstance().getAccount().getSessionId());
                            getUserPlan(userPlanRequest);
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Progress only moves up: a room is updated only when the server value exceeds the stored one.
     */
    public void getUserPlanProgress(BaseBeanRequest baseBeanRequest) {
        mPlanService.getUserPlanProgress(baseBeanRequest, new Callback<UserPlanProgress>() {
            @Override
            public void success(UserPlanProgress userPlanProgress, Response response) {
                if (userPlanProgress.getResultCode() == 0) {
                    List<CourseProgress> courseProgresses = userPlanProgress.getCourseProgressList();
                    for (CourseProgress cp : courseProgresses) {
                        ClassItem classItem = new Select()
                                .from(ClassItem.class)
                                .where("cid=?", cp.getCourseRoomId())
                                .executeSingle();
                        if (classItem != null && classItem.getLearnCourseProcess() < cp.getLearnCourseProcess()) {
                            Timber.d("更新教室进度...");
                            new Update(ClassItem.class).set("learningProgress=?", cp.getLearnCourseProcess())
                                    .where("cid =? ", cp.getCourseRoomId()).execute();
                            // The task total is shifted by the room's change divided by size: with
                            // size 4, stored 20 and server 60, learnVocProcess changes by -20/4 +
                            // 60/4 = +10.
                            new Update(PlanItem.class).set("learnVocProcess = learnVocProcess - " +
                                    classItem.getLearnCourseProcess() + "/size + " + cp.getLearnCourseProcess()
                                            + "/size")
                                    .where("plan_id =? ", classItem.getTaskId())
                                    .execute(true);
                        }
                    }
                    // The vocabulary room of a task is found as the task's room with a null video
                    // URL, as saved by getUserPlan.
                    List<VocProgressList> vocProgressLists = userPlanProgress.getVocProgressList();
                    for (VocProgressList vp : vocProgressLists) {
                        ClassItem classItem = new Select()
                                .from(ClassItem.class)
                                .where("taskId=? and videoUrl is null", vp.getTaskId())
                                .executeSingle();
                        if (classItem != null && classItem.getLearnCourseProcess() < vp.getLearnVocProcess()) {
                            Timber.d("更新单词进度...");
                            new Update(ClassItem.class).set("learningProgress=?", vp.getLearnVocProcess())
                                    .where("taskId =? and videoUrl is null ", vp.getTaskId()).execute();
                            new Update(PlanItem.class).set("learnVocProcess = learnVocProcess - " +
                                    classItem.getLearnCourseProcess() + "/size + " + vp.getLearnVocProcess()
                                            + "/size")
                                    .where("plan_id =? ", classItem.getTaskId())
                                    .execute(true);
                        }
                    }

                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Sends and forgets; the reply is left to MyCallBack.
     */
    public void saveUserVocPlan(SaveUserPlanVocRequest request) {
        mPlanService.saveUserVocPlan(request, new MyCallBack<Void, BaseResponseModel<Void>>(false));
    }

    public void saveUserRoomPlan(SaveUserPlanRoomRequest request) {
        mPlanService.saveUserRoomPlan(request, new MyCallBack<Void, BaseResponseModel<Void>>(false));
    }


    /**
     * Two methods share the getUserPlan path: one sends raw TypedInput and needs a StringConverter
     * adapter, the other uses the typed request and reply.
     */
    private interface PlanService {
        @POST("/studyPlan/getPlanLiveRoomList")
        void getPlanLiveRoomList(@Body BaseBeanRequest request, Callback<PlanLiveRoomList> callback);

        @POST("/studyPlan/getUserPlan")
        void getUserPlanString(@Body TypedInput request, Callback<String> callback);

        @POST("/studyPlan/haveLiveCourse")
        void hasLiveCourse(@Body BaseBeanRequest request, Callback<HasLiveCourse> callback);

        @POST("/studyPlan/getPlanChangeStatus")
        void getPlanChangeStatus(@Body PlanStatusRequest request, Callback<PlanStatus> callback);

        @POST("/studyPlan/getUserPlan")
        void getUserPlan(@Body UserPlanRequest request, MyCallBack<PlanInfo, BaseResponseModel<PlanInfo>> callback);

        @POST("/planProgress/getUserPlanProgress")
        void getUserPlanProgress(@Body BaseBeanRequest request, Callback<UserPlanProgress> callback);

        @POST("/planProgress/saveUserVocPlan")
        void saveUserVocPlan(@Body SaveUserPlanVocRequest request, MyCallBack<Void, BaseResponseModel<Void>> callback);

        @POST("/planProgress/saveUserRoomPlan")
        void saveUserRoomPlan(@Body SaveUserPlanRoomRequest request, MyCallBack<Void, BaseResponseModel<Void>> callback);

    }

}
