/*
 * Sends search and collection requests through a SearchService proxy on the inherited restAdapter,
 * turns relative media paths in replies into absolute URLs, and stores the results as
 * ActiveAndroid models. The load methods post START and then a closing status on the inherited
 * status event. The methods ending in 2 pass an ApiCallback and override only onData (success for
 * the Void-typed WordApi calls) to adapt and save data; searchWord2 also posts the saved word on
 * the bus. loadCollectionList can start loadCollectionRoomInfo for collected rooms not yet stored,
 * so one call may produce several rounds of status events, and addCollection2 reports success with
 * a CollectChangeEvent.
 */
package com.jalbevik.gsee.api;

import android.content.Context;
import android.text.TextUtils;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.event.SearchWordHolder;
import com.jalbevik.gsee.message.CollectChangeEvent;
import com.jalbevik.gsee.model.request.AddCollectionRequest;
import com.jalbevik.gsee.model.request.BaseRequest;
import com.jalbevik.gsee.model.request.CancelCollectionRequest;
import com.jalbevik.gsee.model.request.CollectionRoomInfoRequest;
import com.jalbevik.gsee.model.request.GetCollectionListRequest;
import com.jalbevik.gsee.model.request.GetCollectionSentenceRequest;
import com.jalbevik.gsee.model.request.QueryQuestionRequest;
import com.jalbevik.gsee.model.request.SearchSentenceRequest;
import com.jalbevik.gsee.model.request.SearchWordRequest;
import com.jalbevik.gsee.model.response.BaseResponse;
import com.jalbevik.gsee.model.response.BaseResponseModel;
import com.jalbevik.gsee.model.response.ClassRoom;
import com.jalbevik.gsee.model.response.CollectionList;
import com.jalbevik.gsee.model.response.ExamQueryListInfo;
import com.jalbevik.gsee.model.response.QueryQuestion;
import com.jalbevik.gsee.model.response.SearchSentence;
import com.jalbevik.gsee.model.response.SearchWord;
import com.jalbevik.gsee.model.response.WordSampleSentence;
import com.jalbevik.gsee.utils.TimeUtils;
import com.jalbevik.gsee.constants.Constants;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

public class SearchApi extends BaseApi {

    /**
     * A Retrofit proxy made in the constructor from the inherited restAdapter, not from mAdapter2.
     */
    private SearchService searchService;

    /**
     * A bus taken from AppContext, used here for the CollectChangeEvent and SearchWordHolder
     * posts.
     */
    private Bus bus;

    public SearchApi(Context context) {
        super(context);
        searchService = restAdapter.create(SearchService.class);
        bus = AppContext.getInstance().getBus();
    }

    public void loadCollectionSentence(GetCollectionSentenceRequest request) {
        notifyStart();
        searchService.getCollectionSentenceInfo(request, new Callback<BaseResponse<SearchSentence>>() {
            @Override
            public void success(BaseResponse<SearchSentence> response, Response response2) {
                // Success needs result code 0 and non-null data; any other reply and any transport
                // failure both end in FAILURE.
                if (response != null && response.getResultCode() == 0 && response.getData() != null) {
                    SearchSentence searchSentence = response.getData();
                    // The audio and video paths from the reply get the userDirectory prefix before
                    // the sentence is saved locally.
                    searchSentence.setmAudioUrl(Constants.url("http://www.learnsite.example/userDirectory") + searchSentence.getAudioUrl());
                    searchSentence.setmVideoUrl(Constants.url("http://www.learnsite.example/userDirectory") + searchSentence.getVideoUrl());
                    searchSentence.save();
                    notifySuccess();
                } else
                    notifyFailure();

            }

            @Override
            public void failure(RetrofitError error) {
                notifyFailure();

            }
        });
    }


