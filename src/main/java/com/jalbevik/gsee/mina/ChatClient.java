/*
 * Keeps one long-lived TCP session to a chat server and sends classroom commands over it as
 * single-line JSON. connect sets up the given connector with an MDC filter, a UTF-8 text-line
 * codec, a logging filter and the ChatClientHandler that receives replies, then blocks until the
 * attempt settles and keeps the session. login and logOut each build a Command, turn it into JSON
 * with the shared Gson and write it to that session, so both rely on an earlier connect that
 * returned true.
 */
package com.jalbevik.gsee.mina;

import com.google.gson.Gson;
import com.jalbevik.gsee.model.request.Command;

import java.net.SocketAddress;
import java.nio.charset.Charset;

import org.apache.mina.core.filterchain.IoFilter;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.filter.logging.MdcInjectionFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

import timber.log.Timber;

/**
 * TCP/IP协议 长连接 聊天 客户端
 *         connect：连接服务器     false  连接失败    true连接成功
 *         login：进入课堂
 *         logOut: 退出课堂
 *
 */
public class ChatClient {

    /**
     * The same literal the handler passes to Log.d.
     */
    public final static String TAG = "chat";
    /**事件处理器handler*/
    private final ChatClientHandler handler;
    /**长连接操作的核心类*/
    private IoSession session;
    /**
     * Shared by login and logOut to turn Command objects into JSON text.
     */
    private Gson mGson;

    public ChatClient(ChatClientHandler handler) {
        this.handler = handler;
        mGson = new Gson();
    }

    /**
     * 连接聊天服务器
     *
     * @param connector
     * @param address  Address,IP和port
     * @return boolean
     */
    public boolean connect(NioSocketConnector connector, SocketAddress address) {

        //判断Session是否是连接状态
        if (session != null && session.isConnected()) {
            // An open session is never replaced: a second connect while connected returns false
            // without touching the connector.
            return false;
        }
        //标示连接结果
        boolean result = false;

            // Filters and handler are set before connector.connect because the new session takes
            // its chain from the connector. The chain builder rejects a repeated filter name, so
            // calling connect again on the same connector throws here and returns false. The wait
            // below blocks the calling thread.
            try {
                //配置连接
                //日志过滤器
                IoFilter loggingFilter = new LoggingFilter();
                //解码器
                TextLineCodecFactory textLine = new TextLineCodecFactory(Charset.forName("UTF-8"));
                // Raises the limit on one incoming line well above the codec default, so long JSON
                // replies decode whole; a longer line is rejected by the decoder instead of
                // reaching the handler.
                textLine.setDecoderMaxLineLength(100960);
                IoFilter codecFilter = new ProtocolCodecFilter(textLine);

                //添加过滤器
                connector.getFilterChain().addLast("mdc", new MdcInjectionFilter());
                //编码转换Filter
                connector.getFilterChain().addLast("codec", codecFilter);
                //日志记录Filter
                connector.getFilterChain().addLast("logger", loggingFilter);

                //设置事件处理器,上文中的Handler
                connector.setHandler(handler);
                //读缓冲区大小
                connector.getSessionConfig().setReadBufferSize(2048);

                //连接到服务器
                ConnectFuture future = connector.connect(address);
                //等待是否连接成功，相当于是转异步执行为同步执行
                future.awaitUninterruptibly();
                //连接成功后返回
                if (future.isConnected()==true) {
                    // Stored only on success; login and logOut write through this session.
                    session = future.getSession();
                    result = true;
                    return result;
                }
            } catch (Exception e) { //连接异常，返回连接失败
                // Any failure, from filter setup to connecting, is logged and reported as false.
                Timber.e(e, "连接异常");
            }
        // Reached when the future finished without a connection, for example a refused connection.
        return result;
    }


    /**进入教室*/
    public void login(final String commandType, String roomId, final String userId) {

        // Needs the session from a successful connect; the device type is fixed to "1".
        Command command = new Command();
        command.setCommandType(commandType);
        command.setRoomId(roomId);
        command.setUserId(userId);
        command.setDeviceType("1");
        Timber.e("进入教室" + mGson.toJson(command));

        // The text-line encoder adds the line delimiter, so the server receives one JSON object
        // per line.
        session.write(mGson.toJson(command));
    }


    /** 退出教室
     * @param commondType
     * @param learningProgress
     * @param reportId
     * @param listenedAudioList
     */
    public void logOut(final String commondType, final String learningProgress, final String reportId, final String listenedAudioList) {

        // Unlike login, room, user and device type are not set here.
        Command command = new Command();
        command.setCommandType(commondType);
        command.setLearningProgress(learningProgress);
        command.setReportId(reportId);
        command.setListenedAudioList(listenedAudioList);
        Timber.e("退出教室" + mGson.toJson(command));

        // Sends nothing when no connect succeeded.
        if (session!=null){
        session.write(mGson.toJson(command));
        }
    }

}
