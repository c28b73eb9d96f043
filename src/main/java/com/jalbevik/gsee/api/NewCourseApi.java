/*
 * Wraps the server's course, classroom, chat and study-plan endpoints as RxJava 1 Observables and
 * caches most results in the ActiveAndroid database. Most public methods flatMap a Retrofit call
 * into an Observable.create block that checks isSuccessful. That block then emits cleaned data,
 * fails with EmptyList when the payload is missing or empty, or fails with a Throwable holding the
 * server's result message. Before caching, these methods delete the rows stored under the same
 * key, such as exam type, course id, type code or plan group, so the table mirrors the latest
 * reply. A few methods instead return the raw reply, or subscribe themselves and discard the
 * outcome.
 */
package com.jalbevik.gsee.api;

import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.constants.Constants;
import com.jalbevik.gsee.event.TodayClassEvent;
import com.jalbevik.gsee.exception.EmptyList;
import com.jalbevik.gsee.model.request.BaoMingRequest;
import com.jalbevik.gsee.model.request.BaseRequest;
import com.jalbevik.gsee.model.request.CourseRequest;
import com.jalbevik.gsee.model.request.ExitHistoryRoomRequest;
import com.jalbevik.gsee.model.request.FixOrderInfoRequest;
import com.jalbevik.gsee.model.request.HistoryChatRequest;
import com.jalbevik.gsee.model.request.JoinHistoryRoomRequest;
import com.jalbevik.gsee.model.response.Advertises;
import com.jalbevik.gsee.model.response.BaseResponse;
import com.jalbevik.gsee.model.response.BaseResponseModel;
import com.jalbevik.gsee.model.response.ChatRecord;
import com.jalbevik.gsee.model.response.ClassRoom;
import com.jalbevik.gsee.model.response.Course;
import com.jalbevik.gsee.model.response.CourseTag;
import com.jalbevik.gsee.model.response.JoinHistoryRoom;
import com.jalbevik.gsee.model.response.PlanCourseGroup;
import com.jalbevik.gsee.model.response.PlanCourseTask;
import com.jalbevik.gsee.model.response.WordPlanInfo;
import com.jalbevik.gsee.utils.AppUtils;
import com.jalbevik.gsee.utils.HashUtils;
import com.jalbevik.gsee.utils.TimeUtils;
import com.talmevel.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.http.QueryMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Takes restAdapter, isSuccessful, resolveUrl, currentUser and bus from BaseApi2. The wrappers
 * read their results through the typed getters of BaseResponse, such as getCourseList or
 * getRoomList.
 */
public class NewCourseApi extends BaseApi2{

    /**
     * Built once per instance from the inherited restAdapter. Field initializers run after
     * BaseApi2's constructor, so restAdapter has to be ready by the time that constructor returns.
     */
    private CourseService courseService = restAdapter.create(CourseService.class);

    private interface CourseService {

        @GET("/courseLibrary/getCourseTagList")
        Observable<BaseResponse> getCourseTagList(@Query("examType") String examType);

        @GET("/courseLibrary/getCourseAdList")
        Observable<BaseResponse> getCourseAdList(@Query("examType") String examType);

        @POST("/vocPlan/getPlanBaseInfo")
        Observable<BaseResponse<WordPlanInfo>> getWordPlan(@Body BaseRequest baseRequest);

        @POST("/courseLibrary/getCourseList")
        Observable<BaseResponse> getCourseList(@Body CourseRequest courseRequest);

        @GET("/courseLibrary/getRecommendCourseList")
        Observable<BaseResponse> getRecommendCourseList(@QueryMap Map<String, String> map);

        @GET("/courseLibrary/getMyCourseList")
        Observable<BaseResponse> getMyCourseList(@QueryMap Map<String, String> map);

        @GET("/courseLibrary/getMediaCourseDetail")
        Observable<BaseResponse> getMediaCourseDetail(@QueryMap Map<String, String> map);

        @GET("/urlCourseDetail/getUrlCourseDetail")
        Observable<BaseResponse> getUrlCourseDetail(@QueryMap Map<String, String> map);

        @GET("/courseLibrary/getPlanCourseDetail")
        Observable<BaseResponse> getPlanCourseDetail(@QueryMap Map<String, String> map);

        @GET("/userSession/saveUserExamType")
        Observable<BaseResponse> saveUserExamType(@QueryMap Map<String, String> map);

        @GET("/courseLibrary/collectUrlCourse")
        Observable<BaseResponse> collectCourseUrl(@QueryMap Map<String, String> map);

        @GET("/courseLibrary/getMediaCourseRoomList")
        Observable<BaseResponse> getMediaCourseRoomList(@QueryMap Map<String, String> map);

        @GET("/courseLibrary/getPlanCourseRoomList")
        Observable<BaseResponse> getPlanCourseRoomList(@QueryMap Map<String, String> map);

        @GET("/followStudy/post/getRoomInfo")
        Observable<BaseResponse> getRoomInfo(@QueryMap Map<String, String> map);

        @GET("/appYuyue")
        Observable<BaseResponse> tencentCourseOrder(@QueryMap Map<String, String> map);

        /**
         * Replies with JoinHistoryRoom itself rather than a BaseResponse wrapper, which is why
         * joinHistoryRoom2 tests getResultCode instead of calling isSuccessful.
         */
        @POST("/course/joinHistoryRoom")
        Observable<JoinHistoryRoom> joinHistoryRoom(@Body JoinHistoryRoomRequest joinHistoryRoomRequest);

        @POST("/course/exitHistoryRoom")
        Observable<BaseResponseModel> exitHistoryRoom(@Body ExitHistoryRoomRequest body);

        /**
         * Sent as a form body with values bound by position, so callers must keep this exact
         * argument order. The audioDuration argument travels under the field name duration.
         */
        @FormUrlEncoded
        @POST("/classroom/saveChatMsg")
        Observable<BaseResponse<ChatRecord>> sentContentChatRecord(
                @Field("roomId") String roomId,
                @Field("userId") String userId,
                @Field("clientVersion") String clientVersion,
                @Field("nickName") String nickName,
                @Field("avatar") String avatar,
                @Field("contentType") String contentType,
                @Field("content") String content,
                @Field("userType") String userType,
                @Field("courseId") String courseId,
                @Field("sessionId") String sessionId,
                @Field("duration") String audioDuration,
                @Field("examType") String examType,
                @Field("classLevel") String classLevel);