    public void loadExamTypeList(BaseRequest request) {
        notifyStart();
        searchService.getExamTypeList(request, new Callback<ExamQueryListInfo>() {
            @Override
            public void success(ExamQueryListInfo queryListInfo, Response response) {
                if (queryListInfo != null && queryListInfo.getResultCode() == 0 && queryListInfo.getData() != null) {
                    // Only one cached row is kept per exam level: older rows of that type are
                    // deleted before this one is saved.
                    new Delete().from(ExamQueryListInfo.class).where("type=?", request.getExamLevel()).execute();
                    queryListInfo.setType(request.getExamLevel());
                    // The data list is stored as a JSON string in a single field, built with a
                    // fresh Gson.
                    queryListInfo.setExamQueryListJson(new Gson().toJson(queryListInfo.getData()));
                    queryListInfo.save();
                    notifySuccess();
                } else
                    notifyFailure();
            }

            @Override
            public void failure(RetrofitError error) {
                notifyFailure();
            }
        });
    }

    public void loadCollectionList(GetCollectionListRequest request) {
        notifyStart();
        searchService.getCollectionList(request, new Callback<BaseResponse<List<CollectionList>>>() {
            @Override
            public void success(BaseResponse<List<CollectionList>> response, Response response2) {
                // handleResult(null, ...) already posts a SUCCESS or FAILURE message with the
                // fallback text; the notify calls below add the plain status events.
                if (handleResult(null, response)) {
                    // All local collection rows are cleared before the emptiness check, so an
                    // empty server list leaves the local collection empty and ends in NODATA.
                    new Delete().from(CollectionList.class).execute();
                    if (response.getData() == null || response.getData().size() == 0) {
                        notifyNoData();
                        return;
                    }
                    List<CollectionList> collectionListList = response.getData();

                    for (CollectionList collectionList : collectionListList) {
                        // Each item is tagged with the request's exam level before saving.
                        collectionList.setExamLevel(request.getExamLevel());
                        // collected rooms are fetched only when not stored locally yet
                        if (collectionList.getSourceType() == 4) {
                            CollectionRoomInfoRequest roomInfoRequest = new CollectionRoomInfoRequest();
                            roomInfoRequest.setId(collectionList.getSourceId());
                            List<ClassRoom> collectionRoomInfoList = new Select().from(ClassRoom.class).where("roomId=?", collectionList.getSourceId()).execute(true);
                            if (collectionRoomInfoList == null || collectionRoomInfoList.size() <= 0) {
                                // This call is asynchronous: each one posts its own START and
                                // closing status, possibly after this method's SUCCESS.
                                loadCollectionRoomInfo(roomInfoRequest);
                            }
                        }
                    }
                    // Items are saved in one bulk call after the loop, while room info requests
                    // may still be in flight.
                    CollectionList.bulkSave(CollectionList.class, collectionListList);
                    notifySuccess();
                } else {
                    notifyFailure();
                    // A reply that fails handleResult also has its result message shown as a toast
                    // through ResponseException.
                    try {
                        throw new ResponseException(response);
                    } catch (ResponseException responseException) {
                        responseException.showResponseMessage();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Transport errors are reported here as NETWORKERROR, unlike in
                // loadCollectionSentence and loadExamTypeList.
                notifyNetworkError();
            }
        });
    }

    public void loadCollectionRoomInfo(CollectionRoomInfoRequest request) {
        notifyStart();
        searchService.getCollectionRoomInfo(request, new Callback<BaseResponse<ClassRoom>>() {
            @Override
            public void success(BaseResponse<ClassRoom> response, Response response2) {
                if (response != null && response.getResultCode() == 0 && response.getData() != null) {
                    ClassRoom collectionRoomInfo = response.getData();
                    // Marks the room as collected with flag 1 before saving.
                    collectionRoomInfo.setCollectFlag(1);
                    // Start and end times arrive as strings in the pattern yyyy-MM-dd HH:mm:ss and
                    // are stored as the decimal string of their epoch milliseconds from getTime().
                    collectionRoomInfo.setStartTime("" + TimeUtils.parseDate(collectionRoomInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss").getTime());
                    collectionRoomInfo.setEndTime("" + TimeUtils.parseDate(collectionRoomInfo.getEndTime(), "yyyy-MM-dd HH:mm:ss").getTime());
                    // The material path gets the host prefix, without the userDirectory segment
                    // used for other media.
                    collectionRoomInfo.setMaterialUrl(Constants.url("http://www.learnsite.example") + collectionRoomInfo.getMaterialUrl());
                    collectionRoomInfo.save();
                    notifySuccess();
                } else
                    notifyFailure();

            }

            @Override
            public void failure(RetrofitError error) {
                notifyNetworkError();
            }
        });
    }

    public void addCollection2(AddCollectionRequest request) {
        // No START is posted here. A code 0 reply posts CollectChangeEvent(true), any other reply
        // posts nothing, and a transport error posts NETWORKERROR.
        searchService.addCollection(request, new Callback<BaseResponseModel>() {
            @Override
            public void success(BaseResponseModel response, Response response2) {
                if (response != null && response.getResultCode() == 0) {
                    bus.post(new CollectChangeEvent(true));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                notifyNetworkError();
            }
        });
    }

    public void cancelCollection(CancelCollectionRequest request) {
        // As in addCollection2, only a transport error produces an event here.
        searchService.cancelCollect(request, new Callback<BaseResponseModel>() {
            @Override
            public void success(BaseResponseModel response, Response response2) {
                if (response != null && response.getResultCode() == 0) {

                }
            }

            @Override
            public void failure(RetrofitError error) {
                notifyNetworkError();
            }
        });
    }

    public void queryQuestion2(QueryQuestionRequest request) {
        searchService.queryQuestion(request, new ApiCallback<QueryQuestion, BaseResponseModel<QueryQuestion>>(true) {
            @Override
            public void onData(QueryQuestion queryQuestion) {
                // After super.onData runs, the question is rewritten for local use and saved.
                super.onData(queryQuestion);
                // The answer list is kept as a JSON string for storage.
                queryQuestion.setAnswerJsonsStr(new Gson().toJson(queryQuestion.getAnswerJsons()));
                queryQuestion.setExplainAudioUrl(Constants.url("http://www.learnsite.example/userDirectory") + queryQuestion.getExplainAudioUrl());
                // mAudioUrl copies the explanation audio URL that was just prefixed, so both hold
                // the same absolute value.
                queryQuestion.setmAudioUrl(queryQuestion.getExplainAudioUrl());
                queryQuestion.setmVideoUrl(Constants.url("http://www.learnsite.example/userDirectory") + queryQuestion.getExplainVideoUrl());
                // Material audio is prefixed only when it is present and does not begin with
                // http:, so an empty value stays empty.
                if (!TextUtils.isEmpty(queryQuestion.getMeterialAudioUrl()) && !queryQuestion.getMeterialAudioUrl().startsWith("http:"))
                    queryQuestion.setMeterialAudioUrl(Constants.url("http://www.learnsite.example/userDirectory") + queryQuestion.getMeterialAudioUrl());

                if (!TextUtils.isEmpty(queryQuestion.getWriteImg()))
                    queryQuestion.setWriteImg(Constants.url("http://www.learnsite.example/userDirectory") + queryQuestion.getWriteImg());
                queryQuestion.save();
            }
        });
    }

    public void searchSentence2(SearchSentenceRequest request) {
        searchService.searchSentence(request, new ApiCallback<ArrayList<SearchSentence>, BaseResponseModel<ArrayList<SearchSentence>>>(true) {
            @Override
            public void onData(ArrayList<SearchSentence> searchSentences) {
                super.onData(searchSentences);
                // Every sentence in the list gets absolute audio and video URLs before a single
                // bulk save.
                for(SearchSentence searchSentence:searchSentences) {
                    searchSentence.setmAudioUrl(Constants.url("http://www.learnsite.example/userDirectory") + searchSentence.getAudioUrl());
                    searchSentence.setmVideoUrl(Constants.url("http://www.learnsite.example/userDirectory") + searchSentence.getVideoUrl());
                }
                SearchSentence.bulkSave(SearchSentence.class,searchSentences);
            }
        });
    }


    public void searchWord2(SearchWordRequest request) {
        searchService.searchWord(request, new ApiCallback<SearchWord, BaseResponseModel<SearchWord>>(true) {

            @Override
            public void onData(SearchWord searchWord) {
                super.onData(searchWord);
                // Nothing is saved or posted unless both the word and its vocAudioExplainList are
                // non-null.
                if (searchWord != null) {
                    if (searchWord.getVocAudioExplainList() != null) {
                        // The word's own audio path is prefixed first; if the explain list has
                        // entries, the first entry's audio replaces it below.
                        if (!TextUtils.isEmpty(searchWord.getAudioUrl()))
                            searchWord.setAudioUrl(Constants.url("http://www.learnsite.example/userDirectory") + searchWord.getAudioUrl());

                        if (searchWord.getVocAudioExplainList().size() > 0) {//set from vocAudioExplainList
                            String audioUrl = searchWord.getVocAudioExplainList().get(0).getAudioUrl();
                            String videoUrl = searchWord.getVocAudioExplainList().get(0).getVideoUrl();
                            // The image comes from the first vocImgList entry when there is one;
                            // otherwise the word's image URL is left unchanged.
                            String imgUrl = (searchWord.getVocImgList() != null && searchWord.getVocImgList().size() > 0) ? searchWord.getVocImgList().get(0).getImgUrl() : null;
                            String vocVideoSize = searchWord.getVocAudioExplainList().get(0).getVocVideoSize();

                            searchWord.setAudioUrl(Constants.url("http://www.learnsite.example/userDirectory") + audioUrl);
                            if (imgUrl != null)
                                searchWord.setImageUrl(Constants.url("http://www.learnsite.example/userDirectory") + imgUrl);
                            searchWord.setVideoUrl(Constants.url("http://www.learnsite.example/userDirectory") + videoUrl);
                            searchWord.setVocVideoSize(vocVideoSize);
                        }

                        ArrayList<WordSampleSentence> sampleSentenceList = searchWord.getVocSentenceList();
                        if (sampleSentenceList != null && sampleSentenceList.size() > 0) {//set Sentence List
                            for (WordSampleSentence sampleSentence : sampleSentenceList) {
                                String videoUrl = sampleSentence.getVideoUrl();
                                if (!TextUtils.isEmpty(sampleSentence.getContentTrans()))
                                    sampleSentence.setContent(sampleSentence.getContent());
                                sampleSentence.setVideoUrl(Constants.url("http://www.learnsite.example/userDirectory") + videoUrl);
                                // Every sample sentence is saved on its own with vocabularyId
                                // 100000 and an absolute video URL.
                                sampleSentence.setVocabularyId(100000);
                                sampleSentence.save();
                            }
                        }
                        searchWord.save();
                        // Subscribers receive the saved word wrapped in a SearchWordHolder on the
                        // bus.
                        bus.post(new SearchWordHolder(searchWord));
                    }
                }

            }
        });
    }

    public interface SearchService {

        @POST("/studyRoom/voc/getVoc")
        public void searchWord(@Body SearchWordRequest request,ApiCallback<SearchWord, BaseResponseModel<SearchWord>> callback);

        @POST("/studyRoom/sentence/getSentenceById")
        public void getCollectionSentenceInfo(@Body GetCollectionSentenceRequest request, Callback<BaseResponse<SearchSentence>> callback);

        @POST("/studyRoom/exam/getQueryCondition")
        public void getExamTypeList(@Body BaseRequest request, Callback<ExamQueryListInfo> callback);

        @POST("/studyRoom/collect/getMyCollectionList")
        public void getCollectionList(@Body GetCollectionListRequest request, Callback<BaseResponse<List<CollectionList>>> callback);

        @POST("/studyRoom/collect/getCollectionRoomInfo")
        public void getCollectionRoomInfo(@Body CollectionRoomInfoRequest request, Callback<BaseResponse<ClassRoom>> callBack);

        @POST("/studyRoom/collect/addCollection")
        void addCollection(@Body AddCollectionRequest request, Callback<BaseResponseModel> callback);

        @POST("/studyRoom/collect/cancleCollection")
        void cancelCollect(@Body CancelCollectionRequest request, Callback<BaseResponseModel> callback);

        @POST("/studyRoom/exam/getQuestionById")
        void queryQuestion(@Body QueryQuestionRequest questionRequest, ApiCallback<QueryQuestion, BaseResponseModel<QueryQuestion>> callback);

        @POST("/studyRoom/sentence/getSentenceList")
        void searchSentence(@Body SearchSentenceRequest request,ApiCallback<ArrayList<SearchSentence>, BaseResponseModel<ArrayList<SearchSentence>>> callback);

    }
}
