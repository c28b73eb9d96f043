/*
 * Collects a shipping address, validates it, and submits it through CourseApi. onCreate binds the
 * views, reads the "flag" and "isGetJiangYi" extras, labels the title button and prefills fields
 * from the stored account. A tap on the title button runs the annotation-driven validation; if it
 * passes, it may first request a handout and then calls submitAddress. Request progress comes back
 * as EventMessage events on the Otto bus, which this activity receives only between onResume and
 * onPause, and loadDataFinish uses them to drive a loading dialog and finish with RESULT_OK.
 */
package com.jalbevik.gsee.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.api.CourseApi;
import com.jalbevik.gsee.event.EventMessage;
import com.jalbevik.gsee.event.EventMessage.EventStatus;
import com.jalbevik.gsee.model.request.AddAddressRequest;
import com.jalbevik.gsee.model.request.BaseRequest;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.ui.LoadingDialog2;

import eu.inmite.android.lib.validations.form.FormValidator;
import eu.inmite.android.lib.validations.form.annotations.MaxLength;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.annotations.RegExp;

public class AddAddressActivity extends ShareActivity {
	/**
	 * The order values 1 through 8 on these annotations sequence the checks across all fields, so
	 * the name's empty check runs before its 10-character limit.
	 */
	@Bind(R.id.name) @NotEmpty(order = 1, messageId = R.string.name_can_not_empty) @MaxLength(value = 10, order = 2, messageId = R.string.name_is_long) EditText name;
	@Bind(R.id.phone) EditText phone;
	@Bind(R.id.school_edit) @NotEmpty(messageId = R.string.school_can_not_empty, order = 3) EditText schoolEdit;
	@Bind(R.id.major_edit) @NotEmpty(messageId = R.string.major_can_not_empty, order = 4) EditText majorEdit;
	@Bind(R.id.class_edit) @NotEmpty(messageId = R.string.class_can_not_empty, order = 5) TextView classEdit;
	/**
	 * The post code must be non-empty and then exactly six digits: for example "12345" or "12345a"
	 * fails the regexp check.
	 */
	@Bind(R.id.code_edit) @NotEmpty(messageId = R.string.code1_can_not_empty, order = 6) @RegExp(messageId = R.string.post_code_format_error, order = 7, value = "^[0-9]{6}$") EditText codeEdit;
	@Bind(R.id.address_edit) @NotEmpty(messageId = R.string.address_can_not_empty, order = 8) EditText addressEdit;
	private CourseApi courseApi;
	private Bus bus;
	private AddAddressRequest addRequest;
	private LoadingDialog2 progressDialog;
	/**
	 * When the "flag" extra is "1", the title reads as edit and prefilled fields stay editable;
	 * any other value or null locks the prefilled fields.
	 */
	private String flag;
	/**
	 * Taken from the "isGetJiangYi" extra; it switches the dialog and toast texts and adds a
	 * handout request before the address submit.
	 */
	private boolean fromLecture;

	/**
	 * Reads the trimmed field texts into a new request each time and sends it; nothing is returned
	 * here, and the outcome is handled in loadDataFinish.
	 */
	private void submitAddress() {
		String address = addressEdit.getText().toString().trim();
		String userExpressName = name.getText().toString().trim();
		String collegeName = schoolEdit.getText().toString().trim();
		String major = majorEdit.getText().toString().trim();
		String grade = classEdit.getText().toString().trim();
		String postCode = codeEdit.getText().toString().trim();

		addRequest = new AddAddressRequest();
		addRequest.setAddress(address);
		addRequest.setCollegeName(collegeName);
		addRequest.setMajor(major);
		addRequest.setPostCode(postCode);
		addRequest.setUpdateType(1);
		// The session id is set only when an account is stored; otherwise the request goes out
		// without one.
		if (AppContext.getInstance().getAccount() != null)
			addRequest.setSessionId(AppContext.getInstance().getAccount().getSessionId());
		addRequest.setUserExpressName(userExpressName);
		// 根据年级在传过去 一到四
		if (grade.equals("大一")) {
			addRequest.setGrade(1);
		} else if (grade.equals("大二")) {
			addRequest.setGrade(2);
		} else if (grade.equals("大三")) {
			addRequest.setGrade(3);
		} else if (grade.equals("大四")) {
			addRequest.setGrade(4);
		}
		courseApi.saveAddress(addRequest);
	}

