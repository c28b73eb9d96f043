/*
 * Shows a teacher's description in a scroll view. onCreate reads the teacher id from the arguments
 * and gets the API client and the event bus. onCreateView binds the views and calls
 * loadTeacherInfo, which asks the network first and, on any network error, uses the row stored
 * locally for that teacher. Once the text is set, a LabelHolder tagged "TeacherInfoStatus" is
 * posted on the bus. getScrollableView gives ScrollHelper the scroll view.
 */
package com.jalbevik.gsee.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.squareup.otto.Bus;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.api.NewLoginApi;
import com.jalbevik.gsee.event.LabelHolder;
import com.jalbevik.gsee.model.response.TeacherInfo;
import com.jalbevik.gsee.ui.ScrollHelper;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TeacherInfoFragment extends Fragment implements ScrollHelper.ViewProvider {

    @Bind(R.id.scroll_layout)
    ScrollView mScrollView;

    @Bind(R.id.teacher_info)
    TextView teacherInfoText;

    private String teacherId;

    private NewLoginApi loginApi;

    private Bus eventBus;

    public static TeacherInfoFragment newInstance(String teacherId) {
        TeacherInfoFragment fragment = new TeacherInfoFragment();
        Bundle args = new Bundle();
        args.putString("teacherId", teacherId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Network errors are replaced by the local lookup. If there is no local row, an EmptyList
     * error reaches the second action, which does nothing, so the text view keeps its layout
     * content.
     */
    private void loadTeacherInfo() {
        loginApi.getTeacherInfo2(teacherId)
                .onErrorResumeNext(Observable.create(new Observable.OnSubscribe<TeacherInfo>() {
                    @Override
                    public void call(Subscriber<? super TeacherInfo> subscriber) {
                        if (queryLocalTeacherInfo() != null) {
                            subscriber.onNext(queryLocalTeacherInfo());
                        } else {
                            subscriber.onError(new com.jalbevik.gsee.exception.EmptyList());
                        }
                    }
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TeacherInfo>() {
                    @Override
                    public void call(TeacherInfo teacherInfo) {
                        teacherInfoText.setText(teacherInfo.getTeacherInfo());
                        // Posted on the main thread only after the text is set, so receivers can
                        // rely on the content being present.
                        eventBus.post(new LabelHolder("TeacherInfoStatus"));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Returns the single locally stored TeacherInfo row for teacherId.
     */
    private TeacherInfo queryLocalTeacherInfo() {
        return new Select().from(TeacherInfo.class)
                .where("teacherId=?", teacherId).executeSingle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        teacherId = getArguments().getString("teacherId");
        loginApi = new NewLoginApi();
        eventBus = AppContext.getInstance().getBus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_info, container, false);
        ButterKnife.bind(this, view);
        loadTeacherInfo();
        return view;
    }

    /**
     * Returns the ScrollView bound in onCreateView.
     */
    @Override
    public View getScrollableView() {
        return mScrollView;
    }
}
