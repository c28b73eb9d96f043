/*
 * Drives a RecyclerView that shows one course's study plan: a course header row at adapter
 * position 0, then the rows of the inherited items list, which are plan groups that expand into
 * task rows, each listing its class rooms. Because of the header, every adapter position is the
 * items index plus one, so item count, view type, binding and change notifications are all shifted
 * by one around the superclass. Tapping a group expands it at once if its tasks are present;
 * otherwise it fetches them from the network and falls back to the local ActiveAndroid tables. The
 * header's button either signs up for a free course directly or requests an order number and opens
 * OrderInfoActivity.
 */
package com.jalbevik.gsee.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.OrderInfoActivity;
import com.jalbevik.gsee.api.ApiCallback;
import com.jalbevik.gsee.api.CourseApi;
import com.jalbevik.gsee.api.NewCourseApi;
import com.jalbevik.gsee.model.request.BaoMingRequest;
import com.jalbevik.gsee.model.request.OrderNoRequest;
import com.jalbevik.gsee.model.response.ClassRoom;
import com.jalbevik.gsee.model.response.Course;
import com.jalbevik.gsee.model.response.OrderNoInfo;
import com.jalbevik.gsee.model.response.PlanCourseGroup;
import com.jalbevik.gsee.model.response.PlanCourseTask;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.ui.ClassRoomItem;
import com.jalbevik.gsee.ui.LoadingDialog2;
import com.jalbevik.gsee.ui.RoundButton;
import com.jalbevik.gsee.ui.expandable.adapter.ExpandableAdapter;
import com.jalbevik.gsee.ui.expandable.model.ExpandableGroup;
import com.jalbevik.gsee.ui.expandable.model.ExpandableItem;
import com.jalbevik.gsee.ui.expandable.viewholder.ExpandableChildViewHolder;
import com.jalbevik.gsee.ui.expandable.viewholder.ExpandableParentViewHolder;
import com.jalbevik.gsee.utils.AppUtils;
import com.jalbevik.gsee.utils.EventTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PlanAdapter extends ExpandableAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Used for the sign-up call and the plan room list fetch; the order number request builds its
     * own CourseApi instead.
     */
    private NewCourseApi courseApi;
    /**
     * The course shown in the header; signUpCourse changes its sign-up flag and count in memory,
     * so later header binds show the new values.
     */
    private Course course;
    /**
     * Account captured once at construction and used for sign-up; startOrderInfo and
     * loadCourseTasks read the current account from AppContext at call time instead.
     */
    private User user;

    public PlanAdapter(Context context, List items, Course course) {
        super(context, items);
        this.context = context;
        inflater = LayoutInflater.from(context);
        courseApi = new NewCourseApi();
        this.course = course;
        this.user = AppContext.getInstance().getAccount();
    }

    public PlanParentViewHolder createParentViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_level_item, parent, false);
        return new PlanParentViewHolder(view);
    }

    public PlanChildViewHolder createChildViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_plan_left, parent, false);
        return new PlanChildViewHolder(view);
    }

    /**
     * Renders one task row: the label reads 第N关 with N the task number, and one ClassRoomItem is
     * built for each class room and bound with that room and the shared course.
     */
    public void bindChildViewHolder(PlanChildViewHolder holder, int flatPosition, Object childObject) {
        PlanCourseTask task = (PlanCourseTask) childObject;
        holder.mTvTaskName.setText("第" + task.getTaskNumber() + "关");
        // Holders are recycled, so the room views added for a previously shown task must be
        // cleared before this task's rooms are appended, or they would pile up.
        holder.classRoomLayout.removeAllViews();
        List<ClassRoom> roomList = task.getRoomList();
        if (roomList != null && roomList.size() > 0) {
            for (int i = 0; i < roomList.size(); i++) {
                ClassRoomItem classRoomItem = new ClassRoomItem(context);
                classRoomItem.bind(roomList.get(i), course);
                holder.classRoomLayout.addView(classRoomItem);
            }
        }
    }

    @Override
    public void bindChild(ExpandableChildViewHolder holder, int flatPosition, Object childObject) {
        PlanChildViewHolder childHolder = (PlanChildViewHolder) holder;
        bindChildViewHolder(childHolder, flatPosition, childObject);
    }

    @Override
    public ExpandableChildViewHolder onCreateChildViewHolder(ViewGroup parent) {
        return createChildViewHolder(parent);
    }

    /**
     * Binds a group row and installs the click handling used instead of the base toggle. The info
     * line reads 共T | N关, so a total time T and a count of 5 give 共T | 5关.
     */
    public void bindParentViewHolder(final PlanParentViewHolder holder, final int position, final ExpandableItem item) {
        final PlanCourseGroup group = (PlanCourseGroup) item;
        holder.mTvCourseGroupName.setText(group.getGroupName());
        holder.mTvCourseGroupInfo.setText("共" + group.getGroupAllTime() + " | " + group.getGroupNums() + "关");
        // A down arrow marks an expanded group and an up arrow a collapsed one; the click handler
        // below keeps the same convention when it toggles.
        holder.mIvArrow.setImageResource(holder.isExpandedState() ? R.drawable.icon_arrow_down : R.drawable.icon_arrow_up);
        holder.mProgressbar.setProgress(group.getLearningProgress());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.isExpandedState()) {
                    holder.mIvArrow.setImageResource(R.drawable.icon_arrow_up);
                    collapseItem(group);
                } else {
                    // A non-null child list on the item means the tasks are already in memory, so
                    // expanding needs no request.
                    if (item.getChildItemList() != null) {
                        expandItem(item);
                        holder.mIvArrow.setImageResource(R.drawable.icon_arrow_down);
                    } else {
                        // tasks not loaded yet: fetch them before expanding
                        loadCourseTasks(holder, group);
                    }
                }
            }

        });
    }


    @Override
    public void bindParent(ExpandableParentViewHolder holder, int position, ExpandableItem item) {
        PlanParentViewHolder parentHolder = (PlanParentViewHolder) holder;
        bindParentViewHolder(parentHolder, position, item);
    }

    @Override
    public ExpandableParentViewHolder onCreateParentViewHolder(ViewGroup parent) {
        return createParentViewHolder(parent);
    }

    /**
     * Runs for every attached RecyclerView. The holder lookup uses position + 1 because adapter
     * positions include the header row, and holder flags change only when a holder is bound there
     * and already reports the expanded state. The change to the list is handed to
     * removeChildItems, which acts only while the group is marked expanded.
     */
    @Override
    protected void expandGroup(ExpandableGroup group, int position) {
        for (RecyclerView recyclerView : recyclerViews) {
            PlanParentViewHolder groupViewHolder = (PlanParentViewHolder) recyclerView.findViewHolderForAdapterPosition(position + 1);
            if (groupViewHolder != null && groupViewHolder.isExpandedState()) {
                groupViewHolder.setCollapsed(false);
                groupViewHolder.setExpandedState(true);
            }
            removeChildItems(group, position, false);
        }
    }

    /**
     * Mirrors expandGroup: it does the same header-shifted holder lookup, then calls
     * insertChildItems, which acts only while the group is not marked expanded.
     */
    @Override
    protected void collapseGroup(ExpandableGroup group, int position) {
        for (RecyclerView recyclerView : recyclerViews) {
            PlanParentViewHolder groupViewHolder = (PlanParentViewHolder) recyclerView.findViewHolderForAdapterPosition(position + 1);
            if (groupViewHolder != null && !groupViewHolder.isExpandedState()) {
                groupViewHolder.setCollapsed(true);
                groupViewHolder.setExpandedState(false);
            }
            insertChildItems(group, position, false);
        }
    }

    /**
     * Inserts a group's children into items right after the group; position is an items index, not
     * an adapter position.
     */
    @Override
    protected void insertChildItems(ExpandableGroup group, int position, boolean animate) {
        List childItemList;
        int childCount;
        int i;

        if (!group.isExpanded()) {
            group.setExpanded(true);
            childItemList = group.getChildItems();
            if (childItemList != null) {
                childCount = childItemList.size();

                for (i = 0; i < childCount; i++) {
                    // Child i lands at position + i + 1, so the children keep their order directly
                    // below the group. For example, a group at index 3 with two children fills
                    // indices 4 and 5, which are notified as adapter positions 5 and 6.
                    items.add(position + i + 1, childItemList.get(i));
                }

                // one extra offset for the header row
                notifyItemRangeInserted(position + 1 + 1, childCount);
            }

            if (animate && listener != null) {
                int parentPosition = getParentPosition(position);

                listener.onItemInserted(position - parentPosition);
            }
        }
    }

    /**
     * Removes a group's children from items; position is the group's items index, and the children
     * must sit together right after it.
     */
    @Override
    protected void removeChildItems(ExpandableGroup group, int position, boolean animate) {
        List childItemList;
        int childCount;

        // Only an expanded group has child rows to remove; calling this on a collapsed group does
        // nothing.
        if (group.isExpanded()) {
            group.setExpanded(false);
            childItemList = group.getChildItems();

            if (childItemList != null) {
                childCount = childItemList.size();

                // Removing from the highest index down keeps the lower indices valid. For example,
                // a group at 3 with two children loses index 5 and then index 4, and adapter
                // positions 5 and 6 are notified.
                for (int i = childCount - 1; i >= 0; i--) {
                    items.remove(position + i + 1);
                }

                // one extra offset for the header row
                notifyItemRangeRemoved(position + 1 + 1, childCount);
            }

            if (animate && listener != null) {
                int parentPosition = getParentPosition(position);
                listener.onItemRemoved(position - parentPosition);
            }
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    /**
     * Type 2 is the header type that onCreateViewHolder checks for; other positions are shifted
     * down by one so the superclass sees items indices.
     */
    @Override
    public int getItemViewType(int position) {
        // position 0 is the course header
        if (position == 0) {
            return 2;
        } else {

            return super.getItemViewType(position - 1);
        }
    }

    /**
     * Position 0 fills the header from course; every other position is passed to the superclass as
     * position - 1, its items index.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            final HeaderViewHolder header = (HeaderViewHolder) holder;
            header.mIvBanner.setVisibility(View.GONE);
            header.mTvCourseName.setText(course.getName());
            header.mIvCourseType.setImageResource(R.drawable.icon_plan_course);
            header.mTvCount.setText("已有" + course.getSignUpUserCount() + "人报名");
            header.mTvPrice.setText("￥" + course.getTotalFee());
            header.mTvCourseInfo.setText(course.getIntroduce());
            header.mTvTeacherName.setText(course.getTeacherName());
            // A sign-up flag of 0 means not yet signed up; any other value shows 已报名 and disables
            // the button so it cannot be pressed again.
            if (course.getIsSignupStr() == 0) {
                header.mBtnSign.setText("报名");
            } else {
                header.mBtnSign.setText("已报名");
                header.mBtnSign.setEnabled(false);
            }
            header.mBtnSign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A free course, whose fee string is exactly "0", that is not yet signed up is
                    // signed up directly and the event is recorded. A paid course goes to ordering
                    // whatever the flag, and a free course already signed up does nothing.
                    if (course.getTotalFee().equals("0")
                            && course.getIsSignupStr() == 0) {
                        signUpCourse(header);
                        EventTracker.trackSignupPlan(context);
                    } else if (!course.getTotalFee().equals("0")) {
                        startOrderInfo();
                    }
                }
            });
        } else {
            super.onBindViewHolder(holder, position - 1);
        }
    }

    /**
     * Requests an order number for this course using the session id and exam type of the account
     * current at tap time. It then opens OrderInfoActivity with the order info and the course
     * details it is given.
     */
    private void startOrderInfo() {
        OrderNoRequest request = new OrderNoRequest();
        request.setClassCourseId(course.getCourseId());
        User u = AppContext.getInstance().getAccount();
        request.setSessionId(u.getSessionId());
        request.setExamType(u.getExamType());
        // The request runs on the io scheduler and both callbacks run on the main thread, where
        // the activity start and the Toast take place.
        new CourseApi(context).fetchOrderNo(request).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<OrderNoInfo>() {
                              @Override
                              public void call(OrderNoInfo orderNoInfo) {
                                  Intent intent = new Intent(context,
                                          OrderInfoActivity.class);
                                  intent.putExtra("orderInfo", orderNoInfo);
                                  intent.putExtra("courseId", course.getCourseId());
                                  intent.putExtra("imgUrl", course.getImgUrl());
                                  intent.putExtra("name", course.getName());
                                  intent.putExtra("introduce", course.getIntroduce());
                                  intent.putExtra("classLevel", course.getClassLevel());
                                  intent.putExtra("noticeStr", course.getNoticeStr());
                                  intent.putExtra("bubble", course.getCourseBubble());
                                  context.startActivity(intent);

                              }
                          }, new Action1<Throwable>() {
                              @Override
                              public void call(Throwable throwable) {
                                  Toast.makeText(context, "下单失败", Toast.LENGTH_SHORT).show();
                              }
                          }
                );
    }

    /**
     * Signs the account up for a free course while a loading dialog shows, then updates the
     * button, the count, the course object and the local database together.
     */
    private void signUpCourse(HeaderViewHolder holder) {
        final HeaderViewHolder viewHolder = holder;
        final LoadingDialog2 dialog = LoadingDialog2.show(context, "正在报名...", true, true, null);
        BaoMingRequest request = new BaoMingRequest();
        request.setUserId(user.getUid());
        request.setClassRoomId(course.getCourseId());
        request.setPhone(user.getPhone());
        courseApi.signUp2(request).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        dialog.dismiss();
                        viewHolder.mBtnSign.setEnabled(false);
                        viewHolder.mBtnSign.setText("已报名");
                        course.setIsSignupStr(1);
                        // Keeps the stored Course row in step with the server: the flag is set to
                        // 1 and the count is raised by one in SQL, on the main thread because
                        // observeOn moved the callback there.
                        new Update(Course.class).set("isSignupStr = 1, signUpUserCount = signUpUserCount + 1")
                                .where("courseId=?", course.getCourseId()).execute();
                        // The in-memory count is raised separately from the database row, so 12
                        // becomes 13 and the label reads 已有13人报名.
                        course.setSignUpUserCount(course.getSignUpUserCount() + 1);
                        viewHolder.mTvCount.setText("已有" + course.getSignUpUserCount() + "人报名");
                        // Posts the sign-up on the app bus with data "signup" and the course id
                        // carried in the count field.
                        ApiCallback.SuccessState state = new ApiCallback.SuccessState();
                        state.data = "signup";
                        state.count = course.getCourseId();
                        AppContext.getInstance().getBus().post(state);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dialog.dismiss();
                        AppUtils.showToastText("报名失败");
                    }
                });
    }

    /**
     * View type 2 from getItemViewType gets the course info header layout; every other type is
     * created by the superclass.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 2) {
            View view = inflater.inflate(R.layout.layout_course_info_header, parent, false);
            viewHolder = new HeaderViewHolder(view);
        } else {
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }


    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_banner)
        ImageView mIvBanner;
        @Bind(R.id.tv_course_name)
        TextView mTvCourseName;
        @Bind(R.id.iv_course_type)
        ImageView mIvCourseType;
        @Bind(R.id.tv_teacher_name)
        TextView mTvTeacherName;
        @Bind(R.id.tv_course_info)
        TextView mTvCourseInfo;
        @Bind(R.id.tv_price)
        TextView mTvPrice;
        @Bind(R.id.tv_count)
        TextView mTvCount;
        @Bind(R.id.btn_sign)
        RoundButton mBtnSign;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class PlanParentViewHolder extends ExpandableParentViewHolder {
        @Bind(R.id.tv_course_group_name)
        TextView mTvCourseGroupName;
        @Bind(R.id.progressbar)
        ProgressBar mProgressbar;
        @Bind(R.id.tv_course_group_info)
        TextView mTvCourseGroupInfo;
        @Bind(R.id.iv_arrow)
        ImageView mIvArrow;

        public PlanParentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setTag(this);
        }

        // the adapter installs its own click listener for expanding and collapsing
        @Override
        public boolean shouldToggleOnItemClick() {
            return false;
        }
    }

    public class PlanChildViewHolder extends ExpandableChildViewHolder {
        @Bind(R.id.classRoomLayout)
        LinearLayout classRoomLayout;
        @Bind(R.id.tv_task_name)
        TextView mTvTaskName;

        public PlanChildViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    /**
     * Fetches a group's tasks with its plan group id and the current session id and shows them by
     * expanding the group. If the request fails, it falls back to tasks stored locally.
     */
    private void loadCourseTasks(final PlanParentViewHolder holder, final PlanCourseGroup group) {
        final LoadingDialog2 dialog = LoadingDialog2.show(context, "正在获取课程信息...", true, false, null);
        final String planGroupId = group.getPlanGroupId();
        Map<String, String> params = new HashMap<String, String>();
        params.put("planGroupId", planGroupId);
        params.put("sessionId", AppContext.getInstance().getAccount().getSessionId());
        courseApi.getPlanCourseRoomList2(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(localTasksFallback(planGroupId))
                .subscribe(new Subscriber<List<PlanCourseTask>>() {
                               @Override
                               public void onCompleted() {
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // Reached only when both the network call and the local
                                   // fallback failed; the fallback passes on the original error,
                                   // so the toast shows the network failure's message.
                                   com.talmevel.utils.LogUtil.i("onError..." + e.getMessage());
                                   dialog.dismiss();
                                   Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                               }

                               @Override
                               public void onNext(List<PlanCourseTask> tasks) {
                                   // The tasks are stored on the group before expandItem is
                                   // called, and the arrow is switched to the down icon to match.
                                   if (tasks != null) {
                                       dialog.dismiss();
                                       group.setPlanCourseTasks(tasks);
                                       holder.mIvArrow.setImageResource(R.drawable.icon_arrow_down);
                                       expandItem(group);
                                   }
                               }
                           }
                );
    }

    // on network failure, falls back to the tasks cached in the local database
    private Func1<Throwable, Observable<? extends List<PlanCourseTask>>> localTasksFallback(final String planGroupId) {
        return new Func1<Throwable, Observable<? extends List<PlanCourseTask>>>() {
            @Override
            public Observable<? extends List<PlanCourseTask>> call(final Throwable throwable) {
                com.talmevel.utils.LogUtil.i("onErrorResumeNext" + throwable);
                return Observable.create(new Observable.OnSubscribe<List<PlanCourseTask>>() {
                    @Override
                    public void call(Subscriber<? super List<PlanCourseTask>> subscriber) {
                        // Tasks come from the local PlanCourseTask table filtered by plan group
                        // id. Each task gets its rooms from the ClassRoom rows that match its task
                        // number and whose examplanGroupIdType column holds the same plan group
                        // id.
                        List<PlanCourseTask> tasks = new Select().from(PlanCourseTask.class).where("planGroupId=?", planGroupId).execute();
                        for (PlanCourseTask task : tasks) {
                            task.setRoomList(new Select().from(ClassRoom.class).where("taskNumber=? and examplanGroupIdType=?", task.getTaskNumber(), planGroupId).execute());
                        }
                        // An empty local result counts as failure: the original network throwable
                        // is passed on so onError reports it, rather than an empty group being
                        // expanded.
                        if (tasks != null && tasks.size() > 0) {
                            subscriber.onNext(tasks);
                        } else {
                            subscriber.onError(throwable);
                        }
                    }
                });
            }
        };
    }

}
