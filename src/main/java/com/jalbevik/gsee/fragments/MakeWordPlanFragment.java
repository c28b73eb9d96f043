/*
 * Lets the user choose how many words to study per day, shows the finish date that choice gives,
 * and starts or resumes the word download. onCreateView first counts the words already studied
 * from the local database, then loads the plan: a local ActiveAndroid row if one exists, otherwise
 * a remote request. showPlan fills the wheel, deadline and totals from that plan and creates the
 * warning dialog. Pressing the button runs makeWordPlan, which saves the daily count, checks free
 * storage and the network, may start the download, stores a deadline for the exam type and reports
 * back through the WordPlanCallback.
 */
package com.jalbevik.gsee.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.Cache;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.adapters.StringWheelAdapter;
import com.jalbevik.gsee.api.NewCourseApi;
import com.jalbevik.gsee.callback.DownloadCallback;
import com.jalbevik.gsee.callback.WordPlanCallback;
import com.jalbevik.gsee.download.DownloadUtils;
import com.jalbevik.gsee.exception.EmptyList;
import com.jalbevik.gsee.model.request.BaseRequest;
import com.jalbevik.gsee.model.response.WordPlanInfo;
import com.jalbevik.gsee.ui.NewStatusLayout;
import com.jalbevik.gsee.ui.RoundButton;
import com.jalbevik.gsee.ui.wheel.OnWheelChangedListener;
import com.jalbevik.gsee.ui.wheel.WheelView;
import com.jalbevik.gsee.utils.AppUtils;
import com.jalbevik.gsee.utils.EventTracker;
import com.jalbevik.gsee.utils.PreferencesProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MakeWordPlanFragment extends BaseAppFragment implements DownloadCallback {
    /**
     * The values run from largest to smallest, and a wheel index is always an index into this
     * array, so the labels built in showPlan must stay in the same order.
     */
    public static final int[] dailyCountOptions = {1000, 950, 900, 850, 800, 750, 700, 650, 600, 550, 500, 450,
            400, 375, 350, 325, 300, 275, 250, 225, 200, 175, 150, 125, 100, 90,
            80, 70, 60, 50, 45, 40, 35, 30, 25, 20, 15, 10, 5};

    @Bind(R.id.tv_type)
    TextView mTypeTextView;
    @Bind(R.id.tv_total_word_count)
    TextView mTotalWordCountTextView;
    @Bind(R.id.wv_daily_count)
    WheelView mDailyCountWheelView;
    @Bind(R.id.tv_deadline)
    TextView mDeadlineTextView;
    @Bind(R.id.btn_make_plan)
    RoundButton mMakePlanBtn;
    @Bind(R.id.content_layout)
    LinearLayout mContentLayout;
    @Bind(R.id.status_layout)
    NewStatusLayout mStatusLayout;
    @Bind(R.id.tv_complete_word_count)
    TextView mCompleteWordCountTextView;

    /**
     * Holds one label per entry of dailyCountOptions, at the same index.
     */
    private ArrayList<String> dailyCountLabels = new ArrayList<>();
    /**
     * Set only in the subscriber's onNext, so it stays null until a plan with a positive word
     * count has arrived.
     */
    private WordPlanInfo planInfo;
    /**
     * The daily count passed to newInstance; it picks the wheel's starting position and the first
     * deadline shown.
     */
    private int initialCount;

    /**
     * Created in showPlan, so makeWordPlan relies on a plan having been shown before the button is
     * pressed.
     */
    private Dialog warningDialog;

    private NewCourseApi courseApi;

    /**
     * Used without a null check by makeWordPlan and onWordPlanChanged, so setPlanCallback has to
     * be called before the button can be pressed.
     */
    private WordPlanCallback listener;

    /**
     * Filled by loadCompleteCount before the plan loads, and subtracted from the plan total when
     * the deadline is worked out.
     */
    private int completeWordCount;

    /**
     * Kept so onDestroyView can cancel a load that is still running.
     */
    private Subscription planSubscription;

    public static MakeWordPlanFragment newInstance(int count) {
        Bundle args = new Bundle();
        args.putInt("count", count);
        MakeWordPlanFragment fragment = new MakeWordPlanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The pattern puts the year, month and day inside fixed text, using the device's default
     * locale.
     */
    private String formatDeadline(Date date) {
        return new SimpleDateFormat("预计yyyy年MM月dd日背完").format(date);
    }

    private void showPlan(final WordPlanInfo info) {
        createWarningDialog();
        // Counts the days that are left beyond today. With 5000 words, 1000 already done and 200 a
        // day: 4000 / 200 − 1 = 19, so the date is 19 days from today. With 4100 left, 20.5 − 1 =
        // 19.5 rounds up to 20.
        int deadline = (int) Math.ceil(((double) (info.getNumber() - completeWordCount)) / ((double) initialCount) - 1.0);
        mDeadlineTextView.setText(formatDeadline(dateAfterDays(deadline)));

        // Cleared first so that calling showPlan again does not add a second set of labels.
        dailyCountLabels.clear();
        for (int i : dailyCountOptions) {
            dailyCountLabels.add(i + "");
        }
        mTotalWordCountTextView.setText(info.getNumber() + "");
        StringWheelAdapter adapter = new StringWheelAdapter(getActivity(), dailyCountLabels, 2);
        mDailyCountWheelView.setVisibleItems(3);
        mDailyCountWheelView.setViewAdapter(adapter);
        mDailyCountWheelView.setCurrentItem(findDailyCountIndex());
        mDailyCountWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // A fresh adapter is built on every change, with the new index as its third
                // argument. The first adapter gets 2.
                StringWheelAdapter adapter = new StringWheelAdapter(getActivity(), dailyCountLabels, newValue);
                mDailyCountWheelView.setViewAdapter(adapter);
                mDailyCountWheelView.setCurrentItem(newValue);
                if (newValue < dailyCountOptions.length) {
                    // The same formula, using the option just selected. For example, 4000 words
                    // left at 500 a day gives 8 − 1 = 7 days from today.
                    Date deadline = dateAfterDays((int) Math.ceil(((double) (info.getNumber() - completeWordCount)) / ((double) dailyCountOptions[newValue]) - 1));
                    mDeadlineTextView.setText(formatDeadline(deadline));
                }
            }
        });
    }

    /**
     * Starts from midnight today in the device's time zone, so 0 gives today at 00:00 and each
     * unit adds one calendar day.
     */
    private Date dateAfterDays(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar.getTime();
    }

    private void loadCompleteCount() {
        // Counts the words of the user's exam type whose mydate is greater than zero; the exam
        // type is placed directly into the SQL text.
        String sql = "select count(*) from word where mydate > 0  and type = " + getUser().getExamType();
        SQLiteDatabase db = Cache.openDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        // count(*) yields one row, so the value is normally replaced. If there is no row, the
        // previous value, initially 0, is kept.
        if (cursor.moveToNext()) {
            completeWordCount = cursor.getInt(cursor.getColumnIndex("count(*)"));
        }
        cursor.close();
        // The studied count appears only when it is positive; zero hides the view entirely.
        if (completeWordCount > 0) {
            mCompleteWordCountTextView.setVisibility(View.VISIBLE);
            mCompleteWordCountTextView.setText("" + completeWordCount + "");
        } else {
            mCompleteWordCountTextView.setVisibility(View.GONE);
        }
    }

    private void loadPlanInfo() {
        // The local read runs on a new thread. Any error from it switches to the remote request,
        // and all results are delivered on the main thread because the subscriber touches views.
        planSubscription = queryLocalPlan()
                .onErrorResumeNext(remoteFallback())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WordPlanInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached only when the remote request also fails, since local errors are
                        // replaced by the fallback.
                        mStatusLayout.showError(mContentLayout);
                    }

                    @Override
                    public void onNext(WordPlanInfo plan) {
                        // A plan whose word count is zero or less is ignored, and the status
                        // layout keeps whatever it was showing.
                        if (plan.getNumber() > 0) {
                            planInfo = plan;
                            showPlan(plan);
                            mStatusLayout.showContent(mContentLayout);
                        }
                    }
                });
    }

    private Func1<Throwable, Observable<? extends WordPlanInfo>> remoteFallback() {
        return new Func1<Throwable, Observable<? extends WordPlanInfo>>() {
            @Override
            public Observable<? extends WordPlanInfo> call(Throwable throwable) {
                // The kind of throwable is not checked, so the EmptyList from queryLocalPlan and
                // any other local failure both lead to the same remote request.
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
                // Reads the first stored plan row for the user's exam type; with no row it signals
                // EmptyList so the remote fallback runs.
                WordPlanInfo plan = new Select().from(WordPlanInfo.class)
                        .where("examType=?", getUser().getExamType())
                        .executeSingle();
                if (plan != null) {
                    subscriber.onNext(plan);
                } else {
                    subscriber.onError(new EmptyList());
                }
            }
        });
    }


    /**
     * Falls back to index 0, the 1000 option, when the initial count is not one of the options;
     * 120, for example, starts the wheel on 1000.
     */
    private int findDailyCountIndex() {
        for (int i = 0; i < dailyCountOptions.length; i++) {
            if (dailyCountOptions[i] == initialCount) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Built once per showPlan so that makeWordPlan can show it when storage is short; the positive
     * button only closes it.
     */
    private void createWarningDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("")
                .setMessage("")
                .setPositiveButton("", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        warningDialog = builder.create();
    }

    private void saveDailyCount() {
        // Stores the count shown on the wheel into taskNumber of the plan rows for the current
        // exam type.
        int dailyCount = dailyCountOptions[mDailyCountWheelView.getCurrentItem()];
        new Update(WordPlanInfo.class)
                .set("taskNumber=?", dailyCount)
                .where("examType=?", getUser().getExamType())
                .execute();
    }

    public void setPlanCallback(WordPlanCallback listener) {
        this.listener = listener;
    }

    public void downloadZip() {
        // Only a mobile connection asks the user first, through NetworkRemindDialogFragment, which
        // calls back onWordPlanChanged; any other non-null network type starts the download at
        // once.
        if (AppUtils.getNetworkType(getActivity()) != null && AppUtils.getNetworkType(getActivity()) == ConnectivityManager.TYPE_MOBILE) {
            NetworkRemindDialogFragment dialog = NetworkRemindDialogFragment.newInstance(planInfo.getZipDownloadUrl(), planInfo.getZipFileSize() + ")");
            dialog.setListener(this);
            dialog.show(getFragmentManager(), "NetworkRemindDialogFragment");
        } else {
            AppUtils.startDownload(planInfo.getZipDownloadUrl());
        }
    }

    @Override
    public void onWordPlanChanged() {
        // Reached from the network reminder dialog through DownloadCallback and passed on to the
        // plan listener.
        listener.onDownloadStarted();
    }

    @OnClick(R.id.btn_make_plan)
    public void makeWordPlan() {
        EventTracker.trackDownloadWords(getActivity());

        // The chosen count is saved before the space check, so it is kept even when the warning
        // dialog stops the rest.
        saveDailyCount();
        final File destDir = AppUtils.getFileForUrl(planInfo.getZipDownloadUrl());
        long freeSpace = DownloadUtils.getAvailableSpace(DownloadUtils.getStorageRoot(destDir.getPath()));
        // Drops the last character of the size string and parses the rest as a number. A string
        // that ends in a digit or has an empty numeric part makes this throw.
        double sizeFile = Double.parseDouble(planInfo.getZipFileSize().substring(0, planInfo.getZipFileSize().length() - 1));
        // Requires three times the parsed size to be free. For example, a parsed size of 40 needs
        // more than 120 available; with 100 free, the warning is shown and nothing else happens.
        if (sizeFile * 3 > freeSpace) {
            if (!warningDialog.isShowing())
                warningDialog.show();
        } else {
            if (!AppUtils.hasDownloadedFile(planInfo.getZipDownloadUrl())) {
                // A null network type means no connection: a toast is shown and the method returns
                // before any deadline is stored or the listener is told.
                if (AppUtils.getNetworkType(getActivity()) == null) {
                    AppUtils.showToastText("");
                    return;
                } else
                    downloadZip();
            }
            // Uses the plan's full word total, without subtracting studied words and without the
            // −1 used on screen. 5000 words at 200 a day gives 25 days from today.
            int modelDeadline = (int) Math.ceil(((double) planInfo.getNumber())
                    / ((double) dailyCountOptions[mDailyCountWheelView.getCurrentItem()]));
            // Each exam type code has its own stored deadline; any other code stores none.
            if ("1".equals(getUser().getExamType())) {
                PreferencesProvider.getPreferences(getActivity()).cet4PlanDeadline2(dateAfterDays(modelDeadline).getTime());
            } else if ("2".equals(getUser().getExamType())) {
                PreferencesProvider.getPreferences(getActivity()).cet6PlanDeadline2(dateAfterDays(modelDeadline).getTime());
            } else if ("3".equals(getUser().getExamType())) {
                PreferencesProvider.getPreferences(getActivity()).gsee1PlanDeadline2(dateAfterDays(modelDeadline).getTime());
            } else if ("31".equals(getUser().getExamType())) {
                PreferencesProvider.getPreferences(getActivity()).gsee2PlanDeadline2(dateAfterDays(modelDeadline).getTime());
            }
            // Checks again whether the file is present: if it is still missing the listener hears
            // that a download started, otherwise that the words are ready.
            if (!AppUtils.hasDownloadedFile(planInfo.getZipDownloadUrl())) {
                listener.onDownloadStarted();
            } else {
                listener.onWordsReady();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        courseApi = new NewCourseApi();
        // getArguments must carry the count, so the fragment should be made through newInstance.
        initialCount = getArguments().getInt("count");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_make_word_plan, container, false);
        ButterKnife.bind(this, rootView);
        // Picks the type label by exam code; "3" and "31" share one label, and any other code
        // leaves the text unchanged.
        if ("1".equals(getUser().getExamType()))
            mTypeTextView.setText("");
        if ("2".equals(getUser().getExamType()))
            mTypeTextView.setText("");
        if ("3".equals(getUser().getExamType()) || "31".equals(getUser().getExamType()))
            mTypeTextView.setText("");
        // loadCompleteCount runs first and synchronously, so completeWordCount is already set when
        // the asynchronous plan reaches showPlan.
        loadCompleteCount();
        loadPlanInfo();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling before unbinding stops a late result from touching views that unbind is about
        // to clear.
        planSubscription.unsubscribe();
        ButterKnife.unbind(this);
    }
}
