/*
 * Works through a queue of ClassRoom downloads. Bus events add or remove rooms, and
 * startNextDownload starts or resumes the head of the queue through DownloadHelper's download
 * manager. A content observer on DownloadStatus.CONTENT_URI calls checkDownloadStatus, which
 * removes the current room once it succeeds, fails or is paused by the app, then moves on to the
 * new head. A connectivity receiver and the wifi-only setting decide whether downloading may
 * proceed, and ActiveAndroid updates write status values to ClassRoom rows. downloadQueue,
 * queuedUrls, currentRoom and currentDownloadId are shared by all these paths; onCreate registers
 * the receiver, bus, network events and observer, and onDestroy undoes each of them.
 */
package com.jalbevik.gsee.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.activeandroid.query.Update;
import com.github.pwittchen.networkevents.library.BusWrapper;
import com.github.pwittchen.networkevents.library.ConnectivityStatus;
import com.github.pwittchen.networkevents.library.NetworkEvents;
import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.download.DownloadManager;
import com.jalbevik.gsee.download.DownloadStatus;
import com.jalbevik.gsee.download.DownloadsContract;
import com.jalbevik.gsee.event.ClassListEvent;
import com.jalbevik.gsee.event.NetSettingEvent;
import com.jalbevik.gsee.model.response.ClassRoom;
import com.jalbevik.gsee.utils.DownloadHelper;
import com.jalbevik.gsee.utils.DownloadPathConfig;
import com.jalbevik.gsee.utils.StorageUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class DownloadQueueService extends Service {

    public final static String TAG = DownloadQueueService.class.getSimpleName();
    /**
     * Rooms waiting or downloading, with index 0 the room startNextDownload acts on; addUrl adds
     * an entry only when its URL is new to queuedUrls.
     */
    private ArrayList<ClassRoom> downloadQueue = new ArrayList<>();
    /**
     * Stays -1 until a download is started or resumed; checkDownloadStatus queries the download
     * manager with this id.
     */
    private long currentDownloadId = -1;
    /**
     * URLs of queued rooms, used by addUrl to reject duplicates; it is cleared together with
     * downloadQueue when storage runs short.
     */
    private Set<String> queuedUrls = new HashSet<String>();
    private NetworkEvents networkEvents;
    private ConnectivityStatus networkType;
    private com.squareup.otto.Bus eventBus;
    /**
     * Room last started or resumed; checkDownloadStatus removes this object from the queue.
     */
    private ClassRoom currentRoom;
    private DownloadObserver downloadObserver;
    private ConnectivityManager connectivityManager;
    private NetworkInfo networkInfo;
    /**
     * Type name from the previous connectivity broadcast: "" after a broadcast with no usable
     * connection and null before the first broadcast, and TextUtils.isEmpty treats both as coming
     * from no network.
     */
    private String lastNetworkType;


    /**
     * Compares the new network type with lastNetworkType so that each transition gets its own
     * handling; WIFI after WIFI and MOBILE after MOBILE only log.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                networkInfo = connectivityManager.getActiveNetworkInfo();
                String networkType = "";
                // A connection counts only when the active network exists, is available and is
                // connected; anything else falls to the no-network branch.
                if(networkInfo!=null&&networkInfo.isAvailable()&&networkInfo.isConnected()){
                    networkType = networkInfo.getTypeName();
                    if (networkType.equals("WIFI")) {
                        com.talmevel.utils.LogUtil.i("BroadcastReceiver----------Wifi连接--------------" + networkType);
                        com.talmevel.utils.LogUtil.i("BroadcastReceiver----------上次的网络状态--------------" + lastNetworkType);
                        // First connection, or a return from no network: every queued row is
                        // marked status 10000 before the head is started or resumed.
                        if (TextUtils.isEmpty(lastNetworkType)) {
                            com.talmevel.utils.LogUtil.e("恢复下载 =" + currentDownloadId);
                            pauseAllDownloads();
                            startNextDownload();
                        } else if (lastNetworkType.equals("MOBILE")) {
                            com.talmevel.utils.LogUtil.i("3G切换wifi" + networkType);
                            if (DownloadPathConfig.getSettings(getApplication()).isOnlyDownloadWithWifi()) {
                                pauseAllDownloads();
                                startNextDownload();
                            }else {
                                // With mobile data allowed, the switch from mobile to Wi-Fi
                                // retries only after 6000 ms; the Handler is created on the
                                // receiver's main thread, so the retry runs there too.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        com.talmevel.utils.LogUtil.i("延时执行下载");
                                        startNextDownload();
                                    }
                                },6000);
                            }

                        }

                    } else {
                        com.talmevel.utils.LogUtil.i("BroadcastReceiver----------手机连接--------------" + networkType);
                        com.talmevel.utils.LogUtil.i("BroadcastReceiver----------手机连接------网络速度--------" + getDownloadSpeed());
                        // Mobile after no network: under wifi-only, the rows are only marked;
                        // otherwise downloading continues on mobile data.
                        if (TextUtils.isEmpty(lastNetworkType)) {
                            if(DownloadPathConfig.getSettings(getApplication()).isOnlyDownloadWithWifi()){
                                com.talmevel.utils.LogUtil.i("只允许wifi,无网络切换到3G");
                                for (ClassRoom rm : downloadQueue) {
                                    new Update(ClassRoom.class).set("status=?", 10000).where("downloadUrl=?", rm.getDownloadUrl()).execute(true);
                                }
                            }else {
                                // Starts or resumes the head, then writes status 10000 to every
                                // queued row, including the one just started.
                                startNextDownload();
                                pauseAllDownloads();
                            }
                        } else if (lastNetworkType.equals("WIFI")) {
                            // Leaving Wi-Fi under the wifi-only setting: rows get status 10000 and
                            // the in-memory status of each room is reset to 0.
                            if (DownloadPathConfig.getSettings(getApplication()).isOnlyDownloadWithWifi()) {
                                com.talmevel.utils.LogUtil.i("只允许wifi,Wifi切换到3G");
                                for (ClassRoom rm : downloadQueue) {
                                    new Update(ClassRoom.class).set("status=?", 10000).where("downloadUrl=?", rm.getDownloadUrl()).execute(true);
                                    rm.setStatus(0);
                                }
                            }
                        }
                    }
                }else {
                    // No usable connection: the same marking as leaving Wi-Fi, whatever the
                    // setting.
                    com.talmevel.utils.LogUtil.i("BroadcastReceiver----------无网络连接--------------");
                    for (ClassRoom rm : downloadQueue) {
                        new Update(ClassRoom.class).set("status=?", 10000).where("downloadUrl=?", rm.getDownloadUrl()).execute(true);
                        rm.setStatus(0);
                    }
                }
                // Recorded last, so the next broadcast compares against this one.
                lastNetworkType = networkType;
            }
        }


    };
    /**
     * Yields only three values: WIFI_CONNECTED, MOBILE_CONNECTED, or OFFLINE for no active network
     * or any other type, such as Ethernet.
     */
    private  ConnectivityStatus getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return ConnectivityStatus.WIFI_CONNECTED;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return ConnectivityStatus.MOBILE_CONNECTED;
            }
        }
        return ConnectivityStatus.OFFLINE;
    }

    /**
     * Bridges NetworkEvents to the app's Otto bus; eventBus is read at post time, so it must be
     * assigned before networkEvents.register() runs in onCreate.
     */
    private BusWrapper createBusWrapper() {
        return new BusWrapper() {
            @Override
            public void post(Object event) {
                eventBus.post(event);
            }
        };
    }


    /**
     * Returning null means clients cannot bind; the service is only started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(networkReceiver, filter);

        eventBus = AppContext.getInstance().getBus();
        eventBus.register(this);
        // NetworkEvents also scans Wi-Fi and checks internet access, and posts its events through
        // createBusWrapper to eventBus.
        networkEvents = new NetworkEvents(this.getApplicationContext(), createBusWrapper()).enableWifiScan().enableInternetCheck();
        networkEvents.register();

        downloadObserver = new DownloadObserver();
        // notifyForDescendants is true, so changes to any URI below CONTENT_URI also trigger
        // checkDownloadStatus.
        getContentResolver().registerContentObserver(DownloadStatus.CONTENT_URI, true, downloadObserver);
        networkType = getNetworkType(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes each registration from onCreate; skipping one would leave the receiver, observer
        // or bus subscription live after the service stops.
        unregisterReceiver(networkReceiver);
        networkEvents.unregister();
        getContentResolver().unregisterContentObserver(downloadObserver);
        eventBus.unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Keeps the default Service restart behaviour; the intent is ignored, and work arrives
        // through bus events.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Compares free space on the configured storage (external SD or internal) with the bytes still
     * needed. The test is strict, so 500 free against 500 needed returns false, while a negative
     * need passes whenever the reported space is not negative.
     */
    private boolean hasEnoughSpace(long newNeedsSize){
        long spaceSize;
        Context context = AppContext.getInstance();
        boolean usingExternal = DownloadPathConfig.getSettings(context).isDownloadPathOnExternalSd();
        if (usingExternal){
            spaceSize = StorageUtils.getExternalSdAvailableSize();
        }else {
            spaceSize = StorageUtils.getAvailableSize(this);
        }

        if (spaceSize >  newNeedsSize){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Acts only on the head of the queue. If the network is blocked, it marks that row 10000 and
     * keeps the queue. If space is short, it marks the head 492, resets every other queued row to
     * 0, and empties both the queue and the URL set. Otherwise it pauses same-course rooms marked
     * running and starts or resumes the head.
     */
    private void startNextDownload() {
        if (downloadQueue.size() != 0) {
            ClassRoom room = downloadQueue.get(0);
            if (!isNetworkAllowed()) {
                new Update(ClassRoom.class).set("status=?", 10000).where("downloadUrl=?", room.getDownloadUrl()).execute(true);
            } else if (!hasEnoughSpace(room.getDownloadVideoSize() - room.getCurrentSize())) {
                Toast.makeText(AppContext.getInstance(), "内存不足,请清理存储空间或重设下载路径", Toast.LENGTH_SHORT).show();
                for (ClassRoom rm : downloadQueue) {
                    if (rm.getDownloadUrl().equals(room.getDownloadUrl())){
                        new Update(ClassRoom.class).set("status=?", 492).where("downloadUrl=?", room.getDownloadUrl()).execute(true);
                    }else {
                        new Update(ClassRoom.class).set("status=0").where("downloadUrl=?", rm.getDownloadUrl()).execute(true);

                    }
                }
                downloadQueue.clear();
                queuedUrls.clear();
            } else {
                for (ClassRoom rm : downloadQueue) {
                    if (room.getCourseId() == rm.getCourseId()) {
                        if(rm.getStatus()==DownloadsContract.STATUS_RUNNING){
                            DownloadHelper.getDownloadManager().pauseDownload(new long[]{rm.getDownloadId()});
                        }
                    }
                }
                // A download id of 0 means the room has no download manager entry yet, so a new
                // entry is created and its id stored on the room; otherwise the existing entry is
                // resumed unless the room's status is running.
                if (room.getDownloadId() == 0) {
                    com.talmevel.utils.LogUtil.e("开始下载:"+room.getDownloadId());
                    currentDownloadId = DownloadHelper.startDownload(room.getDownloadUrl());
                    room.setDownloadId((int) currentDownloadId);
                    currentRoom = room;
                } else {
                    com.talmevel.utils.LogUtil.e("恢复下载:"+room.getDownloadId());
                    currentDownloadId = room.getDownloadId();
                    if(room.getStatus() != DownloadsContract.STATUS_RUNNING){
                        DownloadHelper.getDownloadManager().resumeDownload(currentDownloadId);
                    }
                    currentRoom = room;
                }
            }

        }
    }
    /**
     * Returns true on Wi-Fi, and also on mobile when wifi-only is off; every false result shows a
     * toast saying why downloads are paused.
     */
    private boolean isNetworkAllowed() {
        ConnectivityStatus networkState = getNetworkType(this);
        if (DownloadPathConfig.getSettings(AppContext.getInstance()).isOnlyDownloadWithWifi()){
            if (networkState == ConnectivityStatus.WIFI_CONNECTED
            ||networkState == ConnectivityStatus.WIFI_CONNECTED_HAS_INTERNET
            ||networkState == ConnectivityStatus.WIFI_CONNECTED_HAS_NO_INTERNET){
                return true;
            }else if (networkState == ConnectivityStatus.MOBILE_CONNECTED){
                DownloadHelper.showToast("当前设置为仅wifi下载,下载任务暂停");
            }else {
                DownloadHelper.showToast("当前无网络,下载任务暂停");
            }
        }else {
            if (networkState == ConnectivityStatus.WIFI_CONNECTED
                    ||networkState == ConnectivityStatus.WIFI_CONNECTED_HAS_INTERNET
                    ||networkState == ConnectivityStatus.WIFI_CONNECTED_HAS_NO_INTERNET
                    ||networkState == ConnectivityStatus.MOBILE_CONNECTED) {
                return true;
            } else {
                DownloadHelper.showToast("当前无网络,下载任务暂停");
            }
        }
        return false;
    }
    /**
     * Only writes status 10000 to each queued room's row; the download manager entries are left as
     * they are.
     */
    private void pauseAllDownloads() {
        for (ClassRoom rm : downloadQueue) {
            new Update(ClassRoom.class).set("status=?", 10000).where("downloadUrl=?", rm.getDownloadUrl()).execute(true);
        }
    }

    /**
     * Returns the download manager's status column for the id, or -1 when no row matches; the
     * finally block closes the cursor on every path.
     */
    public int getDownloadStatus(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = DownloadHelper.getDownloadManager().query(query);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex(DownloadsContract.COLUMN_STATUS));
            }
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    /**
     * Runs on every observed change, but advances only when the current id has reached success, an
     * error status or paused-by-app. It then repeats startNextDownload's space check and
     * start-or-resume for the new head, except that a known id is resumed without checking its
     * status and no same-course pausing is done.
     */
    public void checkDownloadStatus() {
        int status = getDownloadStatus(currentDownloadId);

        com.talmevel.utils.LogUtil.e("status = " + status + ", downloadId = " + currentDownloadId);
        if (status == DownloadsContract.STATUS_SUCCESS
                || DownloadStatus.isStatusError(status)
                || status == DownloadsContract.STATUS_PAUSED_BY_APP){
            if (downloadQueue.size()>0) {
                // The URL is taken from the head while the list removal uses currentRoom; the two
                // refer to the same room whenever currentRoom is still at index 0.
                queuedUrls.remove(downloadQueue.get(0).getDownloadUrl());
                com.talmevel.utils.LogUtil.e("从队列中移除 ="+downloadQueue.get(0).getDownloadId());
                com.talmevel.utils.LogUtil.e("从队列中移除的状态 ="+downloadQueue.get(0).getStatus());
                downloadQueue.remove(currentRoom);
                // When the network is not allowed, isNetworkAllowed shows its toast and the queue
                // waits for the next change or connectivity broadcast.
                if (downloadQueue.size()>0&&isNetworkAllowed()) {
                    if(!hasEnoughSpace(downloadQueue.get(0).getDownloadVideoSize()-downloadQueue.get(0).getCurrentSize())){
                        Toast.makeText(AppContext.getInstance(), "内存不足,请清理存储空间或重设下载路径", Toast.LENGTH_SHORT).show();
                        for (ClassRoom rm : downloadQueue) {
                            if(downloadQueue.get(0).getDownloadUrl().equals(rm.getDownloadUrl())){
                                new Update(ClassRoom.class).set("status=?",492).where("downloadUrl=?", rm.getDownloadUrl()).execute(true);
                            }else {
                                new Update(ClassRoom.class).set("status=?", 0).where("downloadUrl=?", rm.getDownloadUrl()).execute(true);
                            }
                        }
                        downloadQueue.clear();
                        queuedUrls.clear();
                    }else {
                        if (downloadQueue.get(0).getDownloadId() == 0) {
                            com.talmevel.utils.LogUtil.i("开始下载:"+downloadQueue.get(0).getDownloadId()+"----------"+downloadQueue.get(0).getRoomId());
                            currentDownloadId = DownloadHelper.startDownload(downloadQueue.get(0).getDownloadUrl());
                            downloadQueue.get(0).setDownloadId((int) currentDownloadId);
                            currentRoom = downloadQueue.get(0);
                        } else {
                            com.talmevel.utils.LogUtil.i("恢复下载:"+downloadQueue.get(0).getDownloadId()+"----------"+downloadQueue.get(0).getRoomId());
                            currentDownloadId = downloadQueue.get(0).getDownloadId();
                            DownloadHelper.getDownloadManager().resumeDownload(currentDownloadId);
                            currentRoom = downloadQueue.get(0);
                        }
                    }


                }
            }

        }
    }
    /**
     * Rooms already successful are skipped. The others are queued once per URL, but each of them,
     * duplicate or not, has its row set to status 10000. startNextDownload then runs whenever the
     * queue is non-empty, even if a download is already active.
     */
    @Subscribe
    public void addUrl(DownloadRequestEvent downloadRequestEvent) {
        com.talmevel.utils.LogUtil.e("addUrl = " + downloadRequestEvent.rooms);
        if (downloadRequestEvent.rooms!=null) {
            for (int i = 0; i < downloadRequestEvent.rooms.size(); i++) {
                ClassRoom download = downloadRequestEvent.rooms.get(i);
                if (download.getStatus() != DownloadsContract.STATUS_SUCCESS) {
                    if (queuedUrls.add(download.getDownloadUrl())) {
                        downloadQueue.add(download);
                    }
                    new Update(ClassRoom.class).set("status=?", 10000).where("downloadUrl=?", download.getDownloadUrl()).execute(true);
                }
            }
        }
        com.talmevel.utils.LogUtil.i("下载队列"+downloadQueue.toString());

        if (downloadQueue != null&&downloadQueue.size()>=1){
            startNextDownload();
        }
        com.talmevel.utils.LogUtil.e("start download first ");
    }
    /**
     * new Handler() binds to the looper of the thread that creates it, which is onCreate's main
     * thread, so onChange runs there alongside the connectivity receiver.
     */
    class DownloadObserver extends ContentObserver {

        public DownloadObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            checkDownloadStatus();
        }
    }

    /**
     * Removes each listed room from the list by ClassRoom.equals and its URL from queuedUrls, so
     * that URL can be queued again later; a download already running is not paused here.
     */
    @Subscribe
    public void removeUrl(ClassListEvent event) {
        com.talmevel.utils.LogUtil.e("removeUrl=" + event.rooms);

        if (event.rooms!=null) {
            for (ClassRoom download : event.rooms) {
                downloadQueue.remove(download);
                queuedUrls.remove(download.getDownloadUrl());
            }
        }

        com.talmevel.utils.LogUtil.i("剩下的下载队列" + downloadQueue.toString());
    }


    /**
     * Acts only when wifi-only is now on, setting every queued row to status 0; turning the
     * setting off changes nothing here.
     */
    @Subscribe
    public void netSettingChange(NetSettingEvent event) {
        if (DownloadPathConfig.getSettings(this).isOnlyDownloadWithWifi()){
            com.talmevel.utils.LogUtil.e("netSettingChange");
            for (ClassRoom rm : downloadQueue) {
                new Update(ClassRoom.class).set("status=?", 0).where("downloadUrl=?", rm.getDownloadUrl()).execute(true);
            }
        }
    }
    /**
     * Sample state for getDownloadSpeed. Both fields start at 0, so the first call divides all
     * received bytes by the milliseconds since the epoch, giving a rate near 0.
     */
    private long lastDownloadedBytes = 0;
    private long lastSpeedSampleTime = 0;
    /**
     * Rate since the last sample: (3,000,000 − 1,000,000) × 1000 / 2000 ms = 1,000,000 bytes/s,
     * shown as "976 kb/s". Two calls in the same millisecond return "0 kb/s". Either way the
     * sample is updated.
     */
    private String getDownloadSpeed(){
        long currentBytes = DownloadHelper.getTotalReceivedBytes(this);
        long currentTime = System.currentTimeMillis();
        long timePassed = currentTime - lastSpeedSampleTime;
        if (timePassed != 0) {
            long downloadSpeed = (currentBytes - lastDownloadedBytes) * 1000 / timePassed;
            lastSpeedSampleTime = currentTime;
            lastDownloadedBytes = currentBytes;
            return String.valueOf(downloadSpeed / 1024)+" kb/s";
        }
        lastSpeedSampleTime = currentTime;
        lastDownloadedBytes = currentBytes;
        return "0 kb/s";
    }

}
