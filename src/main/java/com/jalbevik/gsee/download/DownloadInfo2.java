package com.jalbevik.gsee.download;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.model.response.ClassRoom;
import com.jalbevik.gsee.model.response.DownloadInfo;
import com.jalbevik.gsee.model.response.PlanItem;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.model.response.WordPlanInfo;
import com.jalbevik.gsee.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 一条下载任务，以及下载它的线程。
 * 下载时先写 "文件名.temp"，下完才改成正式文件名；暂停后再继续时按已下载的长度续传。
 * 进度同时写回下载表和用这个地址的单词包、课程视频、学习计划各表。
 */
public class DownloadInfo2 {

    private static final String TAG = "DownloadManager";

    /** 停止后丢掉已下载的部分，不再写状态 */
    static final int STOP_DISCARD = -1;

    /** 网络出错后多久再试 */
    private static final long RETRY_DELAY = 30 * 1000;

    /** 两次写进度之间的最短间隔 */
    private static final long PROGRESS_INTERVAL = 500;

    /**
     * Guards running, stopRequests and pendingStarts together. Each read or change of the three
     * happens inside synchronized(lock), so a stop request cannot slip between a thread's last
     * check and its exit.
     */
    private static final Object lock = new Object();
    /** 正在下载的任务 */
    private static final Set<Long> running = new HashSet<Long>();
    /** 要求停止的任务，以及线程停下后要写的状态 */
    private static final Map<Long, Integer> stopRequests = new HashMap<Long, Integer>();
    /** 等旧线程停下后再开始的任务 */
    private static final Set<Long> pendingStarts = new HashSet<Long>();

    /**
     * Public fields hold a snapshot of the row's columns as DownloadInfoReader read them; changing
     * them does not write anything back.
     */
    public long id;
    public String uri;
    public String fileName;
    public String title;
    public int status;
    public int visibility;
    public long totalBytes;
    public long currentBytes;
    public long lastMod;
    /** 下载中且需要显示通知 */
    public boolean notifyPending;

    private Context context;
    private SystemFacade systemFacade;

    /**
     * Instances come from DownloadInfoReader.createInfo, or from write, which builds a throwaway
     * one with a null SystemFacade used only for updateOwners.
     */
    private DownloadInfo2(Context context, SystemFacade systemFacade) {
        this.context = context;
        this.systemFacade = systemFacade;
    }

    /**
     * 等待中和下载中的任务需要下载服务继续运行。
     */
    public boolean needsImmediateRun() {
        return status == DownloadsContract.STATUS_PENDING || status == DownloadsContract.STATUS_RUNNING;
    }

    /**
     * 距下次重试还有多少毫秒；0 表示现在就可以，-1 表示不需要重试。
     */
    public long nextDelay(long now) {
        if (status != DownloadsContract.STATUS_WAITING_TO_RETRY) {
            return -1;
        }
        // Example: with lastMod 100000 and now 120000, the result is 100000 + 30000 - 120000 =
        // 10000 ms left. At now 135000 it would be -5000, which is clamped to 0 so the caller
        // starts at once.
        return Math.max(0, lastMod + RETRY_DELAY - now);
    }

    /**
     * 该下载的任务如果还没有线程在下，就开始下载。
     */
    public void refresh(long now) {
        // Waiting-to-retry rows start only once their delay reaches 0. Repeated calls do no harm,
        // because start returns early for an id that already has a thread.
        if (needsImmediateRun() || nextDelay(now) == 0) {
            start(context, systemFacade, id);
        }
    }

    public void dumpState() {
        Log.v(TAG, "DownloadInfo2 id=" + id + " uri=" + uri + " fileName=" + fileName + " title=" + title
                + " status=" + status + " visibility=" + visibility + " bytes=" + currentBytes + "/" + totalBytes
                + " lastMod=" + lastMod + " notifyPending=" + notifyPending);
    }

    /**
     * 从下载表的游标读出任务。
     */
    public static class DownloadInfoReader {
        /**
         * Uses the caller's cursor without moving or closing it. The caller positions it on a row
         * first and closes it afterwards.
         */
        private Cursor cursor;

        public DownloadInfoReader(ContentResolver resolver, Cursor cursor) {
            this.cursor = cursor;
        }

