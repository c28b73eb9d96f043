/*
 * Syncs the user's vocabulary book with the server. getNewWords downloads the entries for an exam
 * type and stores them, with their example sentences, in the local database, while deleteNewWord
 * and AddNewWord post changes to the book. Each request first fires its listener's start callback
 * when a listener is set, then posts a UTF-8 JSON body asynchronously. In getNewWords, relative
 * media paths from the server become full URLs and SD-card file paths before saving, and all
 * database writes for one response run in a single ActiveAndroid transaction.
 */
package com.jalbevik.gsee.api;

import android.content.Context;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.jalbevik.gsee.constants.Constants;
import com.jalbevik.gsee.interfaces.AddNewWordListener;
import com.jalbevik.gsee.interfaces.DeleteNewWordListener;
import com.jalbevik.gsee.interfaces.GetNewWordsListener;
import com.jalbevik.gsee.model.request.NewWordRequest;
import com.jalbevik.gsee.model.request.SaveNewWordsRequest;
import com.jalbevik.gsee.model.response.NewWord;
import com.jalbevik.gsee.model.response.NewWordInfo;
import com.jalbevik.gsee.model.response.WordSampleSentence;
import com.jalbevik.gsee.utils.CommonUtility;
import com.jalbevik.gsee.utils.FileUtil;
import com.jalbevik.gsee.utils.UIUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;

/**
 * 生词本相关api
 */
public class NewWordApi extends BaseApi {

    /**
     * The three listeners are optional and set independently; each callback checks its own
     * listener for null.
     */
    private GetNewWordsListener mGetNewWordsListener;
    private DeleteNewWordListener mDeleteNewWordListener;
    private AddNewWordListener mAddNewWordListener;

    public void setGetNewWordsListener(GetNewWordsListener newWordListener) {
        mGetNewWordsListener = newWordListener;
    }

    public void setdeleteNewWordListener(DeleteNewWordListener deleteNewWordListener) {
        mDeleteNewWordListener = deleteNewWordListener;
    }

    public void setAddNewWordListener(AddNewWordListener addNewWordListener) {
        mAddNewWordListener = addNewWordListener;
    }

    public NewWordApi(Context context) {
        super(context);
    }


