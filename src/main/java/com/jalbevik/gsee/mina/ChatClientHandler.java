/*
 * Receives each decoded line from the chat session, parses it as a ChatRecordInfo and routes it to
 * the event bus and the local database. Replies with result code 0 are split by command type:
 * types "0" and "2" carry chat messages that are announced and stored, and type "3" replaces the
 * stored online-count record. Non-zero results show their message as a toast. A non-empty report
 * id yields one GetReportIdEvent per message, and a closed session yields a ConnectInteruptEvent.
 */
package com.jalbevik.gsee.mina;

import android.text.TextUtils;
import android.util.Log;

import com.activeandroid.query.Delete;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.squareup.otto.Bus;
import com.jalbevik.gsee.constants.Constants;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.event.GetChatEvent;
import com.jalbevik.gsee.interfaces.ConnectInteruptEvent;
import com.jalbevik.gsee.interfaces.GetReportIdEvent;
import com.jalbevik.gsee.model.response.ChatRecord;
import com.jalbevik.gsee.model.response.ChatRecordInfo;
import com.jalbevik.gsee.utils.Utils;

import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;

import timber.log.Timber;

/**
 * 长连接 事件处理
 */
public class ChatClientHandler extends IoHandlerAdapter {
    /**
     * Fetched in the constructor; carries chat and connection events.
     */
    private Bus mBus;

    //新的session创建好了，该如何处理
    @Override
    public void sessionOpened(IoSession session) throws Exception {

    }

    /**
     * The last non-empty report id; a message without one leaves it unchanged.
     */
    private String reportId;

    @Override
    public void messageReceived(IoSession session, Object message) throws Exception {
        // The cast holds because the text-line codec installed by ChatClient.connect delivers each
        // line as a String.
        Reader reder = new StringReader((String) message);
        JsonReader reader=new JsonReader(reder);
        // Lenient mode accepts JSON that strict mode rejects, such as unquoted names or
        // single-quoted strings.
        reader.setLenient(true);
        //将reder 转成 bean
        Gson gson=new Gson();
        // The parse result can be null, so every branch below checks for it.
        ChatRecordInfo chatRecordInfo= gson.fromJson(reader, ChatRecordInfo.class);
        Log.d("chat", "收到的消息：" + message);
        //消息结果码为0 处理消息
        if (chatRecordInfo!=null&&chatRecordInfo.getResultCode()==0) {
            if ("0".equals(chatRecordInfo.getCommondType())||"2".equals(chatRecordInfo.getCommondType())) {

                ArrayList<ChatRecord> chatRecords = chatRecordInfo.getMsgList();
                // Only the first record with content type "1" is posted: for content types 2, 1, 1
                // just the record at index 1 is sent.
                for (ChatRecord chatRecord : chatRecords) {
                    if ("1".equals(chatRecord.getContentType())) {
                        mBus.post(new GetChatEvent(chatRecord));
                        break;
                    }
                }

                // For each record, type "2" gets an audio URL built from the chat directory base
                // plus its content. Any record whose content lacks the ".amr" ending gets user
                // type "1": "hello" becomes "1", "a.amr" keeps its value.
                for (int i=0;i<chatRecords.size();i++) {
                    ChatRecord chatRecord=chatRecords.get(i);
                    if ("2".equals(chatRecord.getContentType())) {
                        String audioUrl= Constants.url("http://203.0.113.10/chatDirectory")+chatRecord.getContent();
                        chatRecord.setmAudioUrl(audioUrl);
                    }
                    if (!chatRecord.getContent().endsWith(".amr")) {
                        chatRecord.setUserType("1");
                    }
                }

                // Saved after both passes so stored rows include the audio URL and user type.
                ChatRecord.bulkSave(ChatRecord.class,chatRecords);
            } else if ("3".equals(chatRecordInfo.getCommondType())){  //在线人数
                // Removes every stored ChatRecordInfo first, so only this latest online count
                // remains.
                new Delete().from(ChatRecordInfo.class).execute();
                Timber.d("收到的在线人数：" + chatRecordInfo.toString());
                 chatRecordInfo.save();
            }
            //报告id
            if(!TextUtils.isEmpty(chatRecordInfo.getReportId())){
                AppContext.getInstance().getBus().post(new GetReportIdEvent(chatRecordInfo.getReportId()));
            }
        } else if (chatRecordInfo != null) {
            Utils.showLongToast(chatRecordInfo.getResultMessage());
        }


        // Stores the id for any result code; the post below covers only non-zero codes, since code
        // 0 was posted above, giving exactly one event per message.
        if(chatRecordInfo != null && !TextUtils.isEmpty(chatRecordInfo.getReportId())){
            reportId = chatRecordInfo.getReportId();
            if (chatRecordInfo.getResultCode() != 0) {
                AppContext.getInstance().getBus().post(new GetReportIdEvent(reportId));
            }
        }
    }

    //session关闭时通知连接中断
    @Override
    public void sessionClosed(IoSession session) throws Exception {
        // Passes on whether the session reports itself closing.
        mBus.post(new ConnectInteruptEvent(session.isClosing()));
    }


    /**
     * Reads the bus from AppContext, so the app singleton must exist before this handler is built.
     */
    public ChatClientHandler() {
        //初始时获取Bus
        mBus = AppContext.getInstance().getBus();
    }


}
