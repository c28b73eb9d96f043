/*
 * Hosts the word-study area and decides which child screen fills its content container: plan
 * setup, word-pack download or study. onCreateView calls loadPlanInfo, which reads the user's
 * WordPlanInfo from the local database and asks the network when none is stored. A plan with a
 * positive number reveals the content and calls checkPlanAndNavigate. Child screens switch screens
 * through the WordPlanCallback methods, and each switch also sets the parent HomeFragment's title
 * and whether its test action is enabled.
 */
package com.jalbevik.gsee.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.WordDownloadActivity;
import com.jalbevik.gsee.activities.WordStudyPlanActivity;
import com.jalbevik.gsee.api.NewCourseApi;
import com.jalbevik.gsee.callback.WordPlanCallback;
import com.jalbevik.gsee.model.request.BaseRequest;
import com.jalbevik.gsee.model.response.WordPlanInfo;
import com.jalbevik.gsee.ui.NewStatusLayout;
import com.jalbevik.gsee.utils.AppUtils;
import com.jalbevik.gsee.utils.PreferencesProvider;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class StudyWordFragment extends BaseAppFragment implements WordPlanCallback {

    @Bind(R.id.content_layout)
    FrameLayout mContentLayout;
    @Bind(R.id.status_layout)
    NewStatusLayout mStatusLayout;

    /**
     * Read once in onCreate and compared with "1", "2", "3" and "31" to choose which stored plan
     * deadline to check.
     */
    private String examType;

    /**
     * Reassigned by each show method, so it only ever refers to the most recent switch.
     */
    private FragmentTransaction transaction;

    private NewCourseApi courseApi;

    private WordPlanInfo planInfo;

    /**
     * 选择一个计划
     *
     * @param planDays 计划天数
     */
    private void showMakeWordPlan(int planDays) {
        ((HomeFragment) getParentFragment()).setTitle("设置每日任务");
        ((HomeFragment) getParentFragment()).setTestEnabled(false);
        // replace swaps out whatever child is in content_layout, and the back stack entry lets
        // back return to it. Allowing state loss lets the switch happen even after state was
        // saved, but then the switch is not restored.
        transaction = getChildFragmentManager().beginTransaction();
        MakeWordPlanFragment makeWordPlanFragment = MakeWordPlanFragment.newInstance(planDays);
        makeWordPlanFragment.setPlanCallback(this);
        transaction.replace(R.id.content_layout, makeWordPlanFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    // 未制定计划时先制定计划，否则根据单词包文件状态进入下载或学习页面
    private void checkPlanAndNavigate() {
        // Since && binds tighter than ||, each line pairs one exam type with its own deadline, and
        // 0 means no plan was made. For example "2" looks only at the CET-6 deadline, and any
        // other exam type gives false.
        boolean needMake = "1".equals(examType) && PreferencesProvider.getPreferences(getActivity()).cet4PlanDeadline2() == 0 ||
                "2".equals(examType) && PreferencesProvider.getPreferences(getActivity()).cet6PlanDeadline2() == 0 ||
                "3".equals(examType) && PreferencesProvider.getPreferences(getActivity()).gsee1PlanDeadline2() == 0 ||
                "31".equals(examType) && PreferencesProvider.getPreferences(getActivity()).gsee2PlanDeadline2() == 0;

        if (needMake) {
            // A fresh plan setup starts with 30 days as the suggested length.
            showMakeWordPlan(30);
        } else if (planInfo != null) {
            // The download screen appears whenever the zip is not fully downloaded, whether or not
            // a partial temp file exists. Otherwise the study screen opens.
            if (!AppUtils.hasDownloadedFile(planInfo.getZipDownloadUrl())) {
                showWordDownload();
            } else {
                showWordStudyPlan();
            }
        }
    }

    /**
     * 单词包文件下载
     */
    private void showWordDownload() {
        ((HomeFragment) getParentFragment()).setTitle("单词包加载中");
        ((HomeFragment) getParentFragment()).setTestEnabled(false);
        transaction = getChildFragmentManager().beginTransaction();
        WordDownloadActivity downloadFragment = new WordDownloadActivity();
        downloadFragment.setDownloader(this);
        transaction.replace(R.id.content_layout, downloadFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 学习背单词
     */
    private void showWordStudyPlan() {
        ((HomeFragment) getParentFragment()).setTitle("背单词");
        ((HomeFragment) getParentFragment()).setTestEnabled(true);
        transaction = getChildFragmentManager().beginTransaction();
        WordStudyPlanActivity wordStudyPlanActivity = new WordStudyPlanActivity();
        wordStudyPlanActivity.setPlanCallback(this);
        transaction.replace(R.id.content_layout, wordStudyPlanActivity);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }


    private void loadPlanInfo() {
        // The local query runs on a new thread. Any error from it, including the EmptyList raised
        // when no row exists, switches to the network fallback. Results arrive on the main thread.
        queryLocalPlan()
                .onErrorResumeNext(createErrorFallback())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WordPlanInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(WordPlanInfo wordPlanInfo) {
                        // Plans with a number of zero or less are ignored, which leaves the status
                        // layout unchanged. The null check covers a result that arrives after
                        // onDestroyView has cleared the bound views.
                        if (wordPlanInfo.getNumber() > 0 && mStatusLayout != null) {
                            // planInfo is set before checkPlanAndNavigate, which reads it to
                            // choose between download and study.
                            planInfo = wordPlanInfo;
                            mStatusLayout.showContent(mContentLayout);
                            checkPlanAndNavigate();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Only errors from the network fallback reach this point, because local
                        // errors were already replaced by the fallback.
                        if (mStatusLayout != null) {
                            mStatusLayout.showError(mContentLayout);
                        }
                    }
                });

    }

    // 本地没有计划时从网络获取
    private Func1<Throwable, Observable<? extends WordPlanInfo>> createErrorFallback() {
        // Ignores the throwable and requests the plan for the current user's exam type.
        return new Func1<Throwable, Observable<? extends WordPlanInfo>>() {
            @Override
            public Observable<? extends WordPlanInfo> call(Throwable throwable) {
                BaseRequest request = new BaseRequest();
                request.setExamType(getUser().getExamType());
                return courseApi.getWordPlan2(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    private Observable<WordPlanInfo> queryLocalPlan() {
        return Observable.create(new Observable.OnSubscribe<WordPlanInfo>() {
            @Override
            public void call(Subscriber<? super WordPlanInfo> subscriber) {
                // This local planInfo shadows the field; the row is only emitted, and onNext
                // stores it.
                WordPlanInfo planInfo = new Select().from(WordPlanInfo.class)
                        .where("examType=?", getUser().getExamType()).executeSingle();
                if (planInfo != null) {
                    subscriber.onNext(planInfo);
                } else {
                    // An empty result is signalled as an error so that onErrorResumeNext moves to
                    // the network.
                    subscriber.onError(new com.jalbevik.gsee.exception.EmptyList());
                }
            }
        });
    }


    @Override
    public void onMakePlanRequested(int planDays) {
        showMakeWordPlan(planDays);
    }

    @Override
    public void onDownloadRequested() {
        showWordDownload();
    }

    @Override
    public void onStudyRequested() {
        showWordStudyPlan();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here, while the queries look up getUser().getExamType() again each time they
        // run.
        examType = getUser().getExamType();
        courseApi = new NewCourseApi();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study_word, container, false);
        ButterKnife.bind(this, view);
        loadPlanInfo();
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the bound views here is what the null checks in loadPlanInfo's subscriber guard
        // against.
        ButterKnife.unbind(this);
    }
}
