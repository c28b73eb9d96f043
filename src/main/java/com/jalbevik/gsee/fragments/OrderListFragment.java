/*
 * Shows the user's orders, filtered by a type string that newInstance stores in the arguments
 * bundle and onCreate reads back. fetchData turns that type into OrderListRequest's paid flag.
 * getCachedData uses the same type to filter stored OrderList rows by paidStatusStr. A bus event
 * whose data is "buy" marks the matching order in items as paid.
 */
package com.jalbevik.gsee.fragments;

import android.os.Bundle;

import com.activeandroid.query.Select;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.adapters.OrderListIntermediary;
import com.jalbevik.gsee.api.ApiCallback;
import com.jalbevik.gsee.api.CourseApi;
import com.jalbevik.gsee.model.request.OrderListRequest;
import com.jalbevik.gsee.model.response.OrderList;
import com.squareup.otto.Subscribe;
import com.talmevel.utils.LogUtil;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderListFragment extends BaseListFragment {
    private String type;
    private CourseApi courseApi;

    /**
     * Keeping the type in the arguments bundle under "type" is what lets onCreate recover it.
     */
    public static OrderListFragment newInstance(String type) {
        OrderListFragment orderListFragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        orderListFragment.setArguments(bundle);
        return orderListFragment;
    }

    @Override
    protected void setupAdapter() {
        footerConfig = new OrderListIntermediary(getActivity(), items);
    }

    @Override
    protected Observable<List<OrderList>> fetchData() {
        OrderListRequest request = new OrderListRequest();
        request.setSessionId(AppContext.getInstance().getAccount().getSessionId());
        // "0" and "1" pass through unchanged as the paid flag, and "0,1" sends an empty flag. Any
        // other type leaves the flag unset.
        if (type.equals("0")) {
            request.setPaidFlag("0");
        } else if (type.equals("1")) {
            request.setPaidFlag("1");
        } else if (type.equals("0,1")) {
            request.setPaidFlag("");
        }
        return courseApi.fetchOrderList(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected List<OrderList> getCachedData() {
        // type is placed inside an IN list, so "0,1" matches rows with paidStatusStr 0 or 1, while
        // "1" matches only 1.
        return new Select().from(OrderList.class).where("paidStatusStr in (" + type + ")").execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        courseApi = new CourseApi(getActivity());
        type = getArguments().getString("type");
        LogUtil.i("OrderListFragment" + ": " + type);
        bus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
    }

    @Subscribe
    public void paySuccess(ApiCallback.SuccessState successState) {
        // successState.count holds the course id that is compared with each order's classCourseId.
        // A match gets paid status 1, and the adapter is told to refresh.
        if ("buy".equals(successState.data)) {
            for (int i = 0; i < items.size(); i++) {
                loadInitialData();
                OrderList item = (OrderList) items.get(i);
                if (item.getClassCourseId() == successState.count) {
                    item.setPaidStatusStr(1);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
