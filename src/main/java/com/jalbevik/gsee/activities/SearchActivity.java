/*
 * Runs the search screen: typed text lists prefix matches from the local CompleteWord table, and a
 * submitted query goes to SearchApi as a word search for one token or a sentence search for
 * several. Results and history reach the screen through three cursor loaders over the SearchWord,
 * SearchSentence and SearchHistory tables, while progress events and a looked-up word arrive over
 * the event bus to the @Subscribe methods. clearSearchData empties the cached result tables before
 * each search and on destroy. The text watcher, the loaders and the search paths all toggle the
 * same views, so whichever runs last decides what shows.
 */
package com.jalbevik.gsee.activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.adapters.SentenceListAdapter;
import com.jalbevik.gsee.api.ApiCallback;
import com.jalbevik.gsee.api.SearchApi;
import com.jalbevik.gsee.event.SearchWordHolder;
import com.jalbevik.gsee.model.request.SearchSentenceRequest;
import com.jalbevik.gsee.model.request.SearchWordRequest;
import com.jalbevik.gsee.model.response.CompleteWord;
import com.jalbevik.gsee.model.response.SearchHistory;
import com.jalbevik.gsee.model.response.SearchSentence;
import com.jalbevik.gsee.model.response.SearchWord;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.model.response.WordSampleSentence;
import com.jalbevik.gsee.ui.LoadingDialog;
import com.jalbevik.gsee.utils.AppUtils;
import com.jalbevik.gsee.utils.BaseListAdapter;
import com.jalbevik.gsee.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

