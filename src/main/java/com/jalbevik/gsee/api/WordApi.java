/*
 * Loads vocabulary data from the word endpoints and caches it with ActiveAndroid. This covers the
 * user's vocabulary book as NewWord rows keyed by type, plan info per exam type, and the words of
 * an issue or task as Word rows keyed by periodid, with sample sentences stored by the word's vid.
 * Media paths in replies are made absolute, and word audio missing from the SD card is downloaded
 * in the background. loadUserVocBookList reports through the inherited status events, while
 * getWordsByIssue and getNewWords report to the optional GetDataListener. New-word requests are
 * handed to NewWordApi, whose listener is bridged to that GetDataListener.
 */
package com.jalbevik.gsee.api;

import android.content.Context;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Update;
import com.jalbevik.gsee.constants.Constants;
import com.jalbevik.gsee.interfaces.GetDataListener;
import com.jalbevik.gsee.interfaces.GetNewWordsListener;
import com.jalbevik.gsee.model.request.BaseRequest;
import com.jalbevik.gsee.model.request.NewWordRequest;
import com.jalbevik.gsee.model.request.SaveNewWordsRequest;
import com.jalbevik.gsee.model.request.SaveUserVocProgressRequest;
import com.jalbevik.gsee.model.request.SaveUserVocRequest;
import com.jalbevik.gsee.model.request.SaveUserWordStudyPositionRequest;
import com.jalbevik.gsee.model.request.WordsByIssueRequest;
import com.jalbevik.gsee.model.response.BaseResponse;
import com.jalbevik.gsee.model.response.BaseResponseModel;
import com.jalbevik.gsee.model.response.NewWord;
import com.jalbevik.gsee.model.response.Word;
import com.jalbevik.gsee.model.response.WordInfo;
import com.jalbevik.gsee.model.response.WordIssue;
import com.jalbevik.gsee.model.response.WordPlanInfo;
import com.jalbevik.gsee.model.response.WordSampleSentence;
import com.jalbevik.gsee.utils.AppUtils;
import com.jalbevik.gsee.utils.FileDownloader;
import com.jalbevik.gsee.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

public class WordApi extends BaseApi {

    /**
     * A proxy for WordService, made from the inherited restAdapter.
     */
    private WordService wordService;
    /**
     * Optional. Callbacks read this field when they fire, so whichever listener is set at that
     * moment gets the result, and a null field means no listener calls.
     */
    private GetDataListener mGetDataListener;

    public WordApi(Context context) {
        super(context);
        wordService = restAdapter.create(WordService.class);
    }

    public void setGetDataListener(GetDataListener getDataListener) {
        mGetDataListener = getDataListener;
    }

    public void deleteUserVocBook(SaveUserVocRequest delVocBook) {
        // Fire-and-forget: the reply goes to a plain ApiCallback with no handling here.
        wordService.delUserVocBook(delVocBook, new ApiCallback<Void, BaseResponseModel<Void>>(false));
    }

