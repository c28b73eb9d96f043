/*
 * Shows and edits the user's mailing address (name, six-digit post code, address) and sends it to
 * the server. onCreate binds the views and starts a loader that reads the stored User row, and
 * onLoadFinished passes it to showUserAddress to fill the form. The right title text doubles as
 * the mode flag: "修改" means the form is locked, and "保存" means it is editable and a tap submits.
 * Submission goes through CourseApi. Progress arrives as EventMessage posts on the shared Otto
 * bus, which loadDataFinish receives only between onResume and onPause.
 */
package com.jalbevik.gsee.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.content.ContentProvider;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.api.CourseApi;
import com.jalbevik.gsee.event.EventMessage;
import com.jalbevik.gsee.model.request.AddAddressRequest;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.ui.LoadingDialog2;
import com.jalbevik.gsee.utils.NetworkUtils;

import eu.inmite.android.lib.validations.form.FormValidator;
import eu.inmite.android.lib.validations.form.annotations.MaxLength;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.annotations.RegExp;

public class AddressActivity extends ShareActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    private CourseApi courseApi;
    private AddAddressRequest addressRequest; //地址请求
    private Bus bus;
    /**
     * Assigned on a START event and dismissed on SUCCESS or FAILURE.
     */
    private LoadingDialog2 progressDialog;

    //姓名
    @NotEmpty(messageId = R.string.name_can_not_empty, order = 0)
    @MaxLength(messageId = R.string.name_is_long, order = 1, value = 10)
    @Bind(R.id.name)
    EditText nameEdittext;

    //邮编
    @NotEmpty(messageId = R.string.post_code_can_not_empty, order = 2)
    @RegExp(messageId = R.string.post_code_format_error, order = 3, value = "^[0-9]{6}$")
    @Bind(R.id.code)
    EditText codeEditText;

    //地址
    @NotEmpty(messageId = R.string.address_can_not_empty, order = 4)
    @Bind(R.id.address_edit)
    EditText addressEditText;

    //姓名
    private String name;

    //邮编
    private String postCode;

    //地址
    private String address;

    /**
     * 提交邮寄地址
     */
    private void submitAddress(String name, String postCode, String address) {
        // Builds a new request on each submission from the trimmed values that onClick read from
        // the form.
        addressRequest = new AddAddressRequest();
        addressRequest.setUpdateType(2);
        addressRequest.setUserExpressName(name);
        addressRequest.setPostCode(postCode);
        addressRequest.setAddress(address);
        // Without a logged-in account the request is sent with no session id set.
        if (AppContext.getInstance().getAccount() != null) {
            addressRequest.setSessionId(AppContext.getInstance().getAccount().getSessionId());
        }
        // Nothing is returned here; the screen reacts to the outcome only through the EventMessage
        // posts handled in loadDataFinish.
        courseApi.saveAddress(addressRequest);
    }

    /**
     * 展示用户的邮寄地址
     */
    private void showUserAddress(User user) {
        // Only non-empty stored values overwrite the fields, so a blank stored value leaves any
        // text already in that field.
        if (user != null) {
            if (!TextUtils.isEmpty(user.getUserExpressName())) {
                nameEdittext.setText(user.getUserExpressName());
            }
            if (!TextUtils.isEmpty(user.getAddress())) {
                addressEditText.setText(user.getAddress());
            }
            if (!TextUtils.isEmpty(user.getPostCode())) {
                codeEditText.setText(user.getPostCode());
            }
        }
        // The mode follows the fields' final contents, not the user object. For example, a stored
        // name and address with an empty post code leave the form editable under "保存", while all
        // three filled lock it under "修改".
        if (!TextUtils.isEmpty(nameEdittext.getText().toString().trim())
                && !TextUtils.isEmpty(codeEditText.getText().toString().trim())
                && !TextUtils.isEmpty(addressEditText.getText().toString().trim())) {
            rightTitleView.setText("修改");
            setFormEnabled(false);
        } else {
            setFormEnabled(true);
            rightTitleView.setText("保存");
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // Queries every User row through the ActiveAndroid content provider with no projection,
        // selection or sort order; onLoadFinished uses only the first row.
        return new CursorLoader(this, ContentProvider.createUri(User.class, null),
                null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // An empty or null cursor leaves the form in the editable "保存" state set in onCreate.
        if (cursor != null && cursor.moveToFirst()) {
            User user = new User();
            user.loadFromCursor(cursor);
            showUserAddress(user);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Toggles all three inputs together; callers also set the title text so the mode flag matches.
     */
    public void setFormEnabled(boolean enabled) {
        nameEdittext.setEnabled(enabled);
        codeEditText.setEnabled(enabled);
        addressEditText.setEnabled(enabled);
    }

    @Subscribe
    public void loadDataFinish(EventMessage eventMessage) {
        com.talmevel.utils.LogUtil.i("提交成功" + eventMessage.status);
        // The three checks are independent, and each status matches at most one of them. START
        // opens the dialog that the later SUCCESS or FAILURE dismisses.
        if (eventMessage.status == EventMessage.EventStatus.START) {
            progressDialog = LoadingDialog2.show(this, "保存地址...", true, true, null);
        }

        if (eventMessage.status == EventMessage.EventStatus.SUCCESS) {
            progressDialog.dismiss();
            Toast.makeText(this, "保存地址成功", Toast.LENGTH_SHORT).show();
            rightTitleView.setText("修改");
            setFormEnabled(false);
        }

        // On failure the form is unlocked again so the user can retry with "保存".
        if (eventMessage.status == EventMessage.EventStatus.FAILURE) {
            progressDialog.dismiss();
            setFormEnabled(true);
            rightTitleView.setText("保存");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rightTitle:
                // Fields are read and acted on only when FormValidator.validate returns true. This applies in both
                // modes, including the switch from "修改" back to editing.
                if (FormValidator.validate(this, new eu.inmite.android.lib.validations.form.callback.SimpleToastCallback(this))) {
                    name = nameEdittext.getText().toString().trim();
                    postCode = codeEditText.getText().toString().trim();
                    address = addressEditText.getText().toString().trim();
                    // The values are read above even when the tap only unlocks the form; they are
                    // sent only in the "保存" branch.
                    if ("修改".equals(rightTitleView.getText().toString().trim())) {
                        setFormEnabled(true);
                        rightTitleView.setText("保存");
                    } else if ("保存".equals(rightTitleView.getText().toString().trim())) {
                        if (NetworkUtils.isNetworkAvailable(this)) {
                            submitAddress(name, postCode, address);
                        } else {
                            // With no network nothing is sent and the form stays editable.
                            Toast.makeText(this, "当前网络无连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        setLeftTitle("添加地址");
        showBackButton();
        courseApi = new CourseApi(this);
        bus = AppContext.getInstance().getBus();
        // Starts in edit mode; showUserAddress switches to "修改" once the loader delivers all three
        // values.
        rightTitleView.setText("保存");
        rightTitleView.setVisibility(View.VISIBLE);
        rightTitleView.setOnClickListener(this);
        // Loader id 0; results come back to this activity's onLoadFinished.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with bus.unregister in onPause. Both calls pass this activity, so they must stay in
        // matching lifecycle callbacks.
        bus.register(this);
    }
}