public class SearchActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {
    @Bind(R.id.history_search_list)
    TagGroup historySearchList;
    @Bind(R.id.search_history)
    LinearLayout searchHistoryLayout;
    @Bind(R.id.word_content)
    LinearLayout wordContent;
    @Bind(R.id.search_word_edit)
    EditText searchWordEdit;
    @Bind(R.id.word_list)
    ListView wordList;
    @Bind(R.id.sentence_list)
    ListView sentenceList;
    @Bind(R.id.sentence_content)
    LinearLayout sentenceContent;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.clear_all)
    TextView clearHistory;
    @Bind(R.id.history_tip)
    TextView historyTip;
    @Bind(R.id.cancel_icon)
    ImageView cancel;
    /**
     * Holds the dialog from the latest onLoadDataStart; the success and error handlers dismiss it,
     * and they check for null in case no start event came first.
     */
    private LoadingDialog loadingDialog;
    private SearchApi searchApi;
    private com.squareup.otto.Bus eventBus;
    /**
     * Filled from the first SearchWord row each time loader 0 finishes.
     */
    private SearchWord currentWord = new SearchWord();// 当前查询的单词
    private SearchWordRequest wordRequest;
    private SearchSentenceRequest sentenceRequest;
    /**
     * Trimmed text of the last submit, whether it came from the keyboard action or the search
     * icon.
     */
    private String searchText;
    /**
     * Set by performSearch: true for a single token, false for several.
     */
    private boolean isWordQuery; // 上一次查询内容，单词 or 句子
    private SentenceListAdapter sentenceAdapter;
    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide(); // 隐藏ActionBar
        setContentView(R.layout.activity_search);
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Must follow setContentView, because binding looks up each @Bind id in the inflated
        // layout; the views used below are null until it runs.
        ButterKnife.bind(this);
        searchApi = new SearchApi(this);
        // Only the bus reference is taken here; registration waits for onResume, so events are
        // handled only while the screen is in front.
        eventBus = AppContext.getInstance().getBus();
        searchWordEdit.requestFocus();
        inputMethodManager.showSoftInput(searchWordEdit, 0);
        // The adapter starts with no cursor. It is filled in branch 1 of onLoadFinished.
        sentenceAdapter = new SentenceListAdapter(SearchActivity.this, null);
        sentenceList.setAdapter(sentenceAdapter);
        sentenceList.setVisibility(View.GONE);
        wordList.setVisibility(View.GONE);
        back.setOnClickListener(this);
        // Ids 0, 1 and 2 match the branches of onCreateLoader: SearchWord, SearchSentence and
        // SearchHistory.
        getSupportLoaderManager().initLoader(0, null, this);
        getSupportLoaderManager().initLoader(1, null, this);
        getSupportLoaderManager().initLoader(2, null, this);

        searchHistoryLayout.setVisibility(View.VISIBLE);
        searchWordEdit.addTextChangedListener(new SearchTextWatcher());

        searchWordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search key is handled. Returning true consumes it, while
                // other actions return false so their default behaviour still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 清除上次查询
                    clearSearchData();
                    searchText = searchWordEdit.getText().toString().trim();
                    // 判断搜索内容是否是句子或单词
                    if (!TextUtils.isEmpty(searchText)) {
                        performSearch(searchText);
                    } else {
                        AppUtils.showToastText("搜索内容不能为空");
                    }
                    ((InputMethodManager) SearchActivity.this
                            .getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(
                                    SearchActivity.this.searchWordEdit
                                            .getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });

        // The listener is a field initialised with the instance, so it already exists here even
        // though it is declared below onCreate.
        historySearchList.setOnTagClickListener(tagClickListener);

        wordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tapped suggestion always runs a word search, skipping performSearch's token
                // and length checks. Setting the text first fires the watcher, which rebuilds the
                // suggestion list for the full name.
                clearSearchData();
                CompleteWord word = (CompleteWord) parent.getItemAtPosition(position);
                searchWordEdit.setText(word.getName());
                requestWordSearch(word.getName());
            }
        });
        // The hint follows the account's exam type; for any value other than these three, the
        // layout's hint stays.
        if ("1".equals(AppContext.getInstance().getAccount().getExamType())) {
            searchWordEdit.setHint("查四级单词讲解/真题句子讲解");
        } else if ("2".equals(AppContext.getInstance().getAccount().getExamType())) {
            searchWordEdit.setHint("查六级单词讲解/真题句子讲解");
        } else if ("3".equals(AppContext.getInstance().getAccount().getExamType())) {
            searchWordEdit.setHint("查考研单词讲解/真题句子讲解");
        }
    }

    private TagGroup.OnTagClickListener tagClickListener = new TagGroup.OnTagClickListener() {
        @Override
        public void onTagClick(String tag) {
            // A history tag goes through performSearch like typed text, so a tag holding several
            // words runs a sentence search.
            clearSearchData();
            searchWordEdit.setText(tag);
            performSearch(tag);
        }
    };

    /**
     * Drives the suggestion list: non-empty text shows prefix matches and hides the history views,
     * and clearing the box brings the history back.
     */
    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The empty case is handled in afterTextChanged, so this branch covers only text being
            // present.
            if (s.length() > 0) {
                cancel.setVisibility(View.VISIBLE);
                wordList.setVisibility(View.VISIBLE);
                sentenceList.setVisibility(View.GONE);
                clearHistory.setVisibility(View.GONE);
                historySearchList.setVisibility(View.GONE);
                historyTip.setVisibility(View.GONE);

                searchHistoryLayout.setVisibility(View.GONE);

                // Exam type "31" is looked up as "3"; every other value filters suggestions as it
                // is.
                String examType = AppContext.getInstance().getAccount().getExamType();
                if ("31".equals(examType)){
                    examType = "3";
                }
                // The query runs synchronously on every change. With s = "ab" the pattern is
                // "ab%", so it returns rows whose name starts with ab and whose examType matches.
                List<CompleteWord> list = new Select().from(CompleteWord.class).where("name like ? and examType=?", s + "%", examType).execute();

                // A fresh adapter replaces the old one on every change.
                wordList.setAdapter(new BaseListAdapter<CompleteWord>(SearchActivity.this,list,R.layout.layout_search_word_item) {
                    @Override
                    public void convert(ViewHolder holder, CompleteWord word) {
                        SpannableString spannableString = new SpannableString(word.getName());
                        // Colours the first s.length() characters, which is the prefix the LIKE
                        // pattern matched; with "ab" typed and the word "about", the span covers
                        // "ab".
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.remindered)),0,s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.setText(R.id.word_name,spannableString);
                        holder.setText(R.id.word_meaning,word.getMeaning());
                    }
                });
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the empty string restores the history views; whitespace-only text counts as
            // non-empty and leaves the suggestions showing.
            String value = s.toString();
            if (value.equals("")){
                cancel.setVisibility(View.GONE);
                sentenceList.setVisibility(View.GONE);
                wordList.setVisibility(View.GONE);
                clearHistory.setVisibility(View.VISIBLE);
                historySearchList.setVisibility(View.VISIBLE);
                historyTip.setVisibility(View.VISIBLE);
                searchHistoryLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends a word lookup with the account's exam type and session. Unlike requestSentenceSearch,
     * it saves no history row.
     */
    private void requestWordSearch(String value) {
        wordRequest = new SearchWordRequest();
        User user = AppContext.getInstance().getAccount();
        wordRequest.setExamLevel(user.getExamType());
        wordRequest.setSessionId(user.getSessionId());
        wordRequest.setVocName(value);
        searchApi.searchWord2(wordRequest);
    }

    private void requestSentenceSearch(String value) {
        sentenceRequest = new SearchSentenceRequest();
        User user = AppContext.getInstance().getAccount();
        sentenceRequest.setExamLevel(user.getExamType());
        sentenceRequest.setSessionId(user.getSessionId());
        sentenceRequest.setVocArray(value);
        searchApi.searchSentence2(sentenceRequest);
        // Only sentence searches are recorded. The new row goes into the SearchHistory table that
        // loader 2 reads and shows as tags.
        SearchHistory history = new SearchHistory();
        history.setSearchName(value);
        history.save();
    }

    private void performSearch(String s) {
        // Splitting on single spaces decides the kind of search: "hello" gives one token and a
        // word search, and "good morning" gives two and a sentence search. Repeated spaces add
        // empty tokens, so "a  b" gives three and still counts as a sentence.
        String[] words = s.trim().split(" ");
        if (!"".equals(words.toString())) {
            // 判断是否是单词查询
            if (words.length == 1) {
                isWordQuery = true;
                // The length limit checks the whole string; a single token of 21 or more
                // characters shows only the too-long toast and sends nothing.
                if (s.length() <=20 && s.length() >0){
                    requestWordSearch(s);
                    sentenceContent.setVisibility(View.GONE);
                }else {
                    AppUtils.showToastText("搜索内容过长");
                }
            } else if (words.length > 1) {
                isWordQuery = false;
                requestSentenceSearch(s);
                sentenceList.setVisibility(View.VISIBLE);
                wordList.setVisibility(View.GONE);
            }
        } else {
            AppUtils.showToastText("搜索内容不能为空");
        }
    }

    // 清除之前查询过的单词或句子
    private void clearSearchData() {
        // Deletes every SearchWord and SearchSentence row, and the WordSampleSentence rows whose
        // vocabularyId is 100000, the same value that getSearchWord passes as sampleSentenceId.
        new Delete().from(SearchWord.class).execute();
        new Delete().from(WordSampleSentence.class).where("vocabularyId=?",100000).execute();
        new Delete().from(SearchSentence.class).execute();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with eventBus.unregister(this) in onPause. The @Subscribe handlers below depend on this pairing.
        eventBus.register(this);
        // initLoader reuses the history loader if it already exists, so returning to the screen
        // does not create a second one.
        getSupportLoaderManager().initLoader(2, null, this);
        String name = searchWordEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(name)) {
            searchWordEdit.setSelection(name.length());
        }
        // 友盟标记
        com.umeng.analytics.MobclickAgent.onResume(this);
        com.baidu.mobstat.StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After unregistering, bus posts made while the screen is paused reach no handler on this
        // screen.
        eventBus.unregister(this);
        inputMethodManager.hideSoftInputFromWindow(searchWordEdit.getWindowToken(), 0);

        // 友盟标记
        com.umeng.analytics.MobclickAgent.onPause(this);
        com.baidu.mobstat.StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 清除搜索痕迹
        clearSearchData();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Each id maps to a loader over a whole table, with no projection, filter or sort order;
        // any other id returns null.
        if (id == 0) {
            return new CursorLoader(this,
                    ContentProvider.createUri(SearchWord.class, null), null,
                    null, null, null);
        } else if (1 == id) {
            return new CursorLoader(this,
                    ContentProvider.createUri(SearchSentence.class, null),
                    null, null, null, null);
        } else if (2 == id) {
            return new CursorLoader(this,
                    ContentProvider.createUri(SearchHistory.class, null), null,
                    null, null, null);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (cursor == null) {
            return;
        }
        // The branches use the same numbering as onCreateLoader.
        switch (loader.getId()) {
            case 0:
                // A new cursor starts before the first row, so moveToNext reads the first row; an
                // empty table leaves currentWord unchanged.
                if (cursor.moveToNext()) {
                    currentWord.loadFromCursor(cursor);
                }
                break;
            case 1:
                // The sentence list shows only when there are results; otherwise the history block
                // takes its place.
                if (cursor.getCount() > 0) {
                    sentenceList.setVisibility(View.VISIBLE);
                    searchHistoryLayout.setVisibility(View.GONE);
                } else {
                    sentenceList.setVisibility(View.GONE);
                    searchHistoryLayout.setVisibility(View.VISIBLE);
                }
                sentenceAdapter.changeCursor(cursor);
                break;
            case 2:
                List<String> name = new ArrayList<>();
                // moveToFirst only tests for rows here. When history exists, the tags show while
                // the box is empty and hide while text is present; when there is none, the clear
                // button hides.
                if (cursor.moveToFirst()) {
                    String queryText = searchWordEdit.getText().toString();
                    if (TextUtils.isEmpty(queryText)) {
                        clearHistory.setVisibility(View.VISIBLE);
                        historySearchList.setVisibility(View.VISIBLE);
                        historyTip.setVisibility(View.VISIBLE);
                    } else {
                        historySearchList.setVisibility(View.GONE);
                        clearHistory.setVisibility(View.GONE);
                        historyTip.setVisibility(View.GONE);

                    }
                }else {
                    clearHistory.setVisibility(View.GONE);
                }
                // Steps back before the first row so the loop below reads every row, including the
                // first.
                cursor.moveToPrevious();
                while (cursor.moveToNext()) {
                    SearchHistory history = new SearchHistory();
                    history.loadFromCursor(cursor);
                    String title = history.getSearchName();
                    String[] word = title.split(" ");
                    name.add(title);
                    // Tags are set after every row with the list built so far, and the last call
                    // shows all names in cursor order. With rows "apple" and "good day", the calls
                    // pass [apple] and then [apple, good day].
                    historySearchList.setTags(name);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Subscribe
    public void getSearchWord(SearchWordHolder searchWordHolder) {
        if (searchWordHolder != null) {
            searchHistoryLayout.setVisibility(View.GONE);
            SearchWord word = searchWordHolder.getValue();
            Intent intent = new Intent(SearchActivity.this,WordExplainActivity.class);
            intent.putExtra("word", word);
            intent.putExtra("videoSize", word.getVocVideoSize());
            intent.putExtra("sampleSentenceId", "100000");
            intent.putExtra("flag","1");
            intent.putExtra("historyFlag","1");
            startActivity(intent);
        }
    }

    @Subscribe
    public void onLoadDataError(ApiCallback.ResultState state) {
        // Closes any dialog left open by onLoadDataStart when an error arrives.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        switch (state.type) {
        }
    }

    @Subscribe
    public void onLoadDataStart(ApiCallback.DataWrapper wrapper) {
        // Each start event shows a new dialog and stores it, replacing the reference to any
        // earlier one.
        searchHistoryLayout.setVisibility(View.GONE);
        loadingDialog = LoadingDialog.show(this, "正在搜索", true, false, null);
    }

    @Subscribe
    public void onLoadDataSuccess(ApiCallback.SuccessState state) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @OnItemClick(R.id.sentence_list)
    public void enterDetial(int position) {
        Intent intent = new Intent(SearchActivity.this,
                SearchSentenceActivity.class);
        SearchSentence sentence = new SearchSentence();
        sentence.loadFromCursor((Cursor) sentenceList.getItemAtPosition(position));
        intent.putExtra("type",AppContext.getInstance().getAccount().getExamType());
        
        if (sentence != null) {
            intent.putExtra("sentenceId", "" + sentence.getSentenceId());
        }
        startActivity(intent);
    }

    @OnClick(R.id.clear_all)
    public void clearAll() {
        // Deletes every saved history row, then hides the tags and the clear button directly.
        new Delete().from(SearchHistory.class).execute();
        historySearchList.setVisibility(View.GONE);
        clearHistory.setVisibility(View.GONE);
    }

    @OnClick(R.id.cancel_icon)
    public void delWord() {
        // Emptying the box fires the text watcher, and its afterTextChanged brings the history
        // views back.
        searchWordEdit.setText("");
    }

    @OnClick(R.id.search_icon)
    public void search() {
        // Follows the same steps as the keyboard search action in onCreate: clear cached results,
        // read the trimmed text, search or warn, then hide the keyboard.
        clearSearchData(); // 清除上次查询
        searchText = searchWordEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(searchText)) {
            performSearch(searchText);
        } else {
            AppUtils.showToastText("搜索内容不能为空");
        }
        ((InputMethodManager) SearchActivity.this
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(SearchActivity.this.searchWordEdit
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, in onCreate, and tapping it
        // closes the screen.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
