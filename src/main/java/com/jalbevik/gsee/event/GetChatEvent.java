package com.jalbevik.gsee.event;

import com.jalbevik.gsee.model.response.ChatRecord;

/**
 * 获取句库更多数据回调
 */
public class GetChatEvent {

	/**
	 * Holds a single ChatRecord, despite the plural field name.
	 */
	private ChatRecord chatRecords;

	public GetChatEvent(ChatRecord chatRecords){
		this.chatRecords = chatRecords;
	}


	public ChatRecord getChatRecord() {
		return chatRecords;
	}
}
