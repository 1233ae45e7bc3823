// Stand-in for Google Play services' com.google.android.gms.cast.CastDevice (not served by any
// registry here): the Cast device a media route stands for, carried in the route's extras. The
// stand-in MediaRouter publishes one such device, a stand-in on this machine.
package com.google.android.gms.cast;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class CastDevice implements Parcelable {
	static final String EXTRA_CAST_DEVICE = "com.google.android.gms.cast.EXTRA_CAST_DEVICE";

	private final String deviceId;
	private final String friendlyName;

	/** Stand-in only: describes a device (the route publisher builds it). */
	public CastDevice(String deviceId, String friendlyName) {
		this.deviceId = deviceId;
		this.friendlyName = friendlyName;
	}

	public static CastDevice getFromBundle(Bundle extras) {
		if (extras == null)
			return null;
		extras.setClassLoader(CastDevice.class.getClassLoader());
		return extras.getParcelable(EXTRA_CAST_DEVICE);
	}

	public void putInBundle(Bundle bundle) {
		if (bundle != null)
			bundle.putParcelable(EXTRA_CAST_DEVICE, this);
	}

	public String getFriendlyName() {
		return friendlyName;
	}

	@Override
	public String toString() {
		return "\"" + friendlyName + "\" (" + deviceId + ")";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(deviceId);
		dest.writeString(friendlyName);
	}

	public static final Parcelable.Creator<CastDevice> CREATOR = new Parcelable.Creator<CastDevice>() {
		@Override
		public CastDevice createFromParcel(Parcel source) {
			return new CastDevice(source.readString(), source.readString());
		}

		@Override
		public CastDevice[] newArray(int size) {
			return new CastDevice[size];
		}
	};
}
