/*
 * Shows a paged list of courses for the current user's exam type and the selected tag, and keeps
 * it in step with purchase, booking, sign-up and sold-out events. fetchData builds the remote page
 * request and getCachedData queries locally stored rows; both filter by courseTag and by the
 * account read in onCreate. The fragment registers on the Otto bus in onCreate and unregisters in
 * onDestroy. Between those calls, each event handler edits the matching Course objects in items in
 * place and then refreshes the adapter.
 */
package com.jalbevik.gsee.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.activeandroid.query.Select;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.adapters.CourseListIntermediary;
import com.jalbevik.gsee.api.ApiCallback;
import com.jalbevik.gsee.api.NewCourseApi;
import com.jalbevik.gsee.event.IndexedLabel;
import com.jalbevik.gsee.event.TextHolder;
import com.jalbevik.gsee.model.request.CourseRequest;
import com.jalbevik.gsee.model.response.Course;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.ui.ScrollHelper;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseListFragment extends BaseListFragment<Course> implements ScrollHelper.ViewProvider {

    /**
     * Current tag filter. It starts as the all-courses tag and only changeTag replaces it.
     */
    private String courseTag = "全部";

    private User currentUser;

    private NewCourseApi courseApi;

    private Bus eventBus;

    @Override
    protected void setupAdapter() {
        // Built over the same items list that the event handlers below edit in place.
        footerConfig =new CourseListIntermediary(getActivity(), items,2);
    }

    /**
     * Otto delivers every posted TextHolder here. A null holder or an empty value is ignored;
     * otherwise the tag changes and paging restarts, so the next fetch asks for page 1 (pageCount
     * 0 + 1).
     */
    @Subscribe
    public void changeTag(TextHolder holder) { // 接受标签改变传递的对象
        if (holder != null && !TextUtils.isEmpty(holder.getValue())) {
            courseTag = holder.getValue();
            pageCount = 0;
            loadInitialData();
        }
    }

    @Override
    protected Observable<List<Course>> fetchData() {
        // Requests page pageCount + 1 with 10 rows. The call runs on a new thread and its results
        // are observed on the main thread, so the code that consumes them can touch views.
        CourseRequest request = new CourseRequest();
        request.setCourseTag(courseTag);
        request.setExamType(currentUser.getExamType());
        request.setPageNo(pageCount + 1);
        request.setPageSize(10);
        request.setSessionId(currentUser.getSessionId());
        return courseApi.getCourseList2(request).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected List getCachedData() {
        // The local query is restricted to rows of type "3" for the user's exam type and the
        // current tag, so cached results follow tag changes.
        return new Select().from(Course.class).where("examType=? and type=? and courseTag=?", currentUser.getExamType(), "3", courseTag).execute();
    }

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        courseApi = new NewCourseApi();
        eventBus = AppContext.getInstance().getBus();
        // fetchData and getCachedData dereference currentUser, so they depend on this onCreate
        // having run first.
        eventBus.register(this);
        currentUser = AppContext.getInstance().getAccount();
        swipeEnabled = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering events to a
        // destroyed fragment.
        eventBus.unregister(this);
    }

	/**
	 * Otto hands every SuccessState to all three handlers of that type, so each handler filters on
	 * state.data. This one acts only on "buy" and matches the course id carried in state.count.
	 */
	@Subscribe
	public void paySuccess(ApiCallback.SuccessState state) {
        if ("buy".equals(state.data)) {
            for (int i = 0; i < items.size(); i++) {
                Course course = items.get(i);
                if (course.getCourseId() == state.count) {
                    // Message "3" marks a paid purchase: the buyer count string is parsed,
                    // incremented and compared with the limit. For example, count "9" with limit
                    // "10" becomes "10" and the button turns sold out. Any other message is
                    // handled as a sign-up.
                    if ("3".equals(state.message)) {
                        course.setBuyStatus("去观看");
                        course.setBuyUserNums(String.valueOf(Integer.parseInt(course.getBuyUserNums()) + 1));
						if (course.getSignUpUserLimit().equals(course.getBuyUserNums())) {
							course.setBuyButtonStatus("已售罄");
						}
					} else {
                        course.setIsSignupStr(1);
                        course.setSignUpUserCount(course.getSignUpUserCount() + 1);
                    }
                    // Runs once per matching course. The edits are made on the objects held in
                    // items, so a refresh is enough to show them.
                    adapter.notifyDataSetChanged();
                }
            }
        }
	}

	@Subscribe
	public void orderSucess(ApiCallback.SuccessState state) {
        // Acts only on "order" events; the matching course's status becomes the booked label.
        if ("order".equals(state.data)) {

            for (int i = 0; i < items.size(); i++) {
                Course course = items.get(i);
                if (course.getCourseId() == state.count) {
                    course.setBuyStatus("预约成功");
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

	@Subscribe
	public void signUpSuccess(ApiCallback.SuccessState state) {
        // Acts only on "signup" events: it flags the course as signed up and increments its
        // sign-up count by one.
        if ("signup".equals(state.data)) {
            for (int i = 0; i < items.size(); i++) {
                Course course = items.get(i);
                if (course.getCourseId() == state.count) {
                    course.setIsSignupStr(1);
                    course.setSignUpUserCount(course.getSignUpUserCount() + 1);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Subscribe
    public void soldOut(IndexedLabel indexed) {
		// IndexedLabel carries a course id in getIndex. The matching course is marked sold out
		// whatever its counts are.
		if (indexed != null) {

			for (int i = 0; i < items.size(); i++) {
				Course course = items.get(i);
				if (course.getCourseId() == indexed.getIndex()) {
					course.setBuyButtonStatus("已售罄");
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
