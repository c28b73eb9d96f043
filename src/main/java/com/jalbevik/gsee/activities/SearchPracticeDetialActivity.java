/*
 * Shows one practice question and lets the user pick another through four cascading wheels for
 * year, month, type and number. onCreate reads the id and title from the intent, clears the
 * QueryQuestion table, sends a query through SearchApi and starts two cursor loaders. One loader
 * builds the exam tree maps and wheels; the other renders the stored question with showQuestion.
 * Wheel changes only recompute title and practiceId, and nothing loads until search is tapped.
 * onDestroy compares the collection status seen on the first render with the latest one to decide
 * whether to delete the local collection entry.
 */
package com.jalbevik.gsee.activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Update;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.adapters.OptionListAdapter;
import com.jalbevik.gsee.adapters.StringWheelAdapter;
import com.jalbevik.gsee.api.SearchApi;
import com.jalbevik.gsee.event.FlagHolder;
import com.jalbevik.gsee.player.AudioPlayer;
import com.jalbevik.gsee.model.request.AddCollectionRequest;
import com.jalbevik.gsee.model.request.QueryQuestionRequest;
import com.jalbevik.gsee.model.response.Answer;
import com.jalbevik.gsee.model.response.CollectionList;
import com.jalbevik.gsee.model.response.ExamQueryList;
import com.jalbevik.gsee.model.response.ExamQueryListInfo;
import com.jalbevik.gsee.model.response.ExamQueryMonth;
import com.jalbevik.gsee.model.response.ExamQuestionType;
import com.jalbevik.gsee.model.response.QueryQuestion;
import com.jalbevik.gsee.model.response.QuestionNum;
import com.jalbevik.gsee.ui.CustomeAudioView;
import com.jalbevik.gsee.ui.wheel.OnWheelChangedListener;
import com.jalbevik.gsee.ui.wheel.WheelView;
import com.jalbevik.gsee.utils.AppUtils;
import com.jalbevik.gsee.constants.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the loader callback for both loader ids, so onCreateLoader and onLoadFinished branch on
 * the loader id.
 */
