/*
 * Shows one stored sentence (its text, translation, source and an optional video) and lets the
 * user add it to their collection. onCreate reads sentenceId and flag from the Intent, sends a
 * sentence request through initActionBar, and starts a CursorLoader over SearchSentence rows with
 * that id. onLoadFinished fills the shared sentence object, and showSentence renders it. The
 * progress and error views follow EventMessage statuses received by the Otto @Subscribe method.
 * onDestroy compares the collection status from the first render with the one from the latest
 * render to decide whether to delete the local CollectionList rows, and a wake lock is held
 * between onResume and onPause.
 */
package com.jalbevik.gsee.activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Update;
import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.api.SearchApi;
import com.jalbevik.gsee.event.EventMessage;
import com.jalbevik.gsee.model.request.AddCollectionRequest;
import com.jalbevik.gsee.model.request.GetCollectionSentenceRequest;
import com.jalbevik.gsee.model.response.CollectionList;
import com.jalbevik.gsee.model.response.SearchSentence;
import com.jalbevik.gsee.utils.AppUtils;
import com.jalbevik.gsee.utils.TimeUtils;
import com.jalbevik.gsee.constants.Constants;

import com.talmevel.utils.LogUtil;

public class SearchSentenceActivity extends ShareActivity implements LoaderManager.LoaderCallbacks<Cursor>{
    /**
     * Raw id from the Intent. It is the loader's selection argument, is parsed to int for the
     * network request, and is the sourceId used by the delete in onDestroy.
     */
    private String sentenceId;
    private SearchApi searchApi;
    private GetCollectionSentenceRequest collectionRequest;
    private AddCollectionRequest addCollectionRequest;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;

    @Bind(R.id.sentence_name) TextView sentenceName;
    @Bind(R.id.sentence_source) TextView sentenceSource;
    @Bind(R.id.sentence_meaning) TextView sentenceMeaning;
    @Bind(R.id.collect) ImageView collect;
    @Bind(R.id.search_error) TextView searchError;
    @Bind(R.id.progressbar) ProgressBar progressBar;
    @Bind(R.id.sentence_content_layout)LinearLayout sentenceContentLayout;
    @Bind(R.id.word_video_explain_rl)RelativeLayout wordVideoExplainRL;
    @Bind(R.id.word_sentence_video_count)TextView wordSentenceVideoCount;
    @Bind(R.id.back)ImageView back;
    @Bind(R.id.video_divider)ImageView videoDivider;