    /**
     * info is final because the response handler reads its exam type and old book id after this
     * method has returned.
     */
    public void getNewWords(final NewWordRequest info) {
        if (mGetNewWordsListener != null) {
            mGetNewWordsListener.getNewWordsStart();
        }

        try {
            byte[] data = mGson.toJson(info).toString().getBytes("UTF-8");
            HttpEntity entity = new ByteArrayEntity(data);
            client.post(mContext, Constants.url("http://203.0.113.10/user/vocabulary/getVocBookList"), entity, "application/json", new AsyncHttpResponseHandler() {



                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String content = new String(responseBody);
                    NewWordInfo vocListInfo = null;
                    try {
                        // A malformed body reports failure here and leaves vocListInfo null, so
                        // none of the branches below run.
                        vocListInfo = mGson.fromJson(content, NewWordInfo.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        if (mGetNewWordsListener != null) {
                            mGetNewWordsListener.getNewWordsFail();
                        }
                    }
                    if (vocListInfo != null && vocListInfo.getResultCode() == 0 && vocListInfo.getData() != null) {
                        ArrayList<NewWord> voclist = vocListInfo.getData();
                        // Passing false here and true after saving tells the listener whether
                        // anything was stored; an empty list leaves the database untouched.
                        if (voclist.isEmpty()) {
                            if (mGetNewWordsListener != null) {
                                mGetNewWordsListener.getNewWordsSuccess(false);
                            }
                        } else {
                            // saved turns true only after every row has been written and the
                            // transaction marked successful; the finally block uses it to choose
                            // between success and fail.
                            boolean saved = false;
                            ActiveAndroid.beginTransaction();
                            try {
                                // With an empty old book id, every stored word of this exam type
                                // is deleted first, so the response replaces them; otherwise the
                                // new words are saved next to the existing ones.
                                if (info.getOldVocBookId().equals("")) {
                                    new Delete().from(NewWord.class).where("type=?", info.getExamType()).execute();
                                }
                                for (NewWord voc : voclist) {
                                    voc.setType(info.getExamType());
                                    voc.setIsVocBookStr("0");
                                    // Old sample sentences for this word id are removed before the
                                    // fresh ones are saved below, so repeated syncs do not
                                    // duplicate them.
                                    new Delete().from(WordSampleSentence.class).where("vocid=?", voc.getVid()).execute();
                                    // Only the first audio-explanation entry is used, and the list
                                    // must be non-empty; get(0) on an empty or null list throws,
                                    // which skips the commit, rolls back this response's writes
                                    // and reports fail.
                                    String explainAudioUrl = Constants.url("http://203.0.113.10/userDirectory") + voc.getVocAudioExplainList().get(0).getAudioUrl();

                                    voc.getVocAudioExplainList().get(0).setAudioUrl(explainAudioUrl);

                                    // The file name is the text after the last slash, e.g.
                                    // "a/audio/w12.mp3" gives "w12.mp3"; with no slash lastIndexOf
                                    // returns -1 and the whole string is used.
                                    String fileName = explainAudioUrl.substring(explainAudioUrl.lastIndexOf("/") + 1, explainAudioUrl.length());

                                    // The explanation audio gets a path in the SD-card folder but
                                    // is not downloaded here; only the word's own audio is fetched
                                    // below.
                                    String audioExplainFile = FileUtil.getFilePath(mContext, FileUtil.StorageOption.SD_CARD_ROOT, "JalbeVik/" + fileName);

                                    if (!TextUtils.isEmpty(voc.getAudioUrl())) {
                                        // The audio URL stored on the word keeps its relative
                                        // form; only the downloaded copy uses the full URL.
                                        downloadAudio(Constants.url("http://203.0.113.10/userDirectory") + voc.getAudioUrl());
                                    }

                                    voc.setExplainFilePath(audioExplainFile);
                                    voc.setAudioExplainUrl(explainAudioUrl);

                                    voc.setAudioState(4);


                                    // The nested lists are stored as JSON strings in their own
                                    // columns after the explanation URL above has been rewritten,
                                    // so the stored JSON holds the full URL.
                                    voc.setVocAudioExplainList_json(mGson.toJson(voc.getVocAudioExplainList()));

                                    // Relative teacher icon paths get the server prefix; values
                                    // starting with "http" are taken as full URLs already.
                                    if (!voc.getTeacherIconUrl().startsWith("http")) {
                                        voc.setTeacherIconUrl(Constants.url("http://203.0.113.10/userDirectory") + voc.getTeacherIconUrl());
                                    }

                                    voc.setVocSentenceList_json(mGson.toJson(voc.getVocSentenceList()));

                                    // Only the first image is used, and only when the list has
                                    // one; otherwise imageUrl is left as parsed.
                                    if (voc.getVocImgList() != null && voc.getVocImgList().size() > 0) {
                                        String imageUrl = Constants.url("http://203.0.113.10/userDirectory") + voc.getVocImgList().get(0).getImgUrl();

                                        voc.setImageUrl(imageUrl);
                                    }
                                    // The word is saved before its sentences, which are linked to
                                    // it below through its vid.
                                    voc.save();

                                    ArrayList<WordSampleSentence> vocSentenceList = voc.getVocSentenceList();
                                    if (vocSentenceList != null) {
                                        for (WordSampleSentence vocSentence : vocSentenceList) {
                                            // Sentences without audio keep their empty URL and get
                                            // no file path, but they are still saved.
                                            if (!TextUtils.isEmpty(vocSentence.getAudioUrl())) {
                                                String sentenceUrl = Constants.url("http://203.0.113.10/userDirectory") + vocSentence.getAudioUrl();
                                                vocSentence.setAudioUrl(sentenceUrl);
                                                String audioFileName = sentenceUrl.substring(sentenceUrl.lastIndexOf("/") + 1, sentenceUrl.length());

                                                String audioFilePath = FileUtil.getFilePath(mContext, FileUtil.StorageOption.SD_CARD_ROOT, "JalbeVik/" + audioFileName);
                                                vocSentence.setFilePath(audioFilePath);
                                            }
                                            vocSentence.setAudioState(4);

                                            vocSentence.setVid(voc.getVid());
                                            vocSentence.save();
                                        }
                                    }

                                }
                                // Marks the writes for commit; endTransaction in the finally block
                                // commits them, or rolls them back if an exception skipped this
                                // line.
                                ActiveAndroid.setTransactionSuccessful();
                                saved = true;
                            } finally {
                                // Runs even when the loop throws, so the transaction is always
                                // closed and the listener hears an outcome before the exception
                                // propagates.
                                ActiveAndroid.endTransaction();
                                if (mGetNewWordsListener != null) {
                                    if (saved) {
                                        mGetNewWordsListener.getNewWordsSuccess(true);
                                    } else {
                                        mGetNewWordsListener.getNewWordsFail();
                                    }
                                }
                            }
                        }

                    } else if (vocListInfo != null) {
                        try {
                            // Throwing and catching at once just routes a non-zero result code
                            // through ApiException's showErrorToast1.
                            throw new ApiException(vocListInfo);
                        } catch (ApiException e) {
                            e.showErrorToast1();
                            if (mGetNewWordsListener != null) {
                                mGetNewWordsListener.getNewWordsFail();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    if (mGetNewWordsListener != null) {
                        mGetNewWordsListener.getNewWordsFail();
                    }
                    UIUtil.showShortToast("网络异常");
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


    }

    /**
     * Posts the request as a UTF-8 JSON body; the only reaction to the response is a toast on a
     * transport failure.
     */
    public void deleteNewWord(SaveNewWordsRequest saveNewWordsRequest) {
        if (mDeleteNewWordListener != null) {
            mDeleteNewWordListener.deleteNewWordStart();
        }
        try {
            byte[] data = mGson.toJson(saveNewWordsRequest).toString().getBytes("UTF-8");
            HttpEntity entity = new ByteArrayEntity(data);
            client.post(mContext, Constants.url("http://203.0.113.10/user/vocabulary/delVocBook"), entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    UIUtil.showShortToast("网络异常");
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same request as deleteNewWord and posts it to the save endpoint.
     */
    public void AddNewWord(SaveNewWordsRequest saveNewWordsRequest) {
        if (mAddNewWordListener != null) {
            mAddNewWordListener.addNewWordStart();
        }
        try {
            byte[] data = mGson.toJson(saveNewWordsRequest).toString().getBytes("UTF-8");
            HttpEntity entity = new ByteArrayEntity(data);
            client.post(mContext, Constants.url("http://203.0.113.10/user/vocabulary/saveVocBook"), entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    UIUtil.showShortToast("网络异常");
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the local path the same way getNewWords does, from the text after the URL's last
     * slash, so two URLs ending in the same file name share one path.
     */
    public void downloadAudio(String audioUrl) {
        String fileName = audioUrl.substring(audioUrl.lastIndexOf("/") + 1, audioUrl.length());

        String filePath = FileUtil.getFilePath(mContext, FileUtil.StorageOption.SD_CARD_ROOT, "JalbeVik/" + fileName);
        File file = new File(filePath);
        // only download audio that isn't on the SD card yet
        if (!file.exists()) {
            CommonUtility.download(mContext, audioUrl);
        }
    }
}
