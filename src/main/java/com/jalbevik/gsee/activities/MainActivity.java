/*
 * Main screen: a drawer lists the subjects for the current exam type, and the content frame shows
 * a HomeFragment for the checked subject. onCreate and the NameHolder bus handler both rebuild the
 * list with refreshExamTypes, then replace the fragment for each checked entry, using a tab index
 * from computeTabIndex. For exam types 1 and 2 the drawer is locked shut and the center title is
 * hidden. The right icon opens nextActivity or toggles the live reminder, and two back presses
 * within two seconds exit.
 */
package com.jalbevik.gsee.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.adapters.DrawerMenuAdapter;
import com.jalbevik.gsee.event.NameHolder;
import com.jalbevik.gsee.fragments.HomeFragment;
import com.jalbevik.gsee.model.response.ExamType;
import com.jalbevik.gsee.model.response.Word;
import com.jalbevik.gsee.ui.DividerItemDecoration;
import com.jalbevik.gsee.utils.AppUtils;
import com.jalbevik.gsee.utils.EventTracker;
import com.jalbevik.gsee.utils.PreferencesProvider;
import com.jalbevik.gsee.utils.UpdateManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;

public class MainActivity extends ShareActivity {

    @Bind(R.id.drawer_layout)
    public DrawerLayout drawerLayout;

    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;

    RecyclerView.Adapter adapter;

    android.support.v7.app.ActionBarDrawerToggle drawerToggle;

    /**
     * Backing list shared with DrawerMenuAdapter; refreshExamTypes clears and refills it in place
     * and then notifies the adapter.
     */
    private ArrayList<ExamType> examTypes = new ArrayList<>();

    /**
     * 记录上次选中的，默认为第0个。
     */
    public int selectedIndex = 0;

    public String title;
    /**
     * Exam type the subject list was last built for. It starts as the user's type and is replaced
     * by each NameHolder value that differs from it.
     */
    private String examType;
    public String currentExamType;

    /**
     * Back presses seen within the current two-second window.
     */
    private int backPressCount = 0;

    //右上角跳转类
    public Class nextActivity;

    private com.squareup.otto.Bus bus;

