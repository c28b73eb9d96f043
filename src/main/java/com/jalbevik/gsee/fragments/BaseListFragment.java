/*
 * Shows pages of items from a subclass's fetchData in a RecyclerView wrapped by a
 * HeaderFooterAdapter, with swipe-to-refresh, a load-more footer and a status layout for loading,
 * empty and error states. onCreateView binds the views, builds the list and adapter, then calls
 * loadInitialData. The scroll listener's onLoadMore calls loadMore, and a refresh resets paging
 * before calling it. pageCount is the shared paging state: 0 means nothing is loaded, each
 * successful loadMore adds one, and reaching 1 replaces the list rather than appending to it. When
 * the first page fails, a non-empty getCachedData result is shown instead.
 */
package com.jalbevik.gsee.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.otto.Bus;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.ShareActivity;
import com.jalbevik.gsee.listener.EndlessScrollListener;
import com.jalbevik.gsee.exception.EmptyList;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.ui.DividerItemDecoration;
import com.jalbevik.gsee.ui.NewStatusLayout;
import com.jalbevik.gsee.ui.adapter.HeaderFooterAdapter;
import com.jalbevik.gsee.ui.adapter.ItemAdapter;
import com.talmevel.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * A base class for displaying a list of items
 */
public abstract class BaseListFragment<T> extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener, NewStatusLayout.RetryLoadDataListener {

    @Bind(R.id.recyclerview)
    public RecyclerView mRecyclerView;

    @Bind(R.id.status_layout)
    NewStatusLayout mStatusLayout;

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Filled by the subclass in setupAdapter and handed to the HeaderFooterAdapter built right
     * after.
     */
    protected ItemAdapter footerConfig;
    protected HeaderFooterAdapter adapter;

    /**
     * Backing list for the adapter, created in setupRecyclerView; loads clear and refill it in
     * place.
     */
    protected List<T> items;

    public LinearLayoutManager layoutManager;
    private View loadMoreView;
    public boolean swipeEnabled = true;
    public Bus bus;
    public User user;
    public String examType;

    /**
     * Pages loaded so far; 0 before any load and after a refresh or initActionBar reset.
     */
    public int pageCount = 0;

    /**
     * Guards load-more: cleared when a scroll-triggered load starts and set again when that load
     * succeeds or fails.
     */
    protected boolean canLoadMore = true;

    protected int getLayoutResId() {
        return R.layout.fragment_base_list;
    }

