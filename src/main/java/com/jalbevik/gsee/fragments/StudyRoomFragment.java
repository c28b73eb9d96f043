/*
 * Shows a study room: a WebView that loads a search page with JavaScript and DOM storage enabled,
 * above buttons that open the word, practice, explain and search screens. onCreate reads the exam
 * type from the arguments and starts a cursor loader over stored WordPlanInfo rows for that type.
 * onLoadFinished copies the first row into planInfo, or asks wordApi for the plan when no row
 * exists. word() combines PlanPreferences deadlines with DownloadUtils state for the plan's zip
 * URL to choose plan setup, download, a restart prompt or study. The fragment is on the event bus
 * only between onResume and onPause.
 */
package com.jalbevik.gsee.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Update;
import com.squareup.otto.Bus;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.PracticeActivity;
import com.jalbevik.gsee.activities.SearchActivity;
import com.jalbevik.gsee.activities.SearchPracticeActivity;
import com.jalbevik.gsee.activities.WordDownloadActivity;
import com.jalbevik.gsee.activities.WordPlanActivity;
import com.jalbevik.gsee.activities.WordStudyPlanActivity;
import com.jalbevik.gsee.api.WordApi;
import com.jalbevik.gsee.callback.DownloadCallback;
import com.jalbevik.gsee.model.request.BaseRequest;
import com.jalbevik.gsee.model.response.WordPlanInfo;
import com.jalbevik.gsee.utils.ActivityUtils;
import com.jalbevik.gsee.utils.DownloadUtils;
import com.jalbevik.gsee.utils.PlanPreferences;
import com.jalbevik.gsee.constants.Constants;

/**
 * 学习室的fragment，包含一个webview
 */
public class StudyRoomFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>,DownloadCallback {

