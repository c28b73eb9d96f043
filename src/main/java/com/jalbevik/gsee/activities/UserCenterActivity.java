/*
 * Shows the user's nickname and avatar from the local User table, links to two other screens, and
 * handles avatar changes and logout. Tapping the avatar offers camera capture or a gallery pick.
 * The result comes back in onActivityResult, where it is decoded, shown, written to a fixed file
 * and uploaded through EditUserInfoApi. That API's start, success and fail callbacks show and
 * dismiss a progress HUD. Logout deletes the user's row, logs out of the Tencent SDK and starts
 * LoginActivity.
 */
package com.jalbevik.gsee.activities;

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
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Delete;
import com.jalbevik.gsee.ui.ProgressHUD;
import com.jalbevik.gsee.utils.FileUtil;
import com.talmevel.utils.ImageUtils;
import com.meg7.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.api.EditUserInfoApi;
import com.jalbevik.gsee.interfaces.ModifyUserListener;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.utils.StatisticsUtil;

import java.io.File;

public class UserCenterActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>,
        ModifyUserListener {

    @Bind(R.id.tv_nickname)
    TextView nicknameTextView;

    @Bind(R.id.iv_avatar1)
    CircleImageView avatarImageView1;

    @Bind(R.id.logout_btn)
    Button logout;

    /**
     * File under the SD card root that each new avatar is written to before upload; every change
     * overwrites the same file.
     */
    private String avatarFilePath;
    private ImageLoader mImageLoader;
    private Bitmap mBitmap;
    /**
     * Set only by the camera option; onActivityResult reads it for request code 0, so it must hold
     * the URI until the camera returns.
     */
    private Uri imageFileUri;
    private ProgressHUD mProgressHUD;
    private EditUserInfoApi modifyUserApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        ButterKnife.bind(this);
        setTitle("个人中心");
        // The inherited title-bar text view becomes a plain-text edit button with its drawables
        // removed, and the inherited avatar view is hidden because avatarImageView1 shows the
        // avatar in the body.
        newWordTextView.setVisibility(View.VISIBLE);
        newWordTextView.setText("编辑");
        newWordTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        mImageLoader = ImageLoader.getInstance();
        avatarFilePath = FileUtil.getFilePath(this, FileUtil.StorageOption.SD_CARD_ROOT, "JalbeVik/temp.jpg");
        getSupportLoaderManager().initLoader(0, null, this);
        modifyUserApi = new EditUserInfoApi(this);
        modifyUserApi.setModifyUserListener(this);
        avatarImageView.setVisibility(View.GONE);

    }

    @OnClick(R.id.personal_profile_lv)
    public void goProfile() {
        // This row opens BaoMingCourseActivity, while the title-bar edit button opens
        // PersonalProfileActivity.
        startActivity(new Intent(UserCenterActivity.this, BaoMingCourseActivity.class));
    }

    @OnClick(R.id.tv_newword)
    public void changeUserProfile() {
        startActivity(new Intent(UserCenterActivity.this, PersonalProfileActivity.class));
    }

    @OnClick(R.id.logout_btn)
    public void logout() {
        // Removes the local User row matching the account's uid, the same table both loaders read.
        new Delete().from(User.class).where("uid=?", account.getUid()).execute();
        com.tencent.tauth.Tencent mTencent = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        mTencent.logout(this);
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        // CLEAR_TOP drops any activities above an existing LoginActivity in the task;
        // AppContext.finishAllActivity is called only after the new activity has been started.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        AppContext.getInstance().finishAllActivity();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request codes match getPic: 0 is the camera, which wrote into imageFileUri, and 1 is a
        // gallery pick returned in intent.getData(). A cancelled result changes nothing, and an
        // unknown code with RESULT_OK reuses the previous mBitmap.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    mBitmap = ImageUtils.getBitmap(this, null, null, imageFileUri);
                    break;
                case 1:
                    mBitmap = ImageUtils.getBitmap(this, null, null, intent.getData());
                    break;
            }
            avatarImageView1.setImageBitmap(mBitmap);
            // The decoded bitmap is saved to avatarFilePath and that file is uploaded; the
            // upload's listener callbacks drive the progress HUD.
            ImageUtils.Bitmap2File(mBitmap, avatarFilePath);
            File file = new File(avatarFilePath);
            modifyUserApi.changeAvatar(file);
            StatisticsUtil.editUserInfo(this);
        }
    }

    @OnClick(R.id.iv_avatar1)
    public void getPic() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(new String[]{"拍照", "从图库选择"}, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // Inserts an empty MediaStore image row to get a URI for the camera app to
                        // write into; if the insert returns null, nothing is launched.
                        imageFileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                        if (imageFileUri != null) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
                            startActivityForResult(intent, 0);
                        }
                        break;
                    case 1:
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(intent, 1);
                        break;
                }
            }
        }).show();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(
                this,
                ContentProvider.createUri(User.class, null),
                null,
                null,
                null,
                null
        );
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Same first-row rule as the profile screen: the row becomes the shared account and the
        // inherited account field is refreshed from it. Logout later reads that field's uid.
        if (cursor != null && cursor.moveToFirst()) {
            User user = new User();
            user.loadFromCursor(cursor);
            AppContext.getInstance().setAccount(user);
            nicknameTextView.setText(user.getNickName());
            mImageLoader.displayImage(user.getAvatar(), avatarImageView1);
            account = AppContext.getInstance().getAccount();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void ModifyUserStart() {
        // Success and failure both dismiss this same HUD instance.
        mProgressHUD = ProgressHUD.show(this, "上传头像...", true, false, null);
    }

    @Override
    public void ModifyUserSuccess() {
        mProgressHUD.dismiss();
    }

    @Override
    public void ModifyUserFail() {
        mProgressHUD.dismiss();
    }
}
