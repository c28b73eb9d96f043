/*
 * Checked exception that only passes its detail message to Exception.
 */
package com.talmevel.exception;

public class SDCardNotFoundException extends Exception {


	private static final long serialVersionUID = 6241352744004862941L;


	public SDCardNotFoundException(String detailMessage){
		super(detailMessage);
	}
}
