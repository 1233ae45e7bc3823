// Stand-in for Google Play services' com.google.android.gms.common.api.PendingResult (not served
// by any registry here): a result that arrives later, handed to a callback on the main thread or
// waited for with await() (not on the main thread).
package com.google.android.gms.common.api;

public abstract class PendingResult<R extends Result> {
	public abstract R await();

	public abstract void setResultCallback(ResultCallback<? super R> callback);
}
