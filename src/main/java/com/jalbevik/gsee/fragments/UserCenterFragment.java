/*
 * Shows the user's nickname, avatar and unread-message marker, and routes the user-center buttons
 * to other screens. onCreate takes an initial User from the host ShareActivity and starts a
 * CursorLoader over the User table. Each load result replaces that user with the first row, then
 * refreshes the marker and the profile views. onCreateView sets up the feedback agent and copies
 * the user's details into its contact info. The order, profile and comment buttons send a user
 * without a phone number to LoginActivity instead.
 */
package com.jalbevik.gsee.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Update;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.ChangeExamTypeActivity;
import com.jalbevik.gsee.activities.CommentActivity;
import com.jalbevik.gsee.activities.DownloadManagerActivity;
import com.jalbevik.gsee.activities.LoginActivity;
import com.jalbevik.gsee.activities.MainActivity;
import com.jalbevik.gsee.activities.OrderListActivity;
import com.jalbevik.gsee.activities.ShareActivity;
import com.jalbevik.gsee.activities.UserProfileActivity;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class UserCenterFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    @Bind(R.id.iv_avatar1)
    CircleImageView avatar;
    @Bind(R.id.nickname)
    TextView nickName;
    @Bind(R.id.msg_tip)
    ImageView msgTip;

    @Bind(R.id.collect_line)
    View collectLine;
    /**
     * Created anew in every onCreateView and used by syncFeedback.
     */
    private FeedbackAgent feedbackAgent;
    /**
     * Starts as the host activity's user and is replaced by every non-empty loader result; the
     * click handlers read it to decide whether to ask for login.
     */
    private User user;

    /**
     * Called only after a row has been loaded, so user is non-null. An empty nickname leaves the
     * text as it was, while an empty avatar URL falls back to the bundled default drawable.
     */
    private void showUserInfo() {
        if (!TextUtils.isEmpty(user.getNickName())) {
            nickName.setText(user.getNickName());
        }
        if (!TextUtils.isEmpty(user.getAvatar())) {
            ImageLoader.getInstance().displayImage(user.getAvatar(), avatar);
        } else {
            avatar.setImageResource(R.drawable.icon_user_center_02);
        }
    }

    /**
     * Writes the current user's phone, id, nickname and exam type into the feedback contact map,
     * keeping any other entries already there. user must be non-null. updateUserInfo() runs on a new thread,
     * off the main thread.
     */
    private void syncFeedback() {
        feedbackAgent.sync();
        feedbackAgent.openFeedbackPush();
        UserInfo info = feedbackAgent.getUserInfo();
        // A missing info object or contact map is replaced with a new one, so the four keys below
        // are always set.
        if (info == null) {
            info = new UserInfo();
        }
        Map<String, String> contact = info.getContact();
        if (contact == null) {
            contact = new HashMap<String, String>();
        }
        contact.put("phone", user.getPhone());
        // Appending an empty string turns the id into text, since the contact map holds only
        // strings.
        contact.put("userId", user.getUid() + "");
        contact.put("nickname", user.getNickName());
        contact.put("examtype", user.getExamType());
        info.setContact(contact);
        feedbackAgent.setUserInfo(info);
        new Thread(new Runnable() {
            @Override
            public void run() {
                feedbackAgent.updateUserInfo();
            }
        }).start();
    }

    /**
     * The check is on the phone number, not the id: a null user or one with no phone goes to
     * login.
     */
    @OnClick(R.id.my_order)
    public void MyOrder() {
        if (user == null || TextUtils.isEmpty(user.getPhone())) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), OrderListActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // The id and bundle are ignored. The query has no projection, selection or sort, and
        // onLoadFinished reads only the first row.
        return new CursorLoader(getActivity(), ContentProvider.createUri(User.class, null), null, null, null, null);
    }

    /**
     * Left empty, so user and the views keep their last values when the loader is reset.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {

    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        // A null or empty cursor leaves user and every view unchanged.
        if (cursor != null && cursor.moveToFirst()) {
            user = new User();
            user.loadFromCursor(cursor);
            if (user.getHasMessage() == 1) {
                String currentActivity = AppUtils.getRunningActivityName(getActivity());
                // 当前正处于在线咨询页面时直接清除未读标记
                if (currentActivity.equals("com.jalbevik.gsee.activities.OnlineAdviceActivity")) {
                    // The update has no where clause, so it clears the flag on every User row;
                    // msgTip keeps whatever visibility it already had.
                    new Update(User.class).set("hasMessage = 0").execute(true);
                } else {
                    msgTip.setVisibility(View.VISIBLE);
                }
            } else {
                msgTip.setVisibility(View.GONE);
            }

            showUserInfo();
        }
    }

    @OnClick(R.id.change_type)
    public void changeType() {
        Intent intent = new Intent(getActivity(), ChangeExamTypeActivity.class);
        // The exam type comes from the AppContext account, not from the user field.
        intent.putExtra("examType", AppContext.getInstance().getAccount().getExamType());
        startActivity(intent);
    }

    @OnClick(R.id.comment)
    public void comment() {
        if (user == null || TextUtils.isEmpty(user.getPhone())) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), CommentActivity.class);
            // A separate agent is built here only to read the default conversation id that is
            // passed to CommentActivity.
            FeedbackAgent agent = new FeedbackAgent(getActivity());
            intent.putExtra("conversation_id", agent.getDefaultConversation().getId());
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loader id 0 starts here, before the view exists; its results arrive through
        // onLoadFinished.
        getLoaderManager().initLoader(0, null, this);
        // The host activity must be a ShareActivity, or this cast throws ClassCastException.
        user = ((ShareActivity) getActivity()).getCurrentUser();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_center, container, false);
        // Views are bound before syncFeedback runs, and syncFeedback reads user, so the user from
        // the host activity must be non-null at this point.
        ButterKnife.bind(this, view);
        // 友盟反馈
        feedbackAgent = new FeedbackAgent(getActivity());
        feedbackAgent.setWelcomeInfo("欢迎使用学途");
        syncFeedback();
        return view;
    }

    @OnClick(R.id.jalbevik_score)
    public void jalbevikScore() {
        // There is no login check here: any user can open this screen.
        startActivity(new Intent(getActivity(), DownloadManagerActivity.class));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.onekey_share)
    public void share() {
        // Here the host must be a MainActivity for the cast to succeed.
        MainActivity activity = (MainActivity) getActivity();
        activity.showShare("学途在手，考研四六级不再遥远，跟我一起来吧！");
    }

    @OnClick(R.id.iv_avatar1)
    public void userCenter() {
        if (user == null || TextUtils.isEmpty(user.getPhone())) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), UserProfileActivity.class);
            startActivity(intent);
        }
    }

}
