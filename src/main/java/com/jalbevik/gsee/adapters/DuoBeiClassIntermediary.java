/*
 * Shows a list of ClassRoom records as rows of a RecyclerView, all with one layout. Each row gets
 * a number, a title and a time, plus an action button chosen from the trial flag, the pay type and
 * the live state. A download area is driven by the record's download status code. Clicks on the
 * button or the row open one of two activities. Clicks on the download area pause a download, post
 * ClassListEvent or DownloadRequestEvent objects on the app's bus, or offer deletion, and some of
 * these paths write status changes straight to the ClassRoom table. The displayed download speed
 * comes from the previous sample, which is held in two fields shared by every row.
 */
package com.jalbevik.gsee.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Update;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.DuoBeiClassActivity;
import com.jalbevik.gsee.activities.DuobeiSampleClassActivity;
import com.jalbevik.gsee.download.DownloadsContract;
import com.jalbevik.gsee.event.ClassListEvent;
import com.jalbevik.gsee.model.response.ClassRoom;
import com.jalbevik.gsee.services.DownloadRequestEvent;
import com.jalbevik.gsee.ui.CircleProgressBar;
import com.jalbevik.gsee.ui.delegate.AdapterDelegate;
import com.jalbevik.gsee.utils.DateUtils;
import com.jalbevik.gsee.utils.DownloadHelper;
import com.jalbevik.gsee.utils.DownloadPathConfig;
import com.jalbevik.gsee.utils.StorageUtils;

import com.talmevel.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles one view type, and a holder it receives must be a ClassViewHolder, because
 * onBindViewHolder casts it without checking.
 */
public class DuoBeiClassIntermediary implements AdapterDelegate {

    /**
     * Held by reference, not copied. getItemCount, getItem and onBindViewHolder read it directly,
     * so it must not be null and positions must be within its bounds.
     */
    private List<ClassRoom> classRooms;
    private Context context;
    private com.squareup.otto.Bus eventBus;
    /**
     * Byte total and time of the previous speed sample. Both start at 0, so the first reading
     * divides by the whole time since the epoch and comes out near zero.
     */
    private long lastDownloadedSize = 0;
    private long lastSampleTime = 0;

    /**
     * Registers this instance on the application bus during construction, so the bus holds it from
     * here on.
     */
    public DuoBeiClassIntermediary(Context context, List<ClassRoom> classRooms) {
        this.classRooms = classRooms;
        this.context = context;
        this.eventBus = AppContext.getInstance().getBus();
        eventBus.register(this);
    }


