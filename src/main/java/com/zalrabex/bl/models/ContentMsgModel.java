/*
 * Serializable holder pairing an error message with a typed payload. toString quotes the message
 * but prints the payload through its own toString.
 */
package com.zalrabex.bl.models;

import java.io.Serializable;

public class ContentMsgModel<T> implements Serializable {
	private String errorMsg;
	private T contentMsg;

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public T getContentMsg() {
		return contentMsg;
	}

	public void setContentMsg(T contentMsg) {
		this.contentMsg = contentMsg;
	}

	@Override
	public String toString() {
		return "ContentMsgModel{" +
				"errorMsg='" + errorMsg + '\'' +
				", contentMsg=" + contentMsg +
				'}';
	}
}