    /**
     * Filled by ButterKnife.bind in onCreateView, so it is null before that call.
     */
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.search_edit)
    EditText searchEdit;
    private PageFinishedClient pageClient;
    private String searchUrl = Constants.url("http://test.app.example/mobileCourse/searchIndex");
    /**
     * Taken from the application singleton when the fragment is constructed; registration happens
     * only while the fragment is resumed.
     */
    private Bus eventBus = AppContext.getInstance().getBus();
    private WordApi wordApi;
    /**
     * Replaced by an empty instance in onCreate(...) before any click can reach word(), so its fields
     * read as defaults until the loader fills it.
     */
    private WordPlanInfo planInfo;
    /**
     * Read from the arguments in onCreate; the code branches on "1", "2", "3", "31", "9" and "10".
     */
    private String examType;

    /**
     * The key "examType" must match the one read back in onCreate(...).
     */
    public static Fragment newInstance(String examType) {
        Fragment fragment = new StudyRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putString("examType", examType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study_room, container, false);
        ButterKnife.bind(this, view);
        webview.loadUrl(searchUrl);
        webview.getSettings().setJavaScriptEnabled(true);
        pageClient = new PageFinishedClient();
        webview.setWebViewClient(pageClient);
        webview.setWebChromeClient(new JsAlertChromeClient());
        webview.getSettings().setDomStorageEnabled(true);
        /**
         * 改变hint
         */
        updateSearchHint();
        // While the web view has focus, back steps through page history and consumes the key. With
        // no history left it returns false, so the host handles back as usual.
        webview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
                    webview.goBack();
                    return true;
                }
                return false;
            }
        });

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wordApi = new WordApi(getActivity());
        planInfo = new WordPlanInfo();
        // Reads the arguments bundle directly, so the fragment must be created through
        // newInstance(...) or another path that sets arguments.
        examType = getArguments().getString("examType");
        // Loader id 0, with this fragment as callbacks: onCreateLoader builds the query and
        // onLoadFinished applies the result.
        getLoaderManager().initLoader(0, null, this);
    }

    /**
     * Builds a request that carries only the exam type and hands it to wordApi; no result is read
     * back here.
     */
    private void requestPlanInfo() {
        BaseRequest request = new BaseRequest();
        request.setExamType(examType);
        wordApi.getWordPlanInfo(request);
    }

    private class JsAlertChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    }

    private class PageFinishedClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    /**
     * 根据目前的考试类型，变换hint
     */
    private void updateSearchHint() {
        // Types "1" and "2" get the band-four and band-six hints, "3" and "31" share the
        // graduate-exam hint, and any other type keeps the layout's hint.
        if ("1".equals(examType)) {
            searchEdit.setHint("查四级单词讲解/真题句子讲解");
        } else if ("2".equals(examType)) {
            searchEdit.setHint("查六级单词讲解/真题句子讲解");
        } else if ("3".equals(examType) || "31".equals(examType)) {
            searchEdit.setHint("查考研单词讲解/真题句子讲解");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        eventBus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        eventBus.unregister(this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Selects every column of the stored plan rows whose examType equals this fragment's type,
        // in default order.
        return new CursorLoader(getActivity(), ContentProvider.createUri(WordPlanInfo.class, null), null,
                "examType=?", new String[]{examType}, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Only the first matching row is used. With examType "1" and no rows, the plan is
        // requested through wordApi; with "9" or "10" and no rows nothing happens, and planInfo
        // keeps its defaults.
        if (data != null && data.moveToFirst()) {
            // Fills the existing planInfo object in place, so later word() clicks see the loaded
            // values.
            planInfo.loadFromCursor(data);
        }else if (!"9".equals(examType)&&!"10".equals(examType)){
            requestPlanInfo();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @OnClick(R.id.word)
    public void word() {
        ActivityUtils.onWordClick(getActivity());

        Intent intent = new Intent();
        // A zero deadline for the current type sends the user to plan setup. For example, examType
        // "31" with gsee2PlanDeadline2() == 0L opens WordPlanActivity. Types other than 1, 2, 3
        // and 31 never match here and go on to the download checks.
        if (("1".equals(examType) && PlanPreferences.getInstance(getActivity()).cet4PlanDeadline2() == 0L)
                || ("2".equals(examType) && PlanPreferences.getInstance(getActivity()).cet6PlanDeadline2() == 0L)
                || ("3".equals(examType) && PlanPreferences.getInstance(getActivity()).gsee1PlanDeadline2() == 0L)
                || ("31".equals(examType) && PlanPreferences.getInstance(getActivity()).gsee2PlanDeadline2() == 0L)) {
            /**
             * 还没有生成截至时间，直接进入单词活动
             * */
            intent.setClass(getActivity(), WordPlanActivity.class);
            startActivity(intent);
        } else if (planInfo != null) {

            // The state of the package URL picks the screen. Not downloaded and not in progress
            // opens the download page, and not downloaded but in progress asks whether to restart.
            // Downloaded opens study whatever the in-progress state is.
            if (!DownloadUtils.isDownloaded(planInfo.getZipDownloadUrl()) && DownloadUtils.isNotDownloading(planInfo.getZipDownloadUrl())) {
                /**
                 * 单词包还没有下载并且没有正在下载的，进入下载页面
                 * */
                intent.setClass(getActivity(), WordDownloadActivity.class);
                startActivity(intent);
            } else if (!DownloadUtils.isDownloaded(planInfo.getZipDownloadUrl()) && !DownloadUtils.isNotDownloading(planInfo.getZipDownloadUrl())) {
                /**
                 * 单词包正在下载进行中，点击询问是否重新下载
                 * */
                showRestartDownloadDialog(planInfo.getZipDownloadUrl(), "下载单词包(" + planInfo.getZipFileSize() + ")");
            } else if (DownloadUtils.isDownloaded(planInfo.getZipDownloadUrl())) {
                /**
                 * 已经下载完毕，进入学习活动
                 * */
                intent.setClass(getActivity(), WordStudyPlanActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Passes this fragment as the dialog's callback, so confirming the dialog leads to
     * onRestartDownload.
     */
    private void showRestartDownloadDialog(String url, String info) {
        RestartDownloadDialogFragment fragment = RestartDownloadDialogFragment.newInstance(url, info);
        fragment.setDownloadCallback(this);
        fragment.show(getFragmentManager(), "NetworkRemindDialogFragment");
    }

    @Override
    public void onRestartDownload() {
        // Writes status -1, total_size -1 and current_size 0 to the row for this URL once the
        // user confirms the restart.
        new Update(WordPlanInfo.class).set(
                "status=?,total_size=?,current_size=?",
                new Object[]{-1, -1, 0}).where("zipDownloadUrl=?", planInfo.getZipDownloadUrl()).execute(true);
        // The download screen is started with restart set to true, after the row update above.
        Intent intent = new Intent(getActivity(), WordDownloadActivity.class);
        intent.putExtra("restart", true);
        startActivity(intent);
    }

    /**
     * Like explain and searchWord, this reports the click through ActivityUtils with the host
     * activity before it opens its screen.
     */
    @OnClick(R.id.practice)
    public void practice() {
        ActivityUtils.onPracticeClick(getActivity());
        startActivity(new Intent(getActivity(), PracticeActivity.class));
    }

    @OnClick(R.id.explain)
    public void explain() {
        ActivityUtils.onExplainClick(getActivity());
        startActivity(new Intent(getActivity(), SearchPracticeActivity.class));
    }

    @OnClick(R.id.search_edit)
    public void searchWord() {
        ActivityUtils.onSearchWordClick(getActivity());
        startActivity(new Intent(getActivity(), SearchActivity.class));
    }
}