        /**
         * The generic BaseResponse makes getData return the chat list already typed, so no cast is
         * needed in getHistoryChat2.
         */
        @POST("/classroom/getHisChatMsg")
        Observable<BaseResponse<List<ChatRecord>>> getHistoryChat(@Body HistoryChatRequest request);

        @POST("/alipay/fixOrderInfo")
        Observable<BaseResponse> fixOrderInfo(@Body FixOrderInfoRequest fixOrderInfoRequest);

        @POST("/classroom/userSignup")
        Observable<BaseResponse> signUp(@Body BaoMingRequest baoMingRequest);

        @GET("/courseLibrary/getCourseDetail")
        Observable<BaseResponse> getCourseDetail(@QueryMap Map<String, String> map);

        @GET("/courseLibrary/getClassRoomList")
        Observable<BaseResponse> getClassRoomList(@QueryMap Map<String, String> map);

        @GET("/courseLibrary/getRoomUrl")
        Observable<BaseResponse<String>> getRoomUrl(@QueryMap Map<String, String> map);

        @GET("/courseLibrary/receiveFreeCourse")
        Observable<BaseResponse> receiveFreeCourse(@QueryMap Map<String, String> map);

        @GET("/courseLibrary/orderCourse")
        Observable<BaseResponse> orderCourse(@QueryMap Map<String, String> map);
    }

