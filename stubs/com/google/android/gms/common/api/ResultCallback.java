// Stand-in for Google Play services' com.google.android.gms.common.api.ResultCallback (not served
// by any registry here): receives a PendingResult's result on the main thread.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
	void onResult(R result);
}