        public DownloadInfo2 createInfo(Context context, SystemFacade systemFacade) {
            DownloadInfo2 info = new DownloadInfo2(context, systemFacade);
            updateInfo(info);
            return info;
        }

        /**
         * Overwrites every field from the current row, so an existing info can be refreshed in
         * place. For notifyPending, status 192 with visibility 0 gives true, while visibility 2 or
         * any other status gives false.
         */
        public void updateInfo(DownloadInfo2 info) {
            info.id = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadsContract.COLUMN_ID));
            info.uri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadsContract.COLUMN_URI));
            info.fileName = cursor.getString(cursor.getColumnIndexOrThrow(DownloadsContract.COLUMN_DATA));
            info.title = cursor.getString(cursor.getColumnIndexOrThrow(DownloadsContract.COLUMN_TITLE));
            info.status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadsContract.COLUMN_STATUS));
            info.visibility = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadsContract.COLUMN_VISIBILITY));
            info.totalBytes = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadsContract.COLUMN_TOTAL_BYTES));
            info.currentBytes = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadsContract.COLUMN_CURRENT_BYTES));
            info.lastMod = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadsContract.COLUMN_LAST_MODIFICATION));
            info.notifyPending = info.status == DownloadsContract.STATUS_RUNNING
                    && info.visibility != DownloadsContract.VISIBILITY_HIDDEN;
        }
    }

    /**
     * 开一个线程下载这条任务。已有线程在下时不重复开始；那个线程正被要求停止时，
     * 等它停下后再开始。
     */
    static void start(Context context, SystemFacade systemFacade, long id) {
        // The check and the insert happen under one lock, so two callers cannot both start a
        // thread for the same id.
        synchronized (lock) {
            if (running.contains(id)) {
                // A live thread that nobody asked to stop is left alone. One that is stopping gets
                // a deferred restart, which run carries out after it has written its stop status.
                if (stopRequests.containsKey(id)) {
                    pendingStarts.add(id);
                }
                return;
            }
            running.add(id);
        }
        // The thread is launched outside the lock. The id is already in running, so concurrent
        // calls to start return early in the meantime.
        systemFacade.startThread(new Thread(new DownloadThread(context, systemFacade, id), "Download " + id));
    }

    /**
     * 让下载线程停下并写入 status；没有线程在下时直接写入。
     * STOP_DISCARD 丢掉已下载的部分，不写状态。
     */
    static void stop(Context context, long id, int status) {
        synchronized (lock) {
            // Removed first so that a stop also cancels a restart deferred by an earlier start.
            pendingStarts.remove(id);
            if (running.contains(id)) {
                // With a live thread, the status is only recorded. The thread sees it before its
                // next read and writes it itself, so this call returns before the download has
                // actually stopped.
                stopRequests.put(id, status);
                return;
            }
        }
        // With no live thread, a discard deletes the partial temp file and leaves the row
        // untouched; any other status is written straight away through write.
        if (status == STOP_DISCARD) {
            String fileName = readFileName(id);
            if (fileName != null) {
                new File(fileName + ".temp").delete();
            }
        } else {
            setStatus(context, id, status);
        }
    }

    /**
     * 任务的状态；没有这条任务时为 -1。
     */
    static int readStatus(long id) {
        Cursor cursor = DownloadsContract.getDatabase().query(DownloadsContract.TABLE_NAME,
                new String[]{DownloadsContract.COLUMN_STATUS}, DownloadsContract.COLUMN_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null);
        try {
            // -1 stands for a missing row; the DownloadManager methods treat it as "no such task".
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        } finally {
            cursor.close();
        }
    }

    private static String readFileName(long id) {
        Cursor cursor = DownloadsContract.getDatabase().query(DownloadsContract.TABLE_NAME,
                new String[]{DownloadsContract.COLUMN_DATA}, DownloadsContract.COLUMN_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null);
        try {
            // null when the row is missing, in which case stop deletes nothing.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    static void setStatus(Context context, long id, int status) {
        // Changes only the status. The byte counts stay, so a resumed task goes on from its temp
        // file.
        ContentValues values = new ContentValues();
        values.put(DownloadsContract.COLUMN_STATUS, status);
        write(context, id, values);
    }

    /**
     * 进度清零，回到等待状态。
     */
    static void reset(Context context, long id) {
        ContentValues values = new ContentValues();
        values.put(DownloadsContract.COLUMN_STATUS, DownloadsContract.STATUS_PENDING);
        // -1 marks an unknown length, the same value enqueue uses. The temp file is not touched
        // here; restartDownload pairs this with stop(STOP_DISCARD) to remove it.
        values.put(DownloadsContract.COLUMN_TOTAL_BYTES, -1);
        values.put(DownloadsContract.COLUMN_CURRENT_BYTES, 0);
        write(context, id, values);
    }

    /**
     * 写下载表并同步用这个地址的各表，再通知监听下载表的界面和服务。
     */
    private static void write(Context context, long id, ContentValues values) {
        // Stamped on every write, so the 30-second retry delay counts from the last progress or
        // status change.
        values.put(DownloadsContract.COLUMN_LAST_MODIFICATION, System.currentTimeMillis());
        String[] args = new String[]{String.valueOf(id)};
        DownloadsContract.getDatabase().update(DownloadsContract.TABLE_NAME, values,
                DownloadsContract.COLUMN_ID + "=?", args);
        // The row is read again after the update, so the owner tables get uri and byte counts even
        // when values held only the status.
        Cursor cursor = DownloadsContract.getDatabase().query(DownloadsContract.TABLE_NAME, null,
                DownloadsContract.COLUMN_ID + "=?", args, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                DownloadInfo2 info = new DownloadInfo2(context, null);
                new DownloadInfoReader(null, cursor).updateInfo(info);
                // Owner tables are updated only if the row still exists; for a deleted task, only
                // the notification below happens.
                info.updateOwners();
            }
        } finally {
            cursor.close();
        }
        // Sent after both the downloads table and the owner tables are written, so an observer
        // that reacts to it reads consistent data.
        context.getContentResolver().notifyChange(DownloadsContract.CONTENT_URI, null);
    }

    /**
     * 单词包、课程视频和学习计划的视频包按下载地址记录下载状态和进度。
     */
    private void updateOwners() {
        // Rows are matched by URL, so every word plan, plan item and classroom sharing one URL
        // receives the same status, sizes and download id. Classroom rows get no total size.
        new Update(WordPlanInfo.class)
                .set("status=?,total_size=?,current_size=?,download_id=?", status, totalBytes, currentBytes, id)
                .where("zipDownloadUrl=?", uri)
                .execute();
        new Update(PlanItem.class)
                .set("status=?,total_size=?,current_size=?,download_id=?", status, totalBytes, currentBytes, id)
                .where("taskVideoZipUrl=?", uri)
                .execute();
        new Update(ClassRoom.class)
                .set("status=?,currentSize=?,downloadId=?", status, currentBytes, id)
                .where("downloadUrl=?", uri)
                .execute();
        if (status == DownloadsContract.STATUS_SUCCESS) {
            // 下完的课堂视频记进下载管理，按当前用户的考试类型列出
            User user = AppContext.getInstance().getAccount();
            String examType = user == null ? null : user.getExamType();
            List<ClassRoom> rooms = new Select().from(ClassRoom.class).where("downloadUrl=?", uri).execute();
            for (ClassRoom room : rooms) {
                DownloadInfo download = new DownloadInfo();
                download.setName(room.getRoomTitle());
                // The exam type becomes an int: "3" gives 3, while empty text or text with a
                // non-digit such as "A1" gives 0.
                download.setExamType(TextUtils.isEmpty(examType) || !TextUtils.isDigitsOnly(examType) ? 0 : Integer.parseInt(examType));
                download.setFilePath(fileName);
                download.save();
            }
        }
    }

    /**
     * Keeps its own copy of uri, file name and byte counts, loaded once at the start of run.
     * Progress writes send these fields, not the table's values.
     */
    private static class DownloadThread implements Runnable {
        private Context context;
        private SystemFacade systemFacade;
        private long id;

        private String uri;
        private String fileName;
        private long totalBytes;
        private long currentBytes;

        DownloadThread(Context context, SystemFacade systemFacade, long id) {
            this.context = context;
            this.systemFacade = systemFacade;
            this.id = id;
        }

        @Override
        public void run() {
            int status;
            try {
                // A false load means the row is gone and is treated as a discard, so nothing is
                // written for a missing row. A RuntimeException becomes a file error, so the
                // bookkeeping below always runs and the id is always freed.
                status = load() ? download() : STOP_DISCARD;
            } catch (RuntimeException e) {
                Log.e(TAG, "download " + id + " failed", e);
                status = DownloadsContract.STATUS_FILE_ERROR;
            }
            boolean restart;
            synchronized (lock) {
                // The stop request is taken in the same block that removes the id from running. A
                // stop arriving after this block finds no thread and writes its status directly.
                Integer stopStatus = stopRequests.remove(id);
                // 已经下完的任务不再改成暂停
                if (stopStatus != null && status != DownloadsContract.STATUS_SUCCESS) {
                    status = stopStatus;
                }
                running.remove(id);
                // True only if start was called while this thread was being stopped.
                restart = pendingStarts.remove(id);
            }
            // On a discard, the temp file is deleted and nothing is written, so the row keeps its
            // previous values until a reset or delete changes them.
            if (status == STOP_DISCARD) {
                if (fileName != null) {
                    new File(fileName + ".temp").delete();
                }
            } else {
                writeProgress(status);
                if (status == DownloadsContract.STATUS_SUCCESS && AppUtils.isVocZipUrl(uri)) {
                    // 单词包下完后解压并导入单词，导入完成时总线上会收到 SUCCESS
                    AppUtils.unzipAndParse(fileName);
                }
            }
            if (restart) {
                // The restart comes after the final write, so the new thread loads the row with
                // this thread's last values already stored.
                start(context, systemFacade, id);
            }
        }

        /**
         * Returns false if the row has been deleted. The stored totalBytes is kept so download can
         * tell whether a length was ever known when the server replies with an error.
         */
        private boolean load() {
            Cursor cursor = DownloadsContract.getDatabase().query(DownloadsContract.TABLE_NAME, null,
                    DownloadsContract.COLUMN_ID + "=?", new String[]{String.valueOf(id)}, null, null, null);
            try {
                if (!cursor.moveToFirst()) {
                    return false;
                }
                uri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadsContract.COLUMN_URI));
                fileName = cursor.getString(cursor.getColumnIndexOrThrow(DownloadsContract.COLUMN_DATA));
                totalBytes = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadsContract.COLUMN_TOTAL_BYTES));
                currentBytes = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadsContract.COLUMN_CURRENT_BYTES));
                return true;
            } finally {
                cursor.close();
            }
        }

        /**
         * 下载到临时文件，下完后改名，返回结束时的状态。
         */
        private int download() {
            File dataFile = new File(fileName);
            File tempFile = new File(fileName + ".temp");
            // The resume offset is the temp file's real length, not the stored current_bytes, so
            // bytes written but not yet recorded are not fetched twice.
            long downloaded = tempFile.exists() ? tempFile.length() : 0;
            HttpURLConnection conn = null;
            InputStream in = null;
            OutputStream out = null;
            try {
                conn = (HttpURLConnection) new URL(uri).openConnection();
                // Connect timeout 15 s, read timeout 30 s. A timeout is an IOException and ends
                // the task as waiting-to-retry.
                conn.setConnectTimeout(15 * 1000);
                conn.setReadTimeout(30 * 1000);
                if (downloaded > 0) {
                    // 续传：只要还没下载的部分
                    conn.setRequestProperty("Range", "bytes=" + downloaded + "-");
                }
                int code = conn.getResponseCode();
                String contentRange = conn.getHeaderField("Content-Range");
                if (code == 416 && downloaded > 0 && contentRange != null
                        && contentRange.trim().endsWith("/" + downloaded)) {
                    // 临时文件已经是完整的文件
                    currentBytes = downloaded;
                    totalBytes = downloaded;
                    if (dataFile.exists()) {
                        dataFile.delete();
                    }
                    // An older file at the final path is deleted first; a rename that still fails
                    // yields file error.
                    return tempFile.renameTo(dataFile) ? DownloadsContract.STATUS_SUCCESS : DownloadsContract.STATUS_FILE_ERROR;
                }
                // 206 means the server honoured Range, so the data is appended. 200 means a full
                // body, so the temp file is rewritten from byte 0 even if a partial file existed.
                boolean append = code == HttpURLConnection.HTTP_PARTIAL;
                if (!append && code != HttpURLConnection.HTTP_OK) {
                    // 还不知道长度时按已下载的部分记下，界面才能显示中断，让用户重新下载
                    if (totalBytes <= 0) {
                        currentBytes = downloaded;
                        totalBytes = downloaded;
                    }
                    // 4xx and 5xx codes are stored as the status itself, which isStatusError
                    // counts as a failure. Any other code, for example a 3xx, becomes 494.
                    return code >= 400 && code < 600 ? code : DownloadsContract.STATUS_UNHANDLED_HTTP_CODE;
                }
                // Example: a 4000-byte temp file and a 206 reply with Content-Length 6000 give
                // current 4000 and total 10000. A 200 reply with the same length gives current 0
                // and total 6000. A missing or unparsable length leaves the total at -1.
                currentBytes = append ? downloaded : 0;
                long length = -1;
                String contentLength = conn.getHeaderField("Content-Length");
                if (contentLength != null) {
                    try {
                        length = Long.parseLong(contentLength);
                    } catch (NumberFormatException e) {
                        length = -1;
                    }
                }
                totalBytes = length >= 0 ? currentBytes + length : -1;
                // Written before the body is read, so observers see the running status and the
                // known total immediately.
                writeProgress(DownloadsContract.STATUS_RUNNING);

                File dir = dataFile.getParentFile();
                if (dir != null && !dir.exists()) {
                    // The result of mkdirs is not checked here; a directory that cannot be created
                    // shows up when the output stream is opened.
                    dir.mkdirs();
                }
                try {
                    out = new FileOutputStream(tempFile, append);
                } catch (IOException e) {
                    return DownloadsContract.STATUS_FILE_ERROR;
                }
                in = conn.getInputStream();
                byte[] buffer = new byte[32 * 1024];
                long lastWrite = System.currentTimeMillis();
                int len;
                while (true) {
                    // The stop check runs under the lock before each read, so a stop takes effect
                    // within one 32 KB buffer. The requested status is returned and the partial
                    // temp file is kept.
                    synchronized (lock) {
                        if (stopRequests.containsKey(id)) {
                            return stopRequests.get(id);
                        }
                    }
                    len = in.read(buffer);
                    if (len == -1) {
                        break;
                    }
                    out.write(buffer, 0, len);
                    currentBytes += len;
                    long now = System.currentTimeMillis();
                    // Progress is throttled by time, not by bytes. With 32 KB chunks arriving
                    // every 10 ms, the row is written about once every 50 chunks.
                    if (now - lastWrite >= PROGRESS_INTERVAL) {
                        lastWrite = now;
                        writeProgress(DownloadsContract.STATUS_RUNNING);
                    }
                }
                // Closed here so the data is on disk before the rename; setting out to null keeps
                // the finally block from closing it twice.
                out.close();
                out = null;
                // 连接中途断开时数据不全，稍后接着下
                if (totalBytes > 0 && currentBytes < totalBytes) {
                    return DownloadsContract.STATUS_WAITING_TO_RETRY;
                }
                // When the length was unknown, whatever arrived counts as the whole file.
                totalBytes = currentBytes;
                if (dataFile.exists()) {
                    dataFile.delete();
                }
                return tempFile.renameTo(dataFile) ? DownloadsContract.STATUS_SUCCESS : DownloadsContract.STATUS_FILE_ERROR;
            } catch (IOException e) {
                Log.w(TAG, "download " + id + " interrupted: " + e.getMessage());
                return DownloadsContract.STATUS_WAITING_TO_RETRY;
            } finally {
                try {
                    // The streams are closed before disconnect. A close failure is only printed,
                    // and the result already chosen stands.
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        /**
         * Sends the status together with the thread's current byte counts through write, so the
         * owner tables and observers update as well.
         */
        private void writeProgress(int status) {
            ContentValues values = new ContentValues();
            values.put(DownloadsContract.COLUMN_STATUS, status);
            values.put(DownloadsContract.COLUMN_TOTAL_BYTES, totalBytes);
            values.put(DownloadsContract.COLUMN_CURRENT_BYTES, currentBytes);
            write(context, id, values);
        }
    }
}
