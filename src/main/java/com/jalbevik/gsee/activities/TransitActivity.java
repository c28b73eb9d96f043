/*
 * Acts as a loading screen that reads a target from its launch intent, fetches either a classroom
 * or a post from the server, then starts the matching detail screen and finishes itself. onCreate
 * assigns the API objects and the intent extras before it calls a loader, and it only calls one
 * for type "class" or "question". Any other type leaves only the toolbar and the spinning progress
 * bar. Both loaders register their subscription with addSubscription, run the request off the main
 * thread and handle the result on the main thread. On failure they hide the progress bar and show
 * the error text.
 */
package com.jalbevik.gsee.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.api.NewCourseApi;
import com.jalbevik.gsee.api.PostApi;
import com.jalbevik.gsee.model.response.ClassRoom;
import com.jalbevik.gsee.model.response.PostList;
import com.jalbevik.gsee.model.response.UserOption;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TransitActivity extends ShareActivity {

    @Bind(R.id.progressBar)
    ProgressBar mProgressBar;
    @Bind(R.id.tv_error)
    TextView mTvError;
    private NewCourseApi newCourseApi;

    private String roomId;
    private String classLevel;
    private String type;
    private PostApi postApi;
    private String postId;
    private String postType;
    private String postSrc;

    /**
     * Sends the session id and postId. On success, post types 4 and 5 take the user's saved option
     * from the local UserOption table when a row exists, and are otherwise left as received. The
     * post and the caller's postType then go to PostDetailActivity. finish() drops this screen, so
     * Back skips it.
     */
    private void loadPostDetail() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sessionId", AppContext.getInstance().getAccount().getSessionId());
        params.put("postId", postId);
        addSubscription(postApi.fetchPostDetail(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PostList>() {
                    @Override
                    public void call(PostList postList) {
                        if (postList.getPostType() == 4 || postList.getPostType() == 5) {
                            // The where clause is built by string concatenation, so postId 42
                            // becomes "postId=42". executeSingle yields at most one row and null
                            // when none matches, hence the check below.
                            UserOption option = new Select().from(UserOption.class)
                                    .where("postId=" + postList.getPostId())
                                    .executeSingle();
                            if(option != null) {
                                postList.setUserOption(option.getOption());
                            }
                        }
                        Intent intent = new Intent(TransitActivity.this, PostDetailActivity.class);
                        intent.putExtra("postList", postList);
                        intent.putExtra("postType", postType);
                        startActivity(intent);
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mProgressBar.setVisibility(View.GONE);
                        mTvError.setVisibility(View.VISIBLE);
                        // This failure path sets a fixed message, while loadClassRoom's failure
                        // path keeps whatever text the layout gives tv_error.
                        mTvError.setText("没有该帖子信息");
                    }
                }));
    }

    /**
     * Sends the session id and roomId, with classLevel passed separately to getRoomInfo2. Level
     * "1" opens AudioClassActivity and level "2" opens VideoClassActivity. Any other level starts
     * nothing and does not finish, so the progress bar keeps spinning.
     */
    private void loadClassRoom() {
        Map<String,String> param=new HashMap<String,String>();
        param.put("sessionId", AppContext.getInstance().getAccount().getSessionId());
        param.put("roomId",roomId);

        addSubscription(newCourseApi.getRoomInfo2(param,classLevel)
                .subscribeOn(Schedulers.io())//在io线程中发起请求
                .observeOn(AndroidSchedulers.mainThread())//得到结果的时候在Ui线程中
                .subscribe(new Action1<ClassRoom>() {
                    @Override
                    public void call(ClassRoom mClassRoom) {
                        if("1".equals(classLevel)){
                            long todayEndTime = mClassRoom.getTodayEndTime();
                            Intent intent = new Intent();
                            intent.setClass(TransitActivity.this, AudioClassActivity.class);
                            // todayEndTime is compared with System.currentTimeMillis, so it is
                            // read as epoch milliseconds. An end time still ahead of now, or equal
                            // to it, gives liveType 1, and a past one gives 2. For example, an end
                            // time 5000 ms ahead gives 1.
                            if(todayEndTime >= System.currentTimeMillis()){
                                mClassRoom.setLiveType(1);
                            }else{
                                mClassRoom.setLiveType(2);
                            }
                            intent.putExtra("classItem",mClassRoom);
                            intent.putExtra("classLevel",classLevel);
                            // The course id is turned into a string by concatenation, so 7 is sent
                            // as "7". Only the audio branch also forwards postSrc.
                            intent.putExtra("courseId",""+mClassRoom.getCourseId());
                            intent.putExtra("postSrc", postSrc);
                            startActivity(intent);
                            finish();
                        }else if ("2".equals(classLevel)){
                            Intent intent = new Intent(TransitActivity.this, VideoClassActivity.class);
                            intent.putExtra("classItem", mClassRoom);
                            intent.putExtra("classLevel", classLevel);
                            intent.putExtra("courseId", "" + mClassRoom.getCourseId());
                            startActivity(intent);
                            finish();

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mProgressBar.setVisibility(View.GONE);
                        mTvError.setVisibility(View.VISIBLE);
                    }
                }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transit);
        // bind must follow setContentView so that tv_error and progressBar exist; otherwise the
        // binder throws.
        ButterKnife.bind(this);
        initToolbar();
        newCourseApi = new NewCourseApi();
        postApi = new PostApi(this);
        // Any extra absent from the intent is read as null. A null type matches neither branch
        // below, so no request is made.
        roomId = getIntent().getStringExtra("roomId");
        classLevel = getIntent().getStringExtra("classLevel");
        type = getIntent().getStringExtra("type");
        postId = getIntent().getStringExtra("postId");
        postType = getIntent().getStringExtra("postType");
        postSrc = getIntent().getStringExtra("postSrc");

        // Comparing from the literal side means a null type cannot throw here.
        if("class".equals(type))
        {
            setLeftTitle("课堂");
            loadClassRoom();
        }
        else if("question".equals(type))
        {
            setLeftTitle("帖子详情");
            loadPostDetail();
        }
    }
}
