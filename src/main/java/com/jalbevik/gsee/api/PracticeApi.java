/*
 * Calls the question-bank and report endpoints and caches practice data locally. fetchCourseTree
 * returns an Observable that rebuilds the exercise tree for one exam type. loadPracticeList writes
 * practices with their questions and starts audio downloads. clearUserPractice2 and
 * saveUserQuestionProgress2 only send data, printing a stack trace when the result is not success.
 * The Retrofit Callback methods run asynchronously and do nothing on transport failure.
 */
package com.jalbevik.gsee.api;

import android.content.Context;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.event.EventMessage;
import com.jalbevik.gsee.exception.EmptyList;
import com.jalbevik.gsee.model.request.ClearUserPracticeRequest;
import com.jalbevik.gsee.model.request.CourseTreeRequest;
import com.jalbevik.gsee.model.request.QuestionListRequest;
import com.jalbevik.gsee.model.request.SaveUserQuestionProgressRequest;
import com.jalbevik.gsee.model.response.BaseResponseModel;
import com.jalbevik.gsee.model.response.ChildrenExecise;
import com.jalbevik.gsee.model.response.Exercises;
import com.jalbevik.gsee.model.response.Practice;
import com.jalbevik.gsee.model.response.PracticeInfo;
import com.jalbevik.gsee.model.response.Question;
import com.jalbevik.gsee.utils.FileDownloader;
import com.jalbevik.gsee.utils.FileUtil;
import com.jalbevik.gsee.constants.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class PracticeApi extends BaseApi {

    /**
     * Retrofit proxy for PracticeService, created once per PracticeApi instance.
     */
    private PracticeService service = ApiClient.create(PracticeService.class);

    public PracticeApi(Context context) {
        super(context);
        // statusEvent is inherited from BaseApi and starts as a new EventMessage for each
        // instance.
        statusEvent = new EventMessage();
    }

    public interface PracticeService {
        @POST("/user/questionBank/getQuestionBankTree")
        Observable<BaseResponseModel> getCourseTree(@Body CourseTreeRequest request);

        @POST("/user/questionBank/clearUserPracticeByCid")
        void clearUserPractice(@Body ClearUserPracticeRequest request, Callback<BaseResponseModel> response);

        @POST("/user/questionBank/getQuestionPracticeList")
        void getPracticeList(@Body QuestionListRequest request, Callback<PracticeInfo> response);

        @POST("/user/report/saveUserQuestionProgress")
        void saveUserQuestionProgress(@Body SaveUserQuestionProgressRequest request, Callback<BaseResponseModel> response);
    }

    /**
     * Rebuilds the cached course tree for the request's exam type, emits the top-level exercises,
     * then completes. Only two levels below each exercise are walked; the second-level
     * ChildrenExecise rows are saved and linked straight to the top-level courseId.
     */
    public Observable<List<Exercises>> fetchCourseTree(final CourseTreeRequest request) {
        return service.getCourseTree(request).flatMap(new Func1<BaseResponseModel, Observable<List<Exercises>>>() {
            @Override
            public Observable<List<Exercises>> call(final BaseResponseModel baseResponse) {
                return Observable.create(new Observable.OnSubscribe<List<Exercises>>() {
                    @Override
                    public void call(Subscriber<? super List<Exercises>> subscriber) {
                        if(handleResultModel(null,baseResponse)){
                            List<Exercises> exercises = baseResponse.getCourseJsons();
                            if (exercises != null && exercises.size() > 0) {
                                // Old exercises of this exam type are removed first. examType must
                                // also parse as an integer at the next step, or Integer.parseInt
                                // throws.
                                new Delete().from(Exercises.class).where("type=?", request.getExamType()).execute();
                                for (Exercises exerciseJson : exercises) {
                                    exerciseJson.setExerciseType(Integer.parseInt(request.getExamType()));
                                    ArrayList<ChildrenExecise> childrenExecises = exerciseJson.getChildren();
                                    // Child rows are cleared per top-level course before that
                                    // course's new grandchildren are saved.
                                    new Delete().from(ChildrenExecise.class).where("parent_id=?", exerciseJson.getCourseId()).execute();
                                    for (ChildrenExecise childrenExecise : childrenExecises) {
                                        ArrayList<ChildrenExecise> children2 = childrenExecise.getChildren();
                                        for (ChildrenExecise child2 : children2) {
                                            // Grandchildren point at the top-level course rather
                                            // than at their immediate parent, so a query by
                                            // parent_id returns all second-level rows of that
                                            // course.
                                            child2.setParentId(exerciseJson.getCourseId());
                                            // resId comes from AppContext's name-to-id map; names
                                            // without an entry keep the model's existing resId.
                                            Integer id = AppContext.getInstance().getResIdMap().get(child2.getName());
                                            if(id != null)
                                                child2.setResId(id);
                                        }
                                        ChildrenExecise.bulkSave(ChildrenExecise.class, children2);
                                    }
                                }
                                // The exercises are stored only after every child list has been
                                // saved.
                                Exercises.bulkSave(Exercises.class, exercises);
                                subscriber.onNext(exercises);
                                subscriber.onCompleted();
                            }else{
                                subscriber.onError(new EmptyList());
                            }
                        }else {
                            subscriber.onError(new Throwable(baseResponse.getResultMessage()));
                        }
                    }
                });
            }
        });
    }

    public void clearUserPractice2(final ClearUserPracticeRequest request) {
        service.clearUserPractice(request, new Callback<BaseResponseModel>() {
            @Override
            public void success(BaseResponseModel baseResponse, Response response) {
				// A result code of 0 needs no action. Anything else, including a null body, is
				// wrapped in ResponseException, caught at once and printed, so the caller is not
				// told.
				if(baseResponse != null && baseResponse.getResultCode() == 0){
					
				}else{
					try {
						throw new ResponseException(baseResponse);
					} catch (ResponseException e) {
						e.printStackTrace();
					}
				}
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Replaces the cached practices for the request's course id, along with each practice's
     * questions, and stamps every question with grandFatherId. Only resultCode 0 with a non-null
     * practice list changes anything.
     */
    public void loadPracticeList(final QuestionListRequest request, final String grandFatherId) {
        service.getPracticeList(request, new Callback<PracticeInfo>() {
            @Override
            public void success(PracticeInfo resp, Response response) {
                if (resp != null && resp.getResultCode() == 0) {
                    if (resp.getPracticeJsons() != null) {
                        new Delete().from(Practice.class).where("exciseid=?", request.getQuestionCourseId()).execute();
                        ArrayList<Practice> practiceList = resp.getPracticeJsons();
                        ActiveAndroid.beginTransaction();
                        try{
                            for (Practice practice : practiceList) {
                                practice.setExciseid(request.getQuestionCourseId());
                                // 处理音频文件
                                String url = practice.getAudioUrl();
                                // The file name is the text after the last slash, e.g.
                                // ".../audio/p1.mp3" gives "p1.mp3"; the audio URL must be
                                // non-null. The local path goes under the app's root directory on
                                // external storage.
                                String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());;
                                String filePath = FileUtil.getFilePath(context, FileUtil.StorageOption.SD_CARD_ROOT, Constants.APP_ROOT_DIR + "/" + fileName);
                                File file = new File(filePath);
                                // A missing file starts a FileDownloader on a new thread that this
                                // loop does not wait for, so filePath is stored even while the
                                // file may still be downloading.
                                if (!file.exists()){
                                    Runnable runnable = new FileDownloader(url);
                                    new Thread(runnable).start();
                                }
                                practice.setFilePath(filePath);
                                // Each practice is reset to state 4 with zero elapsed and total
                                // seconds, so local progress does not survive a reload.
                                practice.setState(4);
                                practice.setTotalSeconds(0);
                                practice.setSeconds(0);

                                List<Question> questions = practice.getQuestionJson();
                                new Delete().from(Question.class).where("practiceId=?", practice.getPracticeId()).execute();
                                for (Question question : questions) {
                                    // The answer list is serialized to a JSON string with the
                                    // inherited gson, because setAnswerStr stores text.
                                    question.setAnswerStr(gson.toJson(question.getAnswerJsons()));
                                    // A non-zero userOption from the server marks the question as
                                    // submitted; zero leaves isSubmit unchanged.
                                    if (question.getUserOption()!=0){
                                        question.setIsSubmit("1");
                                    }
                                    question.setPracticeId(practice.getPracticeId());
                                    question.setAudioUrl(url);
                                    question.setGrandFatherId(grandFatherId);
                                    question.save();
                                }
                                // Non-empty picture paths get the base from Constants.url
                                // prefixed; empty ones are left as they are.
                                if (!TextUtils.isEmpty(practice.getPrcUrl())) {
                                    practice.setPrcUrl(Constants.url("http://www.learnapp.example/userDirectory") + practice.getPrcUrl());
                                }
                                practice.save();
                            }
                            // The question deletes and every save in the loop commit together; the
                            // Practice delete above runs before the transaction begins.
                            ActiveAndroid.setTransactionSuccessful();
                        }finally {
                            ActiveAndroid.endTransaction();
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
     * Sends the user's question progress. As in clearUserPractice2, a non-success result is only
     * printed as a stack trace, and network failures do nothing.
     */
    public void saveUserQuestionProgress2(final SaveUserQuestionProgressRequest request) {
        service.saveUserQuestionProgress(request, new Callback<BaseResponseModel>() {
            @Override
            public void success(BaseResponseModel baseResponse, Response response) {
				if(baseResponse != null && baseResponse.getResultCode() == 0){

				}else{
					try {
						throw new ResponseException(baseResponse);
					} catch (ResponseException e) {
						e.printStackTrace();
					}
				}
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }
}
