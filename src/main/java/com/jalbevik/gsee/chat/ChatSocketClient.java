/*
 * Holds one MINA session to the chat server and sends classroom commands on it as single-line
 * JSON. connect installs the MDC, line codec and logging filters on the given connector and sets
 * the ChatMessageHandler as its handler. It then blocks until the connection attempt ends and
 * keeps the session if it succeeded. sendEnterClassroom needs a session from a successful connect,
 * while sendExitClassroom skips the write when none exists.
 */
package com.jalbevik.gsee.chat;

import com.google.gson.Gson;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.model.request.Command;

import java.net.SocketAddress;
import java.nio.charset.Charset;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.filter.logging.MdcInjectionFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

import com.talmevel.utils.LogUtil;

public class ChatSocketClient {
    private final ChatMessageHandler handler;
    /**
     * Null until connect succeeds; a later successful connect replaces it.
     */
    private IoSession session;
    private Gson gson;

    public ChatSocketClient(ChatMessageHandler handler) {
        this.handler = handler;
        gson = new Gson();
    }

    /**
     * 发送离开教室命令
     *
     * @param learningProgress
     * @param reportId
     * @param listenedAudioList
     */
    public void sendExitClassroom(String command, String learningProgress, String reportId, String listenedAudioList) {
        Command c = new Command();
        c.setCommandType(command);
        c.setLearningProgress(learningProgress);
        c.setReportId(reportId);
        c.setListenedAudioList(listenedAudioList);
        LogUtil.d("退出教室"+gson.toJson(c));
        if (session != null) {
            // The text-line codec ends each JSON string with a line delimiter, so the server reads
            // one command per line.
            session.write(gson.toJson(c));
        }
    }

    /**
     * 发送进入教室命令
     *
     * @param command   commandtype
     * @param roomId    roomId
     * @param userId    userId
     * @param className 班级
     * @param courseId  课程id
     */
    public void sendEnterClassroom(String command, String roomId, String userId, String className, String courseId) {
        Command c = new Command();
        c.setCommandType(command);
        c.setRoomId(roomId);
        c.setUserId(userId);
        // Device type is always "1", and the exam type below comes from the current account rather
        // than from a parameter.
        c.setDeviceType("1");
        c.setClassLevel(className);
        c.setCourseId(courseId);

        c.setExamType(AppContext.getInstance().getAccount().getExamType());
        LogUtil.d("进入教室"+gson.toJson(c));


        // Requires a session from an earlier successful connect.
        session.write(gson.toJson(c));

    }
    public boolean  connect(NioSocketConnector connector, SocketAddress address) {
        // An already connected session makes this return false, so false alone does not mean a
        // connection failed.
        if (session == null || !session.isConnected()) {
            try {

                LoggingFilter loggingFilter = new LoggingFilter();
                TextLineCodecFactory lineCodecFactory = new TextLineCodecFactory(Charset.forName("UTF-8"));
                // Incoming lines up to 100960 bytes are decoded; the decoder rejects longer ones.
                lineCodecFactory.setDecoderMaxLineLength(100960);
                ProtocolCodecFilter codecFilter = new ProtocolCodecFilter(lineCodecFactory);
                // The connector must not already hold filters with these names, because addLast
                // throws on a duplicate and the catch below returns false. Incoming data passes
                // mdc, then codec, then logger, so the logger sees decoded strings.
                connector.getFilterChain().addLast("mdc", new MdcInjectionFilter());
                connector.getFilterChain().addLast("codec", codecFilter);
                connector.getFilterChain().addLast("logger", loggingFilter);

                connector.setHandler(handler);
                connector.getSessionConfig().setReadBufferSize(2048);

                ConnectFuture connectFuture = connector.connect(address);
                // Blocks the calling thread, ignoring interrupts, until the attempt succeeds or
                // fails.
                connectFuture.awaitUninterruptibly();
                if (connectFuture.isConnected()) {
                    session = connectFuture.getSession();
                    return true;
                }

            } catch (Exception e) {
                // Any exception during setup or connecting yields false and leaves the previous
                // session in place.
                return false;
            }
        }
        return false;
    }
}
