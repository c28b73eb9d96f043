/*
 * Lets the user change the college on their account, either by typing into an autocomplete box
 * filled from college JSON saved in preferences or by picking a school near their location. On
 * armeabi and armeabi-v7a devices, initLocation starts a Baidu LocationClient whose listener runs
 * a nearby POI search, and onGetPoiResult fills the list from the results. Both picking paths call
 * changeCollege, which copies the current account's fields into one EditUserInfoRequest and sends
 * it through EditUserInfoApi. The ModifyUser callbacks show and dismiss a progress HUD around that
 * request.
 */
package com.jalbevik.gsee.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.google.gson.Gson;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.api.EditUserInfoApi;
import com.jalbevik.gsee.interfaces.ModifyUserListener;
import com.jalbevik.gsee.model.request.EditUserInfoRequest;
import com.jalbevik.gsee.model.response.College;
import com.jalbevik.gsee.model.response.CollegeInfo;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.ui.ProgressHUD;
import com.jalbevik.gsee.utils.BaseListAdapter;
import com.jalbevik.gsee.utils.PreferenceUtils;
import com.jalbevik.gsee.utils.StatisticsUtil;
import com.jalbevik.gsee.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SelectCollogeActivity extends BaseActivity implements OnGetPoiSearchResultListener,
        AdapterView.OnItemClickListener, ModifyUserListener {
    private LocationClient locationClient = null;
    private PoiSearch poiSearch;
    private ListView listView;
    /**
     * Names from every POI result are appended here and never cleared, and the list view's adapter
     * is built over this list.
     */
    private List<String> collegeList = new ArrayList<>();
    @Bind(R.id.tipLayout)
    LinearLayout tipLayout;
    @Bind(R.id.location_error)
    LinearLayout locationError;
    @Bind(R.id.school_edit)
    AutoCompleteTextView schoolEdit;
    private ArrayList<College> colleges;
    /**
     * Filled in initEditText, which onCreate calls once, and backs the autocomplete adapter.
     */
    private ArrayList<String> collegeNames = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private String flag;
    @Bind(R.id.my_location)
    TextView myLocation;
    @Bind(R.id.location_error2)
    TextView locationError2;

    private Gson mGson;
    private ProgressHUD mProgressHUD;
    private EditUserInfoApi mApi;
    /**
     * Reused by every changeCollege call, each of which overwrites the fields it sets.
     */
    private EditUserInfoRequest info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_college);
        ButterKnife.bind(this);
        setTitle("修改院校");
        showBack();
        info = new EditUserInfoRequest();
        mApi = new EditUserInfoApi(this);
        mApi.setModifyUserListener(this);

        myLocation.setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.id_college_list);

        initEditText();

        // Location lookup runs only when Build.CPU_ABI is armeabi or armeabi-v7a; on any other ABI
        // the tip and first error view are hidden and locationError2 is shown, leaving typing as
        // the only way to pick.
        if ("armeabi-v7a".equals(Build.CPU_ABI) || "armeabi".equals(Build.CPU_ABI)) {
            initLocation();
        } else {
            tipLayout.setVisibility(View.GONE);
            locationError.setVisibility(View.GONE);
            locationError2.setVisibility(View.VISIBLE);

        }
    }

    private void initEditText() {
        String collegeJson = PreferenceUtils.getCollege(this);
        mGson = new Gson();
        // Gson returns null for a null string, which the check below covers; names are taken only
        // when resultCode is 0 and data is present, otherwise the dropdown starts empty.
        CollegeInfo collegeInfo = mGson.fromJson(collegeJson, CollegeInfo.class);

        if (collegeInfo != null && collegeInfo.getResultCode() == 0) {
            if (collegeInfo.getData() != null) {
                colleges = collegeInfo.getData();
                for (College college : colleges) {
                    collegeNames.add(college.getName());
                }
            }
        }
        adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line, collegeNames);
        schoolEdit.setAdapter(adapter);

        schoolEdit
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        String collegeName = (String) parent.getItemAtPosition(position);
                        StatisticsUtil.editUserInfo(SelectCollogeActivity.this);
                        changeCollege(collegeName);
                        // The activity finishes right after the request is sent, without waiting
                        // for ModifyUserSuccess or ModifyUserFail.
                        finish();

                    }
                });


    }

    private void changeCollege(String name) {
        User account = AppContext.getInstance().getAccount();
        // With no logged-in account nothing is sent, though both callers still finish the
        // activity.
        if (account != null) {
            // Copying the other fields from the account makes the request carry their current
            // values alongside the new college name.
            info.setCollegeName(name);
            info.setSessionId(account.getSessionId());
            info.setNickName(account.getNickName());
            info.setGrade(account.getGrade());
            info.setPhone(account.getPhone());
            info.setSex(account.getSex());
            mApi.modyfiUserInfo(info);
        }
    }

    private void initLocation() {
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);

        locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll asks for Baidu coordinates, which the listener passes straight into the LatLng
        // for the POI search; the timeout is 10000 ms.
        option.setCoorType("bd09ll");
        option.setProdName("JalbeVik");
        option.setTimeOut(10000);
        locationClient.setLocOption(option);

        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Each non-null fix starts a nearby search for the keyword within 10000 metres of
                // that point and shows the tip layout until onGetPoiResult hides it.
                if (bdLocation != null) {
                    poiSearch.searchNearby((new PoiNearbySearchOption())
                            .radius(10000)
                            .keyword("学校")
                            .location(new LatLng(bdLocation.getLatitude(), bdLocation
                                    .getLongitude())));
                    tipLayout.setVisibility(View.VISIBLE);
                }
            }
        });


        if (locationClient != null) {
            // The client was just created above, so the else branch runs here: start it and
            // request a fix at once.
            if (locationClient.isStarted()) {
                locationClient.stop();
            } else {
                locationClient.start();
                locationClient.requestLocation();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On ABIs that skip initLocation, locationClient stays null and nothing is stopped.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
            locationClient = null;
        }
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A null POI list replaces the tip with the location error view.
        if (poiResult.getAllPoi() != null) {

            tipLayout.setVisibility(View.GONE);
            myLocation.setVisibility(View.VISIBLE);

            // Each POI's name becomes one row; e.g. two results add two rows, and a second
            // callback appends to the rows already there.
            for (PoiInfo info : poiResult.getAllPoi()) {
                collegeList.add(info.name);
            }
            // A new adapter is set on each result, showing each name in the college_id view of a
            // layout_college_item row.
            listView.setAdapter(new BaseListAdapter<String>(this, collegeList, R.layout.layout_college_item) {
                @Override
                public void convert(ViewHolder holder, String s) {
                    holder.setText(R.id.college_id, s);
                }
            });
            listView.setOnItemClickListener(this);
        } else {
            tipLayout.setVisibility(View.GONE);
            locationError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The name is read back from the clicked row's text view and trimmed, not looked up in
        // collegeList by position.
        TextView textView = (TextView) view.findViewById(R.id.college_id);
        String collegeName = textView.getText().toString().trim();
        StatisticsUtil.editUserInfo(this);
        changeCollege(collegeName);
        finish();

    }


    @Override
    public void ModifyUserStart() {
        // Kept in a field so the success and failure callbacks can dismiss it.
        mProgressHUD = ProgressHUD.show(this, "修改学校", true, false, null);

    }

    @Override
    public void ModifyUserSuccess() {
        try {
            // Dismissal errors are swallowed, and the finally block clears the field either way so
            // a later callback does not touch the same HUD.
            if (mProgressHUD != null && mProgressHUD.isShowing()) {
                mProgressHUD.dismiss();
            }
        } catch (Exception e) {

        } finally {
            mProgressHUD = null;
        }
        Toast.makeText(this, "修改学校成功", Toast.LENGTH_SHORT).show();
        finish();
    }


    @Override
    public void ModifyUserFail() {
        // Failure dismisses the HUD the same way; this method shows no message and does not finish
        // the activity.
        try {
            if (mProgressHUD != null && mProgressHUD.isShowing()) {
                mProgressHUD.dismiss();
            }
        } catch (Exception e) {

        } finally {
            mProgressHUD = null;
        }
    }
}
