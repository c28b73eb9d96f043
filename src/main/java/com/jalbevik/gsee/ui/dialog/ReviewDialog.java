/*
 * Comment dialog whose send button is enabled only while the input has text. A tap on Send
 * disables the button, trims the text and shows a toast for empty input or input over 1000
 * characters. Otherwise it sends a PublishCommentRequest, built from the account session id, post
 * id and parent comment id, through PostApi; it neither checks the network nor closes the dialog.
 * show forces the keyboard open and, on its first call only, registers a layout listener that
 * hides the dialog when the root view moves down. Cancelling closes the keyboard.
 */
package com.jalbevik.gsee.ui.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.api.PostApi;
import com.jalbevik.gsee.model.request.PublishCommentRequest;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.ui.LoadingDialog;

public class ReviewDialog extends BaseDialog2<ReviewDialog> {
    @Bind(R.id.tv_send)
    TextView mTvSend;
    @Bind(R.id.et_comment)
    EditText mEtComment;

    private View rootView;
    private DialogAnimator showAnimation;
    /**
     * Built lazily by the getters below and reused afterwards.
     */
    private DialogAnimator dismissAnimation;
    private Context context;
    private int postId;
    private int parentCommentId;
    private PostApi postApi;
    private User user;
    private PublishCommentRequest commentRequest;
    private LoadingDialog loadingDialog;
    private InputMethodManager inputMethodManager;
    /**
     * Shown in the input hint and passed to PostApi together with the request.
     */
    private String replyTo;

    public ReviewDialog(Context context, int postId, int parentId, String replyTo) {
        super(context);
        this.context = context;
        this.postId = postId;
        this.parentCommentId = parentId;
        postApi = new PostApi(context);
        // The account is read once at construction, and its session id goes into each request.
        user = AppContext.getInstance().getAccount();
        this.replyTo = replyTo;
    }

    @Override
    public View createView() {
        rootView = View.inflate(dialogContext, R.layout.layout_review_dialog, null);
        ButterKnife.bind(this, rootView);
        loadingDialog = new LoadingDialog(dialogContext, "正在评论...");
        // Send starts disabled; the text watcher enables it once the input has text.
        mTvSend.setEnabled(false);

        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Tapping around the input hides the keyboard and then dismisses.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputMethodManager.hideSoftInputFromWindow(mEtComment.getWindowToken(), 0);
                dismiss();
            }
        });
        // Example: replyTo "abc" sets the hint "回复abc: "; null or empty keeps the layout's own
        // hint.
        if (!TextUtils.isEmpty(replyTo)) {
            String hint = "回复" + replyTo + ": ";
            mEtComment.setHint(hint);
        }
        return rootView;
    }

    @Override
    public void initListeners() {

        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disabled before validation, so further taps have no effect. After a rejection
                // toast the button stays off until the text changes again.
                mTvSend.setEnabled(false);
                // Trimmed, so input made only of spaces counts as empty.
                String content = mEtComment.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(context, "评论不能为空", Toast.LENGTH_SHORT).show();
                } else if (content.length() > 1000) {
                    Toast.makeText(context, "长度不能超过1000字", Toast.LENGTH_SHORT).show();
                } else {
                    commentRequest = new PublishCommentRequest();
                    commentRequest.setSessionId(user.getSessionId());
                    // The post id is sent as a string; for example, 42 becomes "42".
                    commentRequest.setPostId(postId + "");
                    commentRequest.setCommentParentId(parentCommentId);
                    commentRequest.setCommentContent(content);

                    // Nothing here closes the dialog or enables Send again after the request;
                    // clearInput and dismissLoading are public for that.
                    postApi.publishComment2(commentRequest, user, replyTo, 0);
                }
            }
        });

        mEtComment.addTextChangedListener(new ReviewTextWatcher());
    }

    private class ReviewTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Uses the untrimmed length, so a lone space enables Send, which then rejects the
            // input on tap.
            if (s.length() > 0) {
                mTvSend.setEnabled(true);
            } else {
                mTvSend.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    protected DialogAnimator getDismissAnimation() {
        if (dismissAnimation == null) dismissAnimation = new ScaleOutAnimation();
        return dismissAnimation;
    }

    @Override
    protected DialogAnimator getShowAnimation() {
        if (showAnimation == null) showAnimation = new ScaleInAnimation();
        return showAnimation;
    }

    public void dismissLoading() {
        // Closes the loading dialog only when it exists and is showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void clearInput() {
        // Setting empty text runs the watcher, which disables Send.
        mEtComment.setText("");
    }

    @Override
    public void show() {
        super.show();
        // Toggles the soft keyboard with SHOW_FORCED right after the window is shown.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        // Hide the dialog when the layout moves down, i.e. when the soft keyboard is closed
        if (layoutListener == null) {
            // Created and registered only on the first show; later calls keep this same listener.
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int loc[] = new int[2];
                rootView.getLocationOnScreen(loc);
                int windowY = loc[1];

                // A lastWindowY of 0 means no position has been recorded yet. Example: the root is
                // at 650 while the keyboard is up and at 1050 once it closes; since 650 < 1050,
                // the dialog is hidden but not dismissed.
                if (lastWindowY != 0 && lastWindowY < windowY) {
                    hide();
                }
                // Updated on every layout, so each check compares against the latest position.
                lastWindowY = windowY;
            }
        };
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }

        // Set again on every show; cancelling closes the keyboard.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                inputMethodManager.hideSoftInputFromWindow(mEtComment.getWindowToken(), 0);
            }
        });
    }

    /**
     * Kept across show calls and never reset.
     */
    int lastWindowY = 0;

    /**
     * Null until the first show registers it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * The view grows from 80% scale, fades in from half opacity and slides down from 10% of the
     * screen height above its place. Meanwhile rotationX tilts to 10 degrees, and the delayed
     * bounceAnim returns it to 0. The set duration applied in startAnimation replaces the
     * per-animator durations.
     */
    class ScaleInAnimation extends DialogAnimator {
        @Override
        public void animateView(View view) {
            ObjectAnimator bounceAnim = ObjectAnimator.ofFloat(view, "rotationX", 10.0f, 0f).setDuration(150);
            bounceAnim.setStartDelay(200);
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleX", .8f, 1.f).setDuration(350),
                    ObjectAnimator.ofFloat(view, "scaleY", .8f, 1.f).setDuration(350),
                    ObjectAnimator.ofFloat(view, "alpha", .5f, 1f).setDuration(350),
                    ObjectAnimator.ofFloat(view, "rotationX", 0f, 10f).setDuration(200),
                    bounceAnim,
                    ObjectAnimator.ofFloat(view, "translationY", -.1f * displayMetrics.heightPixels, 0f).setDuration(350)
            );
        }
    }

    /**
     * The view shrinks to 80% and rises by 10% of the screen height without fading, with the same
     * tilt and settle; for example, it rises 192 px on a 1920 px display.
     */
    class ScaleOutAnimation extends DialogAnimator {
        @Override
        public void animateView(View view) {
            ObjectAnimator bounceAnim = ObjectAnimator.ofFloat(view, "rotationX", 10.0f, 0f).setDuration(150);
            bounceAnim.setStartDelay(200);
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleX", 1.f, .8f).setDuration(350),
                    ObjectAnimator.ofFloat(view, "scaleY", 1.f, .8f).setDuration(350),
                    ObjectAnimator.ofFloat(view, "rotationX", 0.0f, 10f).setDuration(200),
                    bounceAnim,
                    ObjectAnimator.ofFloat(view, "translationY", 0f, -.1f * displayMetrics.heightPixels).setDuration(350)
            );
        }
    }
}
