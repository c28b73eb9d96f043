/*
 * Lets the user replace their school by picking from a cached college list and submitting it
 * together with the rest of their profile. onCreate parses the stored college JSON into name
 * suggestions for the autocomplete field and prefills the account's current school. commit
 * validates the field, maps the typed name to a college id through selectSchool, and sends the
 * request. The API's listener callbacks then drive a progress dialog and close the screen on
 * success. ModifyUserSuccess and ModifyUserFail dismiss the dialog that ModifyUserStart creates,
 * so they expect that start callback to have run first.
 */
package com.jalbevik.gsee.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.api.EditUserInfoApi;
import com.jalbevik.gsee.interfaces.ModifyUserListener;
import com.jalbevik.gsee.model.request.EditUserInfoRequest;
import com.jalbevik.gsee.model.response.College;
import com.jalbevik.gsee.model.response.CollegeInfo;
import com.jalbevik.gsee.ui.ProgressHUD;
import com.jalbevik.gsee.utils.PreferenceUtils;
import com.jalbevik.gsee.utils.StatisticsUtil;
import com.jalbevik.gsee.utils.Utils;

import eu.inmite.android.lib.validations.form.FormValidator;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.callback.SimpleToastCallback;

import java.util.ArrayList;

public class ChangeSchoolActivity extends BaseActivity implements ModifyUserListener {
    /**
     * FormValidator.validate in commit checks this field through the NotEmpty annotation and shows
     * the message as a toast when the text is empty.
     */
    @Bind(R.id.et_school)
    @NotEmpty(messageId = R.string.school_can_not_empty, order = 1)
    AutoCompleteTextView schoolEditText;
    private EditUserInfoApi mApi;
    private Gson mGson;
    /**
     * One request object is reused for every submit; each commit overwrites all the fields it
     * sends.
     */
    private EditUserInfoRequest info;
    private ProgressHUD mProgressHUD;
    /**
     * Stays null when the cached JSON is absent, unparsable to data, or has a non-zero result
     * code; selectSchool then finds no match for any input.
     */
    private ArrayList<College> colleges;
    private ArrayList<String> collegeNames = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_school);
        ButterKnife.bind(this);
        setTitle("修改学校");
        info = new EditUserInfoRequest();
        mApi = new EditUserInfoApi(this);
        mApi.setModifyUserListener(this);
        String collegeJson = PreferenceUtils.getCollege(this);
        mGson = new Gson();
        CollegeInfo collegeInfo = mGson.fromJson(collegeJson, CollegeInfo.class);
        // Only a result code of 0 with a data list fills the suggestions; otherwise the dropdown
        // adapter is built over an empty list.
        if (collegeInfo != null && collegeInfo.getResultCode() == 0 && collegeInfo.getData() != null) {
            colleges = collegeInfo.getData();
            for (College college : colleges) {
                collegeNames.add(college.getName());
            }
        }
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, collegeNames);
        schoolEditText.setAdapter(adapter);
        //将学校设置为原来的学校
        schoolEditText.setText(getAccount().getCollegeName());
    }

    @OnClick(R.id.btn_commit)
    public void commit() {
        Boolean isFormValid = FormValidator.validate(this, new SimpleToastCallback(this));
        if (isFormValid) {
            StatisticsUtil.editUserInfo(this);
            String name = schoolEditText.getText().toString();
            // A return of -1 means the text matched no cached college name, including when no list
            // was loaded.
            long collegeId = selectSchool(name);
            //当用户输入的学校不存在时提示
            if (collegeId == -1) {
                Utils.showShortToast("请输入正确是学校名称");
            } else {
                // Everything except the college is copied from the current account, so the request
                // carries the existing profile with only the school changed.
                info.setCollegeId(collegeId);
                info.setSessionId(getAccount().getSessionId());
                info.setNickName(getAccount().getNickName());
                info.setGrade(getAccount().getGrade());
                info.setPhone(getAccount().getPhone());
                info.setSex(getAccount().getSex());
                mApi.modyfiUserInfo(info);
            }
        }
    }

    @Override
    public void ModifyUserStart() {
        mProgressHUD = ProgressHUD.show(this, "修改学校", true, false, null);
    }

    @Override
    public void ModifyUserSuccess() {
        mProgressHUD.dismiss();
        Toast.makeText(this, "修改学校成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void ModifyUserFail() {
        mProgressHUD.dismiss();
    }

    /**
     * Compares the name exactly and case-sensitively, and the first match wins: with a cached
     * college named "A" whose cid is 5, the input "A" returns 5, while "a" or "A " returns -1.
     */
    private long selectSchool(String schoolName) {
        long recordId = -1;
        if (colleges != null) {
            for (int i = 0; i < colleges.size(); i++) {
                if (schoolName.equals(colleges.get(i).getName())) {
                    return colleges.get(i).getCid();
                }
            }
        }
        return recordId;
    }
}