    @Override
    public int getItemCount() {
        return classRooms.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_duobei_class, parent, false);
        ClassViewHolder classViewHolder = new ClassViewHolder(view);
        return classViewHolder;
    }

    /**
     * Always 0, matching the single row layout that onCreateViewHolder inflates.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw ClassRoom; a position outside the list fails as List.get does.
        return classRooms.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so that the click listeners created below capture this row's record. Those
        // listeners are replaced on every bind, so a reused holder acts on the record it currently
        // shows.
        final ClassRoom classRoom = classRooms.get(position);
        ((ClassViewHolder) holder).tvClassNo.setText(position + 1 + "");
        ((ClassViewHolder) holder).tvClassName.setText(classRoom.getRoomTitle());
        // Start and end times must be in the form yyyy-MM-dd HH:mm:ss. The start time gives a
        // month-and-day label and an hour:minute; the end time gives only an hour:minute.
        String date = DateUtils.format(DateUtils.parse(classRoom.getStartTime(), "yyyy-MM-dd HH:mm:ss"), "MM月dd日");
        String startHm = DateUtils.format(DateUtils.parse(classRoom.getStartTime(), "yyyy-MM-dd HH:mm:ss"), "HH:mm");
        String endHm = DateUtils.format(DateUtils.parse(classRoom.getEndTime(), "yyyy-MM-dd HH:mm:ss"), "HH:mm");
        // A non-empty download duration takes precedence and is shown with a minutes suffix.
        // Otherwise the row shows the date followed by the start-to-end range.
        if (!TextUtils.isEmpty(classRoom.getDownloadVideoDuration())) {
            ((ClassViewHolder) holder).tvClassTime.setText(classRoom.getDownloadVideoDuration() + "分钟");
        } else {
            ((ClassViewHolder) holder).tvClassTime.setText(date + " " + startHm + "-" + endHm);
        }


        //试听课
        if ("true".equals(classRoom.getShiting())) {
            ((ClassViewHolder) holder).tvClassTime.setVisibility(View.GONE);
            ((ClassViewHolder) holder).btnClass.setVisibility(View.VISIBLE);
            ((ClassViewHolder) holder).downloadLayout.setVisibility(View.GONE);
            ((ClassViewHolder) holder).btnClass.setText("立即观看");
            ((ClassViewHolder) holder).btnClass.setTextColor(context.getResources().getColor(R.color.new_theme_color));
            ((ClassViewHolder) holder).btnClass.setBackgroundResource(R.drawable.course_status_blue_line_bg);
            ((ClassViewHolder) holder).btnClass.setEnabled(true);
            ((ClassViewHolder) holder).classItem.setEnabled(true);
        } else {
            ((ClassViewHolder) holder).tvClassTime.setVisibility(View.VISIBLE);
            //有权限
            if (classRoom.getPayType().intValue() == 1) {
                //未直播
                if (classRoom.getLiveType() == 0) {
                    ((ClassViewHolder) holder).btnClass.setVisibility(View.VISIBLE);
                    ((ClassViewHolder) holder).btnClass.setText("未直播");
                    ((ClassViewHolder) holder).btnClass.setTextColor(context.getResources().getColor(R.color.course_status_color));
                    ((ClassViewHolder) holder).btnClass.setBackgroundResource(R.drawable.course_status_line_bg);
                    ((ClassViewHolder) holder).btnClass.setEnabled(false);
                    ((ClassViewHolder) holder).classItem.setEnabled(false);
                    //正在直播
                } else if (classRoom.getLiveType() == 1) {
                    ((ClassViewHolder) holder).btnClass.setVisibility(View.VISIBLE);
                    ((ClassViewHolder) holder).btnClass.setText("正在直播");
                    ((ClassViewHolder) holder).btnClass.setTextColor(context.getResources().getColor(R.color.white));
                    ((ClassViewHolder) holder).btnClass.setBackgroundResource(R.drawable.course_status_blue_bg);
                    ((ClassViewHolder) holder).btnClass.setEnabled(true);
                    ((ClassViewHolder) holder).classItem.setEnabled(true);
                    //观看回放
                } else if (classRoom.getLiveType() == 2) {
                    ((ClassViewHolder) holder).btnClass.setVisibility(View.VISIBLE);
                    // Inside the replay state (live type 2), a finished download switches the
                    // label from watching the replay to local video. The click handlers below make
                    // the same check and open the downloaded copy.
                    if (classRoom.getStatus() == DownloadsContract.STATUS_SUCCESS) {
                        ((ClassViewHolder) holder).btnClass.setText("本地视频");
                    } else {
                        ((ClassViewHolder) holder).btnClass.setText("观看回放");
                    }
                    ((ClassViewHolder) holder).btnClass.setTextColor(context.getResources().getColor(R.color.new_theme_color));
                    ((ClassViewHolder) holder).btnClass.setBackgroundResource(R.drawable.course_status_blue_line_bg);
                    ((ClassViewHolder) holder).btnClass.setEnabled(true);
                    ((ClassViewHolder) holder).classItem.setEnabled(true);
                    //即将直播
                } else if (classRoom.getLiveType() == 3) {
                    ((ClassViewHolder) holder).btnClass.setVisibility(View.VISIBLE);
                    ((ClassViewHolder) holder).btnClass.setText("即将直播");
                    ((ClassViewHolder) holder).btnClass.setTextColor(context.getResources().getColor(R.color.new_theme_color));
                    ((ClassViewHolder) holder).btnClass.setBackgroundResource(R.drawable.course_status_blue_line_bg);
                    ((ClassViewHolder) holder).btnClass.setEnabled(true);
                    ((ClassViewHolder) holder).classItem.setEnabled(true);
                }
            } else {
                ((ClassViewHolder) holder).classItem.setEnabled(false);
                ((ClassViewHolder) holder).btnClass.setVisibility(View.GONE);
            }
        }


        //下载
        if (classRoom.getListStatus() == 2) {
            ((ClassViewHolder) holder).btnClass.setVisibility(View.GONE);
            // In list status 2 the action button is hidden and the download area takes its place,
            // but only when the record has a download URL. Without one the area is hidden too.
            if (!TextUtils.isEmpty(classRoom.getDownloadUrl())) {
                LogUtil.d("status=" + classRoom.getStatus() + ",position=" + position);
                LogUtil.d("url=" + classRoom.getDownloadUrl() + ",position=" + position);

                ((ClassViewHolder) holder).downloadLayout.setVisibility(View.VISIBLE);
                ((ClassViewHolder) holder).totalSize.setText(Formatter.formatFileSize(context.getApplicationContext(), classRoom.getDownloadVideoSize()));
                // The current size text is only written when it is positive. The status branches
                // below decide whether that text is visible.
                if (classRoom.getCurrentSize() > 0) {
                    ((ClassViewHolder) holder).currentSize.setText(Formatter.formatFileSize(context.getApplicationContext(), classRoom.getCurrentSize()) + "/");
                }
                //下载成功
                if (classRoom.getStatus() == DownloadsContract.STATUS_SUCCESS) {
                    ((ClassViewHolder) holder).error.setVisibility(View.GONE);
                    ((ClassViewHolder) holder).downloadStatus.setVisibility(View.VISIBLE);
                    ((ClassViewHolder) holder).progressStatus.setVisibility(View.GONE);
                    ((ClassViewHolder) holder).speed.setVisibility(View.GONE);
                    ((ClassViewHolder) holder).currentSize.setVisibility(View.GONE);
                    ((ClassViewHolder) holder).downloadStatus.setImageResource(R.drawable.icon_delete_status);
                    //等待下载
                } else if (classRoom.getStatus() == 10000
                        || classRoom.getStatus() == 195
                        || classRoom.getStatus() == 194) {
                    // These three codes share the waiting icon, with progress and speed hidden.
                    // The part already fetched stays visible when there is one.
                    if (classRoom.getCurrentSize() > 0) {
                        ((ClassViewHolder) holder).currentSize.setVisibility(View.VISIBLE);
                    } else {
                        ((ClassViewHolder) holder).currentSize.setVisibility(View.GONE);
                    }
                    ((ClassViewHolder) holder).error.setVisibility(View.GONE);
                    ((ClassViewHolder) holder).downloadStatus.setVisibility(View.VISIBLE);
                    ((ClassViewHolder) holder).progressStatus.setVisibility(View.GONE);
                    ((ClassViewHolder) holder).speed.setVisibility(View.GONE);
                    ((ClassViewHolder) holder).downloadStatus.setImageResource(R.drawable.icon_wait_status);
                } else if (classRoom.getStatus() == DownloadsContract.STATUS_RUNNING) {
                    ((ClassViewHolder) holder).error.setVisibility(View.GONE);
                    ((ClassViewHolder) holder).downloadStatus.setVisibility(View.GONE);
                    ((ClassViewHolder) holder).progressStatus.setVisibility(View.VISIBLE);
                    ((ClassViewHolder) holder).speed.setVisibility(View.VISIBLE);
                    ((ClassViewHolder) holder).currentSize.setVisibility(View.VISIBLE);
                    // Guards the division. The percentage is computed on longs before the int
                    // cast, so 31457280 of 125829120 bytes gives 3145728000 / 125829120 = 25, and
                    // integer division rounds down (1 of 3 gives 33). The speed is only refreshed
                    // when a size is known.
                    if (classRoom.getDownloadVideoSize() > 0) {
                        LogUtil.d("DuobeiClassIntermediary" + classRoom.getCurrentSize() * 100 / classRoom.getDownloadVideoSize());
                        ((ClassViewHolder) holder).progressStatus.setProgress((int) (classRoom.getCurrentSize() * 100 / classRoom.getDownloadVideoSize()));
                        ((ClassViewHolder) holder).currentSize.setText(Formatter.formatFileSize(context.getApplicationContext(), classRoom.getCurrentSize()) + "/");
                        ((ClassViewHolder) holder).speed.setText(getDownloadSpeed());
                    }

                } else if (classRoom.getStatus() == 492) {
                    ((ClassViewHolder) holder).error.setText("下载失败 内存不足");
                    ((ClassViewHolder) holder).error.setVisibility(View.VISIBLE);
                    ((ClassViewHolder) holder).downloadStatus.setVisibility(View.VISIBLE);
                    ((ClassViewHolder) holder).progressStatus.setVisibility(View.GONE);
                    ((ClassViewHolder) holder).speed.setVisibility(View.GONE);
                    // Status 492 shows a storage-shortage error together with the download icon.
                    // Tapping it then falls to the final branch of the click handler, which checks
                    // free space again before requesting a download.
                    if (classRoom.getCurrentSize() > 0) {
                        ((ClassViewHolder) holder).currentSize.setVisibility(View.VISIBLE);
                    } else {
                        ((ClassViewHolder) holder).currentSize.setVisibility(View.GONE);
                    }
                    ((ClassViewHolder) holder).downloadStatus.setImageResource(R.drawable.icon_download_status);
                } else {
                    ((ClassViewHolder) holder).error.setVisibility(View.GONE);
                    ((ClassViewHolder) holder).downloadStatus.setVisibility(View.VISIBLE);
                    ((ClassViewHolder) holder).progressStatus.setVisibility(View.GONE);
                    ((ClassViewHolder) holder).speed.setVisibility(View.GONE);
                    // Any other status, including 0 after a delete resets the record, shows the
                    // download icon, so tapping it offers a new download.
                    if (classRoom.getCurrentSize() > 0) {
                        ((ClassViewHolder) holder).currentSize.setVisibility(View.VISIBLE);
                    } else {
                        ((ClassViewHolder) holder).currentSize.setVisibility(View.GONE);
                    }
                    ((ClassViewHolder) holder).downloadStatus.setImageResource(R.drawable.icon_download_status);
                }

            } else {
                ((ClassViewHolder) holder).downloadLayout.setVisibility(View.GONE);
            }
        } else if (classRoom.getListStatus() == 1) {
            ((ClassViewHolder) holder).downloadLayout.setVisibility(View.GONE);
        }

        ((ClassViewHolder) holder).btnClass.setOnClickListener(new View.OnClickListener() {
            // Trial classes open the sample player on the video URL with classFlag 1. A finished
            // download opens the same player on the download URL. Every other case opens the live
            // class activity by room id.
            @Override
            public void onClick(View v) {
                //试听课
                if ("true".equals(classRoom.getShiting())) {
                    Intent intent = new Intent(context, DuobeiSampleClassActivity.class);
                    intent.putExtra("url", classRoom.getVideoUrl());
                    intent.putExtra("roomTitle", classRoom.getRoomTitle());
                    intent.putExtra("classFlag", 1);
                    context.startActivity(intent);
                } else if (classRoom.getStatus() == DownloadsContract.STATUS_SUCCESS) {
                    Intent intent = new Intent(context, DuobeiSampleClassActivity.class);
                    intent.putExtra("url", classRoom.getDownloadUrl());
                    intent.putExtra("roomTitle", classRoom.getRoomTitle());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, DuoBeiClassActivity.class);
                    intent.putExtra("roomId", classRoom.getRoomId());
                    intent.putExtra("roomTitle", classRoom.getRoomTitle());
                    context.startActivity(intent);
                }

            }
        });

        ((ClassViewHolder) holder).classItem.setOnClickListener(new View.OnClickListener() {
            // Same three-way choice as the button, except that the trial case puts no classFlag
            // extra.
            @Override
            public void onClick(View v) {
                //试听课
                if ("true".equals(classRoom.getShiting())) {
                    Intent intent = new Intent(context, DuobeiSampleClassActivity.class);
                    intent.putExtra("url", classRoom.getVideoUrl());
                    intent.putExtra("roomTitle", classRoom.getRoomTitle());
                    context.startActivity(intent);
                } else if (classRoom.getStatus() == DownloadsContract.STATUS_SUCCESS) {
                    Intent intent = new Intent(context, DuobeiSampleClassActivity.class);
                    intent.putExtra("url", classRoom.getDownloadUrl());
                    intent.putExtra("roomTitle", classRoom.getRoomTitle());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, DuoBeiClassActivity.class);
                    intent.putExtra("roomId", classRoom.getRoomId());
                    intent.putExtra("roomTitle", classRoom.getRoomTitle());
                    context.startActivity(intent);
                }
            }
        });

        ((ClassViewHolder) holder).downloadStatusLayout.setOnClickListener(new View.OnClickListener() {
            // The action depends only on the status saved in the record when the row was last
            // bound.
            @Override
            public void onClick(View v) {
                if (classRoom.getStatus() == DownloadsContract.STATUS_SUCCESS) {
                    // A finished download asks for confirmation before anything is deleted.
                    showDeleteDialog(classRoom.getDownloadUrl());
                } else if (classRoom.getStatus() == 10000) {
                    // Status 10000 posts a ClassListEvent for this one record and then sets status
                    // 0 on every stored row with the same download URL.
                    List<ClassRoom> classRooms = new ArrayList<ClassRoom>();
                    classRooms.add(classRoom);
                    eventBus.post(new ClassListEvent(classRooms));
                    new Update(ClassRoom.class).set("status=0").where("downloadUrl=?", classRoom.getDownloadUrl()).execute(true);
                } else if (classRoom.getStatus() == DownloadsContract.STATUS_RUNNING) {
                    // Status RUNNING pauses only this record's download, identified by its stored
                    // download id.
                    DownloadHelper.getDownloadManager().pauseDownload(new long[]{classRoom.getDownloadId()});
                } else if (classRoom.getStatus() == 193
                        || classRoom.getStatus() == 194
                        || classRoom.getStatus() == 195
                        || classRoom.getStatus() == 196) {
                    // Codes 193 to 196 post a new DownloadRequestEvent for this record without
                    // checking free space.
                    List<ClassRoom> classRooms = new ArrayList<ClassRoom>();
                    classRooms.add(classRoom);
                    eventBus.post(new DownloadRequestEvent(classRooms));
                } else {
                    //外部存储
                    if (DownloadPathConfig.getInstance(context).isDownloadPathOnExternalSd()) {
                        // Any other status starts a download only when free space on the chosen
                        // storage is strictly greater than the video size. With 500 MB free and a
                        // 500 MB video, the toast is shown instead.
                        if (StorageUtils.getExternalAvailableSize() > classRoom.getDownloadVideoSize()) {
                            List<ClassRoom> classRooms = new ArrayList<ClassRoom>();
                            classRooms.add(classRoom);
                            eventBus.post(new DownloadRequestEvent(classRooms));
                        } else {
                            DownloadHelper.showToast("剩余空间不足,请清理存储空间或重设下载路径");
                        }
                        //内置存储
                    } else {
                        // Same check against internal storage when the download path is not on the
                        // external card.
                        if (StorageUtils.getInternalAvailableSize(context) > classRoom.getDownloadVideoSize()) {
                            List<ClassRoom> classRooms = new ArrayList<ClassRoom>();
                            classRooms.add(classRoom);
                            eventBus.post(new DownloadRequestEvent(classRooms));
                        } else {
                            DownloadHelper.showToast("剩余空间不足,请清理存储空间或重设下载路径");
                        }
                    }
                }
            }
        });
    }

    /**
     * Reuses a generic two-button dialog layout with only its tip text changed. Cancel just closes
     * the dialog; confirm deletes and then closes it.
     */
    private void showDeleteDialog(final String downloadUrl) {
        View view = View.inflate(context, R.layout.layout_wifi_switch_dialog, null);
        TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvCommit = (TextView) view.findViewById(R.id.tv_commit);
        tvTip.setText("确认删除");
        // show() returns the dialog, which both click handlers need so they can close it.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(true)
                .show();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the download first, then resets this URL's stored status, download id
                // and current size to 0, so the row shows the download icon on its next bind.
                DownloadHelper.deleteDownload(context, downloadUrl);
                new Update(ClassRoom.class).set("status=0,downloadId=0,currentSize=0").where("downloadUrl=?", downloadUrl).execute(true);
                // Also resets every stored row at status 492, not only this URL, to 0. Those rows
                // then lose the storage error and show the plain download icon.
                new Update(ClassRoom.class).set("status=0").where("status=?", 492).execute(true);
                dialog.cancel();
            }
        });
    }

    /**
     * Gives bytes per second as 1000 times the growth of the total downloaded bytes, divided by
     * the milliseconds since the previous call, then divides by 1024 for the kb/s label. A growth
     * of 2048000 bytes over 1000 ms gives 2048000 B/s, shown as "2000 kb/s". The total comes from
     * DownloadHelper for the whole context, not for one record, and it is sampled once per bind of
     * each running row.
     */
    private String getDownloadSpeed() {
        long sampleSize = DownloadHelper.getDownloadedBytes(context);
        long curTime = System.currentTimeMillis();
        long speed = 0;
        // Two calls in the same millisecond would divide by zero, so such a call reports 0
        // instead.
        if (curTime - lastSampleTime != 0) {
            speed = (1000 * (sampleSize - lastDownloadedSize)) / (curTime - lastSampleTime);
        } else {
            speed = 0;
        }
        // The sample is stored after the speed is computed, so the next call measures from this
        // point.
        lastSampleTime = curTime;
        lastDownloadedSize = sampleSize;
        return String.valueOf(speed / 1024) + " kb/s";
    }

     static class ClassViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_class_no)
        TextView tvClassNo;
        @Bind(R.id.tv_class_name)
        TextView tvClassName;
        @Bind(R.id.tv_class_time)
        TextView tvClassTime;
        @Bind(R.id.btn_class)
        TextView btnClass;
        @Bind(R.id.item_class)
        LinearLayout classItem;
        @Bind(R.id.downloadStatus)
        ImageView downloadStatus;
        @Bind(R.id.iv_progress_status)
        CircleProgressBar progressStatus;
        @Bind(R.id.download_layout)
        LinearLayout downloadLayout;

        @Bind(R.id.tv_speed)
        TextView speed;
        @Bind(R.id.tv_currentsize)
        TextView currentSize;
        @Bind(R.id.tv_totalsize)
        TextView totalSize;
        @Bind(R.id.download_status_layout)
        FrameLayout downloadStatusLayout;

        @Bind(R.id.tv_error)
        TextView error;

        public ClassViewHolder(View view) {
            super(view);
            // Must run in the constructor, because onBindViewHolder reads these fields without
            // checking them for null.
            ButterKnife.bind(this, view);
        }
    }
}
