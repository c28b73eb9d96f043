/*
 * Lets the user answer a post's question. It shows the question text passed in the intent, takes
 * an answer and publishes it as a comment through PostApi. The outcome returns as EventMessage
 * posts on the shared Otto bus. loadDataEvent closes the screen on success and shows a toast
 * otherwise, but only for events whose url names the publishComment endpoint. The bus subscription
 * lasts from onCreate to onDestroy.
 */
package com.jalbevik.gsee.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.api.PostApi;
import com.jalbevik.gsee.event.EventMessage;
import com.jalbevik.gsee.model.request.PublishCommentRequest;
import com.jalbevik.gsee.utils.NetworkUtils;

public class AnswerQuestionActivity extends FragmentActivity {


    @Bind(R.id.tv_question_content)
    TextView mTvQuestionContent;
    @Bind(R.id.tv_cancel)
    TextView mTvCancel;
    @Bind(R.id.tv_send)
    TextView mTvSend;
    @Bind(R.id.et_comment)
    EditText mEtComment;
    @Bind(R.id.input_layout)
    RelativeLayout mInputLayout;
    @Bind(R.id.input_box_layout)
    RelativeLayout mInputBoxLayout;

    private PostApi postApi;

    /**
     * Both are read from intent extras in onCreate and are null if the caller did not supply them.
     */
    private String postId;
    private String questionContent;

    private Bus eventBus;


    /**
     * The url check limits reactions to the publishComment request. Every status other than
     * SUCCESS reaches the default branch and shows the failure toast.
     */
    @Subscribe
    public void loadDataEvent(EventMessage eventMessage) {
        switch (eventMessage.status) {
            case SUCCESS:
                if (eventMessage.url.contains("/followStudy/post/publishComment")) {
                    finish();
                }
                break;
            default:

                if (eventMessage.url.contains("/followStudy/post/publishComment")) {
                    Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_question);
        ButterKnife.bind(this);
        eventBus = AppContext.getInstance().getBus();
        // Paired with eventBus.unregister in onDestroy, so the two calls follow create and destroy rather
        // than resume and pause.
        eventBus.register(this);
        postId = getIntent().getStringExtra("postId");
        questionContent = getIntent().getStringExtra("questionContent");
        postApi = new PostApi(this);
        mTvQuestionContent.setText(questionContent);
        // Lets a long question scroll inside the TextView.
        mTvQuestionContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Recolours the send label whenever the input switches between empty and non-empty.
        mEtComment.addTextChangedListener(new TextColorWatcher());
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run on the trimmed text, empty first and then length. For example, 1001
                // characters shows the length toast and nothing is sent.
                String commitContent = mEtComment.getText().toString().trim();
                if (TextUtils.isEmpty(commitContent)) {
                    Toast.makeText(AnswerQuestionActivity.this, "答案不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (commitContent.length() > 1000) {
                        Toast.makeText(AnswerQuestionActivity.this, "长度不能超过1000字", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        PublishCommentRequest request = new PublishCommentRequest();
                        // Assumes a logged-in user; getAccount() is used here without a null check.
                        request.setSessionId(AppContext.getInstance().getAccount().getSessionId());
                        // String concatenation turns a null postId into the text "null" instead of
                        // throwing.
                        request.setPostId("" + postId);
                        request.setCommentParentId(0);
                        request.setCommentContent(commitContent);
                        if (NetworkUtils.isNetworkAvailable(AnswerQuestionActivity.this)) {
                            // The result is not handled here; success or failure reaches
                            // loadDataEvent through the bus.
                            postApi.publishComment2(request, AppContext.getInstance().getAccount(), "", 1);
                        } else {
                            Toast.makeText(AnswerQuestionActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
                            // Without a network the screen closes at once; a sent answer closes it on success.
                            finish();
                        }
                    }

                }
            }
        });
    }

    private class TextColorWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Colour depends on the untrimmed text, so input of only spaces shows the active
            // colour even though send rejects it as empty.
            if (s.length() > 0) {
                mTvSend.setTextColor(getResources().getColor(R.color.theme_color));
            } else {
                mTvSend.setTextColor(getResources().getColor(R.color.article_item_article_title));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so the subscription stays active while the activity is
        // paused.
        eventBus.unregister(this);
    }
}
