/*
 * Shows the signed-in user's profile and lets the user change sex and grade in place through
 * single-choice dialogs, while nickname, school and phone each open their own editing screen. A
 * loader reads the User table through the ActiveAndroid content provider, stores the first row as
 * the app-wide account and fills the labels. A sex or grade edit builds a full EditUserInfoRequest
 * from the inherited account field, replaces one value and sends it through EditUserInfoApi. The
 * API reports back through the ModifyUser callbacks, and a failure resets the labels from account.
 */
package com.jalbevik.gsee.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.content.ContentProvider;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.api.EditUserInfoApi;
import com.jalbevik.gsee.interfaces.ModifyUserListener;
import com.jalbevik.gsee.model.request.EditUserInfoRequest;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.utils.StatisticsUtil;

public class PersonalProfileActivity extends BaseActivity implements ModifyUserListener, LoaderManager.LoaderCallbacks<Cursor> {

    @Bind(R.id.nickname_tv)
    TextView nickname;

    @Bind(R.id.sex_tv)
    TextView sex;

    @Bind(R.id.school_tv)
    TextView school;

    @Bind(R.id.class_tv)
    TextView grade;

    @Bind(R.id.phone_tv)
    TextView phone;

    /**
     * Created in onCreate with this activity as its ModifyUserListener, so the outcome of
     * modyfiUserInfo arrives in the ModifyUser callbacks below.
     */
    private EditUserInfoApi mApi;
    /**
     * Holds the most recent request; each dialog choice replaces it with a new one.
     */
    private EditUserInfoRequest info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_profile);
        ButterKnife.bind(this);
        setTitle("个人资料");
        this.mApi = new EditUserInfoApi(this);
        this.mApi.setModifyUserListener(this);
        // Loader id 0 with no arguments; onCreateLoader ignores both and queries all User rows.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @OnClick(R.id.nickname_lv)
    public void editName() {
        Intent intent = new Intent(PersonalProfileActivity.this, ChangeNickNameActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.school_lv)
    public void editSchool() {
        Intent intent = new Intent(PersonalProfileActivity.this, ChangeSchoolActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.phone_lv)
    public void editPhone() {
        Intent intent = new Intent(PersonalProfileActivity.this, ChangePhoneActivity.class);
        startActivity(intent);

    }

    @OnClick(R.id.sex_lv)
    public void changeGender() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final String[] sexItems = {"男", "女"};
        builder.setView(null);
        builder.setTitle("性别设置");
        // The stored sex is a 1-based code, so the preselected item is the code minus one: a
        // stored "2" parses to 2 and checks index 1, the second label. The account must already be
        // loaded when the row is tapped.
        builder.setSingleChoiceItems(sexItems, (Integer.parseInt(account.getSex()) - 1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                StatisticsUtil.editUserInfo(PersonalProfileActivity.this);
                // The label changes before the request is sent; ModifyUserFail restores it from
                // account if the request fails.
                sex.setText("" + sexItems[which]);
                // Every field is copied from account so that the request carries the whole profile
                // and only sex differs; dropping a setter would send that field unset.
                info = new EditUserInfoRequest();
                info.setSessionId(account.getSessionId());
                info.setCollegeId(account.getCollegeId());
                info.setGrade(account.getGrade());
                info.setNickName(account.getNickName());
                info.setPhone(account.getPhone());
                // Converts the 0-based choice back to the 1-based code: picking index 1 sends "2".
                info.setSex("" + (which + 1));
                mApi.modyfiUserInfo(info);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @OnClick(R.id.grade_lv)
    public void changeGrade() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final String[] gradeItems = {"大一", "大二", "大三", "大四"};
        builder.setTitle("年级设置");
        // Grade uses the same 1-based mapping: a stored "3" preselects index 2, the third of the
        // four items.
        builder.setSingleChoiceItems(gradeItems, Integer.parseInt(account.getGrade()) - 1, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                StatisticsUtil.editUserInfo(PersonalProfileActivity.this);
                // As in the sex dialog, the label changes before the request is sent, and
                // ModifyUserFail puts it back.
                grade.setText("" + gradeItems[which]);
                info = new EditUserInfoRequest();
                info.setSessionId(account.getSessionId());
                info.setCollegeId(account.getCollegeId());
                info.setNickName(account.getNickName());
                info.setSex(account.getSex());
                info.setPhone(account.getPhone());
                // Choosing index 0 sends grade "1"; all other fields are copied unchanged from
                // account.
                info.setGrade("" + (which + 1));
                mApi.modyfiUserInfo(info);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void ModifyUserStart() {

    }

    @Override
    public void ModifyUserSuccess() {
    }

    @Override
    public void ModifyUserFail() {
        // Neither dialog writes its choice into account, so account still holds the last loaded
        // values and both labels can be restored from it.
        sex.setText(account.getSexName());
        grade.setText(account.getGradeName());
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries every column of every User row with no selection or sort order; only the first
        // row is used.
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
        // A null or empty cursor leaves the labels and account as they were.
        if (cursor != null && cursor.moveToFirst()) {
            User user = new User();
            user.loadFromCursor(cursor);
            // The row becomes the app-wide account, and the inherited account field is then
            // refreshed from it, so the dialogs read the same values the labels show.
            AppContext.getInstance().setAccount(user);
            nickname.setText(user.getNickName());
            sex.setText(user.getSexName());
            grade.setText(user.getGradeName());
            school.setText(user.getCollegeName());
            phone.setText(user.getPhone());
            account = AppContext.getInstance().getAccount();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
