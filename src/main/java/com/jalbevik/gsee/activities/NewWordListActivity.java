/*
 * Shows the user's saved new words for the current exam type as a swipeable list. The list is read
 * from a local table through a cursor loader and kept in step with the server through WordApi.
 * onCreate requests the server list and starts loader 0; onLoadFinished copies each row's name
 * into wordNames for the adapter and keeps the cursor, so a swipe can find that row's vocid. A
 * swipe deletes the word locally and remotely, and a tap opens NewWordActivity. On first start, a
 * guide overlay stays up and swiping and tapping stay off until it is dismissed.
 */
package com.jalbevik.gsee.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Delete;
import com.jalbevik.gsee.ui.ProgressHUD;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.api.WordApi;
import com.jalbevik.gsee.interfaces.GetDataListener;
import com.jalbevik.gsee.model.request.NewWordRequest;
import com.jalbevik.gsee.model.request.OperateNewWord;
import com.jalbevik.gsee.model.request.SaveNewWordsRequest;
import com.jalbevik.gsee.model.response.NewWord;
import com.jalbevik.gsee.ui.EnhancedListView;
import com.jalbevik.gsee.utils.PreferenceUtil;

import java.util.ArrayList;

public class NewWordListActivity extends BaseActivity implements

        LoaderManager.LoaderCallbacks<Cursor>,
        AdapterView.OnItemClickListener,
        GetDataListener

{

    /**
     * Backs wordAdapter and is filled in cursor row order, so a list position also indexes the
     * matching row of mCursor.
     */
    private ArrayList<String> wordNames;
    private ArrayAdapter<String> wordAdapter;

    @Bind(R.id.list)
    EnhancedListView mListView;
    /**
     * Last cursor delivered by the loader; onDismiss reads vocid from it by list position.
     */
    private Cursor mCursor;
    private WordApi mWordApi;
    ProgressHUD mProgressHUD;
    @Bind(R.id.guide_rl)
    RelativeLayout guideRL;
    @Bind(R.id.newword_tip)
    TextView newWordTip;
    /**
     * Exam type from the account; filters the loader query and is passed on to NewWordActivity.
     */
    private String type;
    public boolean firstStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newword);
        ButterKnife.bind(this);
        // Must be set before initLoader, because onCreateLoader puts it into the selection
        // arguments.
        type = account.getType();
        firstStart = PreferenceUtil.isFirstNew(this);
        setTitle("生词本");


        wordNames = new ArrayList<String>();
        mWordApi = new WordApi(this);
        // The listener is attached before the request is made, so getDataStart can show the
        // progress dialog for this first call.
        mWordApi.setGetDataListener(this);
        getNewWord();


        // Init Adapter
        wordAdapter = new ArrayAdapter<String>(this, R.layout.layout_new_word_info, R.id.wordName_tv, wordNames);


        // Listen to swipes
        mListView.setDismissCallback(new EnhancedListView.OnDismissCallback() {

            @Override
            public EnhancedListView.Undoable onDismiss(EnhancedListView listView, final int position) {
                // The cursor is not changed here, so it still has the swiped row at the same
                // index. For example, swiping the third item (position 2) removes wordNames[2] and
                // then reads vocid from cursor row 2.
                wordNames.remove(position);
                wordAdapter.notifyDataSetChanged();


                mCursor.moveToPosition(position);
                String id = mCursor.getString(mCursor.getColumnIndex("vocid"));
                // Deletes the word locally, then sends a delete request for the same vocid to the
                // server.
                new Delete().from(NewWord.class).where("vocid=?", id).execute();

                SaveNewWordsRequest saveNewWordsRequest = new SaveNewWordsRequest();
                saveNewWordsRequest.setSessionId(AppContext.getInstance().getAccount().getSessionId());
                saveNewWordsRequest.setUserId(AppContext.getInstance().getAccount().getUid() + "");
                ArrayList<OperateNewWord> vocList = new ArrayList<OperateNewWord>();
                OperateNewWord operateNewWord = new OperateNewWord();
                operateNewWord.setVocId(mCursor.getString(mCursor.getColumnIndex("vocid")));
                vocList.add(operateNewWord);
                saveNewWordsRequest.setVocList(vocList);
                mWordApi.deleteNewWord(saveNewWordsRequest);

                return null;
            }
        });
        // While the guide is visible, swiping and item clicks stay disabled; know() turns them on.
        if (firstStart) {
            guideRL.setVisibility(View.VISIBLE);
        } else {

            mListView.enableSwipeToDismiss();
            mListView.setOnItemClickListener(this);
        }

        mListView.setSwipingLayout(R.id.swipe_layout);
        mListView.setAdapter(wordAdapter);

        mListView.setSwipeDirection(EnhancedListView.SwipeDirection.START);
        mWordApi = new WordApi(this);
        // onCreateLoader builds the same query for any id, so id 0 only names this loader.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    public void getNewWord() {
        NewWordRequest newWordRequest = new NewWordRequest();


        newWordRequest.setOldVocBookId("");
        // With no account, no request is sent and the list depends only on local rows.
        if (AppContext.getInstance().getAccount() != null) {

            newWordRequest.setSessionId(AppContext.getInstance().getAccount().getSessionId());

            newWordRequest.setUserId(AppContext.getInstance().getAccount().getUid() + "");
            newWordRequest.setExamType(type);

            mWordApi.getNewWords(newWordRequest);


        }

    }

    @OnClick(R.id.iv_know)
    public void know() {
        guideRL.setVisibility(View.GONE);
        // Saves that the guide was seen, so firstStart is false on later launches.
        PreferenceUtil.editFirstNew(this);
        mListView.enableSwipeToDismiss();
        mListView.setOnItemClickListener(this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // Matches only rows whose isVocBookStr is "0" and whose type equals the current exam type.
        return new CursorLoader(this, ContentProvider.createUri(NewWord.class, null), null, "isVocBookStr=? and type=?", new String[]{"0", type}, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        // An empty or missing cursor shows the empty tip. moveToFirst doubles as the emptiness test
        // and moves the cursor to row 0, also when it is delivered again.
        if (cursor == null || !cursor.moveToFirst()) {
            newWordTip.setVisibility(View.VISIBLE);
        } else {
            newWordTip.setVisibility(View.GONE);

            // Steps back before row 0, so the loop below reads every row from the first one
            // onward.
            cursor.moveToPrevious();
            mCursor = cursor;
            if (cursor.moveToNext()) {
                cursor.moveToPrevious();
                // Cleared before refilling, so a cursor that is delivered again does not duplicate
                // names.
                wordNames.clear();

                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    wordNames.add(name);
                }
                wordAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        Intent intent = new Intent(this, NewWordActivity.class);
        // The tapped position matches the cursor row order, and the type is passed with it.
        intent.putExtra("position", i);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    public void getDataStart() {

        // Set here and dismissed in both getDataSuccess and getDataFail, so those callbacks rely
        // on this one having run first.
        mProgressHUD = ProgressHUD.show(this, "正在获取生词...", true, true, null);
    }

    @Override
    public void getDataSuccess() {
        mProgressHUD.dismiss();
    }

    @Override
    public void getDataFail() {
        mProgressHUD.dismiss();
    }
}
