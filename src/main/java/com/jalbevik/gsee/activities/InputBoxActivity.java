/*
 * Presents a text box for sending a chat message to a classroom. It closes itself once the message
 * is sent or the area around the box is tapped. onCreate reads the room, course id, class level
 * and an optional isHorizontal flag from the intent, then wires the send button and outer
 * container to onClick. Sending posts the trimmed text and the account's details through
 * NewCourseApi off the main thread and handles the reply on the main thread. A loading dialog
 * shows until the send succeeds or fails.
 */
package com.jalbevik.gsee.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.api.NewCourseApi;
import com.jalbevik.gsee.model.response.ChatRecord;
import com.jalbevik.gsee.model.response.ClassRoom;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.ui.LoadingDialog2;
import com.jalbevik.gsee.utils.AppUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InputBoxActivity extends FragmentActivity implements View.OnClickListener, View.OnTouchListener {


    @Bind(R.id.send_edit) EditText sendEdit;
    @Bind(R.id.send_btn) ImageView sendBtn;
    @Bind(R.id.send_message_layout) LinearLayout sendMessageLayout;
    @Bind(R.id.input_box_layout) FrameLayout inputBoxLayout;
    private InputMethodManager inputMethodManager;
    private NewCourseApi courseApi;
    /**
     * user comes from the app's account, not the intent, and supplies the sender fields of the
     * message.
     */
    private User user;
    private ClassRoom classRoom;
    private LoadingDialog2 progressDialog;
    private String horizontalFlag;
    private String courseId;
    private String classLevel;
    /**
     * Kept so that onDestroy can cancel a send that is still in progress.
     */
    private Subscription sendSubscription;

    private void initInputMethod() {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        sendBtn.setOnClickListener(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_box);
        // Views must be bound before the listeners below are attached and before initInputMethod
        // touches sendBtn.
        ButterKnife.bind(this);
        user = AppContext.getInstance().getAccount();
        inputBoxLayout.setOnClickListener(this);
        horizontalFlag = getIntent().getStringExtra("isHorizontal");
        classRoom = getIntent().getParcelableExtra("roomInfo");
        courseId = getIntent().getStringExtra("courseId");
        classLevel = getIntent().getStringExtra("classLevel");
        // Any non-empty isHorizontal value switches the window to fullscreen; a missing or empty
        // value leaves the normal window.
        if(!TextUtils.isEmpty(horizontalFlag)){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        courseApi = new NewCourseApi();
        initInputMethod();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_btn:
                // Text that is empty or only whitespace is ignored. Nothing is sent either when
                // the room has no id. In both cases the screen stays open and no message appears.
                if (!TextUtils.isEmpty(sendEdit.getText().toString().trim())) {
                    String content = sendEdit.getText().toString().trim();
                    if(classRoom.getRoomId() != null){
                        progressDialog = LoadingDialog2.show(this, "正在发送...", true, true, null);
                        sendSubscription = courseApi.sendChatRecord(
                                classRoom.getRoomId() + "",
                                user.getUid().toString(),
                                content,
                                user.getNickName(),
                                user.getAvatar(),
                                "1",
                                user.getUserType(), courseId,
                                user.getSessionId(),
                                "0",
                                user.getExamType(),classLevel)
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<ChatRecord>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        AppUtils.showToastText("上传失败");
                                        progressDialog.dismiss();
                                    }

                                    @Override
                                    public void onNext(ChatRecord o) {
                                        AppUtils.showToastText("发送成功");
                                        sendEdit.setText("");
                                        progressDialog.dismiss();
                                        finish();
                                    }
                                });
                    }

                }
                break;
            // Tapping the surrounding container cancels: it reports RESULT_CANCELED to the caller
            // and closes the screen.
            case R.id.input_box_layout:
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground, including when it finishes
        // after sending.
        inputMethodManager.hideSoftInputFromWindow(sendEdit.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        // sendSubscription is null if nothing was sent. Otherwise, unsubscribing stops a pending
        // reply from dismissing the dialog and finishing a destroyed activity.
        if (sendSubscription != null) {
            sendSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (v.getId()) {
            case R.id.send_edit:
                inputMethodManager.showSoftInput(sendBtn, 0);
                break;
        }
        return false;
    }
}
