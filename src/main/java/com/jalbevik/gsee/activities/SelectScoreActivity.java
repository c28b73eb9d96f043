/*
 * Lets the user set an English target score for the level saved in preferences. Levels "1" and "2"
 * accept 425 to 710. Level "3" accepts 50 to 100 and offers a choice between two English options,
 * which map to type 3 or 4. On creation it clears the locally stored PlanGroup and PlanItem rows
 * for the type, may delete stale vocabulary zips, and loads the stored User into AppContext,
 * falling back to guest login. A valid submit saves a GetPlanInfo, sets the per-level plan flag,
 * opens HomeActivity with examType and score, posts CreatePlanEvent and finishes.
 */
package com.jalbevik.gsee.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Delete;
import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.api.LoginApi;
import com.jalbevik.gsee.event.CreatePlanEvent;
import com.jalbevik.gsee.model.request.GuestLoginRequest;
import com.jalbevik.gsee.model.response.GetPlanInfo;
import com.jalbevik.gsee.model.response.PlanGroup;
import com.jalbevik.gsee.model.response.PlanItem;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.utils.PreferenceUtils;
import com.jalbevik.gsee.utils.Utils;

import java.io.File;

public class SelectScoreActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Starts as the parsed level. english1 and english2 can change it to 3 or 4, and it is sent to
     * HomeActivity as examType.
     */
    private int type;
    @Bind(R.id.select_type_layout)
    LinearLayout mSelectTypeLayout;
    @Bind(R.id.score_edit)
    EditText mScoreEdit;
    @Bind(R.id.change_score)
    TextView changeScore;
    @Bind(R.id.login_btn)
    TextView mLoginBtn;
    @Bind(R.id.english1)
    TextView english1;
    @Bind(R.id.english2)
    TextView english2;
    @Bind(R.id.select_type_tip)
    TextView selectTypeTip;
    @Bind(R.id.content_view)
    RelativeLayout contentView;

    private InputMethodManager imm;
    private String level;

    private LoginApi mLoginApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_score);
        ButterKnife.bind(this);

        level = PreferenceUtils.build(this).level();
        // The preference must hold an integer string such as "2", as written by
        // SelectCourseActivity.getUserPlan; otherwise parseInt throws.
        type =  Integer.parseInt(level);

        imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        mLoginApi = new LoginApi(SelectScoreActivity.this);
        setTitle("设定英语目标");
        showBack();
        initView();
        getSupportLoaderManager().initLoader(0, null, this);
        // Stale zips are deleted only when the reset flag is false. savePlan is one place that
        // sets it to false.
        if(!PreferenceUtils.build(this).isReset()){
            unzipWordPackage();
        }
    }

    /**
     * This also runs again from onLoadFinished on the guest path. That run restores the default
     * score, reattaches the listeners and repeats the plan-row deletion.
     */
    private void initView(){


        setScore();

        mLoginBtn.setOnClickListener(this);
        changeScore.setOnClickListener(this);
        english1.setOnClickListener(this);
        english2.setOnClickListener(this);
        contentView.setOnClickListener(this);
        mScoreEdit.setOnClickListener(this);

        mScoreEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done action submits just like login_btn, then hides the keyboard.
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    submit();
                    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mScoreEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }else {
                    return false;
                }

            }
        });
        // 移除本地存储的该类型计划信息
        new Delete().from(PlanGroup.class).where("type=?",type).execute(false);
        // PlanItem is filtered on its examType column, while PlanGroup above uses type; both take
        // the current type.
        new Delete().from(PlanItem.class).where("examType=?",type).execute(false);
    }

    /**
     * 设置默认分数，隐藏和显示 类型选择部分
     */
    private void setScore(){
        if(!TextUtils.isEmpty(level)) {
            if (level.equals("3")) {
                // The field is disabled, so typing starts only through change_score or score_edit,
                // which clear and enable it.
                mScoreEdit.setText("60");
                mScoreEdit.setEnabled(false);
                mSelectTypeLayout.setVisibility(View.VISIBLE);
                selectTypeTip.setVisibility(View.VISIBLE);
            } else {
                mScoreEdit.setText("500");
                mScoreEdit.setEnabled(false);
                mSelectTypeLayout.setVisibility(View.GONE);
                selectTypeTip.setVisibility(View.GONE);
            }
        }
    }
    //删除不符合条件的本地词包
    private void unzipWordPackage(){
        if("1".equals(level) && PreferenceUtils.build(this).cet4PlanDeadline() ==0){
            File file = new File(Utils.getAppRootDirPath() + "cet4Voc.zip");
            if(file.exists()){
                file.delete();
            }
        } else if ("2".equals(level) && PreferenceUtils.build(this).cet6PlanDeadline()==0){
            File file = new File(Utils.getAppRootDirPath() + "cet6Voc.zip");
            if(file.exists()){
                file.delete();
            }
        }else if("3".equals(level) && PreferenceUtils.build(this).cet6PlanDeadline()==0){
            File file = new File(Utils.getAppRootDirPath() + "graduateVoc.zip");
            if(file.exists()){
                file.delete();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.login_btn:
                submit();
                break;
            case R.id.content_view:
                // A tap on the background hides the keyboard. If the field was left empty, it puts
                // back the default score (60 or 500).
                imm.hideSoftInputFromWindow(mScoreEdit.getWindowToken(), 0);
                if(TextUtils.isEmpty(mScoreEdit.getText().toString())){
                    setScore();
                }
                mScoreEdit.setBackgroundResource(0);
                break;
            case R.id.english1:
                english1.setTextColor(getResources().getColor(R.color.remindered));
                english2.setTextColor(getResources().getColor(R.color.class_teacher_name));
                // english1 is highlighted and selects type 3; english2 selects type 4.
                type = 3;
                break;
            case R.id.english2:
                english1.setTextColor(getResources().getColor(R.color.class_teacher_name));
                english2.setTextColor(getResources().getColor(R.color.remindered));
                type = 4;
                break;
            case R.id.score_edit:
            case R.id.change_score:
                mScoreEdit.setBackgroundResource(R.drawable.select_score_edit_bg);
                mScoreEdit.setText("");
                mScoreEdit.setEnabled(true);
                mScoreEdit.requestFocus();
                imm.showSoftInput(mScoreEdit, 0);
                mScoreEdit.setSelection(mScoreEdit.getText().toString().length());
                break;
        }
    }

    /**
     * Empty input does nothing. For level "3", a score of "80" is saved and accepted, while "45"
     * only shows the range toast. For levels "1" and "2", "600" is accepted and "800" is rejected.
     */
    private void submit() {
        String score = mScoreEdit.getText().toString().trim();
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("examType",type);
        if(!TextUtils.isEmpty(score)){
            if(level.equals("3")){
                if(Integer.parseInt(score)>=50 && Integer.parseInt(score)<=100){
                    savePlan(score);
                    intent.putExtra("score", (Integer.parseInt(score)));
                    startActivity(intent);
                    // Posting CreatePlanEvent also reaches this activity's own close subscriber.
                    // The explicit finish below closes it as well.
                    AppContext.getInstance().getBus().post(new CreatePlanEvent());
                    PreferenceUtils.build(this).hasMitPlan(true);
                    finish();
                }else {
                    Utils.showShortToast("请输入50～100之间的数字");
                }

            }else {
                if(Integer.parseInt(score)>=425 && Integer.parseInt(score)<=710){
                    savePlan(score);
                    if("2".equals(level)){
                        PreferenceUtils.build(this).hasCet6Plan(true);
                    }else if("1".equals(level)){
                        PreferenceUtils.build(this).hasCet4Plan(true);
                    }
                    intent.putExtra("score",(Integer.parseInt(score)));
                    startActivity(intent);
                    AppContext.getInstance().getBus().post(new CreatePlanEvent());
                    finish();
                }else {
                    Utils.showShortToast("请输入425～710之间的数字");
                }
            }
        }
    }

    /**
     * The plan is saved under the possibly changed type together with the original level string.
     * Clearing the reset flag lets the next onCreate run unzipWordPackage.
     */
    private void savePlan(String score) {
        GetPlanInfo mGetPlanInfo = new GetPlanInfo();
        mGetPlanInfo.setExamType(type);
        mGetPlanInfo.setUserChosenScore(Integer.parseInt(score));
        mGetPlanInfo.setLevel(level);
        mGetPlanInfo.save();

        PreferenceUtils.build(SelectScoreActivity.this).isReset(false);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // Every loader id, including the 0 used in onCreate, gets a CursorLoader over the whole
        // User table.
        return new CursorLoader(this, ContentProvider.createUri(User.class,null),
                null,
                null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Only the first User row is used. An empty table rebuilds the view and requests a guest
        // login instead.
        if (data != null && data.moveToFirst()) {
            if (loader.getId() == 0) {
                final User user = new User();
                user.loadFromCursor(data);
                AppContext.getInstance().setAccount(user);
            }

        } else {
            if(loader.getId() == 0){
                initView();
                GuestLoginRequest guestLoginRequest = new GuestLoginRequest();
                mLoginApi = new LoginApi(SelectScoreActivity.this);
                mLoginApi.guestLogin(guestLoginRequest);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Subscribe
    public void close(CreatePlanEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
