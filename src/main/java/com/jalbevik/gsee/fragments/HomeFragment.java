/*
 * Hosts the home screen, a ViewPager of pages under a bottom tab bar, and keeps the host
 * MainActivity's toolbar in step with the selected page: its title, title icon, right icon, the
 * screen that icon opens and the message badge. The exam type and start page come from the
 * arguments. onCreateView hides the room tab for exam types other than 3, 31, 1 and 2, which moves
 * every later page down one index, and then selects the start tab. onActivityCreated takes the
 * activity and configures its toolbar. After that, tab clicks and swipes both reach
 * configureToolbar through onPageSelected, and bus events refresh the badge.
 */
package com.jalbevik.gsee.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.c.a.a.GuideView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.MainActivity;
import com.jalbevik.gsee.activities.MessageActivity;
import com.jalbevik.gsee.activities.NetWorkErrorActivity;
import com.jalbevik.gsee.activities.SettingActivity;
import com.jalbevik.gsee.activities.WordIndexActivity;
import com.jalbevik.gsee.adapters.HomeTabAdapter;
import com.jalbevik.gsee.event.EmptyHolder;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.utils.EventTracker;
import com.jalbevik.gsee.utils.PreferencesProvider;

public class HomeFragment extends Fragment implements ViewPager.OnPageChangeListener {

    /**
     * Start page index read from the arguments; onActivityCreated also copies it to
     * mainActivity.selectedIndex.
     */
    private int position;

