/*
 * ActiveAndroid model mapped to table server_time, with id column _id, that stores a server time
 * string alongside a result code.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "server_time" ,id = "_id")
public class ServerTime extends Model implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Only this field is annotated, so only it is saved to the table; resultCode is kept in memory
	 * and through serialization.
	 */
	@Column(name = "cserver_time")
	private String serverTime;
	private Integer resultCode;

	public String getServerTime() {
		return serverTime;
	}

	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}

	public Integer getResultCode() {
		return resultCode;
	}

	public void setResultCode(Integer resultCode) {
		this.resultCode = resultCode;
	}

}