    /**
     * Reduces the sign-up reply to a single "OK" value on success, dropping any payload, or to an
     * error carrying the server message.
     */
    public Observable<String> signUp2(BaoMingRequest baoMingRequest) {
        return courseService.signUp(baoMingRequest).flatMap(new Func1<BaseResponse, Observable<String>>() {
            @Override
            public Observable<String> call(final BaseResponse response) {
                return Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        if (isSuccessful(response)){
                            subscriber.onNext("OK");
                        }else {
                            subscriber.onError(new Throwable(response.getResultMessage()));
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches the vocabulary plan for the request's exam type and resets its local download
     * bookkeeping. It then stores the plan as the single cached row for that exam type before
     * emitting it.
     */
    public Observable<WordPlanInfo> getWordPlan2(final BaseRequest request) {
       return courseService.getWordPlan(request).flatMap(new Func1<BaseResponse<WordPlanInfo>, Observable<WordPlanInfo>>() {
           @Override
           public Observable<WordPlanInfo> call(final BaseResponse<WordPlanInfo> response) {
               return Observable.create(new Observable.OnSubscribe<WordPlanInfo>() {
                   @Override
                   public void call(Subscriber<? super WordPlanInfo> subscriber) {
                       if (isSuccessful(response)){
                           WordPlanInfo wordPlanInfo = response.getData();
                           if (wordPlanInfo != null){
                               // Clearing first keeps one WordPlanInfo row per exam type. It runs
                               // only when the server returned a plan, so a failed or empty reply
                               // leaves the old row in place.
                               new Delete().from(WordPlanInfo.class).where("examType=?",request.getExamType()).execute();
                               // The server sends a zip path, and the prefix from Constants.url is
                               // prepended here so the stored and emitted URL is the combined one.
                               wordPlanInfo.setZipDownloadUrl(Constants.url("http://www.edu.example/userDirectory") + wordPlanInfo.getZipDownloadUrl());
                               wordPlanInfo.setDownloadId(-1);
                               // Must come after the prefixing, because hasDownloadedFile is asked
                               // about the combined URL. A file already on disk marks the plan
                               // 200; anything else marks it -1.
                               if (AppUtils.hasDownloadedFile(wordPlanInfo.getZipDownloadUrl())){
                                   wordPlanInfo.setStatus(200);
                               }else{
                                   wordPlanInfo.setStatus(-1);
                               }
                               wordPlanInfo.setExamType(request.getExamType());
                               // downloadId and totalSize both go back to -1 on every refresh, so
                               // no progress from the deleted row carries over.
                               wordPlanInfo.setTotalSize(-1L);
                               wordPlanInfo.save();
                               subscriber.onNext(wordPlanInfo);
                           }else{
                              // A successful reply with no plan is reported as EmptyList rather
                              // than as a server error, so callers can tell the two cases apart.
                              subscriber.onError(new EmptyList());
                           }
                       }else{
                           subscriber.onError(new Throwable(response.getResultMessage()));
                       }
                   }
               });
           }
       });
    }

    /**
     * Loads a course library page for the request's exam type and tag, caches it as type "3" rows
     * and emits the list.
     */
    public Observable<List<Course>> getCourseList2(final CourseRequest courseRequest) {
        return courseService.getCourseList(courseRequest).flatMap(new Func1<BaseResponse, Observable<List<Course>>>() {
            @Override
            public Observable<List<Course>> call(final BaseResponse response) {
                return Observable.create(new Observable.OnSubscribe<List<Course>>() {
                    @Override
                    public void call(Subscriber<? super List<Course>> subscriber) {
                        if (isSuccessful(response)){
                            List<Course> list = response.getCourseList();
                            // Null or empty lists fail with EmptyList before anything is deleted,
                            // so the previous cache survives an empty page.
                            if (list == null || list.size() == 0){
                                subscriber.onError(new EmptyList());
                            }else {
                                String examType = courseRequest.getExamType();
                                // Only type "3" rows of this exam type are cleared, so rows saved
                                // as type "1" or "2" stay. The delete runs outside the
                                // transaction, so it is committed even if a later save throws.
                                new Delete().from(Course.class).where("type=? and examType=?","3",examType).execute();
                                try {
                                    ActiveAndroid.beginTransaction();
                                    for (Course course : list) {
                                        course.setType("3");
                                        course.setExamType(examType);
                                        // Each row records the request's tag, but the delete
                                        // ignores tags. A request for tag B therefore wipes rows
                                        // cached for tag A of the same exam type.
                                        course.setCourseTag(courseRequest.getCourseTag());
                                        course.setImgUrl(resolveUrl(Constants.url("http://www.edu.example/chatDirectory"),course.getImgUrl()));
                                        course.save();
                                    }
                                    // The list is emitted while the transaction is still open; the
                                    // commit flag is set only after onNext returns.
                                    subscriber.onNext(list);
                                    ActiveAndroid.setTransactionSuccessful();
                                }finally {
                                    ActiveAndroid.endTransaction();
                                }
                            }
                        }else{
                            subscriber.onError(new Throwable(response.getResultMessage()));
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns the raw reply unchanged, so the caller must check its result code itself.
     */
    public Observable<BaseResponse> fixOrderInfo2(FixOrderInfoRequest fixOrderInfoRequest) {
        return courseService.fixOrderInfo(fixOrderInfoRequest);
    }

    /**
     * Fetches a room's past chat messages, normalizes audio entries, caches every record and emits
     * the list after the commit.
     */
    public Observable<List<ChatRecord>> getHistoryChat2(final HistoryChatRequest request) {
        return courseService.getHistoryChat(request).flatMap(new Func1<BaseResponse<List<ChatRecord>>, Observable<List<ChatRecord>>>() {
            @Override
            public Observable<List<ChatRecord>> call(final BaseResponse<List<ChatRecord>> response) {
                return Observable.create(new Observable.OnSubscribe<List<ChatRecord>>() {
                    @Override
                    public void call(Subscriber<? super List<ChatRecord>> subscriber) {
                        if (isSuccessful(response)){
                            List<ChatRecord> list = response.getData();
                            if (list != null && list.size() > 0){
                                ActiveAndroid.beginTransaction();
                                try {
                                    for (ChatRecord chatRecord: list){
                                        // Records whose userType is not "1" get an audio URL made
                                        // of the chat directory prefix plus their content. If that
                                        // content does not end in ".amr", the record is relabeled
                                        // userType "1". Example: userType "2" with content "a.amr"
                                        // stays "2" with URL prefix + "a.amr", while content
                                        // "hello" gets URL prefix + "hello" and becomes userType
                                        // "1".
                                        if (!"1".equals(chatRecord.getUserType())){
                                            chatRecord.setmAudioUrl(Constants.url("http://www.edu.example/chatDirectory") + chatRecord.getContent());
                                            if (!chatRecord.getContent().endsWith(".amr")){
                                                chatRecord.setUserType("1");
                                            }
                                        }
                                        chatRecord.save();
                                    }
                                    ActiveAndroid.setTransactionSuccessful();
                                }finally {
                                    ActiveAndroid.endTransaction();
                                }
                                // Unlike the course lists, this list is emitted only after the
                                // transaction has committed.
                                subscriber.onNext(list);
                            }else{
                                subscriber.onError(new EmptyList());
                            }
                        }else{
                            subscriber.onError(new Throwable(response.getResultMessage()));
                        }
                    }
                });
            }
        });
    }

    /**
     * Joins a recorded room and emits the report id the server hands back.
     */
    public Observable<Integer> joinHistoryRoom2(JoinHistoryRoomRequest joinHistoryRoomRequest) {
        return courseService.joinHistoryRoom(joinHistoryRoomRequest).flatMap(new Func1<JoinHistoryRoom, Observable<Integer>>() {
            @Override
            public Observable<Integer> call(final JoinHistoryRoom joinHistoryRoom) {
                return Observable.create(new Observable.OnSubscribe<Integer>() {
                    @Override
                    public void call(Subscriber<? super Integer> subscriber) {
                        // A result code of 0 is the only success case here; any other code becomes
                        // an error with the server's message.
                        if (joinHistoryRoom != null && joinHistoryRoom.getResultCode() == 0){
                            subscriber.onNext(joinHistoryRoom.getReportId());
                        }else{
                            subscriber.onError(new Throwable(joinHistoryRoom.getResultMessage()));
                        }
                    }
                });
            }
        });
    }

    /**
     * Posts one chat message and emits the record the server echoes back; nothing is cached
     * locally.
     */
    public Observable<ChatRecord> sendChatRecord(
            String roomId,
            String userId,
            String content,
            String nickName,
            String avatar,
            String contentType,
            String userType,
            String courseId,
            String sessionId,
            String audioDuration,
            String examType,
            String classLevel) {
        // The app's version code is read at call time and sent as decimal text in clientVersion.
        final int clientVersion = AppContext.getInstance().getVersionCode();
        // The public parameter order differs from the service's. content is the third argument
        // here but fills the seventh form position, so edit both lists with care.
        return courseService.sentContentChatRecord(roomId, userId, clientVersion+"", nickName,
                avatar, contentType, content, userType, courseId, sessionId, audioDuration,examType,classLevel).flatMap(new Func1<BaseResponse<ChatRecord>, Observable<ChatRecord>>() {
            @Override
            public Observable<ChatRecord> call(final BaseResponse<ChatRecord> response) {
                return Observable.create(new Observable.OnSubscribe<ChatRecord>() {
                    @Override
                    public void call(Subscriber<? super ChatRecord> subscriber) {
                        if(isSuccessful(response)){
                            ChatRecord chatRecord = response.getData();
                            if (chatRecord != null){
                                // A success without a record body is reported as EmptyList.
                                subscriber.onNext(chatRecord);
                            } else {
                                subscriber.onError(new EmptyList());
                            }
                        }else{
                            subscriber.onError(new Throwable(response.getResultMessage()));
                        }
                    }
                });
            }
        });
    }

    /**
     * Forwards the map as query parameters and returns the raw reply for the caller to check.
     */
    public Observable<BaseResponse> tencentCourseOrder2(Map<String, String> map, String courseType) {
        return courseService.tencentCourseOrder(map);
    }

    /**
     * Loads one page of a media course's rooms, merges in the live room the server may send
     * alongside the page, caches the rooms and emits the page. roomId serves as the live room id
     * when the reply carries no live room.
     */
    public Observable<List<ClassRoom>> getMediaCourseRoomList2(final Map<String,String> map,final String classLevel,final Integer roomId) {
        return courseService.getMediaCourseRoomList(map).flatMap(new Func1<BaseResponse, Observable<List<ClassRoom>>>() {
            @Override
            public Observable<List<ClassRoom>> call(final BaseResponse response) {
                return Observable.create(new Observable.OnSubscribe<List<ClassRoom>>() {
                    @Override
                    public void call(Subscriber<? super List<ClassRoom>> subscriber) {
                        if (isSuccessful(response)){
                            ClassRoom liveRoom = response.getLiveRoom();
                            List<ClassRoom> roomList = response.getRoomList();
                            // pageNo must be present and numeric. The page number matters only for
                            // the removal rule after the loop.
                            String pageNo = map.get("pageNo");
                            int curPage = Integer.parseInt(pageNo);
                            Integer liveRoomId = roomId;
                            // Records whether the server's live room was put at index 0. This lets
                            // the loop tell that prepended copy apart from an ordinary page entry
                            // with the same id.
                            boolean isHasLiveRoom = false;
                            if (roomList != null && roomList.size() > 0){
                                if (liveRoom != null){
                                    isHasLiveRoom = true;
                                    // The live room goes to the front of the page, and its id
                                    // replaces the caller's roomId for the rest of the method.
                                    roomList.add(0,liveRoom);
                                    liveRoomId = liveRoom.getRoomId();
                                }
                                String courseId = map.get("courseId");
                                // Runs before the transaction opens, so cached rooms of this
                                // course are gone even if a later save fails. An empty page skips
                                // this and keeps them.
                                new Delete().from(ClassRoom.class).where("courseid=?",courseId).execute();
                                int position = 0;
                                try {
                                    ActiveAndroid.beginTransaction();
                                    for (int i = 0; i < roomList.size(); i++) {
                                        ClassRoom cr = roomList.get(i);
                                        // Every room, saved or not, receives the live room id,
                                        // which is null when neither the reply nor the caller
                                        // supplied one.
                                        cr.setLiveRoomId(liveRoomId);
                                        // Matches the live id on any entry except the prepended
                                        // copy at index 0. A match is neither converted nor saved,
                                        // and position keeps the last matching index. Example:
                                        // live room 9 prepended to [5, 9, 6] gives [9, 5, 9, 6];
                                        // index 0 fails the i > 0 test and is saved, and index 2
                                        // sets position to 2.
                                        if (liveRoomId != null && liveRoomId.equals(cr.getRoomId()) && (!isHasLiveRoom || i > 0)){
                                            position = i;
                                        }else {
                                            LogUtil.d("position"+position+"i"+i);
                                            if (cr.getEndTime() != null) {
                                                // todayEndTime must be derived while endTime still
                                                // holds its date text: the date-only parse plus
                                                // 86400000 ms, one day. endTime is then overwritten
                                                // with epoch milliseconds as text, which neither
                                                // pattern could parse again.
                                                cr.setTodayEndTime(TimeUtils.parseDate(cr.getEndTime(), "yyyy-MM-dd").getTime() + 86400000);
                                                cr.setEndTime(TimeUtils.parseDate(cr.getEndTime(), "yyyy-MM-dd HH:mm:ss").getTime() + "");
                                            }
                                            if (cr.getStartTime() != null) {
                                                cr.setStartTime(TimeUtils.parseDate(cr.getStartTime(), "yyyy-MM-dd HH:mm:ss").getTime() + "");
                                            }
                                            // Video and material paths are resolved against
                                            // different prefixes, and the caller's classLevel is
                                            // stamped on every saved room.
                                            cr.setVideoUrl(resolveUrl(Constants.url("http://www.edu.example/userDirectory"),cr.getVideoUrl()));
                                            cr.setMaterialUrl(resolveUrl(Constants.url("http://www.edu.example"),cr.getMaterialUrl()));
                                            cr.setClassLevel(classLevel);
                                            cr.save();
                                        }
                                    }
                                    ActiveAndroid.setTransactionSuccessful();
                                }finally {
                                    ActiveAndroid.endTransaction();
                                }
                                // Continuing the example, position 2 removes the duplicate 9, so
                                // the page becomes [9, 5, 6]. With no live room in the reply and
                                // roomId 6, the page [5, 6] sets position 1 and becomes [5].
                                if (liveRoomId != null && position > 0){
                                    roomList.remove(position);
                                }else if(position == 0 && curPage > 1 && liveRoomId != null && liveRoomId.equals(roomList.get(0).getRoomId())){
                                    roomList.remove(position);
                                }
                                subscriber.onNext(roomList);
                            }else{
                                // An empty or missing page fails with EmptyList even when the
                                // reply carried a live room, and nothing is deleted.
                                subscriber.onError(new EmptyList());
                            }
                        }else{
                            subscriber.onError(new Throwable(response.getResultMessage()));
                        }
                    }
                });
            }
        });
    }

    /**
     * Tells the server the user left a recorded room. The call runs on the io scheduler, and both
     * its reply and its errors are discarded, so callers get no confirmation.
     */
    public void exitHistoryRoom2(ExitHistoryRoomRequest body) {
        courseService.exitHistoryRoom(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponseModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResponseModel model) {
            }
        });
    }

    /**
     * Uploads a teacher's audio file to Qiniu with the user's upload token. Once the upload
     * succeeds, it posts the file key as an audio chat message. Errors from that post are
     * shown as a toast.
     */
    public void uploadTeacherAudio(String filePath, final String roomId, final String userId,
                                   final String nickName, final String avatar,
                                   final String audioDuration, final String userType,
                                   final String sessionId, final String examType,
                                   final String courseId, final String classLevel) {
        // Read from the stored user info on each call, so the upload uses whatever token is held
        // at that moment.
        String token = AppContext.getInstance().getUserInfo().getUploadToken();
        // The object key sits under the teacher audio folder and hashes the current time together
        // with the user's uid. Its ".amr" ending is what getHistoryChat2 checks to keep such
        // messages out of userType "1".
        final String key = "chatDirectory/qiniu/room/audio/teacher/" +
                HashUtils.hash(("" + (System.currentTimeMillis() + currentUser().getUid()))) + ".amr";
        // Qiniu's upload host goes through the address setting, like every server address.
        UploadManager uploadManager = new UploadManager(new Configuration.Builder().zone(new Zone(
                new ServiceAddress(Constants.url("http://upload.qiniu.com")), new ServiceAddress(Constants.url("http://up.qiniu.com")))).build());
        // The final null passes no extra upload options. The handler below runs once the upload
        // ends, whether it succeeded or not.
        uploadManager.put(filePath, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String uploadedKey, ResponseInfo info, JSONObject response) {
                LogUtil.d("上传成功 key=" + uploadedKey + "info=" + info + "response=" + response);
                // A failed or missing upload result ends here without a message: no chat record is
                // posted and the user sees nothing.
                if (info == null || !info.isOK()) {
                    return;
                }
                // The locally built key, not uploadedKey, becomes the message content, sent with
                // contentType "2". The chat post then runs on a new thread, and its result is
                // delivered on the main thread.
                sendChatRecord(roomId, userId, key, nickName, avatar, "2", userType, courseId, sessionId, audioDuration, examType,classLevel)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ChatRecord>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Only the chat post's failures reach the user, as a toast showing
                                // the error message.
                                AppUtils.showToastText(e.getMessage());
                            }

                            @Override
                            public void onNext(ChatRecord chatRecord) {
                                LogUtil.d("上传成功");
                            }
                        });
            }

        }, null);
    }

    /**
     * This call is fire-and-forget. Its response and errors are ignored.
     */
    public void saveUserExamType2(Map<String, String> params) {
        // An error action is passed even though it does nothing, because RxJava 1 raises
        // OnErrorNotImplementedException when a failing request has no error handler.
        courseService.saveUserExamType(params).subscribe(new Action1<BaseResponse>() {
            @Override
            public void call(BaseResponse baseResponse) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    /**
     * Fetches the course list from getMyCourseList, caches it as type "2" rows marked as signed up
     * and emits it.
     */
    public Observable<List<Course>> getMyCourseList2(Map<String, String> params) {
        return courseService.getMyCourseList(params).flatMap(new Func1<BaseResponse, Observable<List<Course>>>() {
            @Override
            public Observable<List<Course>> call(final BaseResponse response) {
                return Observable.create(new Observable.OnSubscribe<List<Course>>() {
                    @Override
                    public void call(Subscriber<? super List<Course>> subscriber) {
                        if (isSuccessful(response)){
                            List<Course> courseList = response.getCourseList();
                            if (courseList != null && courseList.size() != 0){
                                // Clears every type "2" row with no exam type filter, unlike the
                                // type "1" and "3" deletes. An empty reply fails before this line
                                // and keeps the old rows.
                                new Delete().from(Course.class).where("type=?","2").execute();
                                try {
                                    ActiveAndroid.beginTransaction();
                                    for (Course course:courseList){
                                        course.setType("2");
                                        course.setImgUrl(resolveUrl(Constants.url("http://www.edu.example/chatDirectory"),course.getImgUrl()));
                                        // Every row from this list is stored with isSignupStr set
                                        // to 1.
                                        course.setIsSignupStr(1);
                                        course.save();
                                    }
                                    // Emitted inside the open transaction, before the commit flag
                                    // is set.
                                    subscriber.onNext(courseList);
                                    ActiveAndroid.setTransactionSuccessful();
                                }finally {
                                    ActiveAndroid.endTransaction();
                                }
                            }else{
                                subscriber.onError(new EmptyList());
                            }
                        }else{
                            subscriber.onError(new Throwable(response.getResultMessage()));
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches one media course's detail, caches it under the caller's type code and emits it after
     * saving.
     */
    public Observable<Course> getMediaCourseDetail2(final Map<String, String> params,final String type) {
        return courseService.getMediaCourseDetail(params).flatMap(new Func1<BaseResponse, Observable<Course>>() {
            @Override
            public Observable<Course> call(final BaseResponse response) {
                return Observable.create(new Observable.OnSubscribe<Course>() {
                    @Override
                    public void call(Subscriber<? super Course> subscriber) {
                        if (isSuccessful(response)){
                            Course course = response.getCourseInfo();
                            if (course != null){
                                String courseId = params.get("courseId");
                                // Only the row with this course id and type is replaced, so the
                                // same course cached under another type stays.
                                new Delete().from(Course.class).where("courseId=? and type=?",courseId,type).execute();
                                course.setImgUrl(resolveUrl(Constants.url("http://www.edu.example/chatDirectory"),course.getImgUrl()));
                                course.setType(type);
                                course.save();
                                subscriber.onNext(course);
                            }else{
                                subscriber.onError(new EmptyList());
                            }
                        }else{
                            subscriber.onError(new Throwable(response.getResultMessage()));
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches the ads for one exam type, replaces that exam type's cached ads and emits the list.
     */
    public Observable<List<Advertises>> getCourseAdList2(final String examType) {
        return courseService.getCourseAdList(examType).flatMap(new Func1<BaseResponse, Observable<List<Advertises>>>() {
            @Override
            public Observable<List<Advertises>> call(final BaseResponse response) {
                return Observable.create(new Observable.OnSubscribe<List<Advertises>>() {
                    @Override
                    public void call(Subscriber<? super List<Advertises>> subscriber) {
                        if (isSuccessful(response)){
                            List<Advertises> list = response.getAdList();
                            // The delete runs before the empty check. A successful reply with no
                            // ads therefore clears the cache for this exam type and then fails
                            // with EmptyList.
                            new Delete().from(Advertises.class).where("examType=?",examType).execute();
                            if (list != null && list.size() != 0){
                                // Ads are emitted first and saved afterwards inside one
                                // transaction.
                                subscriber.onNext(list);
                                try {
                                    ActiveAndroid.beginTransaction();
                                    for (Advertises ad: list){
                                        ad.save();
                                    }
                                    ActiveAndroid.setTransactionSuccessful();
                                }finally {
                                    ActiveAndroid.endTransaction();
                                }
                            }else{
                                subscriber.onError(new EmptyList());
                            }
                        }else{
                            subscriber.onError(new Throwable(response.getResultMessage()));
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches the recommendation list for the exam type in params, caches it as type "1" rows and
     * emits it.
     */
    public Observable<List<Course>> getRecommendCourseList2(final Map<String,String> params) {
        return courseService.getRecommendCourseList(params).flatMap(new Func1<BaseResponse, Observable<List<Course>>>() {
            @Override
            public Observable<List<Course>> call(final BaseResponse response) {
                return Observable.create(new Observable.OnSubscribe<List<Course>>() {
                    @Override
                    public void call(Subscriber<? super List<Course>> subscriber) {
                        if (isSuccessful(response)) {
                            List<Course> courseList = response.getCourseList();
                            if (courseList != null && courseList.size() != 0) {
                                String examType = params.get("examType");
                                // params must carry examType, because that value drives both this
                                // delete and the exam type written to each saved row.
                                new Delete().from(Course.class).where("type=? and examType=?","1",examType).execute();
                                try {
                                    ActiveAndroid.beginTransaction();
                                    for (Course course : courseList) {
                                        course.setType("1");
                                        course.setExamType(examType);
                                        course.setImgUrl(resolveUrl(Constants.url("http://www.edu.example/chatDirectory"),course.getImgUrl()));
                                        course.save();
                                    }
                                    // Emitted while the transaction is still open; the commit flag
                                    // is set afterwards.
                                    subscriber.onNext(courseList);
                                    ActiveAndroid.setTransactionSuccessful();
                                }finally {
                                    ActiveAndroid.endTransaction();
                                }
                            } else {
                                subscriber.onError(new EmptyList());
                            }
                        }else{
                            subscriber.onError(new Throwable(response.getResultMessage()));
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches a URL course's detail, caches it under the caller's type and emits it.
     */
    public Observable<Course> getUrlCourseDetail2(final Map<String, String> params, final String type) {
        return courseService.getUrlCourseDetail(params).flatMap(new Func1<BaseResponse, Observable<Course>>() {
            @Override
            public Observable<Course> call(final BaseResponse response) {
                return Observable.create(new Observable.OnSubscribe<Course>() {
                    @Override
                    public void call(Subscriber<? super Course> subscriber) {
                        if (isSuccessful(response)){
                            Course urlCourseInfo = response.getUrlCourseInfo();
                            if (urlCourseInfo != null){
                                String courseId = params.get("courseId");
                                new Delete().from(Course.class).where("courseId=? and type=?",courseId,type).execute();
                                urlCourseInfo.setType(type);
                                // The three image arrays are copied into string fields as their
                                // toString text, which is the form kept in the cache.
                                urlCourseInfo.setNoticeImgArrayStr(urlCourseInfo.getNoticeImgArray().toString());
                                urlCourseInfo.setIntroduceImgArrayStr(urlCourseInfo.getIntroduceImgArray().toString());
                                urlCourseInfo.setCourseImgArrayStr(urlCourseInfo.getCourseImgArray().toString());
                                urlCourseInfo.setVideoUrl(resolveUrl(Constants.url("http://www.edu.example/userDirectory"), urlCourseInfo.getVideoUrl()));
                                // Emitted before saving. Unlike getCourseDetail, the image URL is
                                // left as the server sent it, and only the video URL is resolved.
                                subscriber.onNext(urlCourseInfo);
                                urlCourseInfo.save();
                            }else{
                                subscriber.onError(new EmptyList());
                            }
                        }else{
                            subscriber.onError(new Throwable(response.getResultMessage()));
                        }
                    }
                });
            }
        });
    }

    /**
     * Turns the comma-separated tag string into CourseTag rows for one exam type, headed by a
     * preselected leading tag, and emits them in that order.
     */
    public Observable<List<CourseTag>> getCourseTagList2(final String examType) {
        return courseService.getCourseTagList(examType).flatMap(new Func1<BaseResponse, Observable<List<CourseTag>>>() {
            @Override
            public Observable<List<CourseTag>> call(final BaseResponse response) {
                return Observable.create(new Observable.OnSubscribe<List<CourseTag>>() {
                    @Override
                    public void call(Subscriber<? super List<CourseTag>> subscriber) {
                        if (isSuccessful(response)){
                            String tags = response.getCourseTags();
                            if (!TextUtils.isEmpty(tags)){
                                new Delete().from(CourseTag.class).where("examType=?",examType).execute();
                                // String.split drops trailing empty parts but keeps leading and
                                // inner ones. "a,b" gives three tags including the leading one,
                                // ",a" gives three with one empty name, and "," gives only the
                                // leading tag.
                                String[] ts = tags.split(",");
                                try {
                                    ActiveAndroid.beginTransaction();
                                    List<CourseTag> list = new ArrayList<>();
                                    // The leading tag is created and saved before the loop with
                                    // selected set to true and a fixed name, so it is always at
                                    // index 0 and starts out chosen.
                                    CourseTag allTag = new CourseTag();
                                    allTag.setExamType(examType);
                                    allTag.setSelected(true);
                                    allTag.setName("全部");
                                    allTag.save();
                                    list.add(allTag);
                                    for (String s: ts){
                                        CourseTag tag = new CourseTag();
                                        tag.setExamType(examType);
                                        tag.setName(s);
                                        tag.save();
                                        list.add(tag);
                                    }
                                    // Emitted inside the open transaction, before the commit flag
                                    // is set.
                                    subscriber.onNext(list);
                                    ActiveAndroid.setTransactionSuccessful();
                                }finally {
                                    ActiveAndroid.endTransaction();
                                }
                            }else{
                                subscriber.onError(new EmptyList());
                            }
                        }else{
                            subscriber.onError(new Throwable(response.getResultMessage()));
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches a plan course with its groups, replaces their cached rows and emits the course with
     * the groups attached.
     */
    public Observable<Course> getPlanCourseDetail2(final Map<String, String> params) {
        return courseService.getPlanCourseDetail(params).flatMap(new Func1<BaseResponse, Observable<Course>>() {
            @Override
            public Observable<Course> call(final BaseResponse response) {
                return Observable.create(new Observable.OnSubscribe<Course>() {
                    @Override
                    public void call(Subscriber<? super Course> subscriber) {
                        if (isSuccessful(response)){
                            Course course = response.getCourseInfo();
                            if (course != null){
                                String courseId = params.get("courseId");
                                // This delete matches courseId alone, so cached Course rows with
                                // that id under any type are removed. The course is then saved
                                // without a type being set here.
                                new Delete().from(Course.class).where("courseId=?",courseId).execute();
                                course.save();

                                List<PlanCourseGroup> list = response.getGroupList();
                                // The course's groups are replaced as a whole, and each group is
                                // tagged with the course id from params before it is saved.
                                new Delete().from(PlanCourseGroup.class).where("courseId=?",courseId).execute();
                                try {
                                    ActiveAndroid.beginTransaction();
                                    for (PlanCourseGroup group:list){
                                        group.setCourseId(courseId);
                                        group.save();
                                    }
                                    ActiveAndroid.setTransactionSuccessful();
                                }finally {
                                    ActiveAndroid.endTransaction();
                                }

                                // The groups are attached to the in-memory course only after both
                                // the course and the groups have been saved.
                                course.setPlanCourseGroups(list);
                                subscriber.onNext(course);
                            }else{
                                subscriber.onError(new EmptyList());
                            }
                        }else{
                            subscriber.onError(new Throwable(response.getResultMessage()));
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns the raw reply unchanged, so the caller must read its result code.
     */
    public Observable<BaseResponse> collectCourseUrl2(Map<String, String> params, String courseType) {
        return courseService.collectCourseUrl(params);
    }

    /**
     * Fetches the tasks of one plan group together with their rooms, caches both and emits the
     * tasks after the commit.
     */
    public Observable<List<PlanCourseTask>> getPlanCourseRoomList2(final Map<String, String> params) {
        return courseService.getPlanCourseRoomList(params).flatMap(new Func1<BaseResponse, Observable<List<PlanCourseTask>>>() {
            @Override
            public Observable<List<PlanCourseTask>> call(final BaseResponse response) {
                return Observable.create(new Observable.OnSubscribe<List<PlanCourseTask>>() {
                    @Override
                    public void call(Subscriber<? super List<PlanCourseTask>> subscriber) {
                        if (isSuccessful(response)){
                            List<PlanCourseTask> taskList = response.getTaskList();
                            String planGroupId = params.get("planGroupId");
                            if (taskList != null && taskList.size() > 0){
                                // Only PlanCourseTask rows of this plan group are cleared here,
                                // and only when the reply has at least one task.
                                new Delete().from(PlanCourseTask.class).where("planGroupId=?",planGroupId).execute();
                                try {
                                    ActiveAndroid.beginTransaction();
                                    for (PlanCourseTask task:taskList){
                                        task.setPlanGroupId(planGroupId);
                                        task.save();

                                        List<ClassRoom> roomList = task.getRoomList();
                                        if (roomList != null && roomList.size() > 0){
                                            for (ClassRoom cr: roomList){
                                                cr.setVideoUrl(resolveUrl(Constants.url("http://www.edu.example/userDirectory"),cr.getVideoUrl()));
                                                cr.setMaterialUrl(resolveUrl(Constants.url("http://www.edu.example"),cr.getMaterialUrl()));
                                                // Plan rooms are always stamped with classLevel "2"
                                                // and the group id. Their times stay as the server
                                                // sent them, unlike in getRoomInfo2.
                                                cr.setClassLevel("2");
                                                cr.setPlanGroupId(planGroupId);
                                                cr.save();
                                            }
                                        }
                                    }
                                    ActiveAndroid.setTransactionSuccessful();
                                }finally {
                                    ActiveAndroid.endTransaction();
                                }
                                subscriber.onNext(taskList);
                            }else{
                                subscriber.onError(new EmptyList());
                            }
                        }else{
                            subscriber.onError(new Throwable(response.getResultMessage()));
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches one room, converts its times, resolves its URLs, caches it with the caller's
     * classLevel and emits it.
     */
    public Observable<ClassRoom> getRoomInfo2(Map<String, String> params,final String classLevel) {
        return courseService.getRoomInfo(params).flatMap(new Func1<BaseResponse, Observable<ClassRoom>>() {
            @Override
            public Observable<ClassRoom> call(final BaseResponse response) {
                return Observable.create(new Observable.OnSubscribe<ClassRoom>() {
                    @Override
                    public void call(Subscriber<? super ClassRoom> subscriber) {
                        if (isSuccessful(response)) {
                            ClassRoom roomInfo = response.getRoomInfo();
                            if (roomInfo != null) {
                                if (roomInfo.getEndTime() != null) {
                                    // Same time rule as the media room list: todayEndTime is the
                                    // date-only parse of endTime plus one day, computed before
                                    // endTime is replaced with epoch milliseconds text. A missing
                                    // time is left as it is.
                                    roomInfo.setTodayEndTime(TimeUtils.parseDate(roomInfo.getEndTime(), "yyyy-MM-dd").getTime() + 86400000);
                                    roomInfo.setEndTime(TimeUtils.parseDate(roomInfo.getEndTime(), "yyyy-MM-dd HH:mm:ss").getTime() + "");
                                }

                                if (roomInfo.getStartTime() != null) {
                                    roomInfo.setStartTime(TimeUtils.parseDate(roomInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss").getTime() + "");
                                }
                                roomInfo.setVideoUrl(resolveUrl(Constants.url("http://www.edu.example/userDirectory"),roomInfo.getVideoUrl()));
                                roomInfo.setMaterialUrl(resolveUrl(Constants.url("http://www.edu.example"),roomInfo.getMaterialUrl()));
                                roomInfo.setClassLevel(classLevel);
                                roomInfo.save();
                                subscriber.onNext(roomInfo);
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

    /**
     * Returns the raw reply for the caller to check.
     */
    public Observable<BaseResponse> receiveFreeCourse(Map<String, String> map) {
        return courseService.receiveFreeCourse(map);
    }

    /**
     * Forwards the map as query parameters and returns the raw reply.
     */
    public Observable<BaseResponse> orderCourse(Map<String, String> map, String courseType) {
        return courseService.orderCourse(map);
    }

    /**
     * Emits a DuoBei course's detail, caching it under the given type with its image arrays
     * flattened to text, as getUrlCourseDetail2 does.
     */
    public Observable<Course> getCourseDetail(final Map<String, String> params, final String type) {
        return courseService.getCourseDetail(params).flatMap(new Func1<BaseResponse, Observable<Course>>() {
            @Override
            public Observable<Course> call(final BaseResponse response) {
                return Observable.create(new Observable.OnSubscribe<Course>() {
                    @Override
                    public void call(Subscriber<? super Course> subscriber) {
                        if (isSuccessful(response)){
                            Course courseInfo = response.getCourseInfo();
                            if (courseInfo != null){
                                String courseId = params.get("courseId");
                                // Only this course id under this type is replaced. Unlike
                                // getUrlCourseDetail2, both the image URL and the video URL are
                                // resolved before saving.
                                new Delete().from(Course.class).where("courseId=? and type=?",courseId,type).execute();
                                courseInfo.setType(type);
                                courseInfo.setNoticeImgArrayStr(courseInfo.getNoticeImgArray().toString());
                                courseInfo.setIntroduceImgArrayStr(courseInfo.getIntroduceImgArray().toString());
                                courseInfo.setCourseImgArrayStr(courseInfo.getCourseImgArray().toString());
                                courseInfo.setImgUrl(resolveUrl(Constants.url("http://www.edu.example/chatDirectory"),courseInfo.getImgUrl()));
                                courseInfo.setVideoUrl(resolveUrl(Constants.url("http://www.edu.example/userDirectory"), courseInfo.getVideoUrl()));
                                courseInfo.save();
                                subscriber.onNext(courseInfo);
                            }else{
                                subscriber.onError(new EmptyList());
                            }
                        }else{
                            subscriber.onError(new Throwable(response.getResultMessage()));
                        }
                    }
                });
            }
        });
    }

    /**
     * Caches a DuoBei course's rooms and emits them. Every room is stored with the caller's
     * payType (1 once the course is bought or claimed), keeps the download state of the row with
     * the same download URL, and keeps its times as the server's "yyyy-MM-dd HH:mm:ss" text, which
     * the DuoBei list parses. Rooms stored with live "true" are today's classes and go to the bus.
     */
    public Observable<List<ClassRoom>> getClassRoomList(final Map<String, String> map, final int payType) {
        return courseService.getClassRoomList(map).flatMap(new Func1<BaseResponse, Observable<List<ClassRoom>>>() {
            @Override
            public Observable<List<ClassRoom>> call(final BaseResponse response) {
                return Observable.create(new Observable.OnSubscribe<List<ClassRoom>>() {
                    @Override
                    public void call(Subscriber<? super List<ClassRoom>> subscriber) {
                        if (isSuccessful(response)){
                            List<ClassRoom> roomList = response.getRoomList();
                            if (roomList != null && roomList.size() > 0){
                                String courseId = map.get("courseId");
                                try {
                                    ActiveAndroid.beginTransaction();
                                    for (ClassRoom cr : roomList) {
                                        // Download state is copied before the delete below,
                                        // because that delete removes the rows that hold it. The
                                        // lookup matches downloadUrl across all cached rooms and
                                        // takes a single row.
                                        if (!TextUtils.isEmpty(cr.getDownloadUrl())) {
                                            ClassRoom local = new Select().from(ClassRoom.class).where("downloadUrl=?", cr.getDownloadUrl()).executeSingle();
                                            if (local != null) {
                                                cr.setStatus(local.getStatus());
                                                cr.setDownloadId(local.getDownloadId());
                                            }
                                        }
                                    }
                                    // Old rooms of the course are deleted inside the same
                                    // transaction as the new saves, so a failure rolls back to the
                                    // previous cache.
                                    new Delete().from(ClassRoom.class).where("courseid=?",courseId).execute();
                                    for (ClassRoom cr : roomList) {
                                        cr.setPayType(payType);
                                        cr.setVideoUrl(resolveUrl(Constants.url("http://www.edu.example/userDirectory"),cr.getVideoUrl()));
                                        cr.save();
                                    }
                                    ActiveAndroid.setTransactionSuccessful();
                                }finally {
                                    ActiveAndroid.endTransaction();
                                }
                                // Queried after the commit, so the event reflects the rows as
                                // stored, and the result is copied into a new ArrayList before
                                // posting.
                                List<ClassRoom> todayClasses = new Select().from(ClassRoom.class).where("courseid=? and live=?",courseId,"true").execute();
                                bus.post(new TodayClassEvent(new ArrayList<>(todayClasses)));
                                subscriber.onNext(roomList);
                            }else{
                                subscriber.onError(new EmptyList());
                            }
                        }else{
                            subscriber.onError(new Throwable(response.getResultMessage()));
                        }
                    }
                });
            }
        });
    }

    /**
     * Emits the web address of one DuoBei room, which the server sends as the data field.
     */
    public Observable<String> getRoomUrl(Map<String, String> params) {
        return courseService.getRoomUrl(params).flatMap(new Func1<BaseResponse<String>, Observable<String>>() {
            @Override
            public Observable<String> call(final BaseResponse<String> response) {
                return Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        if (isSuccessful(response)){
                            // A successful reply whose address is null or empty fails with
                            // EmptyList.
                            if (!TextUtils.isEmpty(response.getData())){
                                subscriber.onNext(response.getData());
                            }else{
                                subscriber.onError(new EmptyList());
                            }
                        }else{
                            subscriber.onError(new Throwable(response.getResultMessage()));
                        }
                    }
                });
            }
        });
    }
}
