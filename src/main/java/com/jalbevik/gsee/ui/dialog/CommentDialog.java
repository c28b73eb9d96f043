/*
 * Comment input dialog opened on a post or as a reply. The send button trims the text and shows a
 * toast for empty input or input over 1000 characters. Otherwise it builds a PublishCommentRequest
 * from the account's session id, the post id and the parent comment id, hands it to PostApi when
 * the network is up, and then dismisses. show forces the soft keyboard open and watches the root
 * view's screen position, hiding the dialog when the view moves down; cancelling hides the
 * keyboard. ButterKnife fills the view fields in createView, so initListeners and show depend on
 * createView having run.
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
import com.jalbevik.gsee.utils.NetworkUtils;

public class CommentDialog extends BaseDialog2<CommentDialog> {
    @Bind(R.id.tv_cancel)
    TextView mTvCancel;
    @Bind(R.id.tv_send)
    TextView mTvSend;
    @Bind(R.id.et_comment)
    EditText mEtComment;

    private View rootView;
    /**
     * Created lazily by the getters below and reused on later calls.
     */
    private DialogAnimator showAnimation;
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
     * Name shown in the reply hint; null or empty keeps the layout's own hint.
     */
    private String replyTo;
    /**
     * Kept so that a later show can remove this listener before adding a new one.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public CommentDialog(Context context, int postId, int parentId, String replyTo) {
        super(context);
        this.context = context;
        this.postId = postId;
        this.parentCommentId = parentId;
        postApi = new PostApi(context);
        // The account is read once here, and its session id is sent with every comment from this
        // dialog.
        user = AppContext.getInstance().getAccount();
        this.replyTo = replyTo;
    }

    @Override
    public View createView() {
        rootView = View.inflate(dialogContext, R.layout.layout_comment_edit, null);
        ButterKnife.bind(this, rootView);
        loadingDialog = new LoadingDialog(dialogContext, "正在评论...");
        // Used by show, the cancel listener, the root click listener and hideKeyboard.
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Tapping the area around the input closes the keyboard first and then dismisses.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputMethodManager.hideSoftInputFromWindow(mEtComment.getWindowToken(), 0);
                dismiss();
            }
        });
        // Example: replyTo "abc" gives the hint "回复abc: " (reply to abc).
        if (!TextUtils.isEmpty(replyTo)) {
            String hint = "回复" + replyTo + ": ";
            mEtComment.setHint(hint);
        }
        return rootView;
    }

    @Override
    public void initListeners() {
        mEtComment.addTextChangedListener(new CommentTextWatcher());
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimmed, so input made only of whitespace counts as empty.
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

                    // Without a network nothing is sent; the keyboard is hidden, and the dialog
                    // still closes below.
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        postApi.publishComment2(commentRequest, user, replyTo, 0);
                    } else {
                        Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();
                        hideKeyboard();
                    }
                    // Reached only after validation passes; empty or overlong input leaves the
                    // dialog open for editing.
                    dismiss();
                }
            }
        });
    }

    private class CommentTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Uses the untrimmed length, so any typed character, even a space, switches Send to
            // the theme color.
            if (s.length() > 0) {
                mTvSend.setTextColor(context.getResources().getColor(R.color.theme_color));
            } else {
                mTvSend.setTextColor(context.getResources().getColor(R.color.article_item_article_title));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    protected DialogAnimator getDismissAnimation() {
        // One instance per dialog, so every call returns the same animator.
        if (dismissAnimation == null) dismissAnimation = new ScaleOutAnimation();
        return dismissAnimation;
    }

    @Override
    protected DialogAnimator getShowAnimation() {
        if (showAnimation == null) showAnimation = new ScaleInAnimation();
        return showAnimation;
    }

    public void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(mEtComment.getWindowToken(), 0);
    }

    public void dismissLoading() {
        // Closes the loading dialog only when it exists and is showing, so callers need no check
        // of their own.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void clearInput() {
        // Setting empty text also runs the watcher, which turns Send back to the idle color.
        mEtComment.setText("");
    }

    @Override
    public void show() {
        // The window is shown first, before the keyboard is requested and the layout listener is
        // attached.
        super.show();
        // Toggles the soft keyboard with SHOW_FORCED, so it opens when it was closed.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        // Hide the dialog when the layout moves down, i.e. when the soft keyboard is closed
        if (layoutListener != null) rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        // The previous listener was removed just above, so repeated show calls don't stack
        // listeners.
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int loc[] = new int[2];
                rootView.getLocationOnScreen(loc);
                int windowY = loc[1];
                // A lastWindowY of 0 means there is no baseline yet. Example: the root sits at y
                // 700 while the keyboard is up and at y 1100 after it closes; since 700 < 1100,
                // hide() takes the window off screen without dismissing the dialog.
                if (lastWindowY != 0 && lastWindowY < windowY) {
                    hide();
                }
                // Recorded after every layout, so the next layout compares against the latest
                // position.
                lastWindowY = windowY;
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        // Runs whenever the dialog is cancelled, for example through the Cancel button, and closes
        // the keyboard.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                inputMethodManager.hideSoftInputFromWindow(mEtComment.getWindowToken(), 0);
            }
        });
    }

    /**
     * Shared across show calls and never reset, so a second show compares against the last
     * position seen during the first.
     */
    int lastWindowY = 0;

    /**
     * Pop-in: the view grows from 80% scale and fades in while sliding down from 10% of the screen
     * height above its place. At the same time rotationX tilts to 10 degrees, and the delayed
     * bounceAnim brings it back to 0. Example: on a 1920 px display the view starts 192 px higher.
     */
    class ScaleInAnimation extends DialogAnimator {
        @Override
        public void animateView(View view) {
            ObjectAnimator bounceAnim = ObjectAnimator.ofFloat(view, "rotationX", 10.0f, 0f).setDuration(150);
            bounceAnim.setStartDelay(200);
            // The durations set here give way to the set-wide duration that
            // DialogAnimator.startAnimation applies after animateView. The 200 ms start delay of
            // bounceAnim still holds.
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleX", .8f, 1.f).setDuration(350),
                    ObjectAnimator.ofFloat(view, "scaleY", .8f, 1.f).setDuration(350),
                    ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(350),
                    ObjectAnimator.ofFloat(view, "rotationX", 0f, 10f).setDuration(200),
                    bounceAnim,
                    ObjectAnimator.ofFloat(view, "translationY", -.1f * displayMetrics.heightPixels, 0f).setDuration(350)
            );
        }
    }

    /**
     * Reverse of ScaleInAnimation without the fade: the view shrinks to 80% and slides up by 10%
     * of the screen height, with the same tilt and settle.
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
