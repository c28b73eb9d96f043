/*
 * Shows one post with its comment list. onCreate reads the post, its type, option type and source
 * from the Intent, then builds a header that depends on the type: a web page, multiple-choice
 * options, or a question with its answer. It wraps the comment adapter with that header and a
 * load-more footer. Comment pages are requested from PostApi, while the visible list is refilled
 * from the local CommentList table through a CursorLoader. Network results and option clicks
 * arrive as Otto bus events, which update the comment dialog, the like and sign-in buttons, the
 * counts and the explanation area.
 */
package com.jalbevik.gsee.activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Select;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.talmevel.utils.LogUtil;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.adapters.CommentIntermediary;
import com.jalbevik.gsee.api.PostApi;
import com.jalbevik.gsee.player.AudioPlayer;
import com.jalbevik.gsee.event.ClickEvent;
import com.jalbevik.gsee.event.EventMessage;
import com.jalbevik.gsee.event.SizeHolder;
import com.jalbevik.gsee.event.VoidEvent;
import com.jalbevik.gsee.listener.EndlessScrollListener;
import com.jalbevik.gsee.model.request.PublishCommentRequest;
import com.jalbevik.gsee.model.response.CommentList;
import com.jalbevik.gsee.model.response.PostList;
import com.jalbevik.gsee.model.response.PostOption;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.ui.CustomeAudioPlayView;
import com.jalbevik.gsee.ui.DividerItemDecoration;
import com.jalbevik.gsee.ui.NewStatusLayout;
import com.jalbevik.gsee.ui.OptionPostItem;
import com.jalbevik.gsee.ui.adapter.HeaderFooterAdapter;
import com.jalbevik.gsee.ui.dialog.CommentDialog;
import com.jalbevik.gsee.utils.EventTracker;
import com.jalbevik.gsee.utils.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 帖子详情页面 包含了帖子的评论区域，供用户查看评论，回复评论用
 */