    /**
     * Never reassigned: loadFromCursor refills this one object, so the null checks on it always
     * pass.
     */
    private SearchSentence sentence = new SearchSentence();
    /**
     * When it is "1", the loaded sentence is shown as collected regardless of its stored status.
     */
    private String flag;
    /**
     * Status seen on the first showSentence call. Only showSentence writes this field and
     * currentCollectionStatus.
     */
    private int initialCollectionStatus;
    private int currentCollectionStatus;
    /**
     * Counts showSentence calls so that initialCollectionStatus is captured only once.
     */
    private int displayCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_sentence);
        ButterKnife.bind(SearchSentenceActivity.this);
        statusBarHelper.apply();
        setLeftTitle("句子搜索");

        // Keeps the screen on while this activity is in the foreground.
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");

        searchApi = new SearchApi(SearchSentenceActivity.this);
        sentenceId = getIntent().getStringExtra("sentenceId");
        flag = getIntent().getStringExtra("flag");
        // Back clicks go to this activity's onClick override below.
        back.setOnClickListener(this);
        initActionBar();
        // Loader id 0 is the only case that onLoadFinished handles.
        getSupportLoaderManager().initLoader(0, null, SearchSentenceActivity.this);
    }

    /**
     * Status 1 shows the collected icon and 0 the uncollected one; any other value leaves the icon
     * as it is.
     */
    private void showSentence(){
        if(sentence != null){
            sentenceSource.setText("句子来源：["+ sentence.getExamTitle()+" "+sentence.getQuestionType()+"]");
            sentenceName.setText(sentence.getSentenceContent());
            sentenceMeaning.setText(sentence.getSentenceTrans());
            if(sentence.getCollectionStatus()==1){
                collect.setImageResource(R.mipmap.collect);
            }else if(sentence.getCollectionStatus()==0){
                collect.setImageResource(R.mipmap.uncollect);
            }
            // Hides the video row when the URL is empty or equals the fixed placeholder URL from
            // Constants. No branch here makes the row visible again.
            if(TextUtils.isEmpty(sentence.getmVideoUrl())
                    ||(sentence.getmVideoUrl().equals(Constants.url("http://www.video-host.example/userDirectory")))
                    ){
                videoDivider.setVisibility(View.GONE);
                wordVideoExplainRL.setVisibility(View.GONE);
            }else {
                // The file size is shown in parentheses only when present, such as "(12M)".
                if (!TextUtils.isEmpty(sentence.getVideoFileSize())) {
                    wordSentenceVideoCount.setText("(" + sentence.getVideoFileSize() + ")");
                }
            }
            if(displayCount == 0){
                initialCollectionStatus = sentence.getCollectionStatus();
            }
            displayCount++;
            currentCollectionStatus = sentence.getCollectionStatus();
            // The listener reads the URL at click time, so it uses whatever the latest load put
            // into sentence.
            wordVideoExplainRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openVideo(sentence.getmVideoUrl());
                }
            });
        }
    }

    private void openVideo(String url) {
        Intent intent = new Intent(this,ZoomOutActivity.class);
        intent.putExtra("url",url);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The parent handles the click first; only the back id is acted on here.
        super.onClick(v);
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    @OnClick(R.id.collect)
    public void collectSentence(){
        addToCollection();
    }

    /**
     * Runs only when the status is exactly 0. A null status or 1 does nothing, so a second tap
     * after a successful add is ignored. The toast, icon, status, local SearchSentence rows and a
     * new CollectionList row are all updated at once, without waiting for the network call's
     * outcome.
     */
    public void addToCollection(){
        if((sentence != null)&&(sentence.getCollectionStatus() != null)&&(sentence.getCollectionStatus()==0)){
            addCollectionRequest = new AddCollectionRequest();
            addCollectionRequest.setSourceType(1);
            addCollectionRequest.setExamLevel(getCurrentUser().getExamType());
            if(AppContext.getInstance().getAccount()!=null){
                addCollectionRequest.setSessionId(AppContext.getInstance().getAccount().getSessionId());
            }
            if(sentence!=null){
                addCollectionRequest.setSourceId(sentence.getSentenceId());
            }
            AppUtils.showToastText("添加收藏成功");
            sentence.setCollectionStatus(1);
            collect.setImageResource(R.mipmap.collect);
            searchApi.addCollection2(addCollectionRequest);
            // Updates every stored row with this sentenceId, so a later load shows status 1.
            new Update(SearchSentence.class).set("collectionStatus=?","1").where("sentenceId=?",sentence.getSentenceId()).execute();
            CollectionList collectionList = new CollectionList();
            collectionList.setCreateTime(TimeUtils.currentDateTime());
            collectionList.setExamLevel(getCurrentUser().getExamType());
            collectionList.setSourceId(sentence.getSentenceId());
            collectionList.setSourceType(1);
            collectionList.setSourceDisplay(sentence.getSentenceContent());
            collectionList.setUserId(getCurrentUser().getUid());
            collectionList.save();

        }
    }

    /**
     * Builds and sends the sentence request. A null sentenceId sends it without an id, and a
     * non-numeric one makes Integer.parseInt throw NumberFormatException.
     */
    public void initActionBar() {
        collectionRequest = new GetCollectionSentenceRequest();
        if(sentenceId!=null){
            collectionRequest.setSentenceId(Integer.parseInt(sentenceId));
        }
        if(AppContext.getInstance().getAccount()!=null){
            collectionRequest.setSessionId(AppContext.getInstance().getAccount().getSessionId());
        }
        searchApi.loadCollectionSentence(collectionRequest);
    }

    @Subscribe
    public void loadDataFinish(EventMessage msg){
        LogUtil.d("获取成功" + msg.status);
        if(msg.status== EventMessage.EventStatus.START){
            progressBar.setVisibility(View.VISIBLE);
        }
        if(msg.status == EventMessage.EventStatus.SUCCESS){
            progressBar.setVisibility(View.GONE);
        }
        if(msg.status == EventMessage.EventStatus.FAILURE){
            progressBar.setVisibility(View.GONE);
            sentenceContentLayout.setVisibility(View.GONE);
            searchError.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Reads SearchSentence rows through ActiveAndroid's content provider, filtered to the id
        // from the Intent.
        Uri uri = ContentProvider.createUri(SearchSentence.class, null);
        return new CursorLoader(this, uri, null, "sentenceId=?", new String[]{sentenceId}, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        if(cursor!=null){
            // Only the first matching row is used. If no row matches, the screen stays as it was.
            if(cursor.moveToFirst()){
                switch (cursorLoader.getId()) {
                    case 0:
                        sentence.loadFromCursor(cursor);
                        // The flag override is applied before showSentence, so on the first render
                        // initialCollectionStatus records the overridden value.
                        if(!TextUtils.isEmpty(flag)&&("1".equals(flag))){
                            sentence.setCollectionStatus(1);
                        }
                        // A successful local load hides any error text that a FAILURE event may
                        // have shown.
                        searchError.setVisibility(View.GONE);
                        showSentence();
                        break;
                    default:
                        break;
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drop the local collection entry if the sentence was collected on entry but no longer is.
        if((initialCollectionStatus != 0)&&(currentCollectionStatus == 0)){
            new Delete().from(CollectionList.class).where("sourceId=?",sentenceId).execute();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the lock taken in onResume, so each acquire is paired with a release for every
        // period the activity is in the foreground.
        wakeLock.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        wakeLock.acquire();
    }
}
