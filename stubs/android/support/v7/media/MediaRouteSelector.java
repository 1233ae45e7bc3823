// Stand-in for the support library's android.support.v7.media.MediaRouteSelector (mediarouter-v7
// is not served by any registry here): the control categories a route must offer to be chosen.
package android.support.v7.media;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MediaRouteSelector {
	public static final MediaRouteSelector EMPTY = new MediaRouteSelector(Collections.<String>emptyList());

	private final List<String> controlCategories;

	MediaRouteSelector(List<String> controlCategories) {
		this.controlCategories = Collections.unmodifiableList(new ArrayList<String>(controlCategories));
	}

	public List<String> getControlCategories() {
		return controlCategories;
	}

	public static final class Builder {
		private final List<String> controlCategories = new ArrayList<String>();

		public Builder() {
		}

		public Builder addControlCategory(String category) {
			if (category == null)
				throw new IllegalArgumentException("category must not be null");
			if (!controlCategories.contains(category))
				controlCategories.add(category);
			return this;
		}

		public MediaRouteSelector build() {
			return controlCategories.isEmpty() ? EMPTY : new MediaRouteSelector(controlCategories);
		}
	}
}
