// Stand-in for the support library's android.support.v7.media.MediaRouter (mediarouter-v7 is not
// served by any registry here). Routes: the phone's own speaker (the default route, selected at
// first) and, once a callback asks for discovery, one stand-in Cast device on this machine whose
// extras carry its CastDevice (CastDevice.getFromBundle). Selecting a route unselects the previous
// one; each change is reported to the callbacks whose selector the route matches.
package android.support.v7.media;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MediaRouter {
	public static final int CALLBACK_FLAG_REQUEST_DISCOVERY = 4;

	public static final int UNSELECT_REASON_STOPPED = 2;

	private static final String CATEGORY_LIVE_AUDIO = "android.media.intent.category.LIVE_AUDIO";

	private static MediaRouter instance;

	/** One router per application (a new application, e.g. the next test's, gets a new one). */
	public static synchronized MediaRouter getInstance(Context context) {
		if (context == null)
			throw new IllegalArgumentException("context must not be null");
		Context application = context.getApplicationContext();
		if (instance == null || instance.application != application)
			instance = new MediaRouter(application);
		return instance;
	}

	public abstract static class Callback {
		public void onRouteSelected(MediaRouter router, RouteInfo route) {
		}

		public void onRouteUnselected(MediaRouter router, RouteInfo route) {
		}
	}

	public static class RouteInfo {
		private final MediaRouter router;
		private final String name;
		private final List<String> controlCategories;
		private final Bundle extras;

		RouteInfo(MediaRouter router, String name, List<String> controlCategories, Bundle extras) {
			this.router = router;
			this.name = name;
			this.controlCategories = controlCategories;
			this.extras = extras;
		}

		public String getName() {
			return name;
		}

		public Bundle getExtras() {
			return extras;
		}

		public boolean isDefault() {
			return this == router.defaultRoute;
		}

		/** A Cast route offers the Cast category for every receiver application id. */
		public boolean matchesSelector(MediaRouteSelector selector) {
			for (String wanted : selector.getControlCategories()) {
				for (String offered : controlCategories) {
					if (wanted.equals(offered) || wanted.startsWith(offered + "/"))
						return true;
				}
			}
			return false;
		}

		@Override
		public String toString() {
			return "RouteInfo{name=" + name + "}";
		}
	}

	private static final class CallbackRecord {
		final Callback callback;
		MediaRouteSelector selector;

		CallbackRecord(Callback callback, MediaRouteSelector selector) {
			this.callback = callback;
			this.selector = selector;
		}

		boolean wants(RouteInfo route) {
			return route.matchesSelector(selector);
		}
	}

	private final List<RouteInfo> routes = new ArrayList<RouteInfo>();
	private final List<CallbackRecord> callbacks = new ArrayList<CallbackRecord>();
	private final RouteInfo defaultRoute;
	private RouteInfo castRoute;
	private RouteInfo selectedRoute;

	private final Context application;

	private MediaRouter(Context application) {
		this.application = application;
		defaultRoute = new RouteInfo(this, "Phone", Collections.singletonList(CATEGORY_LIVE_AUDIO),
				new Bundle());
		routes.add(defaultRoute);
		selectedRoute = defaultRoute;
	}

	public void addCallback(MediaRouteSelector selector, Callback callback, int flags) {
		if (selector == null)
			throw new IllegalArgumentException("selector must not be null");
		if (callback == null)
			throw new IllegalArgumentException("callback must not be null");
		CallbackRecord record = findRecord(callback);
		if (record == null) {
			callbacks.add(new CallbackRecord(callback, selector));
		} else {
			record.selector = selector;
		}
		if ((flags & CALLBACK_FLAG_REQUEST_DISCOVERY) != 0)
			discover();
	}

	public void removeCallback(Callback callback) {
		// A null callback is ignored here, whereas the library's removeCallback throws
		// IllegalArgumentException.
		CallbackRecord record = findRecord(callback);
		if (record != null)
			callbacks.remove(record);
	}

	private CallbackRecord findRecord(Callback callback) {
		for (CallbackRecord record : callbacks) {
			if (record.callback == callback)
				return record;
		}
		return null;
	}

	// The stand-in Cast device is found as soon as discovery is asked for, and stays.
	private void discover() {
		if (castRoute != null)
			return;
		CastDevice device = new CastDevice("standin-cast-device", "Cast device (this machine)");
		Bundle extras = new Bundle();
		device.putInBundle(extras);
		castRoute = new RouteInfo(this, device.getFriendlyName(),
				Collections.singletonList(CastMediaControlIntent.CATEGORY_CAST), extras);
		// The new route is reported to no callback, while the library's router tells its callbacks
		// through onRouteAdded.
		routes.add(castRoute);
	}

	public List<RouteInfo> getRoutes() {
		return Collections.unmodifiableList(new ArrayList<RouteInfo>(routes));
	}

	public RouteInfo getSelectedRoute() {
		return selectedRoute;
	}

	/**
	 * Any thread may call this here; the library's router throws IllegalStateException when it is
	 * called off the main thread.
	 */
	public void selectRoute(RouteInfo route) {
		if (route == null)
			throw new IllegalArgumentException("route must not be null");
		if (route == selectedRoute)
			return;
		RouteInfo previous = selectedRoute;
		selectedRoute = route;
		for (CallbackRecord record : new ArrayList<CallbackRecord>(callbacks)) {
			if (record.wants(previous))
				record.callback.onRouteUnselected(this, previous);
		}
		for (CallbackRecord record : new ArrayList<CallbackRecord>(callbacks)) {
			if (record.wants(route))
				record.callback.onRouteSelected(this, route);
		}
	}

	public void unselect(int reason) {
		// The reason is not used, so any value selects the default route; the library rejects a
		// reason outside its UNSELECT_REASON constants.
		selectRoute(defaultRoute);
	}
}
