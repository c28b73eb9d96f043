/*
 * Parses each text message received on a MINA session as a JSON ChatRecordInfo and passes the
 * result to the app's Otto bus and to storage. When the result code is zero, command types "0" and
 * "2" carry a message list. Text entries in that list are posted one by one, then the list is
 * adjusted and bulk-saved. Type "3" replaces the stored ChatRecordInfo rows and posts the online
 * count. A non-zero result code shows the result message as a toast, and a closed session is
 * reported on the bus as a ConnectEvent.
 */
package com.jalbevik.gsee.chat;

import android.text.TextUtils;
import android.util.Log;

import com.activeandroid.query.Delete;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.squareup.otto.Bus;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.constants.Constants;
import com.jalbevik.gsee.socket.ConnectEvent;
import com.jalbevik.gsee.socket.ReportIdEvent;
import com.jalbevik.gsee.event.BoxedIntHolder;
import com.jalbevik.gsee.event.ChatRecordHolder;
import com.jalbevik.gsee.model.response.ChatRecord;
import com.jalbevik.gsee.model.response.ChatRecordInfo;
import com.jalbevik.gsee.utils.AppUtils;

import java.io.StringReader;
import java.util.ArrayList;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;

public class ChatMessageHandler extends IoHandlerAdapter {

    private Bus bus;
    /**
     * Latest non-empty report id seen in any message, whatever its result code; it carries over
     * from one message to the next.
     */
    private String reportId;

    public ChatMessageHandler() {
        this.bus = AppContext.getInstance().getBus();
    }

    @Override
    public void messageReceived(IoSession session, Object message) throws Exception {
        // The cast to String holds because ChatSocketClient.connect puts a text-line codec ahead
        // of this handler, so each call receives one decoded line.
        JsonReader reader = new JsonReader(new StringReader((String) message));
        // Lenient mode lets Gson accept input that strict parsing would reject, such as unquoted
        // names or single-quoted strings.
        reader.setLenient(true);

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        ChatRecordInfo chatRecord = gson.fromJson(reader, ChatRecordInfo.class);

        Log.d("chat", "收到的消息：" + message);
        if (chatRecord != null && chatRecord.getResultCode() == 0) {
            if ("0".equals(chatRecord.getCommondType())
                    || "2".equals(chatRecord.getCommondType())) {
                ArrayList<ChatRecord> msgList = chatRecord.getMsgList();

                // Only text entries, content type "1", are posted, and each is posted before the
                // loop below edits the list.
                for (ChatRecord info : msgList) {
                    if ("1".equals(info.getContentType())) {
                        bus.post(new ChatRecordHolder(info));
                    }
                }

                for (int i = 0; i < msgList.size(); i++) {
                    ChatRecord info = msgList.get(i);

                    if ("2".equals(info.getContentType())) {
                        // A voice entry's content is appended to the chat directory base from
                        // Constants.url, and the result is stored as its audio URL.
                        String audioURl = Constants.url("http://www.chat-host.example/chatDirectory") + info.getContent();
                        info.setmAudioUrl(audioURl);

                        Log.e("chat", "收到语音消息：" + audioURl);
                    }
                    // Every entry whose content does not end in ".amr", text entries included,
                    // gets user type "1"; ".amr" entries keep the type from the JSON.
                    if (!info.getContent().endsWith(".amr")) {
                        info.setUserType("1");
                    }
                }

                // Saving comes after both loops, so stored rows include the audio URL and user
                // type set above.
                ChatRecord.bulkSave(ChatRecord.class, msgList);
            } else if ("3".equals(chatRecord.getCommondType())) { // 在线人数
                // Earlier ChatRecordInfo rows are deleted before this one is saved, so this branch
                // leaves only the newest count stored.
                new Delete().from(ChatRecordInfo.class).execute();

                bus.post(new BoxedIntHolder(chatRecord.getOnlineUserCount()));
                chatRecord.save();
            }

            // Applies to every successful command type, including ones that are neither a list nor
            // a count.
            if (!TextUtils.isEmpty(chatRecord.getReportId())) {
                bus.post(new ReportIdEvent(chatRecord.getReportId()));
            }
        } else if (chatRecord != null) {
            // When parsing yields null, nothing is shown or posted.
            AppUtils.showToast(chatRecord.getResultMessage());
        }

        // Stores the latest non-empty report id whatever the result code, and posts it when the
        // success path above has not already posted it.
        if (chatRecord != null && !TextUtils.isEmpty(chatRecord.getReportId())) {
            reportId = chatRecord.getReportId();
            if (chatRecord.getResultCode() != 0) {
                bus.post(new ReportIdEvent(reportId));
            }
        }
    }

    @Override
    public void sessionClosed(IoSession session) throws Exception {
        // Posts a ConnectEvent carrying the session's closing flag, so bus subscribers learn the
        // link is gone.
        bus.post(new ConnectEvent(session.isClosing()));
    }

    /**
     * Nothing happens on open; the client keeps the session itself once connect returns.
     */
    @Override
    public void sessionOpened(IoSession session) throws Exception {
    }
}
