// Stand-in for Google Play services' com.google.android.gms.cast.ApplicationMetadata (not served
// by any registry here): what a launch result carries about the launched receiver application;
// the app reads none of it.
package com.google.android.gms.cast;

public final class ApplicationMetadata {
	ApplicationMetadata() {
	}
}