    public void loadUserVocBookList(BaseRequest baseRequest) {
        notifyStart();
        wordService.getUserVocBookList(baseRequest, new Callback<BaseResponse<List<NewWord>>>() {
            @Override
            public void success(BaseResponse<List<NewWord>> baseResponse, Response response) {
                // The request's exam type becomes the key under which the book is cached.
                handleVocBookResponse(baseRequest.getExamType(), baseResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                // Transport errors post FAILURE here, not NETWORKERROR.
                notifyFailure();
            }
        });
    }

    public void handleVocBookResponse(String type, BaseResponse<List<NewWord>> baseResponse) {
        if (baseResponse != null && baseResponse.getResultCode() == 0) {
            if (baseResponse.getData() != null) {

                // SUCCESS goes out before the local rows below are rewritten.
                notifySuccess();
                List<NewWord> wordList = baseResponse.getData();
                // All NewWord rows of this type are removed first, so an empty data list clears
                // the cached book.
                new Delete().from(NewWord.class).where("type=?", type).execute();

                for (NewWord word : wordList) {
                    word.setType(type);
                    // Each word's old sample sentences are dropped, and the new ones are saved
                    // below with the word's vid.
                    new Delete().from(WordSampleSentence.class).where("vocid=?", word.getVid()).execute();
                    if (!TextUtils.isEmpty(word.getAudioUrl()))
                        word.setAudioUrl(Constants.url("http://www.learnsite.example/userDirectory") + word.getAudioUrl());
                    // The first explain entry's audio overrides the one set above; it is prefixed
                    // unless it already starts with http, and its video is always prefixed.
                    if (word.getVocAudioExplainList() != null && word.getVocAudioExplainList().size() > 0) {
                        String audioUrl = word.getVocAudioExplainList().get(0).getAudioUrl();
                        String videoUrl = word.getVocAudioExplainList().get(0).getVideoUrl();
                        if (!audioUrl.startsWith("http"))
                            word.setAudioUrl(Constants.url("http://www.learnsite.example/userDirectory") + audioUrl);
                        else word.setAudioUrl(audioUrl);
                        word.setVideoUrl(Constants.url("http://www.learnsite.example/userDirectory") + videoUrl);
                    }
                    word.setIsVocBookStr("0");
                    if (!TextUtils.isEmpty(word.getAudioUrl())) {
                        // Starts a background download of the word's final audio URL through
                        // cacheAudio.
                        cacheAudio(word.getAudioUrl());
                    }
                    if (word.getVocImgList() != null && word.getVocImgList().size() > 0) {
                        String imgUrl = word.getVocImgList().get(0).getImgUrl();

                        // Only paths starting with / are treated as relative; anything else is
                        // kept as the image URL.
                        if (imgUrl.startsWith("/"))
                            word.setImageUrl(Constants.url("http://www.learnsite.example/userDirectory") + imgUrl);
                        else
                            word.setImageUrl(imgUrl);
                    }
                    String teacherIconUrl = word.getTeacherIconUrl();
                    // teacherIconUrl is read without a null check, so each word in the reply needs
                    // one.
                    if (!teacherIconUrl.startsWith("http")) {
                        word.setTeacherIconUrl(Constants.url("http://www.learnsite.example/userDirectory") + teacherIconUrl);
                    }
                    ArrayList<WordSampleSentence> sentenceList = word.getVocSentenceList();
                    if (sentenceList != null) {
                        for (WordSampleSentence sampleSentence : sentenceList) {
                            if (!TextUtils.isEmpty(sampleSentence.getVideoUrl()))
                                sampleSentence.setVideoUrl(Constants.url("http://www.learnsite.example/userDirectory") + sampleSentence.getVideoUrl());
                            sampleSentence.setVid(word.getVid());
                            sampleSentence.save();
                        }
                    }
                }
                // The whole list is saved in one bulk call after the per-word sentence saves.
                Word.bulkSave(Word.class, wordList);
            } else
                notifyNoData();
        } else {
            // A non-zero result code posts FAILURE and shows the server message as a toast; a null
            // reply posts nothing.
            if (baseResponse != null) {
                notifyFailure();
                try {
                    throw new ResponseException(baseResponse);
                } catch (ResponseException e) {
                    e.showResponseMessage();
                }
            }

        }


    }



    public void getWordPlanInfo(final BaseRequest request) {
        wordService.getWordPlan(request, new ApiCallback<WordPlanInfo, BaseResponseModel<WordPlanInfo>>(true) {
            @Override
            public void onData(WordPlanInfo wordPlanInfo) {
                super.onData(wordPlanInfo);
                // Only one plan row is kept per exam type; the old row is deleted before the new
                // one is saved.
                new Delete().from(WordPlanInfo.class).where("examType=?", request.getExamType()).execute();
                wordPlanInfo.setZipDownloadUrl(Constants.url("http://www.learnsite.example/userDirectory") + wordPlanInfo.getZipDownloadUrl());
                wordPlanInfo.setDownloadId(-1);
                // The check runs against the prefixed URL: status becomes 200 when
                // AppUtils.hasDownloadedFile finds the file, otherwise -1, while downloadId and
                // totalSize start at -1.
                if (AppUtils.hasDownloadedFile(wordPlanInfo.getZipDownloadUrl())) {
                    wordPlanInfo.setStatus(200);
                } else {
                    wordPlanInfo.setStatus(-1);
                }
                wordPlanInfo.setExamType(request.getExamType());
                wordPlanInfo.setTotalSize(-1L);
                wordPlanInfo.save();
            }
        });
    }

    /**
     * 按期(vocPeriodId)或按计划任务(taskId)获取单词，存入单词表
     */
    public void getWordsByIssue(final WordsByIssueRequest request, final String type) {
        if (mGetDataListener != null) {
            mGetDataListener.getDataStart();
        }
        Callback<WordInfo> callback = new Callback<WordInfo>() {
            @Override
            public void success(WordInfo wordInfo, Response response) {
                if (wordInfo != null && wordInfo.getResultCode() == 0 && wordInfo.getData() != null) {
                    // taskId wins when it is set, so task words are stored under the task id:
                    // taskId 7 with vocPeriodId 3 gives periodid 7.
                    Integer periodId = request.getTaskId() != null ? request.getTaskId() : request.getVocPeriodId();
                    // Words are stored before the listener hears of success.
                    handleWordData("" + periodId, type, wordInfo);
                    if (mGetDataListener != null) {
                        mGetDataListener.getDataSuccess();
                    }
                } else {
                    if (wordInfo != null) {
                        // A reply with a non-zero code or null data shows its message; a null body
                        // only fails the listener.
                        showToast(wordInfo.getResultMessage());
                    }
                    if (mGetDataListener != null) {
                        mGetDataListener.getDataFail();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (mGetDataListener != null) {
                    mGetDataListener.getDataFail();
                }
            }
        };
        // The same taskId test picks the endpoint, matching the key chosen in success.
        if (request.getTaskId() != null) {
            wordService.getWordsByTask(request, callback);
        } else {
            wordService.getWordsByIssue(request, callback);
        }
    }

    /**
     * 把一期的单词存入单词表，periodid为期id
     */
    public void handleWordData(String periodId, String type, WordInfo wordInfo) {
        // The deletes and inserts share one transaction: if anything throws,
        // setTransactionSuccessful is skipped and endTransaction rolls everything back.
        ActiveAndroid.beginTransaction();
        try {
            // Replaces the whole period. periodId must be a decimal integer string, since
            // Integer.parseInt runs on it for each word.
            new Delete().from(Word.class).where("periodid=?", periodId).execute();
            for (Word word : wordInfo.getData()) {
                word.setPeriodId(Integer.parseInt(periodId));
                word.setType(type);
                // Every stored word starts with date 0.
                word.setDate("0");
                if (word.getVocImgList() != null && word.getVocImgList().size() > 0) {
                    String imgUrl = word.getVocImgList().get(0).getImgUrl();
                    if (imgUrl.startsWith("/"))
                        word.setImageUrl(Constants.url("http://www.learnsite.example/userDirectory") + imgUrl);
                    else
                        word.setImageUrl(imgUrl);
                }
                ArrayList<WordSampleSentence> sentenceList = word.getVocSentenceList();
                if (sentenceList != null) {
                    // Old sentences are replaced only when the word brings a list; a word whose
                    // list is null keeps its stored sentences.
                    new Delete().from(WordSampleSentence.class).where("vocid=?", word.getVid()).execute();
                    for (WordSampleSentence sampleSentence : sentenceList) {
                        sampleSentence.setVid(word.getVid());
                        sampleSentence.save();
                    }
                }
                word.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public void saveUserStudyPosition(final SaveUserWordStudyPositionRequest request, final String type) {
        wordService.saveUserStudyPosition(request, new ApiCallback<Void, BaseResponseModel<Void>>(false) {
            @Override
            public void success(BaseResponseModel<Void> body, Response response) {
                super.success(body, response);
                // The local WordIssue position moves only after the server confirms with code 0.
                // It updates the rows whose vid is the request's period id and whose type is the
                // given type.
                if (body != null && body.getResultCode() == 0) {
                    new Update(WordIssue.class).set("vocIndexToMeStr=?", request.getVocIndexId())
                            .where("vid=? and type=?", request.getVocPeriodId(), type).execute();
                }
            }
        });
    }

    public void saveUserVocProgress(SaveUserVocProgressRequest request) {
        // Fire-and-forget, like deleteUserVocBook.
        wordService.saveUserVocProgress(request, new ApiCallback<Void, BaseResponseModel<Void>>(false));
    }

    /**
     * 生词本: 请求由NewWordApi发出，进度回调转给GetDataListener
     */
    public void getNewWords(NewWordRequest request) {
        // Creates a new NewWordApi for each call, on this instance's context.
        NewWordApi newWordApi = new NewWordApi(context);
        newWordApi.setGetNewWordsListener(new GetNewWordsListener() {
            @Override
            public void getNewWordsStart() {
                if (mGetDataListener != null) {
                    mGetDataListener.getDataStart();
                }
            }

            @Override
            public void getNewWordsSuccess(boolean vocBookIsEmpty) {
                // The vocBookIsEmpty flag is not passed on; the listener only learns of success.
                if (mGetDataListener != null) {
                    mGetDataListener.getDataSuccess();
                }
            }

            @Override
            public void getNewWordsFail() {
                if (mGetDataListener != null) {
                    mGetDataListener.getDataFail();
                }
            }
        });
        newWordApi.getNewWords(request);
    }

    public void deleteNewWord(SaveNewWordsRequest request) {
        // Delegates to a fresh NewWordApi; no result reaches this class.
        new NewWordApi(context).deleteNewWord(request);
    }

    /**
     * @param audioUrl accept a raw audio Url
     */
    public void cacheAudio(String audioUrl) {
        // The file name is the text after the last slash, so .../voc/apple.mp3 gives apple.mp3,
        // and a URL without a slash is used whole. URLs that share a last segment map to the same
        // file.
        String fileName = audioUrl.substring(audioUrl.lastIndexOf("/") + 1, audioUrl.length());
        // The file is cached under LearnSite/ at the SD card root, as resolved by StorageUtils.
        String path = StorageUtils.getFilePath(context, StorageUtils.StorageLocation.SD_CARD_ROOT, "LearnSite/" + fileName);
        File file = new File(path);
        // download only when not cached on the SD card yet
        if (!file.exists())
            new Thread(new FileDownloader(audioUrl)).start();
    }

    private interface WordService {

        @POST("/studyRoom/voc/saveUserVocBook")
        void saveUserVocBook(@Body SaveUserVocRequest userVocRequest, ApiCallback<Void, BaseResponseModel<Void>> callback);

        @POST("/studyRoom/voc/delUserVocBook")
        void delUserVocBook(@Body SaveUserVocRequest userVocRequest, ApiCallback<Void, BaseResponseModel<Void>> callback);

        @POST("/studyRoom/voc/getUserVocBookList")
        void getUserVocBookList(@Body BaseRequest request, Callback<BaseResponse<List<NewWord>>> callback);


        @POST("/vocPlan/getPlanBaseInfo")
        void getWordPlan(@Body BaseRequest planRequest,ApiCallback<WordPlanInfo,BaseResponseModel<WordPlanInfo>> callback);

        @POST("/user/vocabulary/getVocList")
        void getWordsByIssue(@Body WordsByIssueRequest request, Callback<WordInfo> callback);

        @POST("/studyPlan/getVocByTaskId")
        void getWordsByTask(@Body WordsByIssueRequest request, Callback<WordInfo> callback);

        @POST("/user/vocabulary/saveUserVocStatus")
        void saveUserStudyPosition(@Body SaveUserWordStudyPositionRequest request, ApiCallback<Void, BaseResponseModel<Void>> callback);

        @POST("/user/report/saveUserVocProgress")
        void saveUserVocProgress(@Body SaveUserVocProgressRequest request, ApiCallback<Void, BaseResponseModel<Void>> callback);

    }


}
