package com.dornerel.backbox.commons;

/**
 * The reply of a manager or controller call: whether it succeeded, a message, and the object it
 * returns, if any.
 */
public class BackBoxResponse {

	private boolean success;
	private String message;
	private Object attachment;

	public BackBoxResponse() {
	}

	public BackBoxResponse(boolean success, String message, Object attachment) {
		this.success = success;
		this.message = message;
		this.attachment = attachment;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getAttachment() {
		return attachment;
	}

	public void setAttachment(Object attachment) {
		this.attachment = attachment;
	}
}
