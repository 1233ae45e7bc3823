// Stand-in for Google Play services' com.google.android.gms.common.api.Api (not served by any
// registry here): the token naming one API (Cast.API, Wearable.API) added to a GoogleApiClient.
package com.google.android.gms.common.api;

public final class Api<O extends Api.ApiOptions> {
	private final String name;

	public Api(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}

	public interface ApiOptions {
		interface HasOptions extends ApiOptions {
		}

		interface NotRequiredOptions extends ApiOptions {
		}

		final class NoOptions implements NotRequiredOptions {
			private NoOptions() {
			}
		}
	}
}
