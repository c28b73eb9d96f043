/*
 * Shows the practice sections of one course, as grids of section items and as a pager with one
 * fragment per exercise. onCreate reads the course id, name and type from the Intent and fills the
 * grids, using one layout for type "3" and another otherwise. It then starts loader 0, which
 * queries the child exercises whose parent_id is the course id. onLoadFinished walks that cursor,
 * copies each exercise's course id onto grid items with the same name, appends a fragment to the
 * pager and records the row's name in positionNames. The "more" button opens a popup that toggles
 * between pager and grid or clears the user's records, and saveAllProgress sends nonzero
 * progressMap counts to the server on reset and in onDestroy.
 */
package com.jalbevik.gsee.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Update;
import com.baidu.mobstat.StatService;
import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.adapters.PracticeItemAdapter;
import com.jalbevik.gsee.adapters.FragmentListPagerAdapter;
import com.jalbevik.gsee.api.PracticeApi;
import com.jalbevik.gsee.fragments.PracticeDetialFragment;
import com.jalbevik.gsee.fragments.SelectDetialFragment;
import com.jalbevik.gsee.model.request.ClearUserPracticeRequest;
import com.jalbevik.gsee.model.request.SaveUserQuestionProgressRequest;
import com.jalbevik.gsee.model.response.ChildrenExecise;
import com.jalbevik.gsee.model.response.PracticeItem;
import com.jalbevik.gsee.model.response.Question;
import com.jalbevik.gsee.ui.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PracticeDetialActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<Cursor>, ViewPager.OnPageChangeListener {

    @Bind(R.id.cloze_gv) MyListView clozeGriView;
    @Bind(R.id.listen_gv) MyListView listenGV;
    @Bind(R.id.read_gv) MyListView readGV;
    @Bind(R.id.write_gv) MyListView writeGV;
    @Bind(R.id.translate_gv) MyListView translateGV;
    @Bind(R.id.no_network) LinearLayout noNetworkLayout;
    @Bind(R.id.new_question_gv) MyListView newQuestionGridView;
    @Bind(R.id.tv_title1) TextView practiceTitle;
    @Bind(R.id.tv_title2) public TextView typeTextView;
    @Bind(R.id.more) ImageView avatar;
    @Bind(R.id.ll_select) ScrollView selectLayout;
    @Bind(R.id.viewpager) public ViewPager mViewPager;
    @Bind(R.id.listenMenu) LinearLayout mListenMenu;
    @Bind(R.id.clozeMenu) LinearLayout mClozeMenu;
    @Bind(R.id.newQustionMenu) LinearLayout mNewQustionMenu;

    public String practiceName;
    public String currentTypeName;
    public FragmentListPagerAdapter pagerAdapter;
    /**
     * Maps a pager position, which is the cursor row it came from, to the exercise name that
     * onPageSelected shows in the title.
     */
    public HashMap<Integer, String> positionNames = new HashMap<Integer, String>();

    /**
     * Shared with pagerAdapter; onLoadFinished appends to it and then notifies the adapter.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * listenItems and translateItems are created with the activity because initListenItems fills
     * them in both layouts. The other lists come from the setup methods, and clozeItems and
     * newQuestionItems stay null unless the type is "3", which onLoadFinished checks.
     */
    private ArrayList<PracticeItem> listenItems = new ArrayList<PracticeItem>();
    private ArrayList<PracticeItem> readItems;
    private ArrayList<PracticeItem> writeItems;
    private ArrayList<PracticeItem> translateItems = new ArrayList<PracticeItem>();
    private ArrayList<PracticeItem> clozeItems;
    private ArrayList<PracticeItem> newQuestionItems;

    /**
     * From the Intent's "type" extra; "3" selects setupListenGrids, and the value is also sent
     * with every progress save.
     */
    private String questionType;
    public String courseId;

    private PracticeItemAdapter listenAdapter;
    private PracticeItemAdapter readAdapter;
    private PracticeItemAdapter writeAdapter;
    private PracticeItemAdapter translateAdapter;
    private PracticeItemAdapter clozeAdapter;
    private PracticeItemAdapter newQuestionAdapter;

    /**
     * Keyed by exercise course id from the cursor, with each count starting at 0; saveAllProgress
     * sends only counts above 0 and then zeroes them.
     */
    public HashMap<String, Integer> progressMap = new HashMap<String, Integer>();
    /**
     * Null until the menu is first opened; showMenu checks for null before calling isShowing.
     */
    private PopupWindow popupWindow = null;

    private PracticeApi practiceApi;
    /**
     * Builds a new popup on every call and replaces the previous reference, then shows it below
     * the anchor shifted 10 pixels left. Its dismiss listener restores the "unplus" icon.
     */
    private void showPopupMenu(final Context context, View anchor) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View popupView = inflater.inflate(R.layout.layout_popup_window, null, false);
        popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background lets touches outside dismiss the popup on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        TextView switchTypeView = (TextView) popupView.findViewById(R.id.switch_type_tv);
        TextView resetView = (TextView) popupView.findViewById(R.id.reset_user_option_tv);
        switchTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the view: if the grid is hidden it is shown, otherwise the pager
                // returns; both methods also dismiss the popup.
                if (selectLayout.getVisibility() == View.GONE) {
                    showSelectLayout();
                } else {
                    showPagerLayout();
                }
            }
        });
        resetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset asks for confirmation first; the negative button only closes the popup and
                // changes nothing.
                final AlertDialog.Builder dialog = new AlertDialog.Builder(PracticeDetialActivity.this);
                dialog.setTitle("是否清空做题记录");
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (popupWindow.isShowing()){
                            popupWindow.dismiss();
                        }
                    }
                });
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        //1.清空本地记录
                        //2.将清空记录的指令发送给服务器
                        saveAllProgress();
                        // saveAllProgress has already run, so pending counts are sent before the
                        // clear request reaches the server.
                        popupWindow.dismiss();
                        Toast.makeText(PracticeDetialActivity.this, "清除成功", Toast.LENGTH_SHORT).show();
                        ClearUserPracticeRequest req = new ClearUserPracticeRequest();
                        if (AppContext.getInstance().getUserInfo() != null) {
                            req.setSessionId(AppContext.getInstance().getUserInfo().getSessionId());
                        }
                        req.setCourseId(courseId);
                        practiceApi.clearUserPractice2(req);
                        // Local reset: every Question row whose grandfather_id is this course gets
                        // userOpt and is_submit set to 0.
                        new Update(Question.class).set("userOpt=?,is_submit=?", 0,0).where("grandfather_id=?", courseId).execute();
                    }
                });
                dialog.setCancelable(true);
                dialog.show();
            }
        });

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(anchor, -10, 0);
        // Runs however the popup closes (outside touch, item click or showMenu), so the icon
        // always returns to "unplus".
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                avatar.setImageResource(R.drawable.unplus);
            }
        });
    }

    /**
     * Four listening items share one colour, plus a single translation item; onCreate calls this
     * in both layouts.
     */
    private void initListenItems() {
        listenItems.add(new PracticeItem(Color.parseColor("#ED687C"), "短对话"));
        listenItems.add(new PracticeItem(Color.parseColor("#ED687C"), "长对话"));
        listenItems.add(new PracticeItem(Color.parseColor("#ED687C"), "篇章"));
        listenItems.add(new PracticeItem(Color.parseColor("#ED687C"), "复合式听写"));
        translateItems.add(new PracticeItem(Color.parseColor("#F39C67"), "翻译"));
    }

    /**
     * Layout for any type other than "3": three reading items and one writing item. The cloze and
     * new-question menus are hidden, so their lists and adapters stay null.
     */
    private void setupReadAndWriteGrids() {
        readItems = new ArrayList<PracticeItem>();
        readItems.add(new PracticeItem(Color.parseColor("#00A3C4"), "深度阅读"));
        readItems.add(new PracticeItem(Color.parseColor("#00A3C4"), "选词填空"));
        readItems.add(new PracticeItem(Color.parseColor("#00A3C4"), "信息匹配"));
        readAdapter = new PracticeItemAdapter(this,readItems);
        readGV.setAdapter(readAdapter);

        writeItems = new ArrayList<PracticeItem>();
        writeItems.add(new PracticeItem(Color.parseColor("#009B95"), "写作"));
        writeAdapter = new PracticeItemAdapter(this,writeItems);
        writeGV.setAdapter(writeAdapter);

        mClozeMenu.setVisibility(View.GONE);
        mNewQustionMenu.setVisibility(View.GONE);
    }

    /**
     * Layout for type "3": the listening menu is hidden, with one reading item, two writing items,
     * and one cloze and one new-question item each in their own grids.
     */
    private void setupListenGrids() {
        mListenMenu.setVisibility(View.GONE);
        readItems = new ArrayList<PracticeItem>();
        readItems.add(new PracticeItem(Color.parseColor("#00A3C4"), "深度阅读"));
        readAdapter = new PracticeItemAdapter(this,readItems);
        readGV.setAdapter(readAdapter);
        writeItems = new ArrayList<PracticeItem>();
        writeItems.add(new PracticeItem(Color.parseColor("#009B95"), "大写作"));
        writeItems.add(new PracticeItem(Color.parseColor("#009B95"), "小写作"));
        clozeItems = new ArrayList<PracticeItem>();
        clozeItems.add(new PracticeItem(Color.parseColor("#ED687C"), "完形填空"));
        newQuestionItems = new ArrayList<PracticeItem>();
        newQuestionItems.add(new PracticeItem(Color.parseColor("#D593D6"), "新题型"));
        writeAdapter = new PracticeItemAdapter(this,writeItems);
        clozeAdapter = new PracticeItemAdapter(this,clozeItems);
        newQuestionAdapter = new PracticeItemAdapter(this,newQuestionItems);
        writeGV.setAdapter(writeAdapter);
        clozeGriView.setAdapter(clozeAdapter);
        newQuestionGridView.setAdapter(newQuestionAdapter);
    }

    /**
     * For each entry above 0, sends one progress request carrying the session id when a user is
     * logged in, device type "1", the course id, the exercise id as the key, questionType and the
     * count as a string. It then resets that count to 0 so a later call does not resend it.
     * Example: {"a":3,"b":0} sends one request with "3" and leaves {"a":0,"b":0}.
     */
    private void saveAllProgress(){
        Iterator iter = progressMap.entrySet().iterator();
        while (iter.hasNext()){
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            int val = (int) entry.getValue();
            com.talmevel.utils.LogUtil.i("id="+key+"val="+val);
            if (val>0) {
                SaveUserQuestionProgressRequest sr = new SaveUserQuestionProgressRequest();
                if (AppContext.getInstance().getUserInfo() != null) {
                    sr.setSessionId(AppContext.getInstance().getUserInfo().getSessionId());
                }
                sr.setDeviceType("1");
                sr.setQuestionExamId(courseId);
                sr.setQuestionTypeId(key);
                sr.setQuestionType(questionType);
                sr.setLearningProgress("" + val);
                practiceApi.saveUserQuestionProgress2(sr);
                // Replacing the value of an existing key does not change the map's structure, so
                // the ongoing entrySet iteration stays valid.
                progressMap.put(key, 0);
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // Only loader id 0 is served, with all columns, rows whose parent_id equals courseId and
        // the default order; any other id gets null.
        if (i==0){
            return new CursorLoader(this, ContentProvider.createUri(ChildrenExecise.class, null),null, "parent_id=?",new String[]{courseId},null);
        }
        return null;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A null or empty cursor leaves the grids and the pager untouched.
        if (cursor!=null && cursor.getCount()!=0 && loader.getId()==0){
            int j = 0;
            // Rewinds before the first row so the whole cursor is read, even if it was already
            // moved before this delivery.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()){
                //设置列表项
                ChildrenExecise execise = new ChildrenExecise();
                execise.loadFromCursor(cursor);
                // Matching uses the exact exercise name, and each match refreshes its adapter. An
                // exercise matching no grid item still gets a pager page.
                for (int i=0;i<listenItems.size();i++) {
                    if (listenItems.get(i).getName().equals(execise.getName())) {
                        listenItems.get(i).setCourseId(execise.getCourseId());
                        listenAdapter.notifyDataSetChanged();
                    }
                }
                if (clozeItems!=null){
                    for (int i=0;i<clozeItems.size();i++) {
                        if (clozeItems.get(i).getName().equals(execise.getName())) {
                            clozeItems.get(i).setCourseId(execise.getCourseId());
                            clozeAdapter.notifyDataSetChanged();
                        }
                    }
                }
                if (newQuestionItems!=null){
                    for (int i=0;i<newQuestionItems.size();i++) {
                        if (newQuestionItems.get(i).getName().equals(execise.getName())) {
                            newQuestionItems.get(i).setCourseId(execise.getCourseId());
                            newQuestionAdapter.notifyDataSetChanged();
                        }
                    }
                }
                for (int i=0;i<readItems.size();i++) {
                    if (readItems.get(i).getName().equals(execise.getName())) {
                        readItems.get(i).setCourseId(execise.getCourseId());
                        readAdapter.notifyDataSetChanged();
                    }
                }
                for (int i=0;i<translateItems.size();i++) {
                    if (translateItems.get(i).getName().equals(execise.getName())) {
                        translateItems.get(i).setCourseId(execise.getCourseId());
                        translateAdapter.notifyDataSetChanged();
                    }
                }
                for (int i=0;i<writeItems.size();i++) {
                    if (writeItems.get(i).getName().equals(execise.getName())) {
                        writeItems.get(i).setCourseId(execise.getCourseId());
                        writeAdapter.notifyDataSetChanged();
                    }
                }
                // The first row's name becomes the current type, because the pager starts on page
                // 0.
                if (j==0) {
                    currentTypeName = execise.getName();
                }
                j++;
                progressMap.put(execise.getCourseId(), 0);
                Fragment fragment = null;
                // Exercises named in this list get a PracticeDetialFragment in mode "2", and
                // "选词填空" gets a SelectDetialFragment. Every other name gets mode "1". The row
                // position is passed as the page index.
                if (!"复合式听写".equals(execise.getName()) && !"翻译".equals(execise.getName()) && !"写作".equals(execise.getName()) && !"新题型".equals(execise.getName())
                        && !"大写作".equals(execise.getName()) && !"小写作".equals(execise.getName())){
                    if ("选词填空".equals(execise.getName())) {
                        fragment = SelectDetialFragment.newInstance(execise.getCourseId(), execise.getName());
                    }else{
                        fragment = PracticeDetialFragment.newInstance(execise.getCourseId(),"1",cursor.getPosition());
                    }
                }else {
                    fragment = PracticeDetialFragment.newInstance(execise.getCourseId(),"2",cursor.getPosition());
                }
                // Fragments are appended in cursor order, so a page's index equals the cursor
                // position used as its positionNames key.
                fragments.add(fragment);
                pagerAdapter.notifyDataSetChanged();
                positionNames.put(cursor.getPosition(), execise.getName());
            }
        }
    }

    /**
     * Acts as a toggle: while the grid is shown, back returns to the pager; otherwise the activity
     * finishes.
     */
    @OnClick(R.id.iv_back)
    public void finishActivity() {
        if (selectLayout.getVisibility() == View.GONE) {
            finish();
        } else {
            showPagerLayout();
        }
    }

    @OnClick(R.id.more)
    public void showMenu() {
        if (popupWindow != null && popupWindow.isShowing()) {
            avatar.setImageResource(R.drawable.unplus);
            popupWindow.dismiss();
        } else {
            avatar.setImageResource(R.drawable.plus);
            showPopupMenu(this, avatar);
        }
    }

    /**
     * Both view-switch methods are called from the popup's switch item, which is why they dismiss
     * it.
     */
    public void showSelectLayout() {
        mViewPager.setVisibility(View.GONE);
        selectLayout.setVisibility(View.VISIBLE);
        popupWindow.dismiss();
    }

    public void showPagerLayout() {
        mViewPager.setVisibility(View.VISIBLE);
        selectLayout.setVisibility(View.GONE);
        popupWindow.dismiss();
    }

    /**
     * The bus delivers this only while the activity is registered, between onResume and onPause.
     */
    @Subscribe
    public void onConnectivityChanged(com.github.pwittchen.networkevents.library.event.ConnectivityChanged event) {
        if (event.getConnectivityStatus() == com.github.pwittchen.networkevents.library.ConnectivityStatus.OFFLINE) {
            this.noNetworkLayout.setVisibility(View.VISIBLE);
        } else {
            this.noNetworkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Views must be bound before any of them is used. The grid setup runs before the writeGV
     * adapter is set again below. Loader results arrive after onCreate returns, by which time the
     * listen, translate and pager adapters exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_practice_detial);
        ButterKnife.bind(this);
        initListenItems();
        selectLayout.scrollTo(0, 0);
        practiceApi = new PracticeApi(this);
        noNetworkLayout.setVisibility(View.GONE);
        //1.活动id
        courseId = getIntent().getStringExtra("id");
        //2.练习名
        practiceName = getIntent().getStringExtra("name");
        questionType = getIntent().getStringExtra("type");
        if ("3".equals(questionType)){
            setupListenGrids();
        }else {
            setupReadAndWriteGrids();
        }
        practiceTitle.setText(practiceName);
        selectLayout.setVisibility(View.GONE);
        //3.加载fragment
        getSupportLoaderManager().initLoader(0, null, this);
        listenAdapter = new PracticeItemAdapter(this,listenItems);
        translateAdapter = new PracticeItemAdapter(this,translateItems);
        listenGV.setAdapter(listenAdapter);
        writeGV.setAdapter(writeAdapter);
        translateGV.setAdapter(translateAdapter);
        //4.ViewPager
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        // Keeps up to eight pages on each side alive, so fragments keep the counters that
        // onPageSelected reads.
        mViewPager.setOffscreenPageLimit(8);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends any counts still pending when the activity is destroyed.
        saveAllProgress();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (selectLayout.getVisibility() == View.GONE) {
                finish();
            }else {
                showPagerLayout();
            }
        }
        return false;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
        //当页面滚动的时候会调用这个方法
        //i的值为当前page index
        //i2为偏移
    }

    /**
     * Titles the page as "name(current/total)". For example, "篇章" with currentPage 2 and
     * practiceCount 10 shows "篇章(2/10)". instantiateItem returns the fragment the adapter already
     * holds for that position.
     */
    @Override
    public void onPageSelected(int i) {
        currentTypeName = positionNames.get(i);
        Fragment fragment = (Fragment) pagerAdapter.instantiateItem(mViewPager, i);
        if (fragment instanceof PracticeDetialFragment){
            typeTextView.setText(currentTypeName+"("+((PracticeDetialFragment) fragment).currentPage+"/"+((PracticeDetialFragment) fragment).practiceCount+")");
        }
        if (fragment instanceof SelectDetialFragment){
            typeTextView.setText(currentTypeName+"("+((SelectDetialFragment) fragment).currentPosition+"/"+((SelectDetialFragment) fragment).questionCount+")");
        }
        // Broadcasts a stop action when the page changes, so playback started by the previous page
        // can be stopped.
        sendBroadcast(new Intent("com.jalbevik.play.stop"));
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics sessions pause here and the activity leaves the bus, which stops connectivity
        // events until onResume registers it again.
        StatService.onPause(this);
        com.umeng.analytics.MobclickAgent.onPause(this);
        AppContext.getInstance().getBus().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        com.umeng.analytics.MobclickAgent.onResume(this);
        AppContext.getInstance().getBus().register(this);
    }
}
