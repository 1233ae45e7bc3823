// Stand-in for Google Play services' com.google.android.gms.common.api.internal.BasePendingResult
// (not served by any registry here): the PendingResult the stand-in APIs hand out; whoever does
// the work calls setResult once, from any thread.
package com.google.android.gms.common.api.internal;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;


public class BasePendingResult<R extends Result> extends PendingResult<R> {
	private R result;
	private ResultCallback<? super R> callback;

	public BasePendingResult() {
	}

	public BasePendingResult(R result) {
		setResult(result);
	}

	public final void setResult(R value) {
		ResultCallback<? super R> waiting;
		synchronized (this) {
			if (result != null)
				throw new IllegalStateException("Result already set");
			result = value;
			waiting = callback;
			callback = null;
			notifyAll();
		}
		if (waiting != null)
			deliver(waiting, value);
	}

	@Override
	public final synchronized R await() {
		while (result == null) {
			try {
				wait();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				// Gives null, where the library returns a result whose status marks the
				// interruption.
				return null;
			}
		}
		return result;
	}

	@Override
	public final void setResultCallback(ResultCallback<? super R> resultCallback) {
		R ready;
		synchronized (this) {
			ready = result;
			if (ready == null)
				callback = resultCallback;
		}
		if (ready != null)
			deliver(resultCallback, ready);
	}

	private static <T extends Result> void deliver(final ResultCallback<? super T> target, final T value) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				target.onResult(value);
			}
		});
	}
}