public class PostDetailActivity extends ShareActivity implements LoaderManager.LoaderCallbacks<Cursor>,CommentIntermediary.OnReplyClickListener
                                                                ,NewStatusLayout.RetryLoadDataListener {

    @Bind(R.id.rv_comment) RecyclerView mRvComment;   //加载评论list的 RecyclerView
    @Bind(R.id.et_comment) EditText mEtComment;
    @Bind(R.id.statusLayout) NewStatusLayout mStatusLayout; //加载状态的view
    @Bind(R.id.container) RelativeLayout container;  //加载状态时loading的view的parentView
    @Bind(R.id.sign_in_layout) LinearLayout mSignInLayout; //签到的Layout
    @Bind(R.id.tv_praise) TextView mTvPraise; //赞的数量
    @Bind(R.id.zan_layout) LinearLayout mZanLayout; //赞的Layout

    private WebView webView; //展现h5的webview
    /**
     * Filled in place by onLoadFinished and passed to the comment adapter in initViews.
     */
    private List<CommentList> comments = new ArrayList<>(); //回复列表
    private CommentIntermediary commentAdapter;
    private PostApi postApi;   //加载网络请求的Api
    private Bus bus; //使用EventBus进行消息的接受和处理
    private PostList postList;//帖子信息类

    private User user;  //用户信息
    private String postType; //帖子类型
    private String postSrc; //帖子来源
    private HeaderFooterAdapter wrapperAdapter; //添加了header 和 footer 的adapter
    private CommentDialog commentDialog;  //进行评论输入的dialog
    private boolean hasMorePages;// 当前分页中是否有更多的数据
     //Options
    private LinearLayout optionLayout;
    private TextView rightCountView;
    private TextView wrongCountView;
    private CustomeAudioPlayView explainAudioView;
    private CustomeAudioPlayView questionAudioView;
    private TextView answerView;
    private LinearLayout explainLayout;
    //QuestionsContent
    private TextView postTitleView;
    private TextView postTimeView;
    private CircleImageView authorAvatarView;
    private TextView authorNameView;
    private TextView postContentView;
    /**
     * Read from the Intent; a non-empty value makes initViews open the list scrolled past its
     * start.
     */
    private String optionType;
    private TextView questionContentView;

    /**
     * Shown by the scroll listener while a further page is requested, and hidden again when
     * getCommentList returns no data or fails.
     */
    private View loadMoreFooter;
    private View headerView;

    /**
     * 初始化界面
     */

    private void initViews() {

        // The loading state lasts until content is ready. For type 1 posts
        // PostWebViewClient.onPageFinished ends it; for types 2 and 3 it ends inside this method.
        mStatusLayout.showLoading(container);
        mStatusLayout.setRetryLoadDataListener(this);
        // postType selects the header: 1 loads the post's web page, 2 shows the author, the
        // question and choosable options, and 3 shows a question to be answered, with its answer
        // analysis.
        if ("1".equals(postType)) {
            headerView = View.inflate(this, R.layout.layout_posts_detail_header, null);
            webView = (WebView) headerView.findViewById(R.id.webview);
            webView.setWebViewClient(new PostWebViewClient()); //设置客户端
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.getSettings().setJavaScriptEnabled(true);  //设置webview 可以执行js脚本
            // Scripts in the loaded page can call NATIVE_FACADE.getTeacherInfo(id) to open a
            // teacher's page.
            webView.addJavascriptInterface(new TeacherInfoInterface(this), "NATIVE_FACADE"); //设置js调用本地的接口，传递老师id过来
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { //关闭webview硬件加速
                // Software rendering is set only while the page loads; onPageFinished sets the
                // layer type back to none.
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            webView.loadUrl(postList.getH5Url()); //加载帖子的h5页面
        } else if ("2".equals(postType)) {//选择题类型帖子
            headerView = View.inflate(this, R.layout.layout_question_option_header, null);
            //初始化作者相关属性视图
            authorAvatarView = (CircleImageView) headerView.findViewById(R.id.iv_author);
            authorNameView = (TextView) headerView.findViewById(R.id.tv_author);
            postTitleView = (TextView) headerView.findViewById(R.id.tv_post_title); //作者名字，帖子title，帖子内容
            postTimeView = (TextView) headerView.findViewById(R.id.tv_post_time); //时间显示
            postContentView = (TextView) headerView.findViewById(R.id.tv_post_content);
            optionLayout = (LinearLayout) headerView.findViewById(R.id.option_layout); //选项布局layout
            questionAudioView = (CustomeAudioPlayView) headerView.findViewById(R.id.question_post_audio);
            ImageLoader.getInstance().displayImage(postList.getPostAuthorIcon(), authorAvatarView);
            authorNameView.setText(postList.getPostAuthorName());
            postTimeView.setText(TimeUtils.friendlyTime(postList.getCreateTime()));
            postTitleView.setText(postList.getPostTitle());
            postContentView.setText(postList.getPostContentDesc());
            questionAudioView.setUrl(postList.getQuestionAudioUrl());  //设置题干对应的audioPlayView
            questionAudioView.setDuration(postList.getAudioDuration());

            //初始化问题选项视图
            answerView = (TextView) headerView.findViewById(R.id.tv_answer);
            rightCountView = (TextView) headerView.findViewById(R.id.tv_right_count);
            wrongCountView = (TextView) headerView.findViewById(R.id.tv_wrong_count);
            explainLayout = (LinearLayout) headerView.findViewById(R.id.explain_layout);
            explainAudioView = (CustomeAudioPlayView) headerView.findViewById(R.id.question_answer_audio);
            answerView.setText(postList.getAnswerAnalysis());
            explainAudioView.setUrl(postList.getExplainAudioUrl());
            explainAudioView.setDuration(postList.getExplainDuration());
            // The explanation area appears only once the post has a recorded user option. The
            // explain audio view also needs a non-empty explain audio URL.
            if(!TextUtils.isEmpty(postList.getUserOption())){
                explainLayout.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(postList.getExplainAudioUrl())){
                    explainAudioView.setVisibility(View.VISIBLE);
                }else{
                    explainAudioView.setVisibility(View.GONE);
                }
                answerView.setVisibility(View.VISIBLE);
            }else{
                explainLayout.setVisibility(View.GONE);
            }
            authorAvatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the avatar opens the author's teacher page unless postSrc is
                    // TeacherPost; the author id is sent as a string.
                    if(!"TeacherPost".equals(postSrc)){
                        Intent intent = new Intent(PostDetailActivity.this,TeacherInfoActivity.class);
                        intent.putExtra("teacherId",postList.getPostAuthorId()+"");
                        startActivity(intent);
                    }
                }
            });
            // Has to follow the lookups above, because populateOptions writes into rightCountView,
            // wrongCountView and optionLayout.
            populateOptions();
            mStatusLayout.showContent(container);

        } else if ("3".equals(postType)) {
            // An unanswered type 3 post starts AnswerQuestionActivity at once, passing the post id
            // and question text. The rest of this screen is still built below.
            if(TextUtils.isEmpty(postList.getUserOption())){
                Intent intent = new Intent(this,AnswerQuestionActivity.class);
                intent.putExtra("postId",postList.getPostId());
                intent.putExtra("questionContent",postList.getTranslationSubject());
                startActivity(intent);
            }
            mEtComment.setHint("答后可见答案");

            headerView = View.inflate(this, R.layout.layout_questions_content_header, null);
            authorAvatarView = (CircleImageView) headerView.findViewById(R.id.iv_author);
            authorNameView = (TextView) headerView.findViewById(R.id.tv_author);
            postTimeView = (TextView) headerView.findViewById(R.id.tv_post_time);
            postTitleView = (TextView) headerView.findViewById(R.id.tv_post_title);
            postContentView = (TextView) headerView.findViewById(R.id.tv_post_content);
            questionContentView = (TextView) headerView.findViewById(R.id.tv_question_content);
            answerView = (TextView) headerView.findViewById(R.id.tv_answer);



            authorAvatarView = (CircleImageView) headerView.findViewById(R.id.iv_author);
            authorNameView = (TextView) headerView.findViewById(R.id.tv_author);
            postTitleView = (TextView) headerView.findViewById(R.id.tv_post_title);
            postTimeView = (TextView) headerView.findViewById(R.id.tv_post_time);
            postContentView = (TextView) headerView.findViewById(R.id.tv_post_content);
            explainLayout = (LinearLayout) headerView.findViewById(R.id.explain_layout);
            explainAudioView = (CustomeAudioPlayView) headerView.findViewById(R.id.question_answer_audio);

            ImageLoader.getInstance().displayImage(postList.getPostAuthorIcon(), authorAvatarView);
            authorNameView.setText(postList.getPostAuthorName());
            postTimeView.setText(TimeUtils.friendlyTime(postList.getCreateTime()));
            postTitleView.setText(postList.getPostTitle());
            postContentView.setText(postList.getPostContentDesc());
            mStatusLayout.showContent(container);
            answerView.setText(postList.getAnswerAnalysis());
            explainAudioView.setUrl(postList.getExplainAudioUrl());
            explainAudioView.setDuration(postList.getExplainDuration());
            questionContentView.setText(postList.getTranslationSubject().trim());
            if(!TextUtils.isEmpty(postList.getUserOption())){
                explainLayout.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(postList.getExplainAudioUrl())){
                    explainAudioView.setVisibility(View.VISIBLE);
                }else{
                    explainAudioView.setVisibility(View.GONE);
                }
                answerView.setVisibility(View.VISIBLE);
            }else{
                explainLayout.setVisibility(View.GONE);
            }
            authorAvatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!"TeacherPost".equals(postSrc)){
                        Intent intent = new Intent(PostDetailActivity.this,TeacherInfoActivity.class);
                        intent.putExtra("teacherId",postList.getPostAuthorId()+"");
                        startActivity(intent);
                    }
                }
            });
        }

        // Both footers are inflated here; noCommentView is attached to the adapter later, only by
        // onLoadFinished.
        loadMoreFooter = View.inflate(this, R.layout.layout_load_more_bottom, null); //加载更多的footer
        noCommentView = View.inflate(this, R.layout.layout_no_comment, null); //没有评论的页面

        // The adapter gets the same comments list that onLoadFinished refills, plus the post id
        // used for replies.
        commentAdapter = new CommentIntermediary(this, comments, postList.getPostId());
        commentAdapter.setReplyListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        wrapperAdapter = new HeaderFooterAdapter(linearLayoutManager, commentAdapter);
        wrapperAdapter.addHeader(headerView); //添加header 到adapter
        // The footer is added once but starts hidden; onLoadMore shows it only while hasMorePages
        // is true.
        wrapperAdapter.addFooter(loadMoreFooter);//添加footer到adapter
        loadMoreFooter.setVisibility(View.GONE);
        mRvComment.setLayoutManager(linearLayoutManager);
        mRvComment.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRvComment.setAdapter(wrapperAdapter);
        //设置滑动监听
        mRvComment.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page) {
                if (hasMorePages) {
                    if (wrapperAdapter.hasFooter()) {
                        wrapperAdapter.showFooter();
                    }
                    loadCommentsFromDb();
                }
            }
        });
        // With an option type passed in, the list opens at adapter position 1, placed 80 pixels
        // above the top edge, instead of at the very top.
        if(!TextUtils.isEmpty(optionType)){
            ((LinearLayoutManager)mRvComment.getLayoutManager()).scrollToPositionWithOffset(1,-80);
        }


    }

    /**
     * Added as an extra footer when the loader finds no rows for this post, and removed once rows
     * arrive.
     */
    private View noCommentView;

    //创建option对象，并且计算正确与错误的个数展示
    private void populateOptions() {
        // The counts are strings taken from the post with a fixed suffix added. updateView raises
        // them before calling this method again.
        rightCountView.setText(postList.getCorrectNumber()+"答对");
        wrongCountView.setText(postList.getErrorNumber()+"答错");
        // Clearing first lets this run again after an answer without adding duplicate items.
        optionLayout.removeAllViews();
        // Each of the eight option slots that holds text becomes one OptionPostItem keyed by its
        // slot number. For example, if options 1, 2 and 4 are filled, three items keyed 1, 2 and 4
        // are added. Every item also carries the user's option, the right option and the post id.
        if(!TextUtils.isEmpty(postList.getOption1())){
            OptionPostItem postItem = new OptionPostItem(this);
            postItem.setOption(new PostOption("1", postList.getOption1(), postList.getUserOption(), postList.getRightOption(),postList.getPostId()));
            optionLayout.addView(postItem);
        }

        if(!TextUtils.isEmpty(postList.getOption2())) {
            OptionPostItem postItem2 = new OptionPostItem(this);
            postItem2.setOption(new PostOption("2", postList.getOption2(), postList.getUserOption(), postList.getRightOption(), postList.getPostId()));
            optionLayout.addView(postItem2);
        }

        if(!TextUtils.isEmpty(postList.getOption3())) {
            OptionPostItem postItem3 = new OptionPostItem(this);
            postItem3.setOption(new PostOption("3", postList.getOption3(), postList.getUserOption(), postList.getRightOption(), postList.getPostId()));
            optionLayout.addView(postItem3);
        }

        if(!TextUtils.isEmpty(postList.getOption4())){
            OptionPostItem postItem4 = new OptionPostItem(this);
            postItem4.setOption(new PostOption("4", postList.getOption4(), postList.getUserOption(), postList.getRightOption(), postList.getPostId()));
            optionLayout.addView(postItem4);
        }

        if(!TextUtils.isEmpty(postList.getOption5())){
            OptionPostItem postItem5 = new OptionPostItem(this);
            postItem5.setOption(new PostOption("5", postList.getOption5(), postList.getUserOption(), postList.getRightOption(), postList.getPostId()));
            optionLayout.addView(postItem5);
        }

        if(!TextUtils.isEmpty(postList.getOption6())){
            OptionPostItem postItem6 = new OptionPostItem(this);
            postItem6.setOption(new PostOption("6", postList.getOption6(), postList.getUserOption(), postList.getRightOption(), postList.getPostId()));
            optionLayout.addView(postItem6);
        }

        if(!TextUtils.isEmpty(postList.getOption7())){
            OptionPostItem postItem7 = new OptionPostItem(this);
            postItem7.setOption(new PostOption("7", postList.getOption7(), postList.getUserOption(), postList.getRightOption(), postList.getPostId()));
            optionLayout.addView(postItem7);
        }

        if(!TextUtils.isEmpty(postList.getOption8())){
            OptionPostItem postItem8 = new OptionPostItem(this);
            postItem8.setOption(new PostOption("8", postList.getOption8(), postList.getUserOption(), postList.getRightOption(), postList.getPostId()));
            optionLayout.addView(postItem8);
        }
    }

    //设置签到和点赞的样式
    private void updateStatusViews() {
        // A sign flag of 0 leaves the sign-in layout tappable; any other value disables it and
        // switches to the signed background.
        if (postList.getSignFlag() == 0) {
            mSignInLayout.setBackgroundResource(R.drawable.word_finish_btn_bg);
        } else {
            mSignInLayout.setClickable(false);
            mSignInLayout.setBackgroundResource(R.drawable.sign_btn_bg);
        }
        // Likes follow the same rule using the string status: only "0" keeps the zan layout
        // tappable.
        if ("0".equals(postList.getLikeStatus())) {
            mZanLayout.setBackgroundResource(R.drawable.word_finish_btn_bg);
        } else {
            mZanLayout.setClickable(false);
            mZanLayout.setBackgroundResource(R.drawable.sign_btn_bg);
        }
        // A like count of 0 hides the number rather than showing 0.
        if(postList.getLikeNums()==0){
            mTvPraise.setVisibility(View.GONE);
        }else{
            mTvPraise.setVisibility(View.VISIBLE);
            mTvPraise.setText(postList.getLikeNums() + "");
        }
    }

    //在当前activity对应的数据库CommentList的表中，找到的具有相同postId的记录，并将最后一条数据的pageno+1

    private void loadCommentsFromDb() {
        // Queries this post's stored comments on the io scheduler and handles the result on the
        // main thread. The subscription is registered through addSubscription.
        addSubscription(Observable.create(new Observable.OnSubscribe<List<CommentList>>() {
            @Override
            public void call(Subscriber<? super List<CommentList>> subscriber) {
                subscriber.onNext(new Select().from(CommentList.class).where("postId=?", postList.getPostId())
                        .orderBy("createTime desc").<CommentList>execute());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<CommentList>>() {
            @Override
            public void call(List<CommentList> cmt) {
                // Rows come newest first, so the last element is the oldest stored comment, and
                // its page number plus one is requested. For example, if the oldest row has page
                // 2, pageNo 3 is requested. An empty table requests page 1 again. pageNo is parsed
                // with parseInt, so a non-numeric value throws.
                if (cmt.size() > 0) {
                    CommentList lastCmt = cmt.get(cmt.size() - 1);
                    requestComments("" + (Integer.parseInt(lastCmt.getPageNo()) + 1));

                } else {
                    requestComments("1");
                }

            }
        }));

    }

    //当前pageNO帖子评论的请求
    private void requestComments(String pageNo) {
        // Parameters travel as a string map, and the page size is fixed at 10, the same threshold
        // onLoadFinished uses for hasMorePages. The outcome is handled in loadDataEvent, which
        // matches getCommentList in the event URL.
        Map<String, String> header = new HashMap<>();
        header.put("sessionId", user.getSessionId());
        header.put("postId", postList.getPostId());
        header.put("pageSize", "10");
        header.put("pageNo", pageNo);
        postApi.loadCommentList(header); //请求网络评论相关的api
    }

    //评论内容的加载器，按照postId来加载评论内容，并且按照创建时间从新到旧排列
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries the CommentList table through ActiveAndroid's content provider URI, filtered to
        // this post and sorted newest first. The rows arrive in onLoadFinished.
        return new CursorLoader(this, ContentProvider.createUri(CommentList.class, null), null, "postId=?",
                new String[]{"" + postList.getPostId()}, "createTime desc");
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A null or empty cursor leaves comments unchanged and only adds the no-comment footer.
        if (data != null && data.getCount() > 0) {
            comments.clear();
            // Rewinds the cursor before reading, so every row is read even if the cursor was moved
            // earlier.
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                CommentList comment = new CommentList();
                comment.loadFromCursor(data);
                comments.add(comment);
            }
            // hasMorePages becomes true once 10 or more rows are stored for this post.
            if (comments.size() >= 10) {
                hasMorePages = true;
            }
            wrapperAdapter.removeFooter(noCommentView);
            wrapperAdapter.notifyDataSetChanged();
        } else {
            wrapperAdapter.addFooter(noCommentView);
        }
    }

    //给webview提供与原生交互的接口，获取到teacherId，并打开老师详情页
    public class TeacherInfoInterface {
        /**
         * Context used to start TeacherInfoActivity; initViews passes the activity itself.
         */
        Context mContext;

        /** Instantiate the interface and set the context */
        TeacherInfoInterface(Context c) {
            mContext = c;
        }

        /** Open the teacher info page from the web page */
        @JavascriptInterface
        public void getTeacherInfo(int teacherId) {
            if(!"TeacherPost".equals(postSrc)) {
                Intent intent = new Intent(PostDetailActivity.this, TeacherInfoActivity.class);
                intent.putExtra("teacherId", teacherId + "");
                mContext.startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posts_detail);
        // Binding must happen before initViews, which uses mStatusLayout, container and the other
        // bound views.
        ButterKnife.bind(this);  //初始化control inject
        showBackButton();
        setLeftTitle("帖子详情");
        rightIconView.setVisibility(View.VISIBLE);
        rightIconView.setImageResource(R.drawable.new_share_icon);
        // postList must be read before initViews and updateStatusViews, because both dereference
        // it throughout.
        postList = getIntent().getParcelableExtra("postList");
        postType = getIntent().getStringExtra("postType");
        optionType = getIntent().getStringExtra("optionType");
        postSrc = getIntent().getStringExtra("postSrc");
        LogUtil.i("是否赞过"+postList.getLikeStatus());
        initViews();
        updateStatusViews(); //进行签到和赞的状态设置
        shareUrl = postList.getSharePostUrl();
        shareTitle = postList.getPostTitle();
        // postApi, bus and user are set only after initViews. The requestComments call below needs
        // postApi and user to be set first.
        postApi = new PostApi(this);
        bus = AppContext.getInstance().getBus();
        bus.register(this);
        user = AppContext.getInstance().getAccount();
        requestComments("1");

        // Started after initViews, because onLoadFinished writes to wrapperAdapter, which
        // initViews creates.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus that onCreate registered with, so no further events reach this
        // activity.
        bus.unregister(this);
        mStatusLayout.removeView(webView);
        // webView is created only for type 1 posts.
        if (webView != null) {
            webView.destroy();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first walks the web page's own history; only when the page cannot go back
        // does the activity handle the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // AudioPlayer is a shared instance, so leaving the screen pauses whatever it is playing.
        if(AudioPlayer.getInstance().isPlaying()){
            AudioPlayer.getInstance().pause(); //暂停播放器
        }
    }

    @Override
    public void onReplyClick(View view, CommentList comment) {
        // Opens a reply dialog aimed at the tapped comment. The post and comment ids are parsed as
        // ints, so non-numeric ids throw NumberFormatException.
        commentDialog = new CommentDialog(this, Integer.parseInt(postList.getPostId()), Integer.parseInt(comment.getCommentId()),
                comment.getCommentAuthorName());
        commentDialog.show();
        commentDialog.setCanceledOnTouchOutside(false);
    }

    @OnClick(R.id.et_comment)
    public void comment() {
        EventTracker.trackComment(this);
        // For type 3 posts, tapping the comment box opens AnswerQuestionActivity instead of a
        // dialog.
        if("3".equals(postType)) {
            Intent intent = new Intent(this,AnswerQuestionActivity.class);
            intent.putExtra("postId",postList.getPostId());
            intent.putExtra("questionContent",postList.getTranslationSubject());
            startActivity(intent);
        }else{
            // The same dialog as onReplyClick, but with 0 and an empty name in place of a comment
            // id and author name.
            commentDialog = new CommentDialog(this, Integer.parseInt(postList.getPostId()), 0, "");
            commentDialog.show();
            commentDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * 这里是判断接口调用看是否成功
     */
    @Subscribe
    public void loadDataEvent(EventMessage event) {
        // Events are matched by a substring of the URL, so one handler serves the publishComment,
        // likePost and getCommentList results.
        switch (event.status) {
            case SUCCESS:
                if (event.url.contains("/followStudy/post/publishComment")) {
                    // Raises the post's stored comment count by one for each successful publish.
                    postList.setCommentNums(postList.getCommentNums()+1);
                    if (commentDialog != null) {
                        commentDialog.dismissLoading();
                        commentDialog.clearInput();
                        commentDialog.cancel();
                        commentDialog.hideKeyboard();
                    }
                    // Except for type 3 posts, scrolls to adapter position 1, placed 10 pixels
                    // below the top edge.
                    if(!"3".equals(postType)) {
                        LinearLayoutManager manager = (LinearLayoutManager) mRvComment.getLayoutManager();
                        manager.scrollToPositionWithOffset(1, 10);
                    }
                }
                // A successful like keeps the zan layout disabled, matching the state zan set
                // before sending the request.
                if (event.url.contains("/followStudy/post/likePost")) {
                    mZanLayout.setClickable(false);
                    mZanLayout.setBackgroundResource(R.drawable.sign_btn_bg);
                }
                break;

            // NODATA for a comment page hides the footer and shows a toast, except for the first
            // page.
            case NODATA:
                if (event.url.contains("/followStudy/post/getCommentList")) {
                    loadMoreFooter.setVisibility(View.GONE);
                    // No toast when the URL asks for pageNo 1; for an empty first page the
                    // no-comment footer is enough.
                    if(!Pattern.compile("pageNo=1(?!\\d)").matcher(event.url).find()) {
                        // The lookahead stops pageNo=10 or pageNo=12 from counting as the first
                        // page, so those still show the toast. Only pageNo=1 followed by a
                        // non-digit or the end of the URL stays silent.
                        Toast.makeText(this, "没有更多评论", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            // Any other status counts as a failure for whichever of the three calls the URL names.
            // A failed publish also ends the dialog's loading state.
            default:
                if (event.url.contains("/followStudy/post/getCommentList")) {
                    loadMoreFooter.setVisibility(View.GONE);
                    Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
                }
                if (event.url.contains("/followStudy/post/publishComment")) {
                    Toast.makeText(this, "评论失败", Toast.LENGTH_SHORT).show();
                    if (commentDialog != null) {
                        commentDialog.dismissLoading();
                    }
                }
                if (event.url.contains("/followStudy/post/likePost")) {
                    Toast.makeText(this, "点赞失败", Toast.LENGTH_SHORT).show();
                }
                break;

        }

    }

    @Subscribe
    public void getLikeCount(SizeHolder sizeHolder){
        // Shows the stored like count plus one without changing postList, so the number stays
        // likeNums + 1 however many events arrive. For example, a stored count of 5 shows 6.
        if(sizeHolder!=null){
            mTvPraise.setVisibility(View.VISIBLE);
            int size = postList.getLikeNums();
            mTvPraise.setText((size+1)+"");

        }
    }

    @Override
    public void onRightIconClick() {
        super.onRightIconClick();
        EventTracker.trackSharePost(this);
        // Sharing needs a description: an empty one opens no dialog. Longer ones are cut to their
        // first 20 characters, so a 35-character text shares characters 0 to 19. The URL and title
        // were set in onCreate.
        if(!TextUtils.isEmpty(postList.getPostContentDesc())){
            String desc = postList.getPostContentDesc();
            showShareDialog2(desc.length()>20?desc.substring(0,20):desc);
        }

    }

    /**
     * webview页面加载的回调
     */
    private class PostWebViewClient extends WebViewClient {  //h5加载完成后，显示webview

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.i("onPageFinished" + url);
            // The loading state for type 1 posts ends here, and the software layer set in
            // initViews is dropped.
            mStatusLayout.showContent(container);
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtil.i("onPageStarted" + url);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation, including link taps, loads into this same WebView; returning true
            // tells the WebView the URL has been handled.
            webView.loadUrl(url); //控制所有以这个webview打开
            return true;
        }
    }

    @Override
    public void initActionBar() {

        // Shows the loading state again and asks for the first comment page.
        mStatusLayout.showLoading(container);
        requestComments("1");
    }

    //点击签到后，将签到按钮变成不可点击状态
    @OnClick(R.id.sign_in_layout)
    public void setSignIn() {
        // The button is disabled before the request is sent. The sign-in is then sent through
        // publishComment2 as a published comment with fixed content.
        mSignInLayout.setClickable(false);
        mSignInLayout.setBackgroundResource(R.drawable.sign_btn_bg);
        EventTracker.trackPostArrive(this);
        // Other subscribers learn of the sign-in through a ClickEvent carrying 2 and the post id.
        bus.post(new ClickEvent(2,postList.getPostId()));

        PublishCommentRequest request = new PublishCommentRequest();
        request.setSessionId(user.getSessionId());
        request.setPostId(postList.getPostId()+"");
        request.setCommentContent("签到");
        postApi.publishComment2(request,user,"",0);
    }

    @Subscribe
    public void signIn(VoidEvent voidEvent){
        // Any non-null VoidEvent disables the sign-in layout.
        if(voidEvent!=null){
            mSignInLayout.setClickable(false);
            mSignInLayout.setBackgroundResource(R.drawable.sign_btn_bg);
        }
    }

    @Subscribe
    public void updateView(ClickEvent clickEvent){
        // Handles two actions. "content" sets the user's option from the event value and scrolls
        // back to position 0, placed 100 pixels above the top edge. "click", only for this post's
        // id, records the chosen option and updates the counts.
        if(clickEvent!=null&&"content".equals(clickEvent.getAction())){
            postList.setUserOption(clickEvent.getValue());
            explainLayout.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(postList.getExplainAudioUrl())){
                explainAudioView.setVisibility(View.VISIBLE);
            }else{
                explainAudioView.setVisibility(View.GONE);
            }
            LinearLayoutManager manager = (LinearLayoutManager) mRvComment.getLayoutManager();
            manager.scrollToPositionWithOffset(0,-100);
        }else if("click".equals(clickEvent.getAction())&&postList.getPostId().equals(clickEvent.getPostId())){//点击选项后，动态变成对应选项的颜色

            postList.setUserOption(clickEvent.getUserOption());
            explainLayout.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(postList.getExplainAudioUrl())){
                explainAudioView.setVisibility(View.VISIBLE);
            }else{
                explainAudioView.setVisibility(View.GONE);
            }
            // The event value picks which count grows: "0" adds one to the error count and "1" to
            // the correct count, so an error count of "4" becomes "5". A null count is left alone.
            if("0".equals(clickEvent.getValue())&&postList.getErrorNumber()!=null){
                    postList.setErrorNumber((Integer.parseInt(postList.getErrorNumber())+1)+"");
            }else if("1".equals(clickEvent.getValue())&&postList.getCorrectNumber()!=null){
                    postList.setCorrectNumber((Integer.parseInt(postList.getCorrectNumber())+1)+"");
            }
            // Rebuilds the option items so the new counts and the chosen option are shown.
            populateOptions();
        }
    }

    //点赞按钮变成无法点击的状态
    @OnClick(R.id.zan_layout)
    public void zan() {
        // The layout is disabled before any check, so it stays disabled even for an already-liked
        // post. The like request is sent only when the like status is "0".
        mZanLayout.setClickable(false);
        mZanLayout.setBackgroundResource(R.drawable.sign_btn_bg);
        EventTracker.trackPraisePost(this);
        // Other subscribers learn of the tap through a ClickEvent carrying 1 and the post id.
        bus.post(new ClickEvent(1,postList.getPostId()));
        if ("0".equals(postList.getLikeStatus())) {
            Map<String, String> header = new HashMap<>();
            header.put("sessionId", user.getSessionId());
            header.put("postId", postList.getPostId());
            postApi.likePost2(header);
        } else {
            Toast.makeText(this, "已赞过", Toast.LENGTH_SHORT).show();
        }

    }




}
