/*
 * Runs a background service that mirrors the downloads table into an in-memory map keyed by row id
 * and reacts to every change in that table. A content observer, onCreate and onStartCommand all
 * call ensureUpdateThread, which sets updateRequested and starts an UpdateThread if none is
 * running. That thread first trims old finished rows and deletes untracked cache files. It then
 * keeps making passes over the table while new requests arrive. Each pass inserts new rows,
 * updates known ones, drops rows that vanished, and collects the shortest positive retry delay.
 * When no request is pending the thread exits, stops the service if nothing needs running, and
 * arms a wake-up alarm for that delay.
 */
package com.jalbevik.gsee.download;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DownloadService extends Service {
    /**
     * The running pass thread, or null when none runs; read and written only while holding the
     * service's lock.
     */
    UpdateThread updateThread;
    SystemFacade systemFacade;
    private ServiceContentObserver contentObserver;
    /**
     * Touched only from the update thread, and that thread is unique, so the map needs no lock of
     * its own.
     */
    private Map<Long, DownloadInfo2> downloads = new HashMap<Long, DownloadInfo2>();
    /**
     * Set by every change notification and cleared at the start of each pass, so a change that
     * lands mid-pass forces one more pass.
     */
    private boolean updateRequested;

    private class ServiceContentObserver extends ContentObserver {

        public ServiceContentObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            Log.d("DownloadManager", "Service ContentObserver received notification");
            // Called on the Handler's thread, created on the thread that built the observer; it
            // only flags work and may start a thread, so it returns quickly.
            ensureUpdateThread();
        }
    }

    private class UpdateThread extends Thread {
        public UpdateThread() {
            super("Download Service");
        }

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            trimDatabase();
            deleteSpuriousFiles();

            boolean needsDownload = false;
            long nextRetry = Long.MAX_VALUE;

            // Each iteration is one full pass; the lock is held only around the request check,
            // never during the query.
            while (true) {
                synchronized (DownloadService.this) {
                    // Only one UpdateThread may exist; ensureUpdateThread starts a new one only
                    // after the old one has cleared the field under the same lock, so a mismatch
                    // means that rule broke.
                    if (updateThread != this) {
                        throw new IllegalStateException(
                                "multiple UpdateThreads in DownloadService");
                    }
                    if (!updateRequested) {
                        updateThread = null;
                        // The service stays alive while any download must run now or has a pending
                        // notification; otherwise it stops itself.
                        if (!needsDownload) {
                            stopSelf();
                        }
                        // Long.MAX_VALUE means no row reported a positive delay, so no alarm is
                        // set.
                        if (nextRetry != Long.MAX_VALUE) {
                            scheduleRetry(nextRetry);
                        }
                        return;
                    }
                    updateRequested = false;
                }

                long now = systemFacade.currentTimeMillis();

                // Starts as every tracked id; ids seen in the cursor are removed, so whatever is
                // left has been deleted from the table.
                Set<Long> idsNoLongerInDatabase = new HashSet<Long>(downloads.keySet());

                Cursor cursor = getContentResolver().query(DownloadsContract.CONTENT_URI, null, null, null, null);
                if (cursor == null) {
                    // With no cursor the pass does nothing and the loop goes back to check
                    // updateRequested, which exits the thread unless another change arrived.
                    nextRetry = Long.MAX_VALUE;
                    needsDownload = false;
                    continue;
                }
                try {
                    DownloadInfo2.DownloadInfoReader reader =
                            new DownloadInfo2.DownloadInfoReader(getContentResolver(), cursor);
                    int idColumn = cursor.getColumnIndexOrThrow(DownloadsContract.COLUMN_ID);

                    nextRetry = Long.MAX_VALUE;
                    needsDownload = false;
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        long id = cursor.getLong(idColumn);
                        idsNoLongerInDatabase.remove(id);

                        DownloadInfo2 info = downloads.get(id);
                        if (info != null) {
                            updateDownload(reader, info, now);
                        } else {
                            info = insertDownload(reader, now);
                        }
                        if (info.needsImmediateRun()) {
                            needsDownload = true;

                        }

                        // A delay of 0 means run now; a positive delay competes for the earliest
                        // retry; negative values are ignored. With delays of 5000 and 2000 ms,
                        // nextRetry ends as 2000.
                        long next = info.nextDelay(now);
                        if (next == 0) {
                            needsDownload = true;
                        } else if (next > 0 && next < nextRetry) {
                            nextRetry = next;
                        }
                    }
                } finally {
                    cursor.close();
                }

                for (Long id : idsNoLongerInDatabase) {
                    deleteDownload(id);
                }

                // Any download with a pending notification also counts as work, so the service is
                // not stopped while notifications are due.
                for (DownloadInfo2 info : downloads.values()) {
                    if (info.notifyPending) {
                        needsDownload = true;
                        break;
                    }
                }

                for (DownloadInfo2 info : downloads.values()) {
                    if (info.notifyPending) {
                        DownloadUtils.updateNotification(getContentResolver(), info.id, info.fileName, info.title);
                    }
                }
            }
        }

        /**
         * Arms a one-shot RTC_WAKEUP alarm at the current time plus delay. The alarm broadcasts an
         * explicit intent to DownloadWakeupReceiver, which can wake the device.
         */
        private void scheduleRetry(long delay) {
            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            if (am == null) {
                Log.e("DownloadManager", "couldn't get alarm manager");
                return;
            }

            if (Constants.VERBOSE) {
                Log.v("DownloadManager", "scheduling retry in " + delay + "ms");
            }

            Intent intent = new Intent("android.intent.action.DOWNLOAD_WAKEUP");
            intent.setClassName(getPackageName(), DownloadWakeupReceiver.class.getName());
            am.set(AlarmManager.RTC_WAKEUP, systemFacade.currentTimeMillis() + delay,
                    PendingIntent.getBroadcast(DownloadService.this, 0, intent,
                            PendingIntent.FLAG_ONE_SHOT));
        }
    }

    /**
     * Builds a DownloadInfo2 from the reader's current cursor row and registers it under its id
     * before refreshing it. This ensures later passes take the update path for that id.
     */
    private DownloadInfo2 insertDownload(DownloadInfo2.DownloadInfoReader reader, long now) {
        Log.d("DownloadManager", "insertDownload");
        DownloadInfo2 info = reader.createInfo(this, systemFacade);
        downloads.put(info.id, info);

        if (Constants.DEBUG) {
            info.dumpState();
        }

        info.refresh(now);

        return info;
    }

    /**
     * Safe to call from any thread: the flag and thread start share one lock with the thread's
     * exit check. A call during a pass never starts a second thread.
     */
    private void ensureUpdateThread() {
        synchronized (this) {
            updateRequested = true;
            if (updateThread == null) {
                updateThread = new UpdateThread();
                systemFacade.startThread(updateThread);
            }
        }
    }

    /**
     * Only called with ids taken from the map's own keys, so the lookup finds an entry.
     */
    private void deleteDownload(long id) {
        DownloadInfo2 info = downloads.get(id);
        // A download still marked running is given status 490 before it is dropped.
        if (info.status == DownloadsContract.STATUS_RUNNING) {
            info.status = 490;
        }

        // The file is removed only when a size was recorded and a path exists; the notification is
        // cancelled either way.
        if (info.totalBytes != 0 && info.fileName != null) {
            new File(info.fileName).delete();
        }
        systemFacade.cancelNotification(info.id);

        downloads.remove(info.id);
    }

    /**
     * Compares visibility and status before and after reloading the row. A notification is
     * cancelled when a completed download leaves visibility 1, or when the status first becomes
     * completed.
     */
    private void updateDownload(DownloadInfo2.DownloadInfoReader reader, DownloadInfo2 info,
                                long now) {
        Log.d("DownloadManager", "updateDownload");
        int oldVisibility = info.visibility;
        int oldStatus = info.status;

        reader.updateInfo(info);

        boolean lostVisibility =
                oldVisibility == 1
                        && info.visibility != 1
                        && DownloadsContract.isStatusCompleted(info.status);
        boolean justCompleted =
                !DownloadsContract.isStatusCompleted(oldStatus) && DownloadsContract.isStatusCompleted(info.status);
        if (lostVisibility || justCompleted) {
            systemFacade.cancelNotification(info.id);
        }

        info.refresh(now);
    }

    /**
     * Removes files in the download cache directory that no row's data column points to. For
     * example, with files /cache/a and /cache/b and one row whose data is /cache/a, only /cache/b
     * is deleted.
     */
    private void deleteSpuriousFiles() {
        File downloadDir = Environment.getDownloadCacheDirectory();
        File[] files = downloadDir.listFiles();

        if (files == null) {
            return;
        }

        HashSet<String> fileSet = new HashSet<String>();
        for (int i = 0; i < files.length; i++) {
            // The lost+found entry and any entry named recovery, in any letter case, are never
            // deleted.
            if (files[i].getName().equals("lost+found")) {
                continue;
            }
            if (files[i].getName().equalsIgnoreCase(
                    "recovery")) {
                continue;
            }
            fileSet.add(files[i].getPath());
        }

        Cursor cursor =
                getContentResolver().query(DownloadsContract.CONTENT_URI,
                        new String[]{DownloadsContract.COLUMN_DATA},
                        null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    fileSet.remove(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        Iterator<String> iterator = fileSet.iterator();
        while (iterator.hasNext()) {
            String filename = iterator.next();
            if (Constants.VERBOSE) {
                Log.v("DownloadManager", "deleting spurious file " + filename);
            }
            new File(filename).delete();

        }
    }

    /**
     * Keeps at most 1000 rows matching the status filter by deleting the oldest first, in lastmod
     * order. With 1005 such rows, numDelete starts at 5 and the first 5 rows are deleted.
     */
    private void trimDatabase() {
        Cursor cursor =
                getContentResolver().query(
                        DownloadsContract.CONTENT_URI,
                        new String[]{DownloadsContract.COLUMN_ID},
                        "status >= '200'", null,
                        "lastmod");
        if (cursor == null) {
            Log.e("DownloadManager", "null cursor in trimDatabase");
            return;
        }
        if (cursor.moveToFirst()) {
            int numDelete = cursor.getCount() - 1000;
            int columnId = cursor.getColumnIndexOrThrow(DownloadsContract.COLUMN_ID);
            while (numDelete > 0) {
                Uri downloadUri =
                        ContentUris.withAppendedId(DownloadsContract.CONTENT_URI, cursor
                                .getLong(columnId));
                getContentResolver().delete(downloadUri, null, null);
                // Stops early if the cursor runs out before numDelete reaches zero.
                if (!cursor.moveToNext()) {
                    break;
                }
                numDelete--;
            }
        }
        cursor.close();
    }

    @Override
    public IBinder onBind(Intent i) {
        // The service only works through start commands; binding is refused.
        throw new UnsupportedOperationException("Cannot bind to Download Manager Service");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Constants.DEBUG) {
            Log.v("DownloadManager", "Service onCreate");
        }
        // A facade already assigned to this package-visible field is kept; only a missing one is
        // created.
        if (systemFacade == null) {
            systemFacade = new SystemFacadeImpl(this);
        }

        contentObserver = new ServiceContentObserver();
        // The second argument, true, also reports changes to descendant URIs, so a change to a
        // single download row triggers a pass.
        getContentResolver().registerContentObserver(DownloadsContract.CONTENT_URI, true, contentObserver);

        systemFacade.initialize();

        // Runs the first pass at creation, so the table is scanned even before any start command
        // arrives.
        ensureUpdateThread();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the observer is removed here; a pass already running finishes on its own.
        getContentResolver().unregisterContentObserver(contentObserver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int returnValue = super.onStartCommand(intent, flags, startId);

        if (Constants.DEBUG) {
            Log.v("DownloadManager", "Service onStart");
        }

        // Every start command requests a pass; the superclass's return value is passed through
        // unchanged.
        ensureUpdateThread();

        return returnValue;
    }
}