    /**
     * Chooses how a failed load is shown: on the first page (pageCount 0) the status layout
     * changes, and on later pages a toast appears.
     */
    private void handleLoadError(Throwable t) {
        if (t instanceof RetrofitError) {
            // Other kinds of RetrofitError change nothing on screen.
            if (((RetrofitError) t).getKind() == RetrofitError.Kind.NETWORK) {
                if (pageCount == 0) {
                    mStatusLayout.showError(mSwipeRefreshLayout);

                } else {
                    Toast.makeText(getActivity(), "网络异常(￣◇￣;)", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (t instanceof EmptyList) {
            if (pageCount == 0) {
                mStatusLayout.showEmpty(mSwipeRefreshLayout, "没有帖子");
            } else {
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (pageCount == 0) {
                mStatusLayout.showError(mSwipeRefreshLayout);
            } else {
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns false only after exactly one page that held fewer than 10 items. Page 1 with 7 items
     * stops paging, page 1 with 10 items allows it, and any other pageCount allows it.
     */
    private boolean hasMorePages() {
        return pageCount != 1 || items == null || items.size() >= 10;
    }

    // on error, falls back to cached data for the first page
    private Func1<Throwable, Observable<? extends List<T>>> createErrorRecovery() {
        return new Func1<Throwable, Observable<? extends List<T>>>() {
            @Override
            public Observable<? extends List<T>> call(final Throwable t) {
                LogUtil.d("onErrorResumeNext" + t);
                return Observable.create(new Observable.OnSubscribe<List<T>>() {
                    @Override
                    public void call(Subscriber<? super List<T>> subscriber) {
                        // Cached data replaces the error only for the first page and only when it
                        // is non-empty; otherwise the original error reaches onError.
                        if (pageCount == 0 && getCachedData() != null
                                && getCachedData().size() > 0) {
                            subscriber.onNext(getCachedData());
                        } else {
                            subscriber.onError(t);
                        }
                    }
                });
            }
        };
    }

    /**
     * Stops the refresh spinner and removes the load-more footer; runs after every loadMore
     * result.
     */
    private void hideLoadingState() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (adapter.hasFooter()) {
            adapter.removeFooter(loadMoreView);
        }
    }

    protected void handleInitError(Throwable t) {
        if (items.size() > 0) {
            // Shows the kept items and sets pageCount to their count divided by 10, rounded up: 25
            // items give 3, and 20 give 2.
            mStatusLayout.showContent(mSwipeRefreshLayout);
            //计算页数
            pageCount = (items.size() % 10) > 0 ?
                    (items.size() / 10) + 1 : (items.size() / 10);
        } else if (t instanceof RetrofitError) {
            // Non-network kinds leave the status layout as it was.
            if (((RetrofitError) t).getKind() == RetrofitError.Kind.NETWORK) {
                mStatusLayout.showError(mSwipeRefreshLayout);
            }
        } else if (t instanceof EmptyList) {
            mStatusLayout.showEmpty(mSwipeRefreshLayout, "没有数据");
        } else {
            Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    protected void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        loadMoreView = View.inflate(getActivity(), R.layout.layout_load_more_bottom, null);
        // items exists before setupAdapter runs so the subclass can use it, and footerConfig is
        // read only after setupAdapter returns.
        items = new ArrayList<>();
        setupAdapter();
        adapter = new HeaderFooterAdapter(layoutManager, footerConfig);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                // Loading starts only if more pages may exist and no load is in flight;
                // canLoadMore stays false until the subscriber in loadMore sets it back.
                if (hasMorePages() && canLoadMore) {
                    canLoadMore = false;
                    if (!adapter.hasFooter()) {
                        adapter.addFooter(loadMoreView);
                    }
                    loadMore();
                }
            }
        });
    }

    protected abstract void setupAdapter();

    @Override
    public void onRefresh() {
        // With pageCount at 0, the next successful loadMore counts as page 1 and replaces the list
        // instead of appending to it.
        pageCount = 0;
        loadMore();
    }

    protected void setupSwipeRefresh() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * fetch data and update view when fragment view is created
     * when the data is loaded, set status to CONTENT
     */
    protected void loadInitialData() {
        mStatusLayout.showLoading(mSwipeRefreshLayout);
        // fetchData runs on a new thread, errors pass through createErrorRecovery first, and
        // results arrive on the main thread.
        Subscription s = fetchData()
                .onErrorResumeNext(createErrorRecovery())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<T>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        LogUtil.d("initDate onError..." + t.getMessage());
                        // The list is emptied before handleInitError picks the status to show.
                        items.clear();
                        handleInitError(t);
                    }

                    @Override
                    public void onNext(List<T> posts) {
                        LogUtil.d("initDate onNext...");
                        // Success sets pageCount to 1 directly and replaces the items with the
                        // result.
                        pageCount = 1;
                        items.clear();
                        items.addAll(posts);
                        adapter.notifyDataSetChanged();
                        mStatusLayout.showContent(mSwipeRefreshLayout);
                    }
                });

        // When the host is a ShareActivity the subscription is handed to it; otherwise it is not
        // kept here.
        if (getActivity() instanceof ShareActivity) {
            ((ShareActivity) getActivity()).addSubscription(s);
        }
    }

    protected abstract Observable<List<T>> fetchData();

    protected abstract List<T> getCachedData();

    protected void loadMore() {

        Subscription s = fetchData()
                .onErrorResumeNext(createErrorRecovery())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<T>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        canLoadMore = true;
                        handleLoadError(t);
                        hideLoadingState();
                    }

                    @Override
                    public void onNext(List<T> posts) {
                        canLoadMore = true;
                        hideLoadingState();
                        // Incrementing before the check below makes a load that started from
                        // pageCount 0 count as page 1.
                        pageCount++;

                        //if it is pull-to-refresh, clear the items list
                        if (pageCount == 1) {
                            items.clear();
                            mStatusLayout.showContent(mSwipeRefreshLayout);
                        }

                        items.addAll(posts);
                        adapter.notifyDataSetChanged();
                    }
                });

        if (getActivity() instanceof ShareActivity) {
            ((ShareActivity) getActivity()).addSubscription(s);
        }
    }

    @Override
    public void initActionBar() {
        mStatusLayout.showLoading(mSwipeRefreshLayout);
        pageCount = 0;
        // The Handler binds to the calling thread's looper. loadMore runs after 1000 ms with
        // pageCount already at 0, so its result replaces the list.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMore();
            }
        }, 1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExamType is called on the account right away, so an account must exist before this
        // fragment is created.
        user = AppContext.getInstance().getAccount();
        bus = AppContext.getInstance().getBus();
        examType = user.getExamType();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, view);

        mStatusLayout.showLoading(mSwipeRefreshLayout);
        mStatusLayout.setRetryLoadDataListener(this);
        // hasTopMargin and swipeEnabled are read only here, so changes made after the view is
        // created have no effect.
        if (hasTopMargin) {
            mStatusLayout.setMarginForLayout(300);
        } else {
            mStatusLayout.centerContent();
        }
        setupRecyclerView();
        if (swipeEnabled) {
            mSwipeRefreshLayout.setEnabled(true);
            setupSwipeRefresh();
        } else {
            mSwipeRefreshLayout.setEnabled(false);
        }
        // The initial load starts only after setupRecyclerView has created items and the adapter
        // it uses.
        loadInitialData();

        return view;
    }

    public boolean hasTopMargin = false;

}
