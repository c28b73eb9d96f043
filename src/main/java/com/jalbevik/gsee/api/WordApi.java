package com.jalbevik.gsee.api;

import android.content.Context;
import android.text.TextUtils;

import com.activeandroid.query.Delete;
import com.jalbevik.gsee.model.request.BaseRequest;
import com.jalbevik.gsee.model.request.SaveUserVocRequest;
import com.jalbevik.gsee.model.response.BaseResponse;
import com.jalbevik.gsee.model.response.BaseResponseModel;
import com.jalbevik.gsee.model.response.NewWord;
import com.jalbevik.gsee.model.response.Word;
import com.jalbevik.gsee.model.response.WordPlanInfo;
import com.jalbevik.gsee.model.response.WordSampleSentence;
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

    private WordService wordService;

    public WordApi(Context context) {
        super(context);
        wordService = restAdapter.create(WordService.class);
    }

    public void deleteUserVocBook(SaveUserVocRequest delVocBook) {
        wordService.delUserVocBook(delVocBook, new ApiCallback<Void, BaseResponseModel<Void>>(false));
    }

    public void loadUserVocBookList(BaseRequest baseRequest) {
        notifyStart();
        wordService.getUserVocBookList(baseRequest, new Callback<BaseResponse<List<NewWord>>>() {
            @Override
            public void success(BaseResponse<List<NewWord>> baseResponse, Response response) {
                handleVocBookResponse(baseRequest.getExamType(), baseResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                notifyFailure();
            }
        });
    }

    public void handleVocBookResponse(String type, BaseResponse<List<NewWord>> baseResponse) {
        if (baseResponse != null && baseResponse.getResultCode() == 0) {
            if (baseResponse.getData() != null) {

                notifySuccess();
                List<NewWord> wordList = baseResponse.getData();
                new Delete().from(NewWord.class).where("type=?", type).execute();

                for (NewWord word : wordList) {
                    word.setType(type);
                    new Delete().from(WordSampleSentence.class).where("vocid=?", word.getVid()).execute();
                    word.setAudioUrl("http://www.learnsite.example/userDirectory" + word.getAudioUrl());
                    if (word.getVocAudioExplainList() != null && word.getVocAudioExplainList().size() > 0) {
                        String audioUrl = word.getVocAudioExplainList().get(0).getAudioUrl();
                        String videoUrl = word.getVocAudioExplainList().get(0).getVideoUrl();
                        if (!audioUrl.startsWith("http"))
                            word.setAudioUrl("http://www.learnsite.example/userDirectory" + audioUrl);
                        else word.setAudioUrl(audioUrl);
                        word.setVideoUrl("http://www.learnsite.example/userDirectory" + videoUrl);
                    }
                    word.setIsVocBookStr("0");
                    if (!TextUtils.isEmpty(word.getAudioUrl())) {
                        cacheAudio(word.getAudioUrl());
                    }
                    String imgUrl = word.getVocImgList().get(0).getImgUrl();

                    if (imgUrl.startsWith("/"))
                        word.setImageUrl("http://www.learnsite.example/userDirectory" + imgUrl);
                    else
                        word.setImageUrl(imgUrl);
                    String teacherIconUrl = word.getTeacherIconUrl();
                    if (!teacherIconUrl.startsWith("http")) {
                        word.setTeacherIconUrl("http://www.learnsite.example/userDirectory" + teacherIconUrl);
                    }
                    ArrayList<WordSampleSentence> sentenceList = word.getVocSentenceList();
                    if (sentenceList != null) {
                        for (WordSampleSentence sampleSentence : sentenceList) {
                            if (!TextUtils.isEmpty(sampleSentence.getVideoUrl()))
                                sampleSentence.setVideoUrl("http://www.learnsite.example/userDirectory" + sampleSentence.getVideoUrl());
                            sampleSentence.setVid(word.getVid());
                            sampleSentence.save();
                        }
                    }
                }
                Word.bulkSave(Word.class, wordList);
            } else
                notifyNoData();
        } else {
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



    /**
     * @param audioUrl accept a raw audio Url
     */
    public void cacheAudio(String audioUrl) {
        String fileName = audioUrl.substring(audioUrl.lastIndexOf("/") + 1, audioUrl.length());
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

    }


}
