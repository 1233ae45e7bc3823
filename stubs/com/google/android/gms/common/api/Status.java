// Stand-in for Google Play services' com.google.android.gms.common.api.Status (not served by any
// registry here): a status code, 0 meaning success, and an optional message.
package com.google.android.gms.common.api;

public final class Status implements Result {
	public static final int SUCCESS = 0;

	private final int statusCode;
	private final String statusMessage;

	public Status(int statusCode) {
		this(statusCode, null);
	}

	public Status(int statusCode, String statusMessage) {
		this.statusCode = statusCode;
		this.statusMessage = statusMessage;
	}

	public boolean isSuccess() {
		return statusCode <= SUCCESS;
	}

	public int getStatusCode() {
		return statusCode;
	}

	@Override
	public Status getStatus() {
		return this;
	}

	@Override
	public String toString() {
		return "Status{statusCode=" + statusCode + ", message=" + statusMessage + "}";
	}
}
