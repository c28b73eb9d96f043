/*
 * Shows the signed-in user's profile and lets them change the avatar, gender and grade in place,
 * or open other screens for nickname, major, college and address. A cursor loader over the User
 * table fills the views and sets both the activity's and the app-wide current user each time it
 * delivers. Gender and grade edits change their label at once and send a full EditUserInfoRequest
 * copied from the current user. The EditUserInfoView callbacks then show and dismiss a progress
 * dialog and, on failure, restore both labels. The event bus is registered only between onResume
 * and onPause, so the offline banner tracks connectivity only while the screen is in front.
 */
package com.jalbevik.gsee.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.content.ContentProvider;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.api.EditUserInfoApi;
import com.jalbevik.gsee.views.EditUserInfoView;
import com.jalbevik.gsee.model.request.EditUserInfoRequest;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.ui.LoadingDialog2;
import com.jalbevik.gsee.utils.EventTracker;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class UserProfileActivity extends ShareActivity implements LoaderManager.LoaderCallbacks<Cursor>, EditUserInfoView {

    @Bind(R.id.iv_avatar1)
    CircleImageView mIvAvatar1;
    @Bind(R.id.nickname)
    TextView mNickname;
    @Bind(R.id.gender)
    TextView mGender;
    @Bind(R.id.school)
    TextView mSchool;
    @Bind(R.id.major)
    TextView mMajor;
    @Bind(R.id.grade)
    TextView mGrade;
    @Bind(R.id.phone)
    TextView mPhone;
    @Bind(R.id.network_layout)
    RelativeLayout networkLayout;

    private ImageLoader imageLoader;

    private EditUserInfoApi editUserInfoApi;
    /**
     * A second EditUserInfoApi used only for avatar uploads. Both instances report to this
     * activity's edit callbacks, so an upload shows and dismisses the same progress dialog as a
     * profile edit.
     */
    private EditUserInfoApi avatarUploadApi;

    private EditUserInfoRequest editUserInfoRequest;

    private Bitmap avatarBitmap;

    /**
     * Content uri created in changeIcon for the camera to write into, and decoded again in
     * onActivityResult for request code 0.
     */
    private Uri imageUri;
    /**
     * The decoded avatar is written to this one file before every upload, so each new pick
     * overwrites the last.
     */
    private String tempImagePath;

    /**
     * Created in onEditStart and dismissed by onEditSuccess or onEditFailure, so those two depend
     * on onEditStart having run first for the same request.
     */
    private LoadingDialog2 progressDialog;

    @Override
    public void onEditStart() {
        progressDialog = LoadingDialog2.show(this, "修改用户信息...", true, true, null);
    }

    @Override
    public void onEditSuccess() {
        progressDialog.dismiss();
    }

    @Override
    public void onEditFailure() {
        // Only gender and grade are restored from the current user, which undoes the text
        // changeGender and changeGrade set before the request finished.
        progressDialog.dismiss();
        mGender.setText(getCurrentUser().getSexName());
        mGrade.setText(getCurrentUser().getGradeName());
    }

    /**
     * Request code 0 is the camera capture and 1 the gallery pick, matching the codes started in
     * changeIcon. A result other than RESULT_OK does nothing. The bitmap is saved to tempImagePath
     * and that file is uploaded with the session id.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    avatarBitmap = com.talmevel.utils.ImageUtils.getBitmap(this, null, null, imageUri);
                    break;
                case 1:
                    // A gallery pick returns the chosen image's uri in the result intent, while a
                    // camera capture writes to imageUri, which was passed in beforehand.
                    Uri uri = data.getData();
                    avatarBitmap = com.talmevel.utils.ImageUtils.getBitmap(this, null, null, uri);
                    break;
            }
            com.talmevel.utils.ImageUtils.Bitmap2File(avatarBitmap, tempImagePath);
            File oFile = new File(tempImagePath);
            avatarUploadApi.changeAvatar2(getCurrentUser().getSessionId(), oFile);

            EventTracker.trackEditProfileNickname(this);
        }
    }

    /**
     * Delivered by the event bus only while registered. OFFLINE shows the banner and every other
     * status hides it.
     */
    @Subscribe
    public void onConnectivityChanged(com.github.pwittchen.networkevents.library.event.ConnectivityChanged event) {
        if (event.getConnectivityStatus() == com.github.pwittchen.networkevents.library.ConnectivityStatus.OFFLINE)
            networkLayout.setVisibility(View.VISIBLE);
        else
            networkLayout.setVisibility(View.GONE);
    }

    /**
     * Each of these row handlers records a profile-edit event and opens a separate editing screen
     * without waiting for a result.
     */
    @OnClick(R.id.nickname_rl)
    public void editName() {
        EventTracker.trackEditProfile(this);
        Intent intent = new Intent(this, ChangeNickNameActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.major_rl)
    public void changeMajor() {
        EventTracker.trackEditProfile(this);
        Intent intent = new Intent(this, ChangeMajorActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.school_rl)
    public void editSchool() {
        EventTracker.trackEditProfile(this);
        Intent intent = new Intent(this, ChangeCollegeActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.phone_rl)
    public void editPhone() {
    }

    @OnClick(R.id.address_rl)
    public void address() {
        EventTracker.trackEditProfile(this);
        startActivity(new Intent(this, AddressActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        ButterKnife.bind(this);
        setLeftTitle("个人中心");
        initToolbar();

        // The listener is set before the user can trigger any edit, so onEditStart has a receiver
        // for the first request.
        editUserInfoApi = new EditUserInfoApi(this);
        editUserInfoApi.setEditListener(this);
        // Loader id 0 uses onCreateLoader below; the cursor arrives later in onLoadFinished, not
        // here.
        getSupportLoaderManager().initLoader(0, null, this);

        networkLayout.setVisibility(View.GONE);
        imageLoader = ImageLoader.getInstance();

        // Builds the temp file path under the SD card root, which onActivityResult later writes to
        // and uploads.
        tempImagePath = com.jalbevik.gsee.utils.FileUtil.getFilePath(this, com.jalbevik.gsee.utils.FileUtil.StorageOption.SD_CARD_ROOT, "JalbeVik/temp.jpg");
        // A second initLoader with the same id 0 reuses the loader started above rather than
        // creating a new one.
        getSupportLoaderManager().initLoader(0, null, this);
        avatarUploadApi = new EditUserInfoApi(this);
        avatarUploadApi.setEditListener(this);
    }

    @OnClick(R.id.icon_rl)
    public void changeIcon() {
        EventTracker.trackEditProfile(this);
        // Item 0 takes a photo and item 1 picks from the gallery; their indexes double as the
        // request codes checked in onActivityResult.
        new AlertDialog.Builder(this).setItems(new String[]{"拍照", "从图库选择"}, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // 非法的uri意味着无法正确地添加至数据库并设置absolutePath
                        imageUri = UserProfileActivity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                        // A null insert result means there is no uri for the camera to write to,
                        // so no capture is started and nothing else happens.
                        if (imageUri != null) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            startActivityForResult(intent, 0);
                        }
                        break;
                    case 1:
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(intent, 1);
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }

    @OnClick(R.id.gender_rl)
    public void changeGender() {
        EventTracker.trackEditProfile(this);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final String[] sexItems = {"男", "女"};
        builder.setView(null);
        builder.setTitle("性别设置");
        // The preselected item is the stored sex code minus one, so "1" selects 男 at index 0 and
        // "2" selects 女. parseInt throws if the code is not numeric.
        builder.setSingleChoiceItems(sexItems, Integer.parseInt(getCurrentUser().getSex()) - 1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventTracker.trackEditProfileNickname(UserProfileActivity.this);
                        mGender.setText("" + sexItems[which]);

                        // Every other field is copied from the current user so that only sex
                        // changes. Picking index 1 sends sex "2".
                        editUserInfoRequest = new EditUserInfoRequest();
                        editUserInfoRequest.setSessionId(getCurrentUser().getSessionId());
                        editUserInfoRequest.setCollegeId(getCurrentUser().getCollegeId());
                        editUserInfoRequest.setGrade(getCurrentUser().getGrade());
                        editUserInfoRequest.setNickName(getCurrentUser().getNickName());
                        editUserInfoRequest.setPhone(getCurrentUser().getPhone());
                        editUserInfoRequest.setSex("" + (which + 1));

                        editUserInfoApi.updateUserInfo(editUserInfoRequest);
                        dialog.dismiss();
                    }
                });
        builder.create().show();

    }

    @OnClick(R.id.grade_rl)
    public void changeGrade() {
        EventTracker.trackEditProfile(this);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final String[] gradeItems = {"大一", "大二", "大三", "大四"};
        builder.setTitle("年级设置");

        // As with gender, grade "3" preselects 大三 at index 2, and a non-numeric grade makes
        // parseInt throw.
        builder.setSingleChoiceItems(gradeItems, Integer.parseInt(getCurrentUser().getGrade()) - 1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventTracker.trackEditProfileNickname(UserProfileActivity.this);
                        mGrade.setText("" + gradeItems[which]);

                        editUserInfoRequest = new EditUserInfoRequest();
                        editUserInfoRequest.setSessionId(getCurrentUser().getSessionId());
                        editUserInfoRequest.setCollegeId(getCurrentUser().getCollegeId());
                        editUserInfoRequest.setNickName(getCurrentUser().getNickName());
                        editUserInfoRequest.setSex(getCurrentUser().getSex());
                        editUserInfoRequest.setPhone(getCurrentUser().getPhone());
                        // The grade code is the picked index plus one, so 大四 at index 3 is sent as
                        // "4". The other fields stay as on the current user.
                        editUserInfoRequest.setGrade("" + (which + 1));

                        editUserInfoApi.updateUserInfo(editUserInfoRequest);

                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(this, ContentProvider.createUri(User.class, null), null, null,
                null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // moveToFirst lands on the first row, even on a redelivered cursor. An empty table leaves
        // every field as it was.
        if (data != null && data.moveToFirst()) {
            // Only the first row is read. The new User replaces both the activity's current user
            // and the one held by AppContext.
            User user = new User();
            user.loadFromCursor(data);

            setCurrentUser(user);
            AppContext.getInstance().setUser(user);
            // Each label changes only when its value is non-empty, so an empty value keeps the
            // text already shown.
            if (!TextUtils.isEmpty(user.getNickName())) {
                mNickname.setText(user.getNickName());
            }

            if (!TextUtils.isEmpty(user.getMajor()))
                mMajor.setText(user.getMajor());

            if (!TextUtils.isEmpty(user.getSexName()))
                mGender.setText(user.getSexName());

            if (!TextUtils.isEmpty(user.getGradeName())) {
                mGrade.setText(user.getGradeName());
            }

            if (!TextUtils.isEmpty(user.getCollegeName())) {
                // Names of 15 or more characters keep their first 14 and gain "...". A
                // 20-character name shows 14 plus the dots, and a 14-character name is shown
                // whole.
                if (user.getCollegeName().length() >= 15)
                    mSchool.setText(user.getCollegeName().substring(0, 14) + "...");
                else
                    mSchool.setText(user.getCollegeName());
            }

            if (!TextUtils.isEmpty(user.getPhone()))
                mPhone.setText(user.getPhone());

            if (!TextUtils.isEmpty(user.getAvatar())) {
                // ImageLoader fetches the avatar URL and sets it on the view later, so the old
                // image stays until it arrives.
                imageLoader.displayImage(user.getAvatar(), mIvAvatar1);
            }
        }
    }

    /**
     * Nothing is cleared here, so the views keep the last values delivered.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @OnClick(R.id.network_layout)
    public void showNetworkError() {
        startActivity(new Intent(this, NetWorkErrorActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The connectivity events reach onConnectivityChanged while the screen is shown.
        eventBus.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here pairs with the registration in onResume, so connectivity events stop
        // while the screen is hidden and the next resume can register again.
        eventBus.unregister(this);
    }
}
