/*
 * Holds a ChatRecord passed in at construction, so a receiver can read it with getChatRecord.
 */
package com.jalbevik.gsee.event;

import com.jalbevik.gsee.model.response.ChatRecord;

/**
 * 获取句库更多数据回调
 */
public class GetChatEvent {

	private ChatRecord chatRecord;

	public GetChatEvent(ChatRecord chatRecord){
		this.chatRecord = chatRecord;
	}


	public ChatRecord getChatRecord() {
		return chatRecord;
	}
}
