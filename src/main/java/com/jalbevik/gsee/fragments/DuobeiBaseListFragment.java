/*
 * Base for paged lists fed by Rx: subclasses supply the adapter delegate, an Observable for the
 * data and a cached list. onCreateView binds the layout, builds the RecyclerView and runs loadData
 * for the first page. Scrolling near the end calls loadMore, which appends the next page while a
 * footer view shows. page counts pages loaded so far, and loadingMore is true when a new scroll
 * load may start. On a failed fetch at page 0, a non-empty cached list is delivered instead of the
 * error.
 */
package com.jalbevik.gsee.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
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
import com.jalbevik.gsee.activities.BaseActivity;
import com.jalbevik.gsee.event.ListEvent;
import com.jalbevik.gsee.listener.EndlessScrollListener;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.ui.DividerItemDecoration;
import com.jalbevik.gsee.ui.NewStatusLayout;
import com.jalbevik.gsee.ui.delegate.AdapterDelegate;
import com.jalbevik.gsee.ui.recycler.HeaderAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class DuobeiBaseListFragment<T> extends Fragment implements NewStatusLayout.RetryLoadDataListener{
    @Bind(R.id.recyclerview)
    public RecyclerView mRecyclerView;
    public User user;
    public String examType;
    /**
     * Created in setupRecyclerView before initAdapter runs, so subclasses can hand it to their
     * delegate.
     */
    protected List<T> items;
    public Bus bus;
    /**
     * Cleared before each scroll-triggered load and set again on either outcome, so at most one
     * such load runs at a time.
     */
    protected boolean loadingMore = true;
    /**
     * 0 before any page has arrived; loadData sets it to 1 and each loadMore success adds 1.
     */
    public int page = 0;
    protected AdapterDelegate adapterDelegate;
    protected HeaderAdapter adapter;
    public LinearLayoutManager layoutManager;
    private View loadMoreView;



    /**
     * Toasts only when page is not 0, so a failing first load stays silent. A RetrofitError toasts
     * a fixed message only when its kind is NETWORK and is otherwise silent; EmptyList and all
     * other errors show their own message.
     */
    private void showError(Throwable e) {
        if (e instanceof RetrofitError) {
            RetrofitError error = ((RetrofitError)e);
            if(error.getKind() == RetrofitError.Kind.NETWORK){
                if (page != 0) {
                    Toast.makeText(getActivity(),"网络异常(￣◇￣;)",Toast.LENGTH_SHORT).show();
                }
            }
        } else if (e instanceof com.jalbevik.gsee.exception.EmptyList) {
            if (page != 0) {
                Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
        else {
            if (page != 0) {
                Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Assumes pages of 10: only a first page shorter than 10 means nothing more. Page 1 with 7
     * items gives false; page 1 with 10 items, or any later page, gives true.
     */
    private boolean hasMorePages() {
        if (page == 1 && items != null && items.size() < 10) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Swaps a failure for the cached list only while page is 0 and the cache is non-empty;
     * otherwise the original throwable is passed on. The swap emits onNext without onCompleted.
     */
    private Func1<Throwable, Observable<? extends List<T>>> onErrorResumeFunc(){
        return new Func1<Throwable, Observable<? extends List<T>>>() {
            @Override
            public Observable<? extends List<T>> call(final Throwable throwable) {
                com.talmevel.utils.LogUtil.e("onErrorResumeNext" + throwable);
                return Observable.create(new Observable.OnSubscribe<List<T>>() {
                    @Override
                    public void call(Subscriber<? super List<T>> subscriber) {
                        if (page == 0 && getCachedData() != null && getCachedData().size() > 0) {
                            subscriber.onNext(getCachedData());
                        } else {
                            subscriber.onError(throwable);
                        }
                    }
                });
            }
        };
    }

    /**
     * Must set adapterDelegate, which setupRecyclerView wraps in a HeaderAdapter right after this
     * call.
     */
    protected abstract void initAdapter();

    /**
     * Removes loadMoreView whenever the adapter reports any footer.
     */
    private void removeLoadMore(){
        if (adapter.hasFooterView()){
            adapter.removeFooterView(loadMoreView);
        }
    }

    /**
     * Order matters: items must exist before initAdapter, and adapterDelegate before HeaderAdapter
     * is built.
     */
    protected  void setupRecyclerView(){
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        loadMoreView = View.inflate(getActivity(), R.layout.layout_load_more_bottom, null);
        items = new ArrayList<>();

        initAdapter();
        adapter = new HeaderAdapter(layoutManager,adapterDelegate);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                if (hasMorePages() && loadingMore) {
                    loadingMore = false;
                    boolean hadMoreLayout = adapter.hasFooterView();

                    // The footer is added only if none is showing, so repeated triggers do not
                    // stack footers.
                    if (!hadMoreLayout) adapter.addFooterView(loadMoreView);
                    loadMore();
                }
            }
        });
    }

    protected void handleError(Throwable throwable) {
        if(items.size()>0){
            // Rebuilds page as the number of 10-item pages the items fill, rounding up: 23 items
            // give 3, 20 give 2.
            page = items.size() % 10 > 0 ? items.size() / 10 + 1 : items.size() / 10;
        }else {
            // With no items, only errors that are neither RetrofitError nor EmptyList show a
            // toast.
            if (throwable instanceof RetrofitError) {
                RetrofitError error = ((RetrofitError) throwable);
                if (error.getKind() == RetrofitError.Kind.NETWORK) {

                }

            } else if (throwable instanceof com.jalbevik.gsee.exception.EmptyList) {

            } else {
                Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
                com.talmevel.utils.LogUtil.e(throwable.getMessage());
            }
        }
    }

    /**
     * Subclasses may return another layout, but it must contain a view with id recyclerview, which
     * the binder requires.
     */
    protected int getLayoutId(){
        return R.layout.fragment_duobei_class;
    }

    protected void loadData(){
        // On success page becomes 1, items are replaced and ListEvent is posted; on error items
        // are emptied before handleError runs.
        Subscription subscription = createObservable()
                .onErrorResumeNext(onErrorResumeFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<T>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        com.talmevel.utils.LogUtil.e("initDate onError..." + throwable.getMessage());
                        items.clear();
                        handleError(throwable);
                    }

                    @Override
                    public void onNext(List<T> ts) {
                        com.talmevel.utils.LogUtil.e("initDate onNext...");
                        page =1;
                        items.clear();
                        items.addAll(ts);
                        adapter.notifyDataSetChanged();
                        bus.post(new ListEvent("list"));
                    }
                });
        // The subscription is handed to the activity only when it is a BaseActivity.
        if (getActivity()instanceof BaseActivity){
            ((BaseActivity) getActivity()).addSubscription(subscription);
        }

    }

    @Override
    public void initActionBar() {
        page=0;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMore();
            }
        },1000);

    }

    protected abstract Observable<List<T>> createObservable();
    protected abstract List<T> getCachedData();


    protected void loadMore() {
        // Like loadData, fetches in the background and delivers on the main thread.
        Subscription subscription = createObservable().onErrorResumeNext(onErrorResumeFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<T>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                loadingMore = true;
                showError(throwable);
                removeLoadMore();
            }

            @Override
            public void onNext(List<T> ts) {
                loadingMore = true;
                removeLoadMore();
                // page now counts the page just received; reaching 1 means a first page, so old
                // items are dropped before appending.
                page++;
                if (page == 1) {
                    items.clear();
                }
                items.addAll(ts);
                adapter.notifyDataSetChanged();
            }
        });
        if (getActivity()instanceof BaseActivity){
            ((BaseActivity) getActivity()).addSubscription(subscription);
        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An account must be signed in, since examType is read from it straight away.
        user = AppContext.getInstance().getAccount();
        bus = AppContext.getInstance().getBus();
        examType = user.getExamType();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        // setupRecyclerView must run before loadData, whose callbacks use items and adapter.
        setupRecyclerView();
        loadData();
        return view;
    }
}