    /**
     * Stores both values under the keys that onCreate reads back.
     */
    public static Fragment newInstance(String examType, int positon) {

        Fragment homeFragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("examType", examType);
        bundle.putInt("position", positon);
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    @Bind(R.id.roomTab)
    TextView mRoomTab;
    @Bind(R.id.findTab)
    TextView mFindTab;
    @Bind(R.id.usercenterTab)
    TextView mUsercenterTab;

    @Bind(R.id.network_layout)
    RelativeLayout networkLayout;

    @Bind(R.id.msg_tip)
    public ImageView msgTip;


    private HomeTabAdapter adapter;
    private MainActivity mainActivity;
    @Bind(R.id.studyTab)
    TextView mStudyTab;

    /**
     * Title of the room page. setTitle replaces it and configureToolbar case 1 shows it. When it
     * equals the default literal, the word guide is offered.
     */
    private String title

= "背单词";
    /**
     * Controls the room page's test icon; changed through setTestEnabled.
     */
    private boolean testEnabled = false;
    /**
     * Overlay built by showWordGuide; the field is kept so its click handler and onPause can hide
     * it.
     */
    private GuideView wordGuide;

    /**
     * Turns a page index into the tab handler for that page, because indices depend on
     * roomTabHidden. With the room tab shown the pages are 0 study, 1 room, 2 find, 3 user center;
     * with it hidden they are 0 study, 1 find, 2 user center. Index 3 with the room tab hidden, or
     * any index outside 0 to 3, selects nothing.
     */
    private void selectTab(int position) {
        switch (position) {
            case 0:
                switchToStudy();
                break;
            case 1:
                if (roomTabHidden) {
                    switchToFind();
                } else {
                    switchToRoom();
                }
                break;
            case 2:
                if (roomTabHidden) {
                    switchToUserCenter();
                } else {
                    switchToFind();
                }
                break;
            case 3:
                if (!roomTabHidden) {
                    switchToUserCenter();
                }
                break;
        }
    }


    private User getUser() {
        return AppContext.getInstance().getAccount();
    }


    /**
     * Sets up the toolbar for the page at tabIndex, reading indices the same way selectTab does.
     * Each case sets the title, the right icon's image and visibility, nextActivity (the screen
     * the right icon opens), the title icon and the badge. On the study and course pages, exam
     * types 1 and 2 get no menu title icon.
     */
    private void configureToolbar(int tabIndex) {
        switch (tabIndex) {
            case 0:
                mainActivity.setTitle("每日推荐");
                mainActivity.rightIconView.setVisibility(View.VISIBLE);
                mainActivity.rightIconView.setImageResource(R.drawable.icon_right_comment);
                mainActivity.nextActivity = MessageActivity.class;
                if ("2".equals(examType) ||"1".equals(examType)) {
                    mainActivity.clearTitleIcon();
                } else {
                    mainActivity.setTitleWithIcon(mainActivity.title, R.drawable.ic_menu_white_24dp);
                }
                updateMessageBadge();
                break;
            // Index 1 is the course page when the room tab is hidden, and the room page otherwise.
            case 1:
                if (roomTabHidden) {
                    mainActivity.setTitle("课程");
                    mainActivity.rightIconView.setVisibility(View.VISIBLE);
                    mainActivity.hideMessageBadge();
                    if ("2".equals(examType) || "1".equals(examType)) {
                        mainActivity.clearTitleIcon();
                    } else {
                        mainActivity.setTitleWithIcon(mainActivity.title, R.drawable.ic_menu_white_24dp);
                    }
                    mainActivity.nextActivity = null;
                    // 获取推送判断标题图标
                    if (PreferencesProvider.getPreferences(getActivity()).notification()) {
                        mainActivity.rightIconView.setImageResource(R.drawable.icon_class_remind_open);
                    } else {
                        mainActivity.rightIconView.setImageResource(R.drawable.icon_class_remind_close);
                    }
                } else {
                    mainActivity.setTitle(title);
                    if ("背单词".equals(title)) {
                        showWordGuide();
                    }
                    mainActivity.rightIconView.setVisibility(testEnabled ? View.VISIBLE : View.GONE);
                    mainActivity.rightIconView.setImageResource(R.drawable.icon_white_menu);
                    mainActivity.nextActivity = WordIndexActivity.class;
                    mainActivity.hideMessageBadge();
                    mainActivity.clearTitleIcon();

                    if (testEnabled) {
                        mainActivity.setTitleWithIcon("", R.drawable.ic_test);
                    } else {
                        mainActivity.clearTitleIcon();
                    }
                }
                break;
            // Index 2 is the user center when the room tab is hidden, and otherwise the course
            // page, set up exactly as the hidden branch of case 1.
            case 2:
                if (roomTabHidden) {
                    mainActivity.setTitle("我的");
                    mainActivity.rightIconView.setVisibility(View.VISIBLE);
                    mainActivity.rightIconView.setImageResource(R.drawable.icon_user_center_01);
                    mainActivity.nextActivity = SettingActivity.class;
                    mainActivity.hideMessageBadge();
                    mainActivity.clearTitleIcon();
                } else {
                    mainActivity.setTitle("课程");
                    mainActivity.rightIconView.setVisibility(View.VISIBLE);
                    mainActivity.hideMessageBadge();
                    if ("2".equals(examType) || "1".equals(examType)) {
                        mainActivity.clearTitleIcon();
                    } else {
                        mainActivity.setTitleWithIcon(mainActivity.title, R.drawable.ic_menu_white_24dp);
                    }
                    mainActivity.nextActivity = null;
                    // 获取推送判断标题图标
                    if (PreferencesProvider.getPreferences(getActivity()).notification()) {
                        mainActivity.rightIconView.setImageResource(R.drawable.icon_class_remind_open);
                    } else {
                        mainActivity.rightIconView.setImageResource(R.drawable.icon_class_remind_close);
                    }
                }
                break;
            // Index 3 exists only while the room tab is shown.
            case 3:
                mainActivity.setTitle("我的");
                mainActivity.rightIconView.setVisibility(View.VISIBLE);
                mainActivity.rightIconView.setImageResource(R.drawable.icon_user_center_01);
                mainActivity.nextActivity = SettingActivity.class;
                mainActivity.hideMessageBadge();
                mainActivity.clearTitleIcon();
                break;
        }
    }

    /**
     * Shows the unread message count as badge text only while page 0 is current. For example, a
     * count of 5 on page 0 shows "5", while the same count on page 2 hides the badge. Needs
     * mViewPager from onCreateView and mainActivity from onActivityCreated.
     */
    private void updateMessageBadge() {
        if (getUser().getMessageCount() > 0 && mViewPager.getCurrentItem() == 0) {
            mainActivity.showMessageBadge(getUser().getMessageCount() + "");
        } else {
            mainActivity.hideMessageBadge();
        }
    }

    /**
     * Builds the guide, anchored on the activity's right icon, only while the stored preference
     * still asks for it. Tapping the guide clears that preference and hides it, so later calls
     * skip it.
     */
    public void showWordGuide() {
        if (PreferencesProvider.getPreferences(getActivity()).isShowWordGuide()) {
            //显示引导
            wordGuide = new GuideView.Builder(getActivity()).setTarget(new com.c.a.a.view.DefaultViewAnchor(mainActivity
                    .rightIconView)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PreferencesProvider.getPreferences(getActivity())
                            .isShowWordGuide(false);
                    wordGuide.hide();
                }
            }).build();
            wordGuide.setImageResource(R.drawable.guide1);
            wordGuide.setIndicatorResource(R.drawable.indicator);
        }
    }

    /**
     * Always stores the title, but pushes it to the toolbar only while the room page is shown and
     * current. Otherwise configureToolbar applies the stored title the next time that page is
     * selected.
     */
    public void setTitle(String title) {
        this.title = title;
        if (!roomTabHidden && mViewPager.getCurrentItem() == 1) {
            mainActivity.setTitle(title);
            if ("背单词".equals(title)) {
                showWordGuide();
            }
        }
    }

    /**
     * Stored like the title, and applied at once only on the shown, current room page.
     */
    public void setTestEnabled(boolean testEnabled) {
        this.testEnabled = testEnabled;
        if (!roomTabHidden && mViewPager.getCurrentItem() == 1) {
            mainActivity.rightIconView.setVisibility(testEnabled ? View.VISIBLE : View.GONE);
            if (testEnabled) {
                mainActivity.setTitleWithIcon("", R.drawable.ic_test);
            } else {
                mainActivity.clearTitleIcon();
            }
        }
    }


    /**
     * Runs after onCreateView, so the pager is already on the start page when the toolbar is set
     * up for it. The cast requires the host activity to be a MainActivity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        mainActivity.currentExamType = this.examType;
        mainActivity.selectedIndex = position;
        configureToolbar(position);
    }


    private String examType;

    /**
     * Reads the arguments set by newInstance and registers on the app bus, which sends EmptyHolder
     * events to userInfoChange until onDestroy unregisters it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        examType = getArguments().getString("examType");
        position = getArguments().getInt("position");
        bus = AppContext.getInstance().getBus();
        bus.register(this);
    }

    private Bus bus;
    private boolean roomTabHidden = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, v);
        // The room tab is kept only for exam types 3, 31, 1 and 2. Otherwise it is hidden, and
        // roomTabHidden moves every later page index down by one.
        if (!("3"
                .equals(examType) || "31"
                .equals(examType) || "1".equals(examType) || "2".equals(examType))) {
            mRoomTab.setVisibility(View.GONE);
            roomTabHidden = true;
        }
        networkLayout.setVisibility(View.GONE);
        adapter = new HomeTabAdapter(getChildFragmentManager(), examType);
        mViewPager.setAdapter(adapter);
        // Keeps up to four pages on each side of the current one alive, so every page stays in
        // memory while switching tabs.
        mViewPager.setOffscreenPageLimit(4);
        // The listener is added before selectTab, so the switch to the start page can reach
        // onPageSelected while mainActivity is still null.
        mViewPager.addOnPageChangeListener(this);
        selectTab(position);
        return v;
    }

    // 点击“网络不给力”图标点击事件
    @OnClick(R.id.network_layout)
    public void showNetworkError() {

        startActivity(new Intent(getActivity(), NetWorkErrorActivity.class));
    }

    /**
     * Find is at index 1 or 2 depending on roomTabHidden. setCurrentItem with false jumps there
     * without animating, and the selected states are set by hand so that only this tab is marked.
     */
    @OnClick(R.id.findTab)
    public void switchToFind() {
        EventTracker.trackCourses(getActivity());
        if (roomTabHidden) {
            mViewPager.setCurrentItem(1, false);
        } else {
            mViewPager.setCurrentItem(2, false);
        }
        mStudyTab.setSelected(false);
        mRoomTab.setSelected(false);
        mFindTab.setSelected(true);
        mUsercenterTab.setSelected(false);
    }

    @OnClick(R.id.roomTab)
    public void switchToRoom() {
        EventTracker.trackRemember(getActivity());
        mViewPager.setCurrentItem(1, false);
        mStudyTab.setSelected(false);
        mRoomTab.setSelected(true);
        mFindTab.setSelected(false);
        mUsercenterTab.setSelected(false);
    }

    @OnClick(R.id.studyTab)
    public void switchToStudy() {
        EventTracker.trackLearn(getActivity());
        mViewPager.setCurrentItem(0, false);
        mStudyTab.setSelected(true);
        mRoomTab.setSelected(false);
        mFindTab.setSelected(false);
        mUsercenterTab.setSelected(false);
    }

    /**
     * The user center is the last page: index 2, or 3 when the room tab is shown.
     */
    @OnClick(R.id.usercenterTab)
    public void switchToUserCenter() {
        EventTracker.trackMine(getActivity());
        if (roomTabHidden) {
            mViewPager.setCurrentItem(2, false);
        } else {
            mViewPager.setCurrentItem(3, false);
        }
        mStudyTab.setSelected(false);
        mRoomTab.setSelected(false);
        mFindTab.setSelected(false);
        mUsercenterTab.setSelected(true);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        bus.unregister(this);
    }

    /**
     * Bus subscriber; every EmptyHolder post re-checks the badge against the current account's
     * message count.
     */
    @Subscribe
    public void userInfoChange(EmptyHolder emptyHolder) {
        updateMessageBadge();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The null check skips pages selected during onCreateView, before onActivityCreated has set
     * mainActivity; that method configures the toolbar itself afterwards.
     */
    @Override
    public void onPageSelected(int position) {
        if (mainActivity != null) {
            configureToolbar(position);
            mainActivity.selectedIndex = position;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Leaving the screen while the guide is visible counts as dismissing it: the preference is
     * cleared, so the guide is not offered again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (wordGuide != null && wordGuide.isShown()) {
            PreferencesProvider.getPreferences(getActivity())
                    .isShowWordGuide(false);
            wordGuide.hide();
        }
    }


}
