// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult (not served
// by any registry here): the outcome of GoogleApiClient's connect.
package com.google.android.gms.common;

public final class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int NETWORK_ERROR = 7;
	public static final int INTERNAL_ERROR = 8;

	private final int errorCode;

	public ConnectionResult(int errorCode) {
		this.errorCode = errorCode;
	}

	public boolean isSuccess() {
		return errorCode == SUCCESS;
	}

	public int getErrorCode() {
		return errorCode;
	}

	@Override
	public String toString() {
		return "ConnectionResult{errorCode=" + errorCode + "}";
	}
}
