/*
 * Lists the friends the user has invited and manages a footer button for claiming a handout.
 * onCreate registers on the app bus, sends the invite-list request through LoginApi, and starts a
 * CursorLoader over the InviteFriend table. Whenever the loader delivers a cursor, onLoadFinished
 * enables or greys out the footer button and passes the cursor to the adapter. EventMessage events
 * on the bus switch the status layout, and connectivity events toggle the offline banner. A
 * successful return from the address screen disables the button, and the bus registration made in
 * onCreate is released in onDestroy.
 */
package com.jalbevik.gsee.activities;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.content.ContentProvider;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.adapters.RecommandListAdapter;
import com.jalbevik.gsee.api.LoginApi;
import com.jalbevik.gsee.event.EventMessage;
import com.jalbevik.gsee.model.request.BaseRequest;
import com.jalbevik.gsee.model.response.InviteFriend;
import com.jalbevik.gsee.ui.NewStatusLayout;
import com.jalbevik.gsee.ui.RoundButton;

/**
 * 我邀请过的好友
 */
public class MyRecommandFriendsActivity extends ShareActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    private RecommandListAdapter adapter;
    private LoginApi loginApi;
    @Bind(R.id.list)
    ListView mListView;
    @Bind(R.id.statusLayout)
    NewStatusLayout mStatusLayout;
    @Bind(R.id.no_network)
    LinearLayout noNetworkLayout;
    private Bus bus;
    /**
     * Kept as a field so onLoadFinished can remove the footer and later add the same view back;
     * viewHolder gives access to its button.
     */
    private View footerView;
    private ViewHolder viewHolder;

    /**
     * Requests the list of invited friends.
     */
    private void loadInviteFriends() {
        BaseRequest baseRequestModel = new BaseRequest();
        baseRequestModel.setSessionId(AppContext.getInstance().getAccount().getSessionId());
        baseRequestModel.setExamLevel(getCurrentUser().getExamType());
        loginApi.loadInviteFriends(baseRequestModel);
    }
    /**
     * Holds the footer's claim button. A tap opens AddAddressActivity with isGetJiangYi set, using
     * request code 0, so the outcome comes back to onActivityResult.
     */
    class ViewHolder{
        @Bind(R.id.getJiangyiBtn)
        RoundButton mGetJiangyiBtn;
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
        @OnClick(R.id.getJiangyiBtn)
        public void getJiangYi(){
            Intent intent = new Intent(MyRecommandFriendsActivity.this,AddAddressActivity.class);
            intent.putExtra("isGetJiangYi",true);
            startActivityForResult(intent,0);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_recommand_list);
        // Must follow setContentView, because the generated binder throws if list, statusLayout or
        // no_network is absent from the layout.
        ButterKnife.bind(this);
        setLeftTitle("我邀请的好友");
        showBackButton();
        loginApi = new LoginApi(this);
        bus = AppContext.getInstance().getBus();
        // Registering before the request is sent lets loadDataFinish receive any status events
        // posted for that request.
        bus.register(this);
        // The adapter starts with no cursor; onLoadFinished swaps in the loader's cursor.
        adapter = new RecommandListAdapter(this, null);
        footerView = View.inflate(this,R.layout.layout_recommand_footer,null);
        viewHolder = new ViewHolder(footerView);
        // The footer is added before setAdapter, the order older platform versions require for
        // footer views.
        mListView.addFooterView(footerView);
        mListView.setAdapter(adapter);
        noNetworkLayout.setVisibility(View.GONE);
        loadInviteFriends();
        // The loader reads the local InviteFriend table, so whatever rows it already holds appear
        // without waiting for the request started above.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    protected void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Null projection, selection and sort order mean every column of every InviteFriend row,
        // in the provider's default order.
        return new CursorLoader(MyRecommandFriendsActivity.this, ContentProvider.createUri(InviteFriend.class, null), null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (data!=null){
            InviteFriend inviteFriend = new InviteFriend();
            // Only the first row is read, to get the handout flag, while the count covers all
            // rows. For example, 6 rows with first-row flag "0" enable the button in blue, while 6
            // rows with flag "1", or only 4 rows, grey it out. An empty cursor skips the read and
            // fails the count test.
            if (data.moveToFirst()){
                inviteFriend.loadFromCursor(data);
            }
            // the handout can be claimed once at least 5 friends were invited and it was not claimed yet
            if (data.getCount() >=5 && "1".equals(inviteFriend.getGetHandoutFlag())!=true){
                viewHolder.mGetJiangyiBtn.setEnabled(true);
                viewHolder.mGetJiangyiBtn.setButtonColor(Color.parseColor("#008CD1"));
                // an earlier load (the table before the server's answer) may have taken them away
                if (mListView.getFooterViewsCount() == 0) {
                    mListView.addFooterView(footerView);
                }
                mListView.setVisibility(View.VISIBLE);
            }else {
                viewHolder.mGetJiangyiBtn.setEnabled(false);
                viewHolder.mGetJiangyiBtn.setButtonColor(Color.parseColor("#B5B5B5"));
                // When the button is not claimable, the footer is hidden and the list stays visible.
                mListView.removeFooterView(footerView);
                mListView.setVisibility(View.VISIBLE);
            }
            adapter.swapCursor(data);
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's cursor when the loader resets, so the list stops reading from it.
        adapter.swapCursor(null);
    }

    @Subscribe
    public void loadDataFinish(EventMessage event) {
        // NETWORKERROR shows the list just like SUCCESS rather than an error view; the offline
        // banner is handled separately by onConnectivityChanged.
        switch (event.status) {
            case START:
                mStatusLayout.showLoading(mListView);
                break;
            case SUCCESS:
                mStatusLayout.showContent(mListView);
                break;
            case NODATA:
                mStatusLayout.showEmpty(mListView, "");
                break;
            case FAILURE:
                mStatusLayout.showError(mListView);
                break;
            case NETWORKERROR:
                mStatusLayout.showContent(mListView);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result greys the button, and a cancel leaves it enabled. requestCode is not
        // checked because 0 is the only request this class starts.
        if (resultCode == RESULT_OK){
            viewHolder.mGetJiangyiBtn.setEnabled(false);
            viewHolder.mGetJiangyiBtn.setButtonColor(Color.parseColor("#B5B5B5"));
        }
    }
    @Subscribe
    public void onConnectivityChanged(com.github.pwittchen.networkevents.library.event.ConnectivityChanged ev) {
        // Any status other than OFFLINE hides the banner.
        if (ev.getConnectivityStatus() == com.github.pwittchen.networkevents.library.ConnectivityStatus.OFFLINE) {
            noNetworkLayout.setVisibility(View.VISIBLE);
        } else {
            noNetworkLayout.setVisibility(View.GONE);
        }
    }
}
