/*
 * A list row that shows one classroom of a course and opens it when tapped. bind must be called
 * first: it stores the room and course that the click path reads, then sets the title, the status
 * icon, the info text and the progress according to the course level and the current time. A tap
 * sends the stored room through handleClick, which checks the user type, the course fee, the
 * signup state and the room's pay type. If the checks pass, it starts the audio or video activity
 * with the room, class level and course id as extras.
 */
package com.jalbevik.gsee.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.AudioClassActivity;
import com.jalbevik.gsee.activities.VideoClassActivity;
import com.jalbevik.gsee.model.response.ClassRoom;
import com.jalbevik.gsee.model.response.Course;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.utils.AppUtils;
import com.jalbevik.gsee.utils.EventTracker;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ClassRoomItem extends FrameLayout {

    /**
     * Kept for starting activities and for event tracking.
     */
    private Context context;

    /**
     * Set in bind and handed to handleClick on each tap.
     */
    private ClassRoom room;

    private Course course;

    @Bind(R.id.tv_name) public TextView mTvName;
    @Bind(R.id.tv_info) public TextView mTvInfo;
    @Bind(R.id.tv_progress) public TextView mTvProgress;
    @Bind(R.id.iv_type) public ImageView mIvType;
    @Bind(R.id.iv_state) public ImageView mIvState;
    @Bind(R.id.progressbar) public ProgressBar mProgressbar;
    /**
     * Package-private, unlike its siblings; the binder in the same package can still assign it.
     */
    @Bind(R.id.iv_course_img) ImageView mIvCourseImg;

    public ClassRoomItem(Context context) {
        super(context);
        init(context);
    }

    public ClassRoomItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClassRoomItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // With this as the parent, the layout is attached and the returned root is the item
        // itself, so the listener covers the whole row.
        View root = inflate(context, R.layout.view_classroom_item, this);

        root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClick(room);
            }

        });
      // The bound view fields stay null until this line runs after inflation.
      ButterKnife.bind(this, root);
    }

    /**
     * 打开播放教室
     */
    private void openClassRoom(ClassRoom classRoom) {

        // Routing uses the room's class level: "1" opens audio, "2" opens video, and any other
        // value opens nothing.
        if ("1".equals(classRoom.getClassLevel()))// 音频
            openAudioClass(classRoom);
        else if ("2".equals(classRoom.getClassLevel()))// 视频
            openVideoClass(classRoom);
    }

    /**
     * Same routing as openClassRoom; handleClick uses it for users whose type is not "1".
     */
    private void openClassRoomDirect(ClassRoom classRoom) {

        if ("1".equals(classRoom.getClassLevel()))// 音频
            openAudioClass(classRoom);
        else if ("2".equals(classRoom.getClassLevel()))// 视频
            openVideoClass(classRoom);
    }


    private void openAudioClass(ClassRoom classRoom) {
        // Tracking goes by the course's level, not the room's, and level "4" is not tracked.
        if ("1".equals(course.getClassLevel())) {
            EventTracker.trackEnterListenAlt(context);
        } else if ("2".equals(course.getClassLevel())) {
            EventTracker.trackEnterVideoAlt(context);
        } else if ("3".equals(course.getClassLevel())) {
            EventTracker.trackEnterPlanAlt(context);
        }
        long endTime = classRoom.getTodayEndTime();
        Intent intent = new Intent();
        intent.setClass(context, AudioClassActivity.class);
        // Marks the room as live or replay: with today's end time at 10:00, a tap at 09:30 gives 1
        // and a tap at 10:05 gives 2. This changes the bound room object itself.
        if (endTime >= System.currentTimeMillis()) {
            classRoom.setLiveType(1);
        } else {
            classRoom.setLiveType(2);
        }
        intent.putExtra("classItem", classRoom);
        intent.putExtra("classLevel", course.getClassLevel());
        // The course id is passed as a string, as is the class level.
        intent.putExtra("courseId", course.getCourseId() + "");
        context.startActivity(intent);
    }

    private void openVideoClass(ClassRoom classRoom) {
        if ("1".equals(course.getClassLevel())) {
            EventTracker.trackEnterListenAlt(context);
        } else if ("2".equals(course.getClassLevel())) {
            EventTracker.trackEnterVideoAlt(context);
        } else if ("3".equals(course.getClassLevel())) {
            EventTracker.trackEnterPlanAlt(context);
        }
        Intent intent = new Intent(context, VideoClassActivity.class);
        // Unlike the audio path, no live type is set before the video room is sent.
        intent.putExtra("classItem", classRoom);

        intent.putExtra("classLevel", course.getClassLevel());
        intent.putExtra("courseId", course.getCourseId() + "");
        context.startActivity(intent);
    }

    private User getAccount() {
        return AppContext.getInstance().getAccount();
    }

    /**
     * For a type "1" user: on a free course (fee "0"), a user who has not signed up gets a toast
     * and a signed-up user enters. On any other fee, including null, a signed-up user enters; a
     * user who has not signed up enters only if the room's pay type is 0. Other user types enter
     * directly.
     */
    public void handleClick(ClassRoom classRoom) {
        if ("1".equals(getAccount().getUserType())) {
            if (course.getTotalFee() != null && "0".equals(course.getTotalFee())) {
                if (course.getIsSignupStr() == 0) {
                    AppUtils.showToastText("先报名才能观看哦");
                } else {
                    openClassRoom(classRoom);
                }
            } else {
                if (course.getIsSignupStr() == 0) {
                    if (classRoom.getPayType() == 0) {
                        openClassRoom(classRoom);
                    } else {
                        AppUtils.showToastText("先报名才能观看哦");
                    }

                } else {
                    openClassRoom(classRoom);
                }
            }
        } else {
            openClassRoomDirect(classRoom);
        }
    }


    public void bind(ClassRoom classItem, Course course) {
        this.room = classItem;
        this.course = course;
        mTvName.setText(classItem.getRoomTitle());
        // Free courses never show the course image; paid ones show it only for rooms with pay type
        // 0, the same rooms an unsigned user may open.
        if ("0".equals(this.course.getTotalFee())) {
            mIvCourseImg.setVisibility(View.GONE);
        } else {
            mIvCourseImg.setVisibility(classItem.getPayType() == 0 ? View.VISIBLE : View.GONE);
        }

        if ("1".equals(this.course.getClassLevel())) {
            mIvType.setImageResource(R.drawable.icon_audio_course);

            // Start and end are epoch-millisecond strings; a null or non-numeric value makes
            // parseLong throw.
            long startTime = Long.parseLong(classItem.getStartTime());

            long endTime = Long.parseLong(classItem.getEndTime());
            Date date = new Date(startTime);
            // Formats with the default locale and time zone, giving text such as 03月05日 14:30.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
            // Three cases by the current time: before the start shows the not-started icon,
            // between start and end shows the playing icon, and after the end shows learning
            // progress instead.
            if (startTime > System.currentTimeMillis()) {
                mIvState.setVisibility(View.VISIBLE);
                mIvState.setImageResource(R.drawable.unplay_btn);
                mTvProgress.setVisibility(View.GONE);
                mProgressbar.setProgress(0);
                mTvInfo.setText("开课时间：" + simpleDateFormat.format(date));
            } else if (startTime <= System.currentTimeMillis() && endTime >= System.currentTimeMillis()) {
                mIvState.setVisibility(View.VISIBLE);
                mIvState.setImageResource(R.drawable.playing_btn);
                mTvProgress.setVisibility(View.GONE);
                mProgressbar.setProgress(0);
                mTvInfo.setText("开课时间：" + simpleDateFormat.format(date));
            } else if (System.currentTimeMillis() > endTime) {
                mIvState.setVisibility(View.GONE);
                mTvProgress.setVisibility(View.VISIBLE);
                mTvProgress.setText(classItem.getLearningProgress() + "%");
                mProgressbar.setProgress(classItem.getLearningProgress());
                // An empty or null duration shows as 0.
                if (!TextUtils.isEmpty(classItem.getAudioDuration())) {
                    mTvInfo.setText("课程时长：" + classItem.getAudioDuration());
                } else {
                    mTvInfo.setText("课程时长：0");
                }

            }
        } else if ("2".equals(this.course.getClassLevel()) || "4".equals(this.course.getClassLevel())) {
            mTvInfo.setText(classItem.getVideoDuration());
            mIvState.setVisibility(View.GONE);
            mIvType.setImageResource(R.drawable.icon_video_course);
            mProgressbar.setProgress(classItem.getLearningProgress());
            // VISIBLE is the constant inherited from View.
            mTvProgress.setVisibility(VISIBLE);
            mTvProgress.setText(classItem.getLearningProgress() + "%");
        }
    }
}