public class SearchPracticeDetialActivity extends ShareActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    @Bind(R.id.practice_name)
    TextView practiceName;
    @Bind(R.id.practice_content)
    TextView practiceContent;
    @Bind(R.id.explain_content)
    TextView explainContent;
    @Bind(R.id.read_content)
    TextView readContent;
    @Bind(R.id.originalLayout)
    LinearLayout originalLayout;
    @Bind(R.id.option_list)
    ListView optionList;
    @Bind(R.id.audioView)
    CustomeAudioView mAudioView;
    @Bind(R.id.practice_content_layout)
    LinearLayout practiceContentLayout;
    @Bind(R.id.typeNameTextView)
    TextView mTypeNameTextView;
    @Bind(R.id.meterialContentLayout)
    LinearLayout mMeterialContentLayout;
    @Bind(R.id.material)
    ImageView mMaterial;
    @Bind(R.id.spinner)
    ImageView spinner;
    @Bind(R.id.questionLayout)
    LinearLayout mQuestionLayout;
    @Bind(R.id.selectLayout)
    LinearLayout mSelectLayout;
    @Bind(R.id.word_sentence_video_count)
    TextView mVideoSize;
    @Bind(R.id.yearView)
    WheelView mYearView;
    @Bind(R.id.monthView)
    WheelView mMonthView;
    @Bind(R.id.typeView)
    WheelView mTypeView;
    @Bind(R.id.numberView)
    WheelView mNumberView;
    @Bind(R.id.videoExplainLayout)
    RelativeLayout videoExplanLayout;
    @Bind(R.id.video_divider)
    ImageView videoDivider;
    @Bind(R.id.type_tv)
    TextView mTypeTextView;


    /**
     * Holds the last request sent by loadQuestion; each call replaces it.
     */
    private QueryQuestionRequest questionRequest;

    /**
     * A single instance is reused for every render. onLoadFinished loads each delivered row into
     * it, and explain and addToCollection read whatever it holds at that moment.
     */
    private QueryQuestion question = new QueryQuestion();
    /**
     * Parsed again from the question's answer JSON on every showQuestion call and handed to the
     * option list adapter.
     */
    private ArrayList<Answer> answers;

    /**
     * Holds the years in tree order, so item i on the year wheel is years.get(i).
     */
    private List<String> years = new ArrayList<>();
    /**
     * These maps are keyed by plain string concatenation: months by year, types by year+month and
     * numbers by year+month+type. For example, year "y", month "m" and type "t" give the keys "y",
     * "ym" and "ymt".
     */
    private Map<String, ArrayList<String>> monthsByYear = new HashMap<>();
    private Map<String, ArrayList<String>> typesByMonth = new HashMap<>();
    private Map<String, ArrayList<String>> numbersByType = new HashMap<>();
    /**
     * Maps a title-form key to a question id. The key is built exactly like title in
     * refreshSelectedQuestion, for example "y年mt-3" for number "3", so a wheel selection resolves
     * straight to an id.
     */
    private  Map<String, String> questionIdByKey = new HashMap<>();

    private OptionListAdapter optionAdapter;

    /**
     * Stopped on every loadQuestion call and again in onDestroy.
     */
    private AudioPlayer audioPlayer;

    private String title;
    /**
     * Holds the id of the shown question after loadQuestion. refreshSelectedQuestion overwrites it
     * with the wheel selection before search is tapped, and onDestroy uses whatever value it holds
     * at that point.
     */
    private String practiceId;
    /**
     * Taken from the intent. A value of "1" makes showQuestion mark the intent's question as
     * collected.
     */
    private String flag;

    private SearchApi searchApi;
    private Gson gson;


    private PowerManager powerManager;
    /**
     * Acquired in onResume and released in onPause, so the screen is kept on only while the
     * activity is in the foreground.
     */
    private PowerManager.WakeLock wakeLock;
    private AddCollectionRequest addCollectionRequest;
    private Bus bus;


    /**
     * 题目已加载的次数
     */
    private int  loadCount=0;
    /**
     * 本题目的初始收藏状态
     */
    private int initialCollectionStatus;
    /**
     * 本题目的即时收藏状态
     */
    private int latestCollectionStatus;

    /**
     * Loader ids passed to initLoader and matched in onCreateLoader and onLoadFinished, so the two
     * values must differ.
     */
    private static final int LOAD_EXAM_TYPE = 0;
    private static final int LOAD_QUESTION = 1;




    /**
     * Fetches the player before onCreate runs, so loadQuestion, which onCreate calls, can already
     * stop any playback.
     */
    public SearchPracticeDetialActivity(){

        audioPlayer = AudioPlayer.getInstance();


    }

    /**
     * 初始化选题树滑轮监听函数
     */

    private void setupWheelListeners(){

        // Each update method below reads the current item of the wheels above it, so the updates
        // must run from year down to number. In the reverse order, the month list would come from
        // the old year. updateNumberWheel already calls refreshSelectedQuestion, so the explicit
        // call that follows repeats it with the same positions.
        mYearView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                //更新年份滑轮的数据
                updateYearWheel(newValue);

                //年份变化后，月份、类型和序号三个滑轮都回到第一项
                updateMonthWheel(0);

                updateTypeWheel(0);

                updateNumberWheel(0);

                //刷新当前选中的题目
                refreshSelectedQuestion();
            }
        });


        mMonthView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                updateMonthWheel(newValue);

                //更新类型和序号滑轮的值
                updateTypeWheel(0);

                updateNumberWheel(0);

                //刷新当前选中的题目
                refreshSelectedQuestion();
            }
        });

        mTypeView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                updateTypeWheel(newValue);

                updateNumberWheel(0);

                //刷新当前选中的题目
                refreshSelectedQuestion();
            }
        });

        // Only the number changed, so the upper wheels keep their lists and only the number wheel
        // is rebuilt, at newValue.
        mNumberView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                updateNumberWheel(newValue);

                //刷新当前选中的题目
                refreshSelectedQuestion();
            }
        });
    }

    /**
     * Turns the four wheel positions into the title key and looks up its id. Example: years ["y"],
     * "y"→["m"], "ym"→["t"], "ymt"→["1","3"], with the number wheel at item 1, gives title
     * "y年mt-3" and the matching practiceId. A missing map entry or an index out of range throws
     * before title is assigned; the exception is logged and title and practiceId stay unchanged. A
     * title absent from questionIdByKey sets practiceId to null.
     */
    private void refreshSelectedQuestion(){

        try{
            String year = years.get(mYearView.getCurrentItem());
            String month = monthsByYear.get(year).get(mMonthView.getCurrentItem());
            String type = typesByMonth.get(year + month).get(mTypeView.getCurrentItem());
            title=year+"年"+month+type+"-"+numbersByType.get(year+month+type).get(mNumberView.getCurrentItem());
            practiceId=questionIdByKey.get(title);

        } catch(Exception e){
            e.printStackTrace();
            com.talmevel.utils.LogUtil.i(e.getMessage());
        }
    }



    /**
     * Parses the row's JSON into years, months, types and numbers, fills the four lookup maps and
     * questionIdByKey, and records the 1-based position of practiceId at each level. The caller
     * clears the maps first, because this method only appends to them. Each wheel then gets its
     * list and is scrolled to the recorded position, with each level's list looked up by the key
     * of the level above.
     */
    private void loadExamTree(Cursor cursor){

        //从数据库中获得ExamQueryListInfo对象
        ExamQueryListInfo examQueryListInfo = new ExamQueryListInfo();
        examQueryListInfo.loadFromCursor(cursor);

        //获得考试树
        String examQueryListJson = examQueryListInfo.getExamQueryListJson();

        //把examQueryListJson中的数据转换成考试树的结构
        ArrayList<ExamQueryList> examQueryListArrayList = gson.fromJson(examQueryListJson, new TypeToken<ArrayList<ExamQueryList>>() {
        }.getType());

        //年份计数器
        int yearNum = 0;


        // Gson returns null for empty JSON, and a null result leaves the maps and wheels
        // untouched.
        if (examQueryListArrayList != null) {

            //当前题目在各个滑轮中的位置（从1开始）
            int selectedYear = 0;
            int selectedType = 0;
            int selectedMonth = 0;
            int selectedNumber = 0;

            for (ExamQueryList eqa : examQueryListArrayList) {

                String year = eqa.getExamYear();
                yearNum++;
                years.add(eqa.getExamYear());

                ArrayList<ExamQueryMonth> examQueryMonthList = eqa.getExamQueryMonthList();
                ArrayList<String> months = new ArrayList<>();

                int monthNum = 0;

                for (ExamQueryMonth eqm : examQueryMonthList) {

                    String monthKey = year + eqm.getExamMonthName();
                    monthNum++;
                    months.add(eqm.getExamMonthName());

                    ArrayList<ExamQuestionType> examQuestionTypeList = eqm.getExamQuestionTypeList();
                    ArrayList<String> types=new ArrayList<>();

                    int typeNum = 0;

                    for (ExamQuestionType eqt : examQuestionTypeList) {
                        String typeKey = monthKey + eqt.getTypeName();
                        typeNum++;
                        types.add(eqt.getTypeName());

                        ArrayList<QuestionNum> questionNumList = eqt.getQuestionNumList();
                        ArrayList<String> nums=new ArrayList<>();
                        // The position within this type's numbers, 1-based. It restarts for each
                        // type, so selectedNumber is relative to the matched type.
                        int i=0;

                        for (QuestionNum qn : questionNumList) {

                            i++;
                            nums.add(qn.getQuestionNum());
                            String questionKey = year+"年"+eqm.getExamMonthName()+eqt.getTypeName()+"-"+qn.getQuestionNum();
                            questionIdByKey.put(questionKey, qn.getQuestionId());

                            // If several entries carry the same id, the last one seen wins.
                            // Example: practiceId as the second number of the first type in the
                            // third month of the first year gives 1, 3, 1 and 2, so the wheels are
                            // set to items 0, 2, 0 and 1.
                            if(qn.getQuestionId().equals(practiceId)){

                                selectedNumber=i;
                                selectedType = typeNum;
                                selectedMonth = monthNum;
                                selectedYear = yearNum;
                            }
                        }
                        numbersByType.put(typeKey, nums);
                    }
                    typesByMonth.put(monthKey,types);
                }
                monthsByYear.put(year, months);
            }

            //载入数据到滑轮，并定位到当前题目
            if (selectedNumber == 0) {
                // With no match, for example when practiceId is null or not in the tree, every
                // wheel falls back to its first entry.
                selectedYear = selectedMonth = selectedType = selectedNumber = 1;
            }
            // With an empty tree, years.get(0) throws IndexOutOfBoundsException. The exception is
            // caught here and wheel setup stops at that point.
            try {

                //载入年份滑轮
                StringWheelAdapter yearAdapter = new StringWheelAdapter(this, years, selectedYear-1);
                mYearView.setViewAdapter(yearAdapter);
                mYearView.setCurrentItem(selectedYear-1);

                String year=years.get(selectedYear-1);

                //载入月份滑轮
                ArrayList<String> months = monthsByYear.get(year);
                StringWheelAdapter monthAdapter = new StringWheelAdapter(this, months, selectedMonth-1);
                mMonthView.setViewAdapter(monthAdapter);
                mMonthView.setCurrentItem(selectedMonth-1);

                String month=months.get(selectedMonth-1);


                //载入题型滑轮
                ArrayList<String> types = typesByMonth.get(year + month);
                StringWheelAdapter typeAdapter = new StringWheelAdapter(this, types, selectedType-1);
                mTypeView.setViewAdapter(typeAdapter);
                mTypeView.setCurrentItem(selectedType-1);

                String type=types.get(selectedType-1);


                //载入题目滑轮
                ArrayList<String> questionNums = numbersByType.get(year + month + type);
                StringWheelAdapter numberAdapter = new StringWheelAdapter(this, questionNums, selectedNumber-1);
                mNumberView.setViewAdapter(numberAdapter);
                mNumberView.setCurrentItem(selectedNumber-1);

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }




    /**
     * 箭头向上旋转动画
     */
    private void rotateArrowUp(ImageView view) {
        // Turns the arrow 180 degrees about its centre over 200 ms. fillAfter keeps the final
        // angle, so the arrow stays flipped after the animation ends, and rotateArrowDown
        // continues from 180 to 360 to undo it.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 180,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(true);
        view.startAnimation(rotateAnimation);
    }



    /**
     * Renders a loaded question: its texts, answer options, panel visibility, audio and collection
     * icon, and it updates the collection tracking fields. The option branch is chosen from
     * substrings of title, not of the question object, so title must already belong to this
     * question; loadQuestion sets it before the row arrives.
     */
    private void showQuestion(QueryQuestion question) {

        //没有视频文件隐藏讲解按钮
        if (TextUtils.isEmpty(question.getmVideoUrl()) || question.getmVideoUrl().equals(Constants.url("http://www.studyapp.example/userDirectory"))) {
            videoExplanLayout.setVisibility(View.GONE);
            videoDivider.setVisibility(View.GONE);

        } else {
            videoExplanLayout.setVisibility(View.VISIBLE);
            videoDivider.setVisibility(View.VISIBLE);
        }

        //1.题目的多种属性展示
        practiceContent.setText(question.getContent());
        explainContent.setText(question.getExplainText());
        readContent.setText(question.getMeterialContent());
        // Wraps the size in parentheses, so for example 12M is shown as (12M).
        mVideoSize.setText("(" + question.getVideoFileSize() + ")");

        //2.得到答案集合
        answers = new Gson().fromJson(question.getAnswerJsonsStr(), new TypeToken<ArrayList<Answer>>() {
        }.getType());
        //3.设置展示问题的选项
        if (title.contains("深度阅读") || title.contains("完形填空") || title.contains("短对话") || title.contains("长对话") || title.contains("篇章")) {
            mQuestionLayout.setVisibility(View.VISIBLE);
            optionList.setVisibility(View.VISIBLE);
            optionAdapter = new OptionListAdapter(this, answers, false);
            optionList.setAdapter(optionAdapter);
            AppUtils.setListViewHeightToContent(optionList);
            mMaterial.setVisibility(View.GONE);

        } else if (title.contains("选词填空")) {
            mQuestionLayout.setVisibility(View.VISIBLE);
            optionList.setVisibility(View.VISIBLE);
            mMaterial.setVisibility(View.GONE);
            optionAdapter = new OptionListAdapter(this, answers, true);
            optionList.setAdapter(optionAdapter);
            AppUtils.setListViewHeightToContent(optionList);
        } else if (title.contains("复合式听写")) {
            mQuestionLayout.setVisibility(View.VISIBLE);
            optionList.setVisibility(View.GONE);
            mMaterial.setVisibility(View.GONE);
        } else if (title.contains("写作") || title.contains("信息匹配") || title.contains("翻译") || title.contains("大作文") || title.contains("小作文") || title.contains("新题型")) {
            optionList.setVisibility(View.GONE);
            readContent.setVisibility(View.VISIBLE);
            // These question types show the image area only when an image URL is present.
            // ImageLoader then loads the image into mMaterial asynchronously.
            if (!TextUtils.isEmpty(question.getWriteImg())) {
                mMaterial.setVisibility(View.VISIBLE);
                mQuestionLayout.setVisibility(View.VISIBLE);
                //3.加载图片
                ImageLoader.getInstance().displayImage(question.getWriteImg(),mMaterial);
            } else {
                mMaterial.setVisibility(View.GONE);
                mQuestionLayout.setVisibility(View.GONE);
            }
        }
        //4.音频是否显示
        if (question.getQuestionAudioType() == 0) {
            mAudioView.setVisibility(View.GONE);
        } else if (question.getQuestionAudioType() == 1) {
            mAudioView.setVisibility(View.VISIBLE);
        }


        //5.收藏相关功能

        //5.1 flag为"1"时，题目按已收藏显示
        if (!TextUtils.isEmpty(flag) && "1".equals(flag) && TextUtils.equals(String.valueOf(question.getQuestionId()), getIntent().getStringExtra("practiceId"))) {

            question.setCollectionStatus(1);

        }


        // A negative status leaves the icon unchanged.
        if (question.getCollectionStatus() > 0) {//根据本题目收藏状态设置按钮颜色
            rightIconView.setImageResource(R.mipmap.collect);
        } else if (question.getCollectionStatus() == 0) {
            rightIconView.setImageResource(R.mipmap.uncollect);
        }

        //记录题目最初的收藏状态
        if(loadCount==0){
            initialCollectionStatus=question.getCollectionStatus();
        }
        //记录题目的即时收藏状态
        latestCollectionStatus=question.getCollectionStatus();
        loadCount++;

        //6.添加听力
        mAudioView.setMediaModel(question.getMeterialAudioUrl());


    }


    /**
     * Stops playback, stores the id and the title that showQuestion's branch checks rely on, shows
     * the title, then sends the query with the user's session id. The response is not handled
     * here; the screen changes when the LOAD_QUESTION loader delivers a QueryQuestion row.
     */
    public void loadQuestion(String id, String title) {

        if (audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }

        //更新当前练习id和练习标题
        practiceId = id;
        this.title = title;
        practiceName.setText(title);

        //发送请求数据的消息
        questionRequest = new QueryQuestionRequest();
        questionRequest.setSessionId(getCurrentUser().getSessionId());
        questionRequest.setQuestionId(id);

        searchApi.queryQuestion2(questionRequest);
    }


    @OnClick(R.id.videoExplainLayout)
    public void explain() {
        // Passes the current question's video URL to ZoomOutActivity under the key "url".
        Intent intent = new Intent(this, ZoomOutActivity.class);
        intent.putExtra("url", question.getmVideoUrl());
        startActivity(intent);
    }


    @OnClick(R.id.hideBtn)
    public void hideSelect() {
        Animation closeAnimation = AnimationUtils.loadAnimation(this, R.anim.hide_select_anim);
        mSelectLayout.startAnimation(closeAnimation);
        mSelectLayout.setVisibility(View.GONE);
    }

    @Subscribe
    public void isStopAudio(FlagHolder flagHolder) {
    }


    public void initActionBar() {
        // Deletes every QueryQuestion row. This runs before the first query and before each
        // search, so the first row the LOAD_QUESTION loader reads is not left over from the
        // previous question.
        new Delete().from(QueryQuestion.class).execute();
    }


    /**
     * 将当前题目加入收藏。
     */
    public void addToCollection() {
        // Acts only when the current status is 0. An already collected question is left as it is,
        // so this path never uncollects.
        if (question != null) {
            if (question.getCollectionStatus() == 0) {//设置未收藏
                    addCollectionRequest = new AddCollectionRequest();
                    // The request carries source type 2 and the user's exam level; the session id
                    // is added only when an account exists.
                    addCollectionRequest.setSourceType(2);
                    addCollectionRequest.setExamLevel(getCurrentUser().getExamType());
                    if (AppContext.getInstance().getAccount() != null) {
                        addCollectionRequest.setSessionId(getCurrentUser().getSessionId());
                    }
                    if (question != null) {
                        addCollectionRequest.setSourceId(question.getQuestionId());
                    }

                    // Status, icon and toast change before addCollection2 is sent, and this method
                    // does not wait for the request's result.
                    question.setCollectionStatus(1);
                    rightIconView.setImageResource(R.mipmap.collect);
                    AppUtils.showToastText("添加收藏成功");
                    searchApi.addCollection2(addCollectionRequest);

                //本题目添加收藏状态
                new Update(QueryQuestion.class).set("collectionStatus=?","1").where("questionId=?",question.getQuestionId()).execute(true);
            }
        }
    }

    @Override
    public void onRightIconClick() {
        super.onRightIconClick();
        addToCollection();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_practice_detial);
        // Views are bound right after setContentView, because the lines below use them.
        ButterKnife.bind(this);

        // Exam type "3" relabels the caption of the type wheel.
        if("3".equals(getCurrentUser().getExamType())){
            mTypeTextView.setText("类型");
        }

        rightIconView.setVisibility(View.VISIBLE);
        showBackButton();
        setLeftTitle("名师讲题");
        mAudioView.setmSubTitleTextView("听力音频");

        //注册事件监听
        bus=AppContext.getInstance().getBus();
        // Registered here and unregistered in onDestroy, so registration matches the activity's
        // lifetime.
        bus.register(this);

        initActionBar();

        //获取上个界面传递过来的数据：题目标题,题目id,标记
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        practiceId = intent.getStringExtra("practiceId");
        flag = intent.getStringExtra("flag");

        //初始化ui内容
        practiceName.setText(title);

        //设置屏幕常亮
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Creating the lock does not acquire it; onResume does.
        wakeLock = this.powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");

        //初始化工具类
        gson = new Gson();
        searchApi = new SearchApi(this);

        //加载该题目的数据
        loadQuestion(practiceId, title);

        //启动选题树加载器
        getSupportLoaderManager().initLoader(LOAD_EXAM_TYPE, null, this);

        //启动题目加载器
        getSupportLoaderManager().initLoader(LOAD_QUESTION, null, this);


        //初始化滑轮监听
        setupWheelListeners();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        com.talmevel.utils.LogUtil.i(" SearchPracticeDetialActivity onDestroy");
        //注销事件监听
        bus.unregister(this);

        //释放音频播放器
        audioPlayer.stop();


        //如果在本界面中因为取消收藏导致该题目收藏状态变为0，就要删除收藏列表中的该条目
        if(initialCollectionStatus !=0&&latestCollectionStatus ==0){

            new Delete().from(CollectionList.class).where("sourceId=?", practiceId).execute();

        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause and onResume alternate, so each release follows the acquire in onResume.
        wakeLock.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        wakeLock.acquire();
    }

    @OnClick(R.id.searchContinue)
    public void searchContinue() {
        // The layout is made visible before the animation starts, so the show animation is drawn.
        mSelectLayout.setVisibility(View.VISIBLE);
        Animation twoAnimation = AnimationUtils.loadAnimation(this, R.anim.show_select_anim);
        mSelectLayout.startAnimation(twoAnimation);
    }

    @OnClick(R.id.search)
    public void search() {
        // Loads the question chosen on the wheels, whose title and id refreshSelectedQuestion has
        // already stored. The table is cleared first, then the selector closes.
        initActionBar();
        loadQuestion(practiceId, title);
        hideSelect();

    }

    @OnClick({R.id.typeNameTextView, R.id.spinner})
    public void showReadContent() {

        // When the panel is GONE, it opens and the arrow flips up. Any other state, visible or
        // invisible, closes the panel.
        if (originalLayout.getVisibility() == View.GONE) {
            originalLayout.setVisibility(View.VISIBLE);
            rotateArrowUp(spinner);
        } else {
            originalLayout.setVisibility(View.GONE);
            rotateArrowDown(spinner);
        }
    }

    /**
     * 箭头向下旋转动画
     */
    private void rotateArrowDown(ImageView view) {
        RotateAnimation rotateAnimation = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(true);
        view.startAnimation(rotateAnimation);
    }

    private void updateYearWheel(int index) {
        // Each update method builds a new adapter with index as its selected position and scrolls
        // its wheel to that position.
        StringWheelAdapter yearAdapter = new StringWheelAdapter(this, years, index);
        mYearView.setViewAdapter(yearAdapter);
        mYearView.setCurrentItem(index);
    }

    private void updateMonthWheel(int index) {
        // Reads the year wheel's current item, so the year wheel must already hold its new
        // position.
        String year = years.get(mYearView.getCurrentItem());
        ArrayList<String> months = monthsByYear.get(year);
        StringWheelAdapter monthAdapter = new StringWheelAdapter(this, months, index);
        mMonthView.setViewAdapter(monthAdapter);
        mMonthView.setCurrentItem(index);
    }

    private void updateTypeWheel(int index) {
        String year = years.get(mYearView.getCurrentItem());
        String month = monthsByYear.get(year).get(mMonthView.getCurrentItem());
        ArrayList<String> types = typesByMonth.get(year + month);
        StringWheelAdapter typeAdapter = new StringWheelAdapter(this, types, index);
        mTypeView.setViewAdapter(typeAdapter);
        mTypeView.setCurrentItem(index);
    }

    private void updateNumberWheel(int index) {
        String year = years.get(mYearView.getCurrentItem());
        String month = monthsByYear.get(year).get(mMonthView.getCurrentItem());
        ArrayList<String> types = typesByMonth.get(year + month);
        String type = null;
        //避免type越界。
        if (types.size() > mTypeView.getCurrentItem()) {
            type = types.get(mTypeView.getCurrentItem());
        }
        ArrayList<String> numbers = numbersByType.get(year + month + type);
        StringWheelAdapter numberAdapter = new StringWheelAdapter(this, numbers, index);
        mNumberView.setViewAdapter(numberAdapter);
        mNumberView.setCurrentItem(index);


        //刷新当前选中的题目id和题目标题。
        refreshSelectedQuestion();
    }




    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // The exam tree query is filtered by the user's exam type. The question loader reads every
        // QueryQuestion row, and onLoadFinished uses only the first one. Any other id gets null.
        if (id == LOAD_EXAM_TYPE) {
            return new CursorLoader(this, ContentProvider.createUri(ExamQueryListInfo.class, null), null,
                    "type=?", new String[]{getCurrentUser().getExamType()}, null);
        } else if (id == LOAD_QUESTION) {
            return new CursorLoader(this, ContentProvider.createUri(QueryQuestion.class, null), null, null, null, null);
        }
        return null;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        // moveToFirst moves to the first row, also on a cursor delivered again. An empty cursor is
        // ignored, so the views keep their old content.
        if (data != null && data.moveToFirst()) {

            if (loader.getId() == LOAD_EXAM_TYPE) {

                //载入考试树之前清空原数据
                years.clear();
                monthsByYear.clear();
                typesByMonth.clear();
                numbersByType.clear();
                questionIdByKey.clear();

                //载入考试树
                loadExamTree(data);

            } else if (loader.getId() == LOAD_QUESTION) {
                //从数据库中获取当前题目
                question.loadFromCursor(data);

                //展示当前题目
                showQuestion(question);
            }

        }
    }
}
