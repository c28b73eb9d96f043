/*
 * Keeps one chat socket session open for the classroom the app is in, and sends enter and exit
 * classroom messages over it. onCreate builds the connector, the client and a single fixed
 * address, and registers for Otto bus events and connectivity broadcasts. onStartCommand only
 * records which room, level and course to use; connecting happens when a network change or a
 * ConnectEvent starts a reconnect thread. Those threads lock on the service while they dispose and
 * replace the shared connector and send the enter message. The playback position, position list
 * and report id gathered from bus events are sent in the exit message from onDestroy.
 */
package com.jalbevik.gsee.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.widget.Toast;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.constants.Constants;
import com.jalbevik.gsee.chat.ChatMessageHandler;
import com.jalbevik.gsee.chat.ChatSocketClient;
import com.jalbevik.gsee.socket.ConnectEvent;
import com.jalbevik.gsee.socket.ReportIdEvent;
import com.jalbevik.gsee.event.TimestampHolder;
import com.jalbevik.gsee.event.TitleHolder;
import com.jalbevik.gsee.model.response.ClassItem;
import com.jalbevik.gsee.model.response.ClassRoom;
import com.jalbevik.gsee.model.response.User;
import com.talmevel.utils.LogUtil;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class SocketService extends Service {
  private ChatMessageHandler messageHandler;
  private ChatSocketClient socketClient;
  private NioSocketConnector connector;
  private SocketAddress address;
  private AppContext appContext;
  private User user;
  private ClassRoom classRoom;
  private Bus bus;
  private long lastPosition;
  private String reportId;
  private String positionList;
  private String classLevel;
  private String courseId;
  private boolean connected;

  /**
   * Network changes trigger a reconnect here; unlike the ConnectEvent path, this one does not
   * check for a live session before disposing the connector.
   */
  private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(final Context context, Intent intent) {
      if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService
            (CONNECTIVITY_SERVICE);
        // No active network gives null, and nothing is done then, not even the toast.
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo == null) {
          return;
        }
        // The user is read once in onCreate, so a login made after the service starts never
        // enables this reconnect.
        if (activeNetInfo.isConnectedOrConnecting() && user != null) {
          new Thread() {
            @Override
            public void run() {
              // The lock is shared with the ConnectEvent reconnect, so the two threads never
              // replace the connector at the same time.
              synchronized (SocketService.this) {
              // The old connector is disposed before a fresh one is built for this attempt, since
              // a disposed connector is not reused.
              connector.dispose();
              connector = new NioSocketConnector();

              if (socketClient.connect(connector, address)) {
                // Without a room from onStartCommand, the socket connects but no enter message is
                // sent; classLevel and courseId may still be null here.
                if (classRoom != null)
                socketClient.sendEnterClassroom("0", classRoom.getRoomId() + "", user.getUid() + "", classLevel, courseId);
              }
              }
            }
          }.start();
        } else {
          // onReceive runs on the main thread, so the toast can be shown directly.
          Toast.makeText(context, "网络异常,请连接网络", Toast.LENGTH_SHORT).show();
        }
      }
    }
  };

  /**
   * 监听直播课程的播放位置
   */
  @Subscribe
  public void getLastPosition(TimestampHolder event) {
    // Held only so onDestroy can report it in the exit message; it stays 0 if no event ever
    // arrives.
    lastPosition = event.getValue();
  }

  /**
   * 监听播放位置的列表
   */
  @Subscribe
  public void getPositionList(TitleHolder event) {
    positionList = event.getValue();
  }

  /**
   * 监听服务器是否传递了reportId过来
   */

  @Subscribe
  public void getReportId(ReportIdEvent event) {
    reportId = event.getReportId();

  }

  /**
   * 监控服务器是否连接，断开自动连接
   */
  @Subscribe
  public void isConnect(ConnectEvent event) {
    // The flag is stored but not read anywhere else in the service.
    connected = event.isConnected();
    // The event is posted from sessionClosed, where MINA always reports the session as closing, so
    // true means the socket has closed. A reconnect happens then while a user is present.
    if (connected&&user!=null) {

      new Thread() {
        @Override
        public void run() {
          synchronized (SocketService.this) {
          // A reconnect from the network receiver may already hold a live session; it is kept.
          if (connector.getManagedSessionCount() > 0) return;
          connector.dispose();
          connector = new NioSocketConnector();
          // connect runs before the room check, so the socket is opened even when no room has been
          // set yet.
          if (socketClient.connect(connector, address) && classRoom != null) {
            LogUtil.i("进入直播教室：" + classRoom.getRoomId() + user.getUid());
            socketClient.sendEnterClassroom("0", classRoom.getRoomId() + "", user.getUid() + "", classLevel, courseId);

          }
          }
        }
      }.start();
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Returning null means the service can only be started, not bound.
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    appContext = AppContext.getInstance();
    // Taken once here; later account changes are not seen by the reconnect checks.
    user = appContext.getAccount();
    bus = appContext.getBus();
    bus.register(this);
    connector = new NioSocketConnector();
    messageHandler = new ChatMessageHandler();
    socketClient = new ChatSocketClient(messageHandler);
    // The address is built once and reused by every reconnect.
    address = new InetSocketAddress(Constants.socketHost("203.0.113.10"), Constants.socketPort(19120));

    // 监听网络
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    registerReceiver(networkReceiver, intentFilter);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();


    // Bus and receiver are dropped first, so no new reconnect is started while the exit message
    // goes out.
    bus.unregister(this);
    unregisterReceiver(networkReceiver);
    // Sending and disposing happen on their own thread, off the main thread that runs onDestroy.
    new Thread() {
      @Override
      public void run() {
        LogUtil.i("退出直播教室：" + lastPosition + reportId);
        // reportId is null and lastPosition is 0 if their events never arrived, so the message is
        // sent with those values.
        socketClient.sendExitClassroom("1", lastPosition + "", reportId, positionList);
        connector.dispose();
      }
    }.start();

  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // The intent can be null, for example when the system restarts the service, so both branches
    // test it first.
    if (intent != null && intent.getSerializableExtra("roomInfo") instanceof ClassItem) {
      // The v1 classroom hands its lesson over as a ClassItem: the room is the lesson's cid.
      classRoom = new ClassRoom();
      // This path leaves classLevel and courseId as they were, which is null if no parcelable
      // start came before.
      classRoom.setRoomId(((ClassItem) intent.getSerializableExtra("roomInfo")).getCid());
    } else if (intent != null && intent.getParcelableExtra("roomInfo") != null) {
      classRoom = intent.getParcelableExtra("roomInfo");
      classLevel = intent.getStringExtra("classLevel");
      courseId = intent.getStringExtra("courseId");
    }
    // The result of the base method is returned unchanged.
    return super.onStartCommand(intent, flags, startId);
  }
}