    /**
     * For each non-empty account value, fills the matching field. Phone and school are always
     * locked once filled, while the other five stay editable only when flag is "1". Empty values
     * leave their field blank and editable, and a null account changes nothing.
     */
    private void prefillUserFields(){
        User currentUser = AppContext.getInstance().getAccount();
        if(currentUser != null){
            if(!TextUtils.isEmpty(currentUser.getPhone())){
                phone.setEnabled(false);
                phone.setText(currentUser.getPhone());
            }
            if(!TextUtils.isEmpty(currentUser.getCollegeName())){
                schoolEdit.setEnabled(false);
                schoolEdit.setText(currentUser.getCollegeName());
            }
            if(!TextUtils.isEmpty(currentUser.getMajor())){
            	// flag must already be read in onCreate before this runs, or every prefilled field
            	// would be locked.
            	if (flag != null && flag.equals("1")) {
					majorEdit.setEnabled(true);
				} else {
					majorEdit.setEnabled(false);
				}
                majorEdit.setText(currentUser.getMajor());
            }
            if(!TextUtils.isEmpty(currentUser.getGradeName())){
            	if (flag != null && flag.equals("1")) {
					classEdit.setEnabled(true);
				} else {
					classEdit.setEnabled(false);
				}
                classEdit.setText(currentUser.getGradeName());
            }
            if(!TextUtils.isEmpty(currentUser.getUserExpressName())){
            	if (flag != null && flag.equals("1")) {
                	name.setEnabled(true);
                } else {
                	name.setEnabled(false);
                }
                name.setText(currentUser.getUserExpressName());
            }
            if(!TextUtils.isEmpty(currentUser.getPostCode())){
            	if (flag != null && flag.equals("1")) {
					codeEdit.setEnabled(true);
				} else {
					codeEdit.setEnabled(false);
				}
                codeEdit.setText(currentUser.getPostCode());
            }
            if(!TextUtils.isEmpty(currentUser.getAddress())){
            	if (flag != null && flag.equals("1")) {
					addressEdit.setEnabled(true);
				} else {
					addressEdit.setEnabled(false);
				}
                addressEdit.setText(currentUser.getAddress());
            }
        }
    }


	/**
	 * Shows a single-choice dialog with the four grade labels; picking one writes it into
	 * classEdit and closes the dialog.
	 */
	@OnClick(R.id.class_edit)
	public void changeGrade() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final String[] items = new String[] {"大一", "大二", "大三", "大四" };
		// The account grade is 1-based while list indexes are 0-based, so grade "3" preselects
		// index 2.
		int currentGrade = Integer.parseInt(AppContext.getInstance().getAccount().getGrade());
		builder.setTitle("年级设置");
		builder.setSingleChoiceItems(items, currentGrade - 1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				classEdit.setText(items[which] + "");
				dialog.dismiss();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	/**
	 * Relies on START arriving before SUCCESS or FAILURE, because those branches dismiss the
	 * progressDialog that START creates.
	 */
	@Subscribe
	public void loadDataFinish(EventMessage event) {
		com.talmevel.utils.LogUtil.i("提交成功" + event.status);
		if (event.status == EventStatus.START) {
			if (fromLecture) {
				progressDialog = LoadingDialog2.show(this, "正在领取讲义...", true, true, null);
			} else {
				progressDialog = LoadingDialog2.show(this, "添加地址...", true, true, null);
			}
		}
		if (event.status == EventStatus.SUCCESS) {
			if (fromLecture) {
				progressDialog.dismiss();
				Toast.makeText(this, "获取讲义成功", Toast.LENGTH_SHORT).show();
			} else {
				progressDialog.dismiss();
				Toast.makeText(this, "添加地址成功", Toast.LENGTH_SHORT).show();
			}
			// RESULT_OK lets the calling screen know an address was saved before this activity
			// closes.
			setResult(RESULT_OK);
			finish();
		}
		 if(event.status == EventStatus.FAILURE){
			 progressDialog.dismiss();
		 }
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
		// Views must be bound before any of the calls below touch them, including rightTitleView
		// setup and prefillUserFields.
		ButterKnife.bind(this);
		setLeftTitle("收货地址");
		showBackButton();
		flag = getIntent().getStringExtra("flag");
		fromLecture= getIntent().getBooleanExtra("isGetJiangYi", false);
		courseApi = new CourseApi(this);
		bus = AppContext.getInstance().getBus();
		showRightTitle();
		if (flag != null && flag.equals("1")) {
			rightTitleView.setText("修改");

		}else{
			rightTitleView.setText("保存");
		}
		rightTitleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// validate returns true only when every annotated field passes; on a failure the
				// toast callback shows that check's message and nothing is sent.
				if (FormValidator.validate(AddAddressActivity.this, new eu.inmite.android.lib.validations.form.callback.SimpleToastCallback(AddAddressActivity.this))) {
					// In handout mode the handout request is sent first, and submitAddress still
					// runs after it.
					if(fromLecture){
						BaseRequest baseRequest = new BaseRequest();
						baseRequest.setSessionId(AppContext.getInstance().getAccount().getSessionId());
						// The exam level comes from getCurrentUser, while the session id is read
						// from AppContext's account.
						baseRequest.setExamLevel(getCurrentUser().getExamType()); //设置为你的examlevel
						courseApi.saveGainHandout(baseRequest);
					}
					submitAddress();
				}

			}
		});
		prefillUserFields();

	}
	@Override
	protected void onPause() {
		super.onPause();
		// Unregistering while paused means events posted during that time are not delivered to
		// this activity.
		bus.unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering here, paired with the unregister in onPause, keeps exactly one registration
		// while the screen is visible.
		bus.register(this);
	}
}