    /**
     * Builds the drawer entries. If the field examType is 1, it adds one checked entry. Otherwise,
     * if the user's exam type is 2, it adds one checked entry carrying the field's code. In any
     * other case it adds six fixed subjects, each checked only when its code equals the user's
     * stored exam type rather than the field. So a user of type 7 sees six entries with only the
     * code-7 one checked.
     */
    private void refreshExamTypes() {

        examTypes.clear();

        if ("1".equals(examType)) {
            examTypes.add(new ExamType(examType, true, "英语"));
        } else if ("2".equals(getCurrentUser().getExamType())) {
            examTypes.add(new ExamType(examType, true, "英语"));
        } else {
            examTypes.add(new ExamType("3", "3".equals(getCurrentUser().getExamType()), "英语一"));
            examTypes.add(new ExamType("31", "31".equals(getCurrentUser().getExamType()), "英语二"));
            examTypes.add(new ExamType("7", "7".equals(getCurrentUser().getExamType()), "数学一"));
            examTypes.add(new ExamType("71", "71".equals(getCurrentUser().getExamType()), "数学二"));
            examTypes.add(new ExamType("72", "72".equals(getCurrentUser().getExamType()), "数学三"));
            examTypes.add(new ExamType("6", "6".equals(getCurrentUser().getExamType()), "政治"));
        }
        // The adapter holds this same list, so notifying it is enough to redraw the drawer.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void back() {

        // An empty center title sends the left action to WordTestActivity instead of toggling the
        // drawer.
        if (TextUtils.isEmpty(centerTitleView.getText().toString())) {
            startActivity(new Intent(this, WordTestActivity.class));
            return;
        }

        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            drawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    /**
     * Remaps the saved tab position when moving between the English group (1, 2, 3, 31) and the
     * math/politics group (7, 71, 72, 6). It compares the field currentExamType with the argument
     * of the same name. English to math shifts down by one: selectedIndex 2 becomes 1, and 0 stays
     * 0. Math to English shifts up by one: 2 becomes 3, and 0 stays 0. Staying within a group
     * keeps the index. If the field is outside both groups, including null, the result is 0.
     */
    public int computeTabIndex(String currentExamType) {
        int newIndex;

        if (isEnglishExam(this.currentExamType)) {

            if (isMathOrPolitics(currentExamType)) {
                newIndex = selectedIndex >= 1 ? selectedIndex - 1 : selectedIndex;
            } else {
                // 如果还是英语卡片，则使用上次的selectedIndex
                newIndex = selectedIndex;
            }
        } else if (isMathOrPolitics(this.currentExamType)) {

            if (isEnglishExam(currentExamType)) {
                newIndex = selectedIndex >= 1 ? selectedIndex + 1 : selectedIndex;
            } else {
                newIndex = selectedIndex;
            }
        } else {
            newIndex = 0;
        }
        return newIndex;
    }

    public boolean isEnglishExam(String examType) {
        return "3".equals(examType)
                ||
                "31".equals(examType)
                ||
                "1".equals(examType)
                ||
                "2".equals(examType);
    }

    public boolean isMathOrPolitics(String examType) {
        return "7".equals(examType)
                ||
                "71".equals(examType)
                ||
                "72".equals(examType)
                ||
                "6".equals(examType);
    }

    void initActionBar() {

        // The same string resource serves as both the open and close description; syncState aligns
        // the toggle with the drawer's current state.
        drawerToggle = new android.support.v7.app.ActionBarDrawerToggle(this, drawerLayout, R.string.app_name, R.string.app_name);
        drawerToggle.syncState();
    }

    @Override
    public void onRightIconClick() {
        super.onRightIconClick();
        // When nextActivity is set, the right icon only navigates; the reminder toggle runs only
        // when nextActivity is null.
        if (nextActivity != null) {
            startActivity(new Intent(this, nextActivity));
        } else {
            // if notify is open then close it.
            if (PreferencesProvider.getPreferences(this).notification()) {
                Toast.makeText(this, "关闭直播提醒", Toast.LENGTH_SHORT).show();
                PreferencesProvider.getPreferences(this).notification(false);
                rightIconView.setImageResource(R.drawable.icon_class_remind_close);
                EventTracker.trackLiveOff(this);
            } else {
                Toast.makeText(this, "开启直播提醒", Toast.LENGTH_SHORT).show();
                PreferencesProvider.getPreferences(this).notification(true);
                rightIconView.setImageResource(R.drawable.icon_class_remind_open);
                EventTracker.trackLiveOn(this);
            }
            // Stores the current user in the app context again after the preference change.
            AppContext.getInstance().setUser(getCurrentUser());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        bus = AppContext.getInstance().getBus();
        // Registered for the whole created lifetime and released in onDestroy, so examTypeChange
        // can arrive while the screen is in the background.
        bus.register(this);

        examType = getCurrentUser().getExamType();

        // show drawer menu list.
        adapter = new DrawerMenuAdapter(this, examTypes);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // The adapter must exist before this call, because refreshExamTypes calls
        // notifyDataSetChanged on it.
        refreshExamTypes();
        initActionBar();

        // 考试类型为1、2时不能切换科目
        if ("1".equals(getCurrentUser().getExamType())
                || "2".equals(getCurrentUser().getExamType())) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }

        // Each checked entry replaces the content frame, so if several are checked the last one
        // wins, and if none is checked no fragment is shown.
        for (ExamType et : examTypes) {
            if (et.isChecked()) {
                if ("1".equals(getCurrentUser().getExamType())
                        || "2".equals(getCurrentUser().getExamType())) {
                    hideCenterTitle();
                } else {
                    title = et.getName();
                    showTitleWithIcon(title, R.drawable.ic_menu_white_24dp);
                }
                Fragment dashBoardFragment = HomeFragment.newInstance(et.getExamType(), computeTabIndex(et.getExamType()));
                FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
                //替换fragment
                mFragmentTransaction.replace(R.id.content_frame, dashBoardFragment, null);
                //提交修改
                mFragmentTransaction.commit();
            }
        }

        UpdateManager.checkUpdate(this,false);
    }

    @Subscribe
    public void examTypeChange(NameHolder nameHolder) {

        // 切换科目时，直接将单词列表载入内存
        AppUtils.loadWords(getCurrentUser()).subscribe(new Subscriber<List<Word>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                com.talmevel.utils.LogUtil.i("onError" + e.getMessage());
            }

            @Override
            public void onNext(List<Word> words) {
                AppContext.getInstance().setWords(words);
            }
        });

        // An event that repeats the current exam type changes nothing further.
        if (nameHolder.getValue().equals(examType)) {
            return;
        }
        // 考试类型为1、2时不能切换科目
        if ("1".equals(getCurrentUser().getExamType())
                || "2".equals(getCurrentUser().getExamType())) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
        examType = nameHolder.getValue();
        refreshExamTypes();
        for (ExamType et : examTypes) {
            if (et.isChecked()) {
                if ("1".equals(getCurrentUser().getExamType())
                        || "2".equals(getCurrentUser().getExamType())) {
                    hideCenterTitle();
                } else {
                    title = et.getName();
                    showTitleWithIcon(title, R.drawable.ic_menu_white_24dp);
                }
                Fragment dashBoardFragment = HomeFragment.newInstance(et.getExamType(), computeTabIndex(et.getExamType()));
                FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
                //替换fragment
                mFragmentTransaction.replace(R.id.content_frame, dashBoardFragment, null);
                //提交修改
                mFragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first press shows the exit hint, and each press schedules a reset of the count
            // after 2000 ms. A second press inside that window saves the discover title and
            // finishes. For example, presses at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s
            // only show the hint twice.
            backPressCount += 1;
            if (backPressCount == 1) {
                Toast.makeText(this, "再点一次返回键退出题库通", Toast.LENGTH_SHORT).show();
            }
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    backPressCount = 0;
                }
            }, 2000);

            if (backPressCount == 2) {
                PreferencesProvider.getPreferences(this).discoverTitle("考研英语");
                finish();
            }
        }
        // Returns false for every key, including back, reporting the event as not handled.
        return false;
    }
}
