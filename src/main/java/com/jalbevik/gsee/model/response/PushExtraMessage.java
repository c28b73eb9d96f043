/*
 * Serializable holder for a list of ClassRoom entries named extraMessage. The getter returns the
 * stored list itself, which is null until it is set.
 */
package com.jalbevik.gsee.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class PushExtraMessage  implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private ArrayList<ClassRoom> extraMessage;

	public ArrayList<ClassRoom> getExtraMessage() {
		return extraMessage;
	}

	public void setExtraMessage(ArrayList<ClassRoom> extraMessage) {
		this.extraMessage = extraMessage;
	}

	
}
