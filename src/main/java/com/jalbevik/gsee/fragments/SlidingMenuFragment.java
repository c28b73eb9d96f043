/*
 * Runs the side menu of HomeActivity. It shows one of three home fragments supplied by the
 * activity, hides the other two, and points the activity's word, class and practice tabs at pages
 * 0, 1 and 2 of the shown fragment's ViewPager. The level is read from PreferenceUtil when the
 * activity is created and written back each time a level entry is tapped. Loader 0 fills the
 * avatar and nickname and sets the app-wide account. Loader 1 shows only the level entries that
 * have stored courses, and switches away from the current level when no course matches it.
 * currentIndex is the state that every switch path reads and updates.
 */
package com.jalbevik.gsee.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.content.ContentProvider;
import com.meg7.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.AddCourseActivity;
import com.jalbevik.gsee.activities.HistoryCourseListActivity;
import com.jalbevik.gsee.activities.HomeActivity;
import com.jalbevik.gsee.activities.SettingsActivity;
import com.jalbevik.gsee.activities.UserCenterActivity;
import com.jalbevik.gsee.model.response.AddCourse;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.utils.PreferenceUtil;

/**
 * Must be attached to a HomeActivity, because every getActivity() result is cast to it.
 */
public class SlidingMenuFragment extends Fragment implements
        LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * The bound fields are filled by ButterKnife.bind in onCreateView, so they can be used only
     * after that call.
     */
    @Bind(R.id.iv_avatar)
    CircleImageView avatarImageView;
    @Bind(R.id.tv_nickname)
    TextView nicknameTextView;
    @Bind(R.id.personal_center_rl)
    RelativeLayout personalRelativeLayout;
    @Bind(R.id.siji_rl)
    RelativeLayout sijiRL;
    @Bind(R.id.setting_rl)
    RelativeLayout settingRelativeLayout;

    /**
     * Each level entry has a divider, and hideMenu and onLoadFinished always change the two
     * together.
     */
    @Bind(R.id.iv_liuji_divider)
    ImageView liujiDivider;
    @Bind(R.id.liuji_rl)
    RelativeLayout liujiRL;
    @Bind(R.id.iv_kaoyan_divider)
    ImageView kaoyanDivider;
    @Bind(R.id.kaoyan_rl)
    RelativeLayout kaoyanRL;
    @Bind(R.id.iv_siji_divider)
    ImageView sijiDivider;

    /**
     * These values are keys in rightFragments, levels saved by PreferenceUtil, and the course type
     * strings "1", "2" and "3". The bare "1"/"2"/"3" course type checks in onLoadFinished depend
     * on them staying equal.
     */
    private static final int CET4_INDEX = 1;
    private static final int CET6_INDEX = 2;
    private static final int GSEE_INDEX = 3;
    /**
     * Keyed by the three index constants and filled in onActivityCreated with the fragments that
     * HomeActivity returns.
     */
    private SparseArray<Fragment> rightFragments = new SparseArray<Fragment>();

    /**
     * Set in onCreateView and used by onLoadFinished to load the avatar.
     */
    private ImageLoader mImageLoader;
    /**
     * The level whose fragment is shown. The show methods return early when it already equals
     * their level, and onLoadFinished compares it with course types.
     */
    private int currentIndex;

    /**
     * Runs after onCreateView, so the bound views exist here. It shows the saved level's fragment,
     * wires the tabs to it, closes the menu and marks the matching entry as selected.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 获取各fragment，并保存到集合中
        rightFragments.append(CET4_INDEX,
                ((HomeActivity) getActivity()).getCet4HomeFragment());
        rightFragments.append(CET6_INDEX,
                ((HomeActivity) getActivity()).getCet6HomeFragment());
        rightFragments.append(GSEE_INDEX,
                ((HomeActivity) getActivity()).getGseeHomeFragment());

        // The saved level is also the key for rightFragments, so it must be one of the three index
        // constants.
        currentIndex = PreferenceUtil.getLevel(getActivity());
        // The GSEE layout has no practice tab, so it is hidden here and the class tab gets the
        // GSEE background, the same as in showGsee.
        if(currentIndex==GSEE_INDEX){
            ((HomeActivity) getActivity()).practiceTv.setVisibility(View.GONE);
            ((HomeActivity) getActivity()).classTv
                    .setBackgroundResource(R.drawable.function_class_change_selector);
        }

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Declared final so the tab listeners below capture this fragment. A later switch installs
        // new listeners rather than changing this reference.
        final HomeFragment fragment = (HomeFragment) rightFragments
                .get(currentIndex);
        ft.show(fragment);
        ft.commit();
        ((HomeActivity) getActivity()).wordTv
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tab pages: word is 0, class is 1 and practice is 2, the same in every
                        // place listeners are set.
                        fragment.mViewPager.setCurrentItem(0);
                    }
                });
        ((HomeActivity) getActivity()).classTv
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.mViewPager.setCurrentItem(1);
                    }
                });
        ((HomeActivity) getActivity()).practiceTv
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.mViewPager.setCurrentItem(2);
                    }
                });
        ((HomeActivity) getActivity()).getSlidingMenu().showContent();

        // Selects the entry for the saved level. The show methods later clear the other two
        // entries when they switch.
        if (currentIndex == CET4_INDEX) {
            sijiRL.setSelected(true);
        } else if (currentIndex == CET6_INDEX) {
            liujiRL.setSelected(true);
        } else if (currentIndex == GSEE_INDEX) {
            kaoyanRL.setSelected(true);
        }
    }

    /**
     * Sends a level to its show method; any other position does nothing. isShowContent decides
     * only whether the menu closes after a real switch. When the level is already current, its
     * show method closes the menu anyway.
     */
    public void switchCategory(int position, boolean isShowContent) {
        switch (position) {
            case CET4_INDEX:
                showCet4(isShowContent);
                break;
            case CET6_INDEX:
                showCet6(isShowContent);
                break;
            case GSEE_INDEX:
                showGsee(isShowContent);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_slidingmenu, null);
        ButterKnife.bind(this, view);
        mImageLoader = ImageLoader.getInstance();
        // Loader 0 loads the user and loader 1 the courses. Both report to onLoadFinished, which
        // tells them apart by id.
        getLoaderManager().initLoader(0, null, this);
        getLoaderManager().initLoader(1, null, this);
        return view;
    }

    @OnClick(R.id.personal_center_rl)
    public void enterPersonalCenter() {
        Intent intent = new Intent(getActivity(), HistoryCourseListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.setting_rl)
    public void enterSettting() {
        Intent intent = new Intent(getActivity(), SettingsActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.siji_rl)
    public void changeSiJi() {
        // Switches first and then saves, so the stored level matches what is shown and is restored
        // by the next onActivityCreated.
        switchCategory(CET4_INDEX, true);
        PreferenceUtil.editLevel(getActivity(), CET4_INDEX);
    }

    @OnClick(R.id.liuji_rl)
    public void changeLiuJi() {
        switchCategory(CET6_INDEX, true);
        PreferenceUtil.editLevel(getActivity(), CET6_INDEX);

    }

    @OnClick(R.id.kaoyan_rl)
    public void changeKaoYan() {
        switchCategory(GSEE_INDEX, true);
        PreferenceUtil.editLevel(getActivity(), GSEE_INDEX);

    }

    @OnClick(R.id.tv_add_course)
    public void addCourse() {
        Intent intent = new Intent(getActivity(), AddCourseActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.user_center_ll)
    public void goUserCenter() {
        Intent intent = new Intent(getActivity(), UserCenterActivity.class);
        startActivity(intent);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Id 0 queries all User rows and id 1 all AddCourse rows through ActiveAndroid content
        // URIs, with no selection or sort order. Any other id gives null.
        return id == 0 ? new CursorLoader(getActivity(),
                ContentProvider.createUri(User.class, null), null, null, null, null)
                :
                id == 1 ? new CursorLoader(getActivity(),
                        ContentProvider.createUri(AddCourse.class, null), null, null, null, null) : null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (loader.getId() == 0) {
            // Only the first User row is read. An empty table leaves the avatar and nickname as
            // they were.
            if (cursor != null && cursor.moveToFirst()) {
                User user = new User();
                user.loadFromCursor(cursor);
                AppContext.getInstance().setAccount(user); //将用户信息放到单例模式中
                mImageLoader.displayImage(user.getAvatar(), avatarImageView);
                nicknameTextView.setText(user.getNickName());
            }
        } else if (loader.getId() == 1) {
            if (cursor != null) {
                // Stays true only if no stored course has the current level's type. In that case
                // the code switches to the first course's level.
                boolean isSwitch = true;
                // All entries are hidden first, so that each time the loader delivers, only levels
                // with at least one course come back.
                hideMenu();
                // Moves to before the first row so that the loop visits every row, whatever
                // position an earlier pass left the cursor at.
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    final AddCourse course = new AddCourse();
                    course.loadFromCursor(cursor);
                    // Several courses of one type just set the same views visible again. A type
                    // outside "1" to "3" changes nothing.
                    if (course.getType().equals("1")) { //1:四级 2:六级 3:考研
                        if (currentIndex == CET4_INDEX)
                            isSwitch = false;
                        sijiRL.setVisibility(View.VISIBLE);
                        sijiDivider.setVisibility(View.VISIBLE);
                    }

                    if (course.getType().equals("2")) { //1:四级 2:六级 3:考研
                        if (currentIndex == CET6_INDEX)
                            isSwitch = false;
                        liujiRL.setVisibility(View.VISIBLE);
                        liujiDivider.setVisibility(View.VISIBLE);
                    }

                    if (course.getType().equals("3")) { //1:四级 2:六级 3:考研
                        if (currentIndex == GSEE_INDEX)
                            isSwitch = false;
                        kaoyanRL.setVisibility(View.VISIBLE);
                        kaoyanDivider.setVisibility(View.VISIBLE);
                    }

                }
                // Example: currentIndex is 1 and the rows have types "3" then "2". No row is "1",
                // so isSwitch stays true, and the first row's "3" switches to GSEE without closing
                // the menu. An empty table fails moveToFirst, so nothing switches.
                if (isSwitch && cursor.moveToFirst()) {
                    final AddCourse course = new AddCourse();
                    course.loadFromCursor(cursor);
                    if (course.getType().equals("1")) { //1:四级 2:六级 3:考研
                        // Posted rather than run at once, so the fragment transaction commits
                        // after this loader callback returns. The support FragmentManager rejects
                        // commits made inside onLoadFinished.
                        new Handler().post(new Runnable() {
                            public void run() {
                                switchCategory(CET4_INDEX, false);
                            }
                        });
                    }

                    if (course.getType().equals("2")) { //1:四级 2:六级 3:考研
                        new Handler().post(new Runnable() {
                            public void run() {
                                switchCategory(CET6_INDEX, false);
                            }
                        });
                    }

                    if (course.getType().equals("3")) { //1:四级 2:六级 3:考研
                        new Handler().post(new Runnable() {
                            public void run() {
                                switchCategory(GSEE_INDEX, false);
                            }
                        });
                    }

                }
            }
        }
    }

    /**
     * Nothing to release, because the cursor is not kept beyond onLoadFinished.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * Returns true when CET4 is already shown, after only restyling the tabs and closing the menu.
     * Returns false after a real switch. switchCategory ignores the result.
     */
    private boolean showCet4(boolean isShowContent) {
        ((HomeActivity) getActivity()).classTv
                .setBackgroundResource(R.drawable.function_practice_change_selector);
        ((HomeActivity) getActivity()).practiceTv.setVisibility(View.VISIBLE);
        // 当前如果是四级，则点击只是关闭侧边栏，其余什么都不做
        if (currentIndex == CET4_INDEX) {
            ((HomeActivity) getActivity()).getSlidingMenu().showContent();
            return true;
        }

        // 切换fragment
        currentIndex = CET4_INDEX;
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Both other fragments are hidden whichever one was shown, so the switch works from any
        // starting level.
        ft.hide(rightFragments.get(CET6_INDEX));
        ft.hide(rightFragments.get(GSEE_INDEX));

        final HomeFragment fragment = (HomeFragment) rightFragments
                .get(CET4_INDEX);
        ft.show(fragment);
        ft.commit();
        if (isShowContent) {
            ((HomeActivity) getActivity()).getSlidingMenu().showContent();
        }
        fragment.initActionBar();
        ((HomeActivity) getActivity()).wordTv
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.mViewPager.setCurrentItem(0);
                    }
                });
        ((HomeActivity) getActivity()).classTv
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.mViewPager.setCurrentItem(1);
                    }
                });
        ((HomeActivity) getActivity()).practiceTv
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.mViewPager.setCurrentItem(2);
                    }
                });
        // All three selection states are set, so that exactly one entry is selected afterwards.
        sijiRL.setSelected(true);
        liujiRL.setSelected(false);
        kaoyanRL.setSelected(false);
        return false;
    }

    /**
     * Same steps as showCet4, with CET6 shown and CET4 and GSEE hidden.
     */
    private boolean showCet6(boolean isShowContent) {
        ((HomeActivity) getActivity()).classTv
                .setBackgroundResource(R.drawable.function_practice_change_selector);
        ((HomeActivity) getActivity()).practiceTv.setVisibility(View.VISIBLE);
        if (currentIndex == CET6_INDEX) {
            ((HomeActivity) getActivity()).getSlidingMenu().showContent();
            return true;
        }
        currentIndex = CET6_INDEX;
        FragmentTransaction ft = getFragmentManager().beginTransaction();

        ft.hide(rightFragments.get(CET4_INDEX));
        ft.hide(rightFragments.get(GSEE_INDEX));

        final HomeFragment fragment = (HomeFragment) rightFragments
                .get(CET6_INDEX);
        ft.show(fragment);
        ft.commit();
        if (isShowContent) {
            ((HomeActivity) getActivity()).getSlidingMenu().showContent();
        }
        fragment.initActionBar();
        ((HomeActivity) getActivity()).wordTv
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.mViewPager.setCurrentItem(0);
                    }
                });
        ((HomeActivity) getActivity()).classTv
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.mViewPager.setCurrentItem(1);
                    }
                });
        ((HomeActivity) getActivity()).practiceTv
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.mViewPager.setCurrentItem(2);
                    }
                });

        sijiRL.setSelected(false);
        liujiRL.setSelected(true);
        kaoyanRL.setSelected(false);
        return false;
    }

    /**
     * Unlike the CET paths, it hides the practice tab and binds no listener to it. A later CET
     * switch makes the tab visible again and rebinds it.
     */
    private boolean showGsee(boolean isShowContent) {
        ((HomeActivity) getActivity()).classTv
                .setBackgroundResource(R.drawable.function_class_change_selector);
        ((HomeActivity) getActivity()).practiceTv.setVisibility(View.GONE);
        if (currentIndex == GSEE_INDEX) {
            ((HomeActivity) getActivity()).getSlidingMenu().showContent();
            return true;
        }
        currentIndex = GSEE_INDEX;
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.hide(rightFragments.get(CET4_INDEX));
        ft.hide(rightFragments.get(CET6_INDEX));
        final HomeFragment fragment = (HomeFragment) rightFragments
                .get(GSEE_INDEX);
        ft.show(fragment);
        ft.commit();
        if (isShowContent) {
            ((HomeActivity) getActivity()).getSlidingMenu().showContent();
        }
        fragment.initActionBar();
        ((HomeActivity) getActivity()).wordTv
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.mViewPager.setCurrentItem(0);
                    }
                });
        ((HomeActivity) getActivity()).classTv
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.mViewPager.setCurrentItem(1);
                    }
                });

        sijiRL.setSelected(false);
        liujiRL.setSelected(false);
        kaoyanRL.setSelected(true);
        return false;
    }

    /**
     * Hides all three entries and dividers. onLoadFinished then shows again those whose level has
     * a stored course.
     */
    private void hideMenu() {
        sijiDivider.setVisibility(View.GONE);
        liujiDivider.setVisibility(View.GONE);
        kaoyanDivider.setVisibility(View.GONE);
        sijiRL.setVisibility(View.GONE);
        liujiRL.setVisibility(View.GONE);
        kaoyanRL.setVisibility(View.GONE);
    }
}
